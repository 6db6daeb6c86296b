/*
 * Full-screen order page with a title bar holding back and close icons, a WebView loading a fixed
 * bank-pay page, and a footer with a logo, the goods name and a create-order button. init builds
 * the title bar first, then the footer, then the WebView. Back and close clicks go to the caller's
 * listener. The create button is handled here: it posts the order parameters and, when the
 * response code is "0", lays a BankInfoView carrying the returned order id over the whole page.
 * That overlay's finish callback removes it again.
 */
package com.veldezo.zendanix.sdk.game.payment.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldezo.zendanix.sdk.app.analytics.UserActionReporter;
import com.veldezo.zendanix.sdk.base.BaseLayoutView;
import com.veldezo.zendanix.sdk.game.GameSdkCore;
import com.veldezo.zendanix.sdk.game.SdkConstants;
import com.veldezo.zendanix.sdk.game.UiHelper.ShapeDrawables;
import com.veldezo.zendanix.sdk.game.listener.OnFinishListener;
import com.veldezo.zendanix.sdk.game.payment.PaymentOrder;
import com.veldezo.zendanix.sdk.game.payment.data.OrderCheckResult;
import com.veldezo.zendanix.sdk.game.payment.parser.OrderIdParser;
import com.veldezo.zendanix.sdk.net.HttpPostTask;
import com.veldezo.zendanix.sdk.net.ResponseCallback;
import com.veldezo.zendanix.sdk.resource.ResourceLoader;
import com.veldezo.zendanix.sdk.util.DensityUtils;
import com.veldezo.zendanix.sdk.util.SdkThemeColors;
import com.veldezo.zendanix.sdk.util.StringUtil2;
import com.veldezo.zendanix.sdk.widget.OverlayDialog;

/**
 * 构建订单view
 */
public class PaymentOrderView extends BaseLayoutView implements View.OnClickListener {

    /**
     * Kept for the request and the overlay that onClick creates after construction.
     */
    private Context context;

    /**
     * Supplied by the caller and attached only to the back and close icons.
     */
    private View.OnClickListener clickListener;
    /**
     * Non-null only while the overlay is shown; removeSupplementInfoView clears it.
     */
    private BankInfoView supplementInfoView;
    /**
     * Supplies the coin name for the footer, and the total fee, cp order id and game server id for
     * the request.
     */
    private PaymentOrder payInfo; // 支付信息
    private ImageView goBackView;
    private ImageView closeView;
    private WebView webView;
    private LinearLayout payButtonLayout;
    private TextView payButtonText;

    /**
     * Assigns no fields, so payInfo and clickListener stay null.
     */
    public PaymentOrderView(Context context) {
        super(context);
    }

    public PaymentOrderView(Context context, PaymentOrder payInfo, View.OnClickListener clickListener) {
        super(context);

        this.context = context;
        this.payInfo = payInfo;
        this.clickListener = clickListener;
        // init uses payInfo and clickListener, so both are stored before it runs.
        init(context);
    }

    /**
     * The footer (initEvents) is added before the WebView (initContent), so the WebView draws
     * above it; the WebView's bottom margin of 74 getDip keeps it clear of the 70 getDip footer.
     */
    @Override
    protected void init(Context context) {
        setBackgroundColor(0xFFF2F2F2);

        initStyle(context);
        initEvents(context);
        initContent(context);
    }

    @Override
    protected void initStyle(Context context) {
        // tittleLayout
        RelativeLayout tittleLayout = new RelativeLayout(context);
        // Title bar 40 getDip tall, filled with the theme's view background color; the WebView's
        // top margin of 54 starts below it.
        RelativeLayout.LayoutParams tittleLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                DensityUtils.getDip(context, 40));
        tittleLayout.setGravity(Gravity.CENTER_VERTICAL);
        tittleLayout.setBackgroundColor(SdkThemeColors.getInstance(context).getViewBgColor());
        addView(tittleLayout, tittleLayoutParams);

        // userView
        TextView userView = new TextView(context);
        RelativeLayout.LayoutParams userViewParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        userView.setGravity(Gravity.CENTER);
        userView.setText("支付订单");
        userView.setTextSize(18);
        userView.setTextColor(0xFFFFFFFF);
        tittleLayout.addView(userView, userViewParams);

        // goBackView
        goBackView = new ImageView(context);
        goBackView.setImageDrawable(ResourceLoader.getBitmapDrawable("go_back2.png"));
        RelativeLayout.LayoutParams goBackViewParams = new RelativeLayout.LayoutParams(
                DensityUtils.getDip(context, 30),
                DensityUtils.getDip(context, 30));
        goBackViewParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        goBackViewParams.addRule(RelativeLayout.CENTER_VERTICAL);
        goBackViewParams.setMargins(DensityUtils.getDip(context, 12), 0, 0, 0);
        goBackView.setPadding(
                DensityUtils.getDip(context, 8), DensityUtils.getDip(context, 8),
                DensityUtils.getDip(context, 8), DensityUtils.getDip(context, 8));
        // Back and close share the caller's listener, which receives the tapped view to tell them
        // apart.
        goBackView.setOnClickListener(clickListener);
        tittleLayout.addView(goBackView, goBackViewParams);

