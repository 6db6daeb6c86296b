/*
 * Builds a payment-order screen and turns the user's choice of payment way into a single result
 * callback. The constructor first posts a voucher_init request, and the whole layout (title bar,
 * footer with pay button, list of payment ways) is built only when the reply code is "0"; any
 * other reply or a network error finishes the host activity. Clicking a payment item updates the
 * checked state and the amounts shown, and may open an overlay for insufficient coin balance or
 * for voucher selection. A chosen voucher comes back through the Handler, which uses the shared
 * index, voucherId and voucherAmount fields. The pay button checks phone and password requirements
 * for "wanyoubi" and "daijinquan", then reports the way and fee to the PaymentCallback.
 */
package com.veldezo.zendanix.sdk.game.payment.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.veldezo.zendanix.sdk.app.analytics.StatReporter;
import com.veldezo.zendanix.sdk.base.BaseLayoutView;
import com.veldezo.zendanix.sdk.game.GameSdkCore;
import com.veldezo.zendanix.sdk.game.activity.OtherActivity;
import com.veldezo.zendanix.sdk.game.core.ApiResponse;
import com.veldezo.zendanix.sdk.game.parser.CountParser;
import com.veldezo.zendanix.sdk.game.dialog.LoadingDialog;
import com.veldezo.zendanix.sdk.game.listener.OnFinishListener;
import com.veldezo.zendanix.sdk.game.payment.WanjingyouSkipper;
import com.veldezo.zendanix.sdk.game.payment.PaymentOrder;
import com.veldezo.zendanix.sdk.game.UiHelper.ShapeDrawables;
import com.veldezo.zendanix.sdk.net.HttpPostTask;
import com.veldezo.zendanix.sdk.net.ResponseCallback;
import com.veldezo.zendanix.sdk.resource.ResourceLoader;
import com.veldezo.zendanix.sdk.util.DensityUtils;
import com.veldezo.zendanix.sdk.util.SdkThemeColors;
import com.veldezo.zendanix.sdk.util.StringUtil2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Root layout of the order screen; it is also the click listener for every payment item and for
 * the pay button.
 */
