/*
 * Builds the SMS verification screen that confirms the user's phone and binds it to the account.
 * The constructor that takes a back listener calls init, which builds the title bar, then the
 * empty bottom bar, then the body; the body's position rules refer to the other two bars by their
 * ids. The send button re-requests an SMS through UserActionReporter, and a VerifyCodeDialog may
 * first ask for an extra code. The confirm button posts the entered code to the bind endpoint. On
 * a "0" result it stores the phone as the user's mobile and calls the finish callback.
 */
package com.veldezo.zendanix.sdk.game.login.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.veldezo.zendanix.sdk.app.analytics.UserActionReporter;
import com.veldezo.zendanix.sdk.base.BaseLayoutView;
import com.veldezo.zendanix.sdk.button.OrangeButton;
import com.veldezo.zendanix.sdk.game.GameSdkCore;
import com.veldezo.zendanix.sdk.game.UiHelper;
import com.veldezo.zendanix.sdk.game.activity.dialog.CountdownButton;
import com.veldezo.zendanix.sdk.game.listener.OnFinishListener;
import com.veldezo.zendanix.sdk.game.dialog.LoadingDialog;
import com.veldezo.zendanix.sdk.game.dialog.VerifyCodeDialog;
import com.veldezo.zendanix.sdk.game.core.ApiResponse;
import com.veldezo.zendanix.sdk.game.core.ServiceVerifyResult;
import com.veldezo.zendanix.sdk.game.parser.ServiceResultParser;
import com.veldezo.zendanix.sdk.net.HttpPostTask;
import com.veldezo.zendanix.sdk.net.ResponseCallback;
import com.veldezo.zendanix.sdk.resource.ResourceLoader;
import com.veldezo.zendanix.sdk.util.DensityUtils;
import com.veldezo.zendanix.sdk.util.SdkThemeColors;
import com.veldezo.zendanix.sdk.util.StringUtil2;

import java.util.HashMap;

/**
 * Plain OnClickListener for its own send and confirm buttons. The back arrow instead uses the
 * listener passed to the constructor.
 */
public class VerifyCodeView extends BaseLayoutView implements OnClickListener {

    /**
     * Set only by the two-argument constructor; all toasts, system-service lookups, requests and
     * dialogs in the click handlers go through it.
     */
    private Context mContext;

    private EditText codeInput;
    private TextView tipText;

    private CountdownButton sendCodeButton;
    private Button confirmButton;

    private ImageView backButton;
    /**
     * Attached to the back arrow in initStyle, so it must be set before init runs, as the
     * two-argument constructor does.
     */
    private OnClickListener backClickListener;
    /**
     * Called with no null check once the bind request returns code "0". It must be set before the
     * user can confirm.
     */
    private OnFinishListener finishCallback;

    /**
     * Time of the last accepted send click, in milliseconds. It starts at 0, so the first click
     * always passes the 3-second throttle in onClick.
     */
    private long lastSendTime = 0L;
    public void setFinishCallback(OnFinishListener finishCallback) {
        this.finishCallback = finishCallback;
    }

    public EditText getCodeInput() {
        return codeInput;
    }

    /**
     * Only calls super. It never sets mContext or the back listener and never calls init, so
     * nothing is built and the click handlers would have no context.
     */
    public VerifyCodeView(Context context) {
        super(context);
    }

    /**
     * Builds the screen at once. mContext and backClickListener are assigned before init because
     * the listener is attached during initStyle.
     */
    public VerifyCodeView(Context context, OnClickListener backClickListener) {
        super(context);
        this.mContext = context;
        this.backClickListener = backClickListener;
        init(context);
    }

    @Override
    protected void init(Context context) {
        initStyle(context);
        initEvents(context);
        initContent(context);
    }