        // closeView
        closeView = new ImageView(context);
        closeView.setImageDrawable(ResourceLoader.getBitmapDrawable("close_4.png"));
        RelativeLayout.LayoutParams closeViewParams = new RelativeLayout.LayoutParams(
                DensityUtils.getDip(context, 30),
                DensityUtils.getDip(context, 30));
        closeViewParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        closeViewParams.addRule(RelativeLayout.CENTER_VERTICAL);
        closeViewParams.setMargins(0, 0, DensityUtils.getDip(context, 12), 0);
        closeView.setPadding(
                DensityUtils.getDip(context, 8), DensityUtils.getDip(context, 8),
                DensityUtils.getDip(context, 8), DensityUtils.getDip(context, 8));
        closeView.setOnClickListener(clickListener);
        tittleLayout.addView(closeView, closeViewParams);
    }

    @Override
    protected void initContent(Context context) {
        /**
         * webView
         */
        webView = new WebView(context);
        RelativeLayout.LayoutParams mWebViewLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // Side margins of 22, a top margin of 54 and a bottom margin of 74 (all getDip) leave the
        // title bar and footer uncovered.
        mWebViewLp.setMargins(
                DensityUtils.getDip(context, 22), DensityUtils.getDip(context, 54),
                DensityUtils.getDip(context, 22), DensityUtils.getDip(context, 74)
        );
        webView.setLayoutParams(mWebViewLp);
        // Loaded once, when the view is built.
        webView.loadUrl("https://www.sdk-service.example/service/bank/pay");
        addView(webView);
    }

    @Override
    protected void initEvents(Context context) {
        // footLayout
        RelativeLayout footLayout = new RelativeLayout(context);
        // Footer 70 getDip tall, pinned to the bottom; the 54 logo with its 12 bottom margin
        // reaches 66 up, past the 58 white strip.
        RelativeLayout.LayoutParams footLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                DensityUtils.getDip(context, 70));
        footLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        addView(footLayout, footLayoutParams);

        // whiteBackgroundView
        TextView whiteBackgroundView = new TextView(context);
        RelativeLayout.LayoutParams whiteBackgroundViewParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                DensityUtils.getDip(context, 58));
        whiteBackgroundViewParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        whiteBackgroundView.setBackgroundColor(0xFFFDFDFE);
        footLayout.addView(whiteBackgroundView, whiteBackgroundViewParams);

        // logoView
        ImageView logoView = new ImageView(context);
        logoView.setImageDrawable(ResourceLoader.getBitmapDrawable("logo_icon.png"));
        RelativeLayout.LayoutParams logoViewParams = new RelativeLayout.LayoutParams(
                DensityUtils.getDip(context, 54),
                DensityUtils.getDip(context, 54));
        logoViewParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // Landscape widens the logo margins (22 and 20 instead of 12 and 10), and the goods name's
        // left margin follows: 22+54+20 = 96 and 12+54+10 = 76, so the text starts right after the
        // logo.
        if (GameSdkCore.getInstance(context).isLandscape()) {
            logoViewParams.setMargins(DensityUtils.getDip(context, 22), 0, DensityUtils.getDip(context, 20), DensityUtils.getDip(context, 12));
        } else {
            logoViewParams.setMargins(DensityUtils.getDip(context, 12), 0, DensityUtils.getDip(context, 10), DensityUtils.getDip(context, 12));
        }
        footLayout.addView(logoView, logoViewParams);
        // Hidden when themeStyle is 1 or 2; the goods name is placed by its own left margin, so
        // its position does not change.
        if (SdkThemeColors.themeStyle == 1 || SdkThemeColors.themeStyle == 2) {
            logoView.setVisibility(View.INVISIBLE);
        }

        // goodsNameView
        TextView goodsNameView = new TextView(context);
        RelativeLayout.LayoutParams goodsNameViewParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                DensityUtils.getDip(context, 58));
        goodsNameViewParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        if (GameSdkCore.getInstance(context).isLandscape()) {
            goodsNameViewParams.setMargins(DensityUtils.getDip(context, 96), 0, 0, 0);
        } else {
            goodsNameViewParams.setMargins(DensityUtils.getDip(context, 76), 0, 0, 0);
        }
        goodsNameView.setGravity(Gravity.CENTER_VERTICAL);
        // Reads the coin name from payInfo, so the constructor must receive a non-null payInfo.
        goodsNameView.setText("购买商品 : " + payInfo.getCoinName());
        goodsNameView.setTextSize(14);
        goodsNameView.setTextColor(0xFF343434);
        footLayout.addView(goodsNameView, goodsNameViewParams);

        // payButtonLayout
        payButtonLayout = new LinearLayout(context);
        payButtonLayout.setOrientation(LinearLayout.HORIZONTAL);
        RelativeLayout.LayoutParams okLayoutParams;
        // The button is 200 getDip wide in landscape and 140 in portrait, 34 tall, and pinned 20
        // from the right and 12 from the bottom.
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
        okLayoutParams.setMargins(0, 0, DensityUtils.getDip(context, 20), DensityUtils.getDip(context, 12));
        // Themes 1 and 2 get a rounded shape in the theme's view background color, and the others
        // get the orange nine-patch; getExistingInstance comes after initStyle has already called
        // getInstance(context).
        if (1 != SdkThemeColors.themeStyle && 2 != SdkThemeColors.themeStyle) {
            payButtonLayout.setBackgroundDrawable(ResourceLoader.getNinePatchDrawable("zendanix_orange_press.9.png"));
        } else {
            payButtonLayout.setPadding(0, 0, 0, 0);
            payButtonLayout.setBackgroundDrawable(ShapeDrawables.createRoundedShape(getContext(), SdkThemeColors.getExistingInstance().getViewBgColor(), 4));
        }
        // The text child is not made clickable, so taps on it reach this layout's listener.
        payButtonLayout.setOnClickListener(this);
        footLayout.addView(payButtonLayout, okLayoutParams);

        // okViewText
        payButtonText = new TextView(context);
        // Zero width with weight 1 makes the label fill the button, which keeps its centered text
        // in the middle.
        LinearLayout.LayoutParams okViewParams = new LinearLayout.LayoutParams(
                0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
        payButtonText.setGravity(Gravity.CENTER);
        payButtonText.setText("创建支付订单");
        payButtonText.setTextSize(12);
        payButtonText.setTextColor(0xFFFFFFFF);
        payButtonLayout.addView(payButtonText, okViewParams);
    }

    @Override
    public void onClick(View v) {
        // Only the create button is handled here; back and close use the caller's listener.
        if (v == payButtonLayout) {
            // Each tap builds a new request with a fresh OverlayDialog; OrderIdParser turns the
            // response into the OrderCheckResult passed to onSuccess, and failures reach onError,
            // which shows the message as a toast.
            HttpPostTask<OrderCheckResult> request =
                    new HttpPostTask<OrderCheckResult>(
                            context,
                            new OverlayDialog(context),
                            new OrderIdParser(), new ResponseCallback<OrderCheckResult>() {

                        @Override
                        public void onSuccess(OrderCheckResult obj) {
                            // On code "0", a BankInfoView covering the whole page is added last,
                            // so it draws above everything; any other code shows the response
                            // message as a toast.
                            if ("0".equals(obj.getCode())) {
                                // Storing the overlay in the field lets removeSupplementInfoView
                                // find it.
                                supplementInfoView = new BankInfoView(context, obj.getOrderId(), payInfo);
                                supplementInfoView.setFinishListener(new OnFinishListener() {

                                    @Override
                                    public void onFinish() {
                                        removeSupplementInfoView();
                                    }
                                });
                                RelativeLayout.LayoutParams supplementInfoViewParams = new RelativeLayout.LayoutParams(
                                        RelativeLayout.LayoutParams.MATCH_PARENT,
                                        RelativeLayout.LayoutParams.MATCH_PARENT);
                                addView(supplementInfoView, supplementInfoViewParams);
                            } else {
                                GameSdkCore.showToast(context, obj.getMessage());
                            }
                        }

                        @Override
                        public void onError(int errorCode, String errorMessage) {
                            // 错误信息提示
                            GameSdkCore.showToast(context, errorMessage);
                        }
                    });
            // Posts the encoded parameters built from the core user, the fixed value "15",
            // SdkConstants.phoneNumber, an empty string, and payInfo's total fee, cp order id and
            // game server id, with the numbers turned into strings by appending "".
            request.execute(
                    "https://pay.sdk-service.example/recharge_api/get_order_id",
                    StringUtil2.encode(UserActionReporter.buildPayParams(context,
                            GameSdkCore.getInstance(context).getUserInfo().getCoreUser(),
                            "15",
                            SdkConstants.phoneNumber, "", payInfo.getTotalFee() + "",
                            payInfo.getCpOrderId(), payInfo.getGameServerId() + "")));
        }
    }

    /**
     * Hides the overlay, detaches it and clears the field; once the field is null, further calls
     * do nothing.
     */
    private void removeSupplementInfoView() {
        if (supplementInfoView != null) {
            supplementInfoView.setVisibility(View.GONE);
            removeView(supplementInfoView);
            supplementInfoView = null;
        }
    }
}