public class PaymentOrderView2 extends BaseLayoutView implements
        View.OnClickListener {
    /**
     * Order being paid; getTotalFee is shown with a literal ".00" appended and is multiplied by 10
     * when compared with or shown as coin balance.
     */
    private PaymentOrder payInfo;
    /**
     * Order of this list sets the order of paymentItems, so position i means the same payment way
     * in both lists.
     */
    private List<PaywayInfo> payWays;
    /**
     * May be null; the pay button then still runs its phone and password checks but reports
     * nothing.
     */
    private PaymentCallback payClickListener;
    /**
     * Created on the first click on an underfunded "wanyoubi" item, then reused by toggling its
     * visibility.
     */
    private InsufficientCurrencyView wanyoubiDialog;// 万游币不足提示
    /**
     * Read once in the constructor; stays 0 when the user's coin balance is empty or invalid.
     */
    private int wanyoubiBalance = 0;// 自有万游币余额
    // 选择支付方式
    private List<PayWayItemView> paymentItems;// 支付方式选择
    /**
     * Used only in landscape; row r holds items 2r and 2r+1.
     */
    private List<LinearLayout> rowLayouts;// 支付列表样式
    /**
     * Set when the pay button finds a checked item; decides whether the "choose a payment way"
     * toast appears.
     */
    private boolean hasSelectedPayWay;

    private ScrollView scrollView;
    /**
     * Created on the first click on the voucher item, then shown again and refreshed on later
     * clicks.
     */
    private VouchersPayView vouchersView;// 优惠券列表
    private TextView totalAmountView;// ui中标注为总金额的view
    private TextView accountInfoView;// ui中标注为账号以及剩余万游币总额的view
    private TextView payAmountView;// ui中标注为支付金额的view
    private  ImageView closeView;
    private View.OnClickListener closeListener;
    private TextView payButtonText;//点击按钮文本
    /**
     * Written by the voucher-select callback just before the handler message is sent; voucherId
     * goes to onResult only for "daijinquan".
     */
    private String voucherId,voucherAmount;//优惠券ID，优惠券金额
    private LinearLayout payButton;//支付按钮
    private Context mContext;
    /**
     * Position of the "daijinquan" item whose voucher list was last opened, or -1 until then.
     */
    private int index=-1;
    /**
     * Time of the last accepted pay-button click; clicks less than 3000 ms later are ignored.
     */
    private long lastClickTime = 0;//防止快速多次点击两次调用
    /**
     * Receives the message posted when a voucher is picked and applies the choice on the handler's
     * thread. It relies on index having been set when the voucher list was opened.
     */
    private Handler handler= new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // Only this message code is acted on; the voucher-select callback sends it.
            if (msg.what==2018011501){
                // The voucher item shows the picked amount, the list closes, and both totals show
                // zero.
                paymentItems.get(index).updateCouponText(voucherAmount);
                vouchersView.setVisibility(GONE);
                totalAmountView.setText("¥ 0.00");
                payAmountView.setText("¥ 0.00");
                // Makes the voucher item the only checked way, as the shared tail of onClick does
                // for other ways.
                for (PayWayItemView itemView:paymentItems
                     ) {
                    itemView.setChecked(false);
                }
                paymentItems.get(index).setChecked(true);
            }
        }
    };//优惠券voucherId回调

    /**
     * Short toast on the stored context; used for the pay-button warnings.
     */
    protected void makeToast(String msg){
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Sets none of this class's fields, so payWays, payInfo and both item lists stay null.
     */
    public PaymentOrderView2(Context context) {
        super(context);
    }
    /**
     * Stores the inputs and reads the coin balance, then requests voucher data; the views are
     * created only inside the success callback, so they are null until the reply arrives.
     */
    public PaymentOrderView2(Context context, List<PaywayInfo> payWays,
                             PaymentOrder payInfo, OnClickListener onClickListener) {
        super(context);
        mContext = context;
        this.closeListener = onClickListener;
        this.payWays = payWays;
        this.payInfo = payInfo;
        paymentItems = new ArrayList<PayWayItemView>();
        rowLayouts = new ArrayList<LinearLayout>();

        // Parses the balance only when it is non-empty and not flagged invalid by StringUtil2;
        // otherwise wanyoubiBalance keeps its 0.
        if (!StringUtil2.isEmpty(GameSdkCore.getInstance(context).getUserInfo()
                .getCoinBalance())
                && !StringUtil2.isInvalid(GameSdkCore.getInstance(context)
                .getUserInfo().getCoinBalance())) {
            wanyoubiBalance = Integer.parseInt(GameSdkCore.getInstance(context)
                    .getUserInfo().getCoinBalance());
        }
        //初始化优惠券列表，查询是否有优惠券面值
        ResponseCallback<ApiResponse> responseCallback = new ResponseCallback<ApiResponse>() {
            @Override
            public void onSuccess(ApiResponse response) {
                if("0".equals(response.getCode())){
                    init(mContext);
                }else {
                    GameSdkCore.showToast(mContext,response.getMessage());
                    ((Activity)mContext).finish();
                }
            }
            @Override
            public void onError(int codeId, String message) {
                GameSdkCore.showToast(mContext,message);
                ((Activity)mContext).finish();
            }
        };
        // CountParser turns the response into the ApiResponse handed to the callback.
        HttpPostTask<ApiResponse> request = new HttpPostTask<ApiResponse>(
                mContext, new CountParser(mContext), responseCallback);
        // Loading dialog is tied to the request as its progress view, with its cancel control
        // turned off.
        LoadingDialog dialog = LoadingDialog.getInstance(mContext);
        dialog.setContent("加载中...");
        dialog.setRequest(request);
        dialog.setShowCancel(false);
        request.setProgressView(dialog);
        // Common request parameters plus the user's core_user and session_id, and input_id fixed
        // to "1".
        HashMap<String, String> params = GameSdkCore
                .buildCommonParams();
        params.put("core_user", GameSdkCore.getInstance(mContext)
                .getUserInfo().getCoreUser());
        params.put("session_id", GameSdkCore.getInstance(mContext)
                .getUserInfo().getSessionId());
        params.put("input_id", "1");
        String url = "https://pay.payment-service.example/recharge_api/voucher_init";
        // Encoded parameters become the request body; execute receives the URL and the body as its
        // two arguments.
        String data = StringUtil2.encodeParams(params);
        request.execute(new String[]{url, data});
    }
    /**
     * 支付回调监听
     */
    public void setPayClickListener(PaymentCallback onPayClickListener) {
        // Replaces any earlier listener; only the pay-button branch of onClick reads it.
        payClickListener = onPayClickListener;
    }
    /**
     * Runs from the voucher_init success callback. The default-selection block below needs
     * totalAmountView from initContent and payAmountView from initEvents, so it must come after
     * all three builders. Overlays added later in onClick sit above everything built here.
     */
    @Override
    protected void init(Context context) {

        // Light gray root background; it shows through the 12dp strip at the top of the footer.
        setBackgroundColor(0xfff2f2f2);
        initStyle(context);// 初始化布局风格
        initEvents(context);// 初始化布局事件
        initContent(context);// 初始化布局内容
        // The first way is checked by default. If it is this currency and the balance covers the
        // amount, the totals switch to the currency amount at once; if the balance falls short,
        // it is left unchecked. If it is vouchers, the check moves to the second way, and
        // nothing stays checked when vouchers is the only way.
        if (paymentItems.size() > 0) {
            paymentItems.get(0).setChecked(true);
            // Coin price is ten times the fee: a fee of 6 needs 60 coins, so a balance of 60
            // passes and 59 leaves the item unchecked.
            if("wanyoubi".equals(paymentItems.get(0).getPaywayInfo().getPayway())
                    && (payInfo.getTotalFee() * 10) <= wanyoubiBalance){//判断支付方式是否是万游币
                totalAmountView.setText("万游币 " + payInfo.getTotalFee() * 10);
                SpannableStringBuilder builder = new SpannableStringBuilder(totalAmountView.getText().toString());
                ForegroundColorSpan awesomeSpan = new ForegroundColorSpan(0xff343434);
                // Both spans cover characters 0 to 3, the coin label, so the label is drawn dark
                // and smaller while the number keeps the view's 20sp bold style.
                builder.setSpan(awesomeSpan, 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                AbsoluteSizeSpan size = new AbsoluteSizeSpan(DensityUtils.dipToPx(mContext,14));
                builder.setSpan(size,0,3,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                totalAmountView.setText(builder);
                // Paid with coins, so no cash amount remains on the button.
                payAmountView.setText("¥ 0.00");
            }else if("wanyoubi".equals(paymentItems.get(0).getPaywayInfo().getPayway())){
                paymentItems.get(0).setChecked(false);
            }else if("daijinquan".equals(paymentItems.get(0).getPaywayInfo().getPayway())){//支付方式不可以是代金券
                paymentItems.get(0).setChecked(false);
                if(paymentItems.size()>1){
                    paymentItems.get(1).setChecked(true);
                }
            }
        }
    }
    /**
     * 初始化布局风格
     */
    @Override
    protected void initStyle(Context context) {
        //*** 标题
        RelativeLayout tittleLayout = new RelativeLayout(context);
        // Title bar 40dp high in the theme background color; the scroll view's 54dp top margin
        // leaves room beneath it.
        RelativeLayout.LayoutParams tittleLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                DensityUtils.getDip(context, 40));
        tittleLayout.setGravity(Gravity.CENTER_VERTICAL);
        tittleLayout.setBackgroundColor(SdkThemeColors.getInstance(context)
                .getViewBgColor());
        addView(tittleLayout, tittleLayoutParams);
        // 标题文字
        TextView userView = new TextView(context);
        RelativeLayout.LayoutParams userViewParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        userView.setGravity(Gravity.CENTER);
        userView.setText("支付订单");
        userView.setTextSize(18);
        userView.setTextColor(Color.WHITE);
        // Title text fills the bar and is centred within it.
        tittleLayout.addView(userView, userViewParams);
        //关闭按钮
        closeView = new ImageView(context);
        // Close icon of 30dp with 8dp padding, right-aligned; clicks go to the listener given to
        // the constructor.
        closeView.setImageDrawable(ResourceLoader
                .getBitmapDrawable("close_4.png"));
        RelativeLayout.LayoutParams closeViewParams = new RelativeLayout.LayoutParams(
                DensityUtils.getDip(context, 30),
                DensityUtils.getDip(context, 30));
        closeViewParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        closeViewParams.addRule(RelativeLayout.CENTER_VERTICAL);
        closeViewParams
                .setMargins(0, 0, DensityUtils.getDip(context, 12), 0);
        closeView.setPadding(DensityUtils.getDip(context, 8),
                DensityUtils.getDip(context, 8),
                DensityUtils.getDip(context, 8),
                DensityUtils.getDip(context, 8));
        closeView.setOnClickListener(closeListener);
        tittleLayout.addView(closeView, closeViewParams);
    }

    /**
     * 初始化布局内容
     */
    @SuppressLint("NewApi")
    @Override
    protected void initContent(Context context) {
        //选择支付方式内容
        scrollView = new ScrollView(context);
        // Top margin of 54dp clears the 40dp title bar and bottom margin of 74dp clears the 70dp
        // footer, so the list never sits under either.
        RelativeLayout.LayoutParams scrollViewParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        scrollViewParams.setMargins(DensityUtils.getDip(context, 22), DensityUtils.getDip(context, 54),
                DensityUtils.getDip(context, 22), DensityUtils.getDip(context, 74));
        scrollView.setVerticalScrollBarEnabled(false);
        addView(scrollView, scrollViewParams);
        // Single vertical container in the scroll view, holding the amount block, a divider and
        // the payment ways.
        LinearLayout paymengtLayout = new LinearLayout(context);
        paymengtLayout.setBackgroundColor(0xfffdfdfe);
        paymengtLayout.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout.LayoutParams paymengtLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        scrollView.addView(paymengtLayout, paymengtLayoutParams);
        // 总金额
        RelativeLayout infoLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams infoLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                DensityUtils.getDip(context, 80));
        infoLayout.setGravity(Gravity.CENTER);
        paymengtLayout.addView(infoLayout, infoLayoutParams);
        // 总金额
        totalAmountView = new TextView(context);
        // Fixed id lets accountInfoView be placed below this view with RelativeLayout.BELOW.
        totalAmountView.setId(117);
        RelativeLayout.LayoutParams bigAmountViewParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        totalAmountView.setGravity(Gravity.CENTER_HORIZONTAL);
        // The fee is followed by a literal ".00", e.g. a fee of 6 shows as "¥ 6.00"; init or
        // onClick may later replace this text.
        totalAmountView.setText("¥ " + payInfo.getTotalFee() + ".00");
        totalAmountView.setTextSize(20);
        totalAmountView.setTextColor(SdkThemeColors
                .getInstance(context).getTextColor());
        totalAmountView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        infoLayout.addView(totalAmountView, bigAmountViewParams);
        // 账号以及比例值
        accountInfoView = new TextView(context);
        RelativeLayout.LayoutParams accountInfoViewParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        accountInfoViewParams.addRule(RelativeLayout.BELOW, 117);
        accountInfoView.setGravity(Gravity.CENTER_HORIZONTAL);
        // HTML markup colours only the balance with the theme's hex text color; the account name
        // and label keep the view's gray.
        String strusername = "账号 " + GameSdkCore.getInstance(context).getUserInfo().getLoginAccount()
                + " 剩余万游币 <font color=\"#"
                + SdkThemeColors.getInstance(context).getTextColorHex()
                + "\"> " + wanyoubiBalance + "</font>";
        accountInfoView.setText(Html.fromHtml(strusername));
        accountInfoView.setTextSize(12);
        accountInfoView.setTextColor(0xff656565);
        infoLayout.addView(accountInfoView, accountInfoViewParams);
        TextView lineTextView = new TextView(context);
        RelativeLayout.LayoutParams lineTextViewParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                DensityUtils.getDip(context, 1));
        lineTextView.setBackgroundColor(0xffc1c1c1);
        paymengtLayout.addView(lineTextView, lineTextViewParams);
        // Landscape puts two ways per row. With 5 ways: i=0 opens row 0, i=1 joins row 0, i=2
        // opens row 1, i=3 joins it, i=4 opens row 2 alone.
        if (GameSdkCore.getInstance(context).isLandscape()) {
            for (int i = 0; i < payWays.size(); i++) {
                // Each new row is followed at once by a 1dp divider, so dividers sit between rows.
                if (i % 2 == 0) {
                    LinearLayout rowLayout = new LinearLayout(context);
                    rowLayout.setOrientation(LinearLayout.HORIZONTAL);
                    LinearLayout.LayoutParams rowLayoutParams = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            DensityUtils.getDip(context, 50));
                    paymengtLayout.addView(rowLayout, rowLayoutParams);
                    rowLayouts.add(rowLayout);
                    TextView lineView = new TextView(context);
                    RelativeLayout.LayoutParams lineViewParams = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT,
                            DensityUtils.getDip(context, 1));
                    lineView.setBackgroundColor(0xffc1c1c1);
                    paymengtLayout.addView(lineView, lineViewParams);
                }
                if (i % 2 == 0) {
                    PayWayItemView paymentItemView;
                    // Third constructor argument is true only for an even item that has a partner
                    // to its right; the last item of an odd count gets false, as odd items do.
                    if (payWays.size() % 2 == 1 &&  i== payWays.size() - 1) {
                        paymentItemView = new PayWayItemView(context,
                                payWays.get(i), false, wanyoubiBalance);
                    } else {
                        paymentItemView = new PayWayItemView(context,
                                payWays.get(i), true, wanyoubiBalance);
                    }
                    // Zero width with weight 1 gives both items in a row equal halves.
                    LinearLayout.LayoutParams paymentItemViewParams = new LinearLayout.LayoutParams(
                            0,
                            LinearLayout.LayoutParams.MATCH_PARENT, 1);
                    paymentItemView.setLayoutParams(paymentItemViewParams);
                    paymentItemView.setOnClickListener(this);
                    paymentItems.add(paymentItemView);
                    // Items are appended in loop order, so paymentItems.get(i) is the item just
                    // created and i / 2 is its row.
                    rowLayouts.get(i / 2).addView(paymentItems.get(i));
                } else {
                    PayWayItemView paymentItemView = new PayWayItemView(
                            context, payWays.get(i), false, wanyoubiBalance);
                    LinearLayout.LayoutParams paymentItemViewParams = new LinearLayout.LayoutParams(
                            0,
                            LinearLayout.LayoutParams.MATCH_PARENT, 1);
                    paymentItemView.setLayoutParams(paymentItemViewParams);
                    paymentItemView.setOnClickListener(this);
                    paymentItems.add(paymentItemView);
                    // For odd i, (i - 1) / 2 equals i / 2, the row opened by the item before it.
                    rowLayouts.get((i - 1) / 2).addView(paymentItems.get(i));
                }
            }
        } else {
            // Portrait uses one vertical column; each way is 50dp high and followed by a 1dp
            // divider.
            LinearLayout rowLayout = new LinearLayout(context);
            rowLayout.setOrientation(LinearLayout.VERTICAL);
            LinearLayout.LayoutParams rowLayoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            paymengtLayout.addView(rowLayout, rowLayoutParams);

            for (int i = 0; i < payWays.size(); i++) {
                PayWayItemView paymentItemView = new PayWayItemView(context,
                        payWays.get(i), false, wanyoubiBalance);
                LinearLayout.LayoutParams paymentItemViewParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        DensityUtils.getDip(context, 50));
                paymentItemView.setLayoutParams(paymentItemViewParams);
                paymentItemView.setOnClickListener(this);
                paymentItems.add(paymentItemView);
                rowLayout.addView(paymentItems.get(i));
                TextView lineView = new TextView(context);
                RelativeLayout.LayoutParams lineViewParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        DensityUtils.getDip(context, 1));
                lineView.setBackgroundColor(0xffc1c1c1);
                rowLayout.addView(lineView, lineViewParams);
            }
        }
    }
    /**
     * 初始化布局事件
     */
    @Override
    protected void initEvents(Context context) {
        //支付按钮
        RelativeLayout footLayout = new RelativeLayout(context);
        // Footer 70dp high at the bottom; the white band inside is 58dp, so the top 12dp shows the
        // gray root.
        RelativeLayout.LayoutParams footLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                DensityUtils.getDip(context, 70));
        footLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        addView(footLayout, footLayoutParams);

        // 白色背景view
        TextView whiteBackgroundView = new TextView(context);
        RelativeLayout.LayoutParams whiteBackgroundViewParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                DensityUtils.getDip(context, 58));
        whiteBackgroundViewParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        whiteBackgroundView.setBackgroundColor(0xfffdfdfe);
        footLayout.addView(whiteBackgroundView, whiteBackgroundViewParams);

        //左下logo
        ImageView logoView = new ImageView(context);
        // Logo 54dp square with a 12dp bottom margin, so it rises above the white band.
        logoView.setImageDrawable(ResourceLoader
                .getBitmapDrawable("logo_icon.png"));
        RelativeLayout.LayoutParams logoViewParams = new RelativeLayout.LayoutParams(
                DensityUtils.getDip(context, 54),
                DensityUtils.getDip(context, 54));
        logoViewParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        if (GameSdkCore.getInstance(context).isLandscape()) {
            logoViewParams.setMargins(DensityUtils.getDip(context, 22), 0,
                    DensityUtils.getDip(context, 20),
                    DensityUtils.getDip(context, 12));
        } else {
            logoViewParams.setMargins(DensityUtils.getDip(context, 12), 0,
                    DensityUtils.getDip(context, 10),
                    DensityUtils.getDip(context, 12));
        }
        footLayout.addView(logoView, logoViewParams);
        // Themes 1 and 2 hide the logo with INVISIBLE, which keeps its space so the goods name
        // does not move.
        if (SdkThemeColors.themeStyle == 1
                || SdkThemeColors.themeStyle == 2) {
            logoView.setVisibility(View.INVISIBLE);
        }
        TextView goodsNameView = new TextView(context);
        RelativeLayout.LayoutParams goodsNameViewParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                DensityUtils.getDip(context, 58));
        goodsNameViewParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        if (GameSdkCore.getInstance(context).isLandscape()) {
            // Left margin matches logo margin plus logo plus gap: 22 + 54 + 20 = 96 in landscape,
            // 12 + 54 + 10 = 76 in portrait.
            goodsNameViewParams.setMargins(DensityUtils.getDip(context, 96), 0, 0,
                    0);
        } else {
            goodsNameViewParams.setMargins(DensityUtils.getDip(context, 76), 0, 0,
                    0);
        }
        goodsNameView.setGravity(Gravity.CENTER_VERTICAL);
        goodsNameView.setText("购买商品 : " + payInfo.getCoinName());
        goodsNameView.setTextSize(14);
        goodsNameView.setTextColor(0xff343434);
        footLayout.addView(goodsNameView, goodsNameViewParams);

        // Pay button is a horizontal layout holding the label and the amount, 200dp wide in
        // landscape and 140dp in portrait.
        payButton = new LinearLayout(context);
        payButton.setOrientation(LinearLayout.HORIZONTAL);
        RelativeLayout.LayoutParams okLayoutParams ;
        if (GameSdkCore.getInstance(context).isLandscape()) {
            okLayoutParams = new RelativeLayout.LayoutParams(
                    DensityUtils.getDip(context, 200),
                    DensityUtils.getDip(context, 34));
        } else {
            okLayoutParams = new RelativeLayout.LayoutParams(
                    DensityUtils.getDip(context, 140),
                    DensityUtils.getDip(context, 34));
        }
        okLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        okLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        okLayoutParams.setMargins(0, 0, DensityUtils.getDip(context, 20),
                DensityUtils.getDip(context, 12));
        // Themes 1 and 2 use a rounded shape in the theme color; other themes use the orange
        // nine-patch image.
        if (1 == SdkThemeColors.themeStyle || 2==SdkThemeColors.themeStyle) {
            payButton.setPadding(0, 0, 0, 0);
            payButton
                    .setBackgroundDrawable(ShapeDrawables
                            .createRoundedShape(getContext(),
                                    (SdkThemeColors.getExistingInstance()
                                            .getViewBgColor()), 4));
        } else {
            payButton.setBackgroundDrawable(ResourceLoader
                    .getNinePatchDrawable("zendanix_orange_press.9.png"));
        }
        payButton.setOnClickListener(this);
        footLayout.addView(payButton, okLayoutParams);

        //确认支付
        payButtonText = new TextView(context);
        // Label right-aligned and amount left-aligned in two equal-weight halves, so the two texts
        // meet in the middle of the button.
        LinearLayout.LayoutParams okViewParams = new LinearLayout.LayoutParams(
                0, LinearLayout.LayoutParams.MATCH_PARENT,1);
        payButtonText.setGravity(Gravity.CENTER_VERTICAL|Gravity.RIGHT);
        payButtonText.setPadding(0, 0, DensityUtils.getDip(context, 4), 0);
        payButtonText.setText("确认支付");
        payButtonText.setTextSize(12);
        payButtonText.setTextColor(Color.WHITE);
        payButton.addView(payButtonText, okViewParams);
        //支付金额
        payAmountView = new TextView(context);
        LinearLayout.LayoutParams amountViewParams = new LinearLayout.LayoutParams(
                0, LinearLayout.LayoutParams.MATCH_PARENT,1);
        payAmountView.setGravity(Gravity.CENTER_VERTICAL|Gravity.LEFT);
        // Starts equal to the total; a coin or voucher choice sets it to "¥ 0.00" and an ordinary
        // way restores it.
        payAmountView.setText("¥ " + payInfo.getTotalFee() + ".00");
        payAmountView.setTextSize(16);
        payAmountView.setTextColor(Color.WHITE);
        payAmountView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        payButton.addView(payAmountView, amountViewParams);
    }
    @Override
    public void onClick(View v) {

        // Items are matched to the clicked view by identity. The shared tail that resets the
        // voucher text and moves the check runs only for an ordinary way or a coin way with enough
        // balance; "manualpay", an underfunded coin way and "daijinquan" leave the loop or return
        // first.
        for (int i = 0; i < paymentItems.size(); i++) {
            if (v == paymentItems.get(i)) {
                // Opens OtherActivity with the order; break leaves the loop before the checked
                // state changes.
                if(paymentItems.get(i).getPaywayInfo().getPayway().equals("manualpay")){
                    Intent intent = new Intent(mContext,OtherActivity.class);
                    intent.putExtra("type", "manualpay");
                    intent.putExtra("pay_info", payInfo);
                    mContext.startActivity(intent);
                    break;
                }else if(paymentItems.get(i).getPaywayInfo().getPayway().equals("wanyoubi")){
                    //款项大于万游币余额，跳转万游币充值界面
                    if ((payInfo.getTotalFee() * 10) > wanyoubiBalance) {
                        if (wanyoubiDialog == null) {
                            // Confirm hides the overlay, sets statistics view id 9 and opens the
                            // coin recharge flow; finishing only hides it.
                            wanyoubiDialog = new InsufficientCurrencyView(mContext, new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    wanyoubiDialog.setVisibility(View.GONE);
                                    StatReporter.requireInstance().setViewId(9);
                                    WanjingyouSkipper.skipForCoin(getContext());
                                }
                            }, new OnFinishListener() {
                                @Override
                                public void onFinish() {
                                    wanyoubiDialog.setVisibility(View.GONE);
                                }
                            });
                            // A value of -1 is MATCH_PARENT, so the overlay covers the whole
                            // screen on top of the views added earlier.
                            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -1);
                            PaymentOrderView2.this.addView(wanyoubiDialog, params);
                            // Returning keeps the previous selection, since this way cannot be
                            // paid.
                            return;
                        } else {
                            wanyoubiDialog.setVisibility(View.VISIBLE);
                            return;
                        }
                    } else {
                        //总金额设置
                        totalAmountView.setText("万游币 " + payInfo.getTotalFee() * 10);
                        //万游币颜色以及字号
                        SpannableStringBuilder builder = new SpannableStringBuilder(totalAmountView.getText().toString());
                        ForegroundColorSpan awesomeSpan = new ForegroundColorSpan(0xff343434);
                        builder.setSpan(awesomeSpan, 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        AbsoluteSizeSpan size = new AbsoluteSizeSpan(DensityUtils.dipToPx(mContext,14));
                        builder.setSpan(size,0,3,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        totalAmountView.setText(builder);
                        //支付金额清零
                        payAmountView.setText("¥ 0.00");
                    }
                }else {
                    // The voucher item always returns here; it is checked later by the handler
                    // once a voucher is picked.
                    if(paymentItems.get(i).getPaywayInfo().getPayway().equals("daijinquan")){
                        // A voucher count of "0" stops with a toast and opens no list.
                        if ("0".equals(GameSdkCore.getInstance(mContext).getUserInfo().getVoucherCount())) {
                            Toast.makeText(mContext,"无可用代金劵",Toast.LENGTH_LONG).show();
                            return;
                        }
                        // Recorded before the list opens, so the handler knows which item to mark.
                        index = i;
                        // Existing list is shown again and refreshed instead of being rebuilt.
                        if (vouchersView != null) {
                            vouchersView.setVisibility(View.VISIBLE);
                            vouchersView.refresh();
                            return;
                        }else {
                        // New list gets the order fee; its close click and finish both hide it,
                        // and a selection stores id and amount then posts the handler message.
                        vouchersView = new VouchersPayView(mContext, payInfo.getTotalFee(), new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                vouchersView.setVisibility(View.GONE);
                            }
                        });
                        vouchersView.setOnFinishListener(new OnFinishListener() {
                            @Override
                            public void onFinish() {
                                vouchersView.setVisibility(View.GONE);
                            }
                        });
                        vouchersView.setOnVoucherSelectListener(new VouchersPayView.OnVoucherSelectListener() {
                            @Override
                            public void onVoucherSelect(String voucherAmount,String voucherId) {
                                PaymentOrderView2.this.voucherId = voucherId;
                                PaymentOrderView2.this.voucherAmount = voucherAmount;
                                handler.sendEmptyMessage(2018011501);
                            }
                        });
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -1);
                        PaymentOrderView2.this.addView(vouchersView, params);
                        return;
                        }
                    }
                    //总金额设置
                    totalAmountView.setText("¥ " + payInfo.getTotalFee() + ".00");
                    //金额设置
                    payAmountView.setText("¥ " + payInfo.getTotalFee()+ ".00");
                }
                // Clears the amount shown on the voucher item when another way is picked; the
                // voucherId field keeps its value.
                if (index!=-1){
                    paymentItems.get(index).updateCouponText("0");
                }
                // Single choice: every item is unchecked, then only the clicked one is checked.
                for (PayWayItemView item : paymentItems) {
                    item.setChecked(false);
                }
                paymentItems.get(i).setChecked(true);
            }
        }

        if (v == payButton) {
            long currentTime = System.currentTimeMillis();
            // Debounce example: with clicks at 1000, 3500 and 4000 ms, the second is ignored
            // because 2500 is under 3000, and the third is accepted.
            if (currentTime - lastClickTime >= 3000) {
                lastClickTime = currentTime;
                // Every checked item is processed; the single-choice rule in the item branch
                // normally leaves exactly one.
                for (PayWayItemView item : paymentItems) {
                    if (item.isChecked()) {
                        hasSelectedPayWay = true;
                        final String payway = item.getPaywayInfo()
                                .getPayway();
                        // Coin and voucher payments first need a bound phone, then a payment
                        // password; each missing one opens OtherActivity on the matching page and
                        // returns without reporting.
                        if((payway.equals("wanyoubi")||payway.equals("daijinquan"))&&StringUtil2.isEmpty(GameSdkCore.getInstance(mContext).getUserInfo().getPhone())){
                            makeToast("使用万游币或者代金券支付前，您需要先绑定手机号码");
                            Intent intent = new Intent(getContext(),OtherActivity.class);
                            intent.putExtra("type", "certification_phone");
                            mContext.startActivity(intent);
                            return;
                        }else if((payway.equals("wanyoubi")||payway.equals("daijinquan"))&&StringUtil2.isEmpty(GameSdkCore.getInstance(mContext).getUserInfo().getCoinPassword())){
                            makeToast("使用万游币或者代金券支付前，您需要先设置支付密码");
                            Intent intent = new Intent(getContext(),OtherActivity.class);
                            intent.putExtra("type", "change_password");
                            intent.putExtra("tab_number",1);
                            mContext.startActivity(intent);
                            return;
                        }
                        // Only a voucher payment passes the stored voucherId; other ways pass an
                        // empty string.
                        if (payClickListener != null) {
                            if (payway.equals("daijinquan")){
                                payClickListener.onResult(payway, payInfo.getTotalFee(),voucherId);
                            }else {
                                payClickListener.onResult(payway, payInfo.getTotalFee(),"");
                            }
                        }
                    }
                }
                // Shown when no checked item was found on this or any earlier accepted click.
                if (!hasSelectedPayWay)
                    makeToast("请选择支付方式");
            }
        }
    }






}