    @Override
    protected void initStyle(Context context) {

        // 导航栏
        RelativeLayout tittleLayout = new RelativeLayout(context);
        // The body layout in initContent anchors below this id.
        tittleLayout.setId(0x00000030);
        LayoutParams tittleLayoutParams = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                DensityUtils.getDip(context, 38));
        tittleLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        // In addRule, -1 is the value of RelativeLayout.TRUE, so this enables the rule. The other
        // -1 arguments in this class work the same way.
        tittleLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
        tittleLayout.setGravity(Gravity.CENTER);
        tittleLayout.setPadding(0, DensityUtils.getDip(context, 8), 0, 0);
        addView(tittleLayout, tittleLayoutParams);

        // 标题
        TextView titleTxtView = new TextView(context);
        LayoutParams titleTxtViewParams = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        titleTxtView.setGravity(Gravity.CENTER_HORIZONTAL);
        titleTxtView.setText("输入验证码");
        titleTxtView.setTextSize(18);
        titleTxtView.setTextColor(Color.parseColor("#333333"));
        tittleLayout.addView(titleTxtView, titleTxtViewParams);

        // 返回按钮
        backButton = new ImageView(context);
        // Loaded through ResourceLoader by file name, not from Android resources.
        backButton.setImageDrawable(ResourceLoader.getBitmapDrawable("go_back.png"));
        LayoutParams backViewParams = new LayoutParams(
                DensityUtils.getDip(context, 30),
                DensityUtils.getDip(context, 30));
        backViewParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        backViewParams.setMargins(DensityUtils.getDip(context, 10), 0, 0, 0);
        // The 8dp padding shrinks the arrow inside its 30dp square but keeps the whole square
        // clickable.
        backButton.setPadding(DensityUtils.getDip(context, 8),
                DensityUtils.getDip(context, 8),
                DensityUtils.getDip(context, 8),
                DensityUtils.getDip(context, 8));    // 加大点击区域
        backButton.setOnClickListener(backClickListener);
        tittleLayout.addView(backButton, backViewParams);
    }

    @Override
    protected void initContent(Context context) {

        // 当前的布局
        RelativeLayout bodyLayout = new RelativeLayout(context);
        LayoutParams bodyLayoutParams = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Fills the space between the title bar and the bottom bar. Both anchors are siblings
        // added by initStyle and initEvents.
        bodyLayoutParams.addRule(RelativeLayout.BELOW, 0x00000030);
        bodyLayoutParams.addRule(RelativeLayout.ABOVE, 0x00000031);
        bodyLayoutParams.setMargins(DensityUtils.getDip(context, 30),
                DensityUtils.getDip(context, 10),
                DensityUtils.getDip(context, 30), 0);
        bodyLayout.setGravity(Gravity.CENTER_VERTICAL);
        addView(bodyLayout, bodyLayoutParams);

        // 添加按钮
        confirmButton = new OrangeButton(context);
        // Given an id but never referred to. onClick tells the buttons apart by reference, not by
        // id.
        confirmButton.setId(0x00000032);
        LayoutParams verificationButtonParams = new LayoutParams(
                LayoutParams.MATCH_PARENT, DensityUtils.getDip(context, 26));
        // Theme styles 1 and 2 draw a rounded shape in the theme's view color (the 4 is passed to
        // createRoundedShape). Any other style uses the orange nine-patch image.
        if (SdkThemeColors.themeStyle == 1 ||  SdkThemeColors.themeStyle == 2) {
            confirmButton.setPadding(0, 0, 0, 0);
            confirmButton.setBackgroundDrawable(UiHelper.ShapeDrawables
                    .createRoundedShape(getContext(), SdkThemeColors.getExistingInstance().getViewBgColor(), 4));
        }else {
            confirmButton.setBackgroundDrawable(ResourceLoader.getNinePatchDrawable("zendanix_orange_press.9.png"));
        }
        confirmButton.setTextSize(12);
        // Pinned to the bottom of the body, so the confirm button sits just above the bottom bar.
        verificationButtonParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
        confirmButton.setText("验证并进入游戏");
        confirmButton.setTextColor(Color.WHITE);
        confirmButton.setOnClickListener(this);
        bodyLayout.addView(confirmButton, verificationButtonParams);

        // 提示字段
        tipText = new TextView(context);
        tipText.setId(0x00000077);
        LayoutParams tipTextViewParams = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        tipTextViewParams.setMargins(0, DensityUtils.getDip(context, 30), 0, 0);
        tipText.setGravity(Gravity.CENTER);
        // Masks the phone by replacing the characters at index 3 up to 8 with five asterisks. For
        // example, "13812345678" becomes "138*****678". StringBuilder.replace throws if the phone
        // has fewer than 3 characters, and any characters past index 8 stay visible.
        StringBuilder sb = new StringBuilder(GameSdkCore.getInstance(context).getUserInfo().getPhone());
        // The tip tells the user where the SMS was sent. It is set at build time and never changes
        // after a resend.
        String tipStr = "短信验证码已发送至"+sb.replace(3, 8, "*****").toString();
        tipText.setText(tipStr);
        if (SdkThemeColors.themeStyle == 1 ||  SdkThemeColors.themeStyle == 2) {
            tipText.setTextColor(SdkThemeColors.getExistingInstance().getViewBgColor());
        }else {
            tipText.setTextColor(Color.parseColor("#ED741E"));
        }
        tipText.setTextSize(12);
        bodyLayout.addView(tipText, tipTextViewParams);

        // 设置验证码布局
        RelativeLayout verificationLayout = new RelativeLayout(context);
        LayoutParams verificationLayoutParams = new LayoutParams(
                LayoutParams.MATCH_PARENT, DensityUtils.getDip(context, 30));
        // Places the input row under the tip. The tip got an explicit id above so this rule can
        // find it.
        verificationLayoutParams.addRule(RelativeLayout.BELOW, tipText.getId());
        verificationLayoutParams.setMargins(0,
                DensityUtils.getDip(context, 30), 0, 0);
        verificationLayout.setGravity(RelativeLayout.CENTER_VERTICAL);
        bodyLayout.addView(verificationLayout, verificationLayoutParams);

        // 验证码 的布局  存放锁的图标
        TextView loginAccountLabel = new TextView(context);
        LayoutParams loginAccountLabelParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        loginAccountLabelParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
        loginAccountLabel.setPadding(DensityUtils.getDip(context, 10), 0,
                0, 0);
        loginAccountLabel.setGravity(Gravity.CENTER_VERTICAL);
        // The icon is a compound drawable on a plain TextView. It needs explicit bounds because
        // setCompoundDrawables, unlike its intrinsic-bounds variant, draws nothing without them.
        Drawable accountDrawable = null;
        if (SdkThemeColors.themeStyle == 1 ||  SdkThemeColors.themeStyle == 2) {
            accountDrawable = ResourceLoader.getBitmapDrawable("skin_verify.png");
        }else {
            accountDrawable = ResourceLoader.getBitmapDrawable("zendanix_password.png");
        }
        accountDrawable.setBounds(0, 0, DensityUtils.getDip(getContext(), 18),
                DensityUtils.getDip(getContext(), 18));
        loginAccountLabel.setCompoundDrawables(accountDrawable, null, null, null);
        verificationLayout.addView(loginAccountLabel,
                loginAccountLabelParams);

        // 验证码 输入框
        codeInput = new EditText(context);
        LayoutParams verificationEdtParams = new LayoutParams(
                LayoutParams.MATCH_PARENT, DensityUtils.getDip(context, 30));
        verificationEdtParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
        verificationEdtParams.addRule(RelativeLayout.CENTER_VERTICAL, -1);
        // The 40dp left padding leaves room for the icon label, and the 46dp right padding matches
        // the send button's width. Typed text therefore never runs under either overlay, even
        // though the field spans the whole row.
        codeInput.setPadding(DensityUtils.getDip(context, 40), 0,
                DensityUtils.getDip(context, 46), 0);
        codeInput.setBackgroundColor(Color.TRANSPARENT);
        // Brings up the numeric keyboard. The LengthFilter below stops input at 6 characters, so
        // onClick only has to reject codes that are too short.
        codeInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        codeInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
        codeInput.setHint("请输入6位数字的短信验证码");
        codeInput.setFilters(new InputFilter[] { new InputFilter.LengthFilter(6) });
        codeInput.setHintTextColor(Color.parseColor("#BFBFBF"));
        codeInput.setTextColor(Color.parseColor("#646464"));
        codeInput.setTextSize(12);
        codeInput.setSingleLine();
        verificationLayout.addView(codeInput, verificationEdtParams);

        // 设置发送倒计时时间
        sendCodeButton = new CountdownButton(getContext(), "发送", 60);
        LayoutParams sendBtnParams = new LayoutParams(
                DensityUtils.getDip(context, 46),
                DensityUtils.getDip(context, 20));
        sendBtnParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
        sendBtnParams.addRule(RelativeLayout.CENTER_VERTICAL, -1);
        sendCodeButton.setTextColor(Color.WHITE);
        sendCodeButton.setTextSize(10);
        // onClick ignores taps on this button while the static CountdownButton.isCounting flag is
        // set.
        sendCodeButton.setOnClickListener(this);
        sendCodeButton.start();
        verificationLayout.addView(sendCodeButton, sendBtnParams);

        // 布局之间分隔的线
        TextView lineTextView = new TextView(context);
        LayoutParams lineTextViewParams = new LayoutParams(
                LayoutParams.MATCH_PARENT, DensityUtils.getDip(context, 1));
        // A 1dp grey line along the bottom of the input row acts as the field's underline, since
        // the EditText background is transparent.
        lineTextViewParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
        lineTextView.setBackgroundColor(Color.parseColor("#C1C1C1"));
        verificationLayout.addView(lineTextView, lineTextViewParams);

    }

    @Override
    protected void initEvents(Context context) {

        // 底部布局
        RelativeLayout tabLayout = new RelativeLayout(context);
        tabLayout.setId(0x00000031);
        LayoutParams tabLayoutParams = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                DensityUtils.getDip(context, 30));
        tabLayout.setPadding(0, DensityUtils.getDip(context, 8), 0,
                DensityUtils.getDip(context, 8));
        tabLayoutParams.setMargins(DensityUtils.getDip(context, 30), 0,
                DensityUtils.getDip(context, 30), 0);
        tabLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
        addView(tabLayout, tabLayoutParams);
    }

    @Override
    public void onClick(View v) {
        // A send tap is dropped while any CountdownButton is counting, because the flag is static
        // and shared by all instances.
        if(v == sendCodeButton && !CountdownButton.isCounting){
            // 3秒内不重复请求发送验证码
            long nowTime = System.currentTimeMillis();
            // Throttles sends to one per 3 seconds. For example, accepted taps at 1000 ms and 3500
            // ms differ by 2500, so the second is dropped; a tap at 4000 ms passes and becomes the
            // new lastSendTime.
            if (nowTime - lastSendTime >= 3 * 1000) {
                lastSendTime = nowTime;
                // The first attempt passes an empty code. A non-empty code is only passed in after
                // VerifyCodeDialog collects one.
                sendSmsCode("");
            }
        }else if (v == confirmButton) {    // 提交验证码
            String verifyCode = codeInput.getText().toString();
            if (StringUtil2.isEmpty(verifyCode)) {
                Toast.makeText(mContext, "请输入6位数字的短信验证码", Toast.LENGTH_SHORT).show();
            }else if(verifyCode.length() != 6){
                Toast.makeText(mContext, "验证码为6位纯数字", Toast.LENGTH_SHORT).show();
            }else {
                HttpPostTask<ApiResponse> request = new HttpPostTask<>(mContext, new ServiceResultParser(),
                        new ResponseCallback<ApiResponse>() {
                            @Override
                            public void onSuccess(ApiResponse object) {
                                // Code "0" is the only success. Any other code shows the server
                                // message and leaves the screen open, so the user can retry.
                                if ("0".equals(object.getCode())) {
                                // Hides the soft keyboard from this view's window before
                                // finishing, so it does not stay over the next screen.
                                InputMethodManager vv = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);  // 强制隐藏键盘
                                vv.hideSoftInputFromWindow(getWindowToken(), 0);

                                    // Copies the phone from the user info into its mobile field,
                                    // marking it as bound only after the server accepts the code.
                                    GameSdkCore.getInstance(mContext).getUserInfo()
                                            .setMobile(GameSdkCore.getInstance(mContext).getUserInfo().getPhone());
                                    GameSdkCore.showToast(mContext,"验证成功");
                                    finishCallback.onFinish();
                                } else {
                                    GameSdkCore.showToast(mContext,object.getMessage());
                                }
                            }

                            @Override
                            public void onError(int reason, String errorMsg) {
                                GameSdkCore.showToast(mContext,errorMsg);
                            }
                        }
                );

                // LoadingDialog is obtained through getInstance, so it is set up again before each
                // request. Cancel is turned off, so the request has to finish or fail on its own.
                LoadingDialog dialog = LoadingDialog.getInstance(mContext);
                dialog.setContent("验证中...");
                dialog.setRequest(request);
                dialog.setShowCancel(false);
                request.setProgressView(dialog);

                // Starts from the shared common parameters, then adds the account, the session and
                // the entered code.
                HashMap<String, String> map = GameSdkCore.buildCommonParams();
                map.put("core_user", GameSdkCore.getInstance(mContext).getUserInfo().getCoreUser());
                map.put("session_id", GameSdkCore.getInstance(mContext).getUserInfo().getSessionId());
                map.put("verify_code", verifyCode);
                // Passes the URL first and the encoded parameter string second. The HttpPostTask
                // and ResponseCallback types suggest the callback above receives the
                // ServiceResultParser result or an error.
                request.execute(new String[] {
                        "https://passport.sdk.example/user_api/bind_mobile",
                        StringUtil2.toParamString(map) });
            }
        }
    }

    /**
     * Calls itself again with the dialog's code. The network request is sent at once, and the
     * countdown only restarts when the server returns code "0".
     */
    private void sendSmsCode(String verifycode){
        // 请求发送短信验证码
        UserActionReporter.requestMobileToken(mContext, 0, 0,
                GameSdkCore.getInstance(mContext).getUserInfo().getLoginAccount(),
                GameSdkCore.getInstance(mContext).getUserInfo().getCoreUser(),
                GameSdkCore.getInstance(mContext).getUserInfo().getSessionId(), "", verifycode,
                new ResponseCallback<ServiceVerifyResult>() {

                    @Override
                    public void onSuccess(ServiceVerifyResult object) {
                        // On success the countdown restarts, which blocks further send taps
                        // through the static isCounting flag.
                        if("0".equals(object.getCode())){
                            sendCodeButton.start();
                        }else if ("0".equals(object.getService())) {
                            VerifyCodeDialog verifyCodeDialog = new VerifyCodeDialog(mContext, "", "0");
                            verifyCodeDialog.setVerifyCodeListener(
                                    new com.veldezo.zendanix.sdk.game.activity.dialog.VerifyCodeView.VerifyCodeListener() {
                                        @Override
                                        public void onVerifyCodeEntered(String code) {
                                            // Dismisses the dialog first, then retries the send
                                            // with the typed code. This retry skips the 3-second
                                            // throttle, which only applies to direct button taps.
                                            verifyCodeDialog.dismiss();
                                            sendSmsCode(code);
                                        }
                                    }
                            );
                            verifyCodeDialog.show();
                        } else {
                            // Any other result shows the server's message as a short toast.
                            Toast.makeText(mContext, object.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(int reason, String errorMsg) {
                        // Network or parse failures show only the error text; the reason code is
                        // not used.
                        Toast.makeText(mContext, errorMsg, Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
