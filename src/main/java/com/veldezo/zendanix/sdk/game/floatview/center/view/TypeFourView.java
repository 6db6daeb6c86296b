/*
 * Screen for unbinding the bound phone number, built inside a TitleBarView. It shows the account,
 * the bound phone (colored by theme), a verification-code input with a countdown button, and a
 * confirm button. Tapping the countdown button requests an SMS code, with a 3-second throttle and
 * only while no countdown runs; if the server asks for an image code, a dialog collects one and
 * retries the request. Tapping confirm posts the entered code with the user's core id and session.
 * On result code "0" it clears the phone from the user info and from local storage, sets RESULT_OK
 * and finishes the activity.
 */
package com.veldezo.zendanix.sdk.game.floatview.center.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.veldezo.zendanix.sdk.app.analytics.UserActionReporter;
import com.veldezo.zendanix.sdk.game.GameSdkCore;
import com.veldezo.zendanix.sdk.game.activity.dialog.CountdownButton;
import com.veldezo.zendanix.sdk.game.activity.dialog.VerifyCodeView;
import com.veldezo.zendanix.sdk.game.core.ApiResponse;
import com.veldezo.zendanix.sdk.game.core.ServiceVerifyResult;
import com.veldezo.zendanix.sdk.game.core.UserInfo2;
import com.veldezo.zendanix.sdk.game.parser.ServiceResultParser;
import com.veldezo.zendanix.sdk.game.dialog.LoadingDialog;
import com.veldezo.zendanix.sdk.game.dialog.VerifyCodeDialog;
import com.veldezo.zendanix.sdk.game.UiHelper.ShapeDrawables;
import com.veldezo.zendanix.sdk.game.activity.dialog.TitleBarView;
import com.veldezo.zendanix.sdk.net.HttpPostTask;
import com.veldezo.zendanix.sdk.net.ResponseCallback;
import com.veldezo.zendanix.sdk.resource.ResourceLoader;
import com.veldezo.zendanix.sdk.util.DensityUtils;
import com.veldezo.zendanix.sdk.util.LocalAccountStore;
import com.veldezo.zendanix.sdk.util.SdkThemeColors;
import com.veldezo.zendanix.sdk.util.StringUtil2;

import java.util.HashMap;

/**
 * Description : 解绑手机
 */
public class TypeFourView extends TitleBarView {

    /**
     * Used for network tasks, dialogs and toasts, and finished on success; only the two-argument
     * constructor sets it.
     */
    private Activity activity;
    private Button backButton;
    private Button submitButton;
    private CountdownButton countdownButton;
    private PasswordInputView passwordInput;
    private UserInfo2 userInfo;
    /**
     * Time of the last code request, in milliseconds. It starts at 0, so the first tap always
     * passes the 3-second check.
     */
    private long lastSendTime = 0;

    /**
     * This constructor builds no views and leaves activity and userInfo null; the screen content
     * comes only from the two-argument constructor.
     */
    public TypeFourView(Context context) {
        super(context);

    }

    public TypeFourView(Context context, Activity activity) {
        super(context);
        this.activity = activity;
        // The user info is read once here, so the account and phone shown reflect the state at
        // construction.
        userInfo = GameSdkCore.getInstance(context).getUserInfo();
        buildViews();
    }

    /**
     * 创建视图
     */
    private void buildViews() {

        //设置标题
        setTitle("解绑手机");

        //返回按钮
        backButton = new Button(getContext());
        backButton.setBackgroundColor(Color.TRANSPARENT);
        RelativeLayout.LayoutParams serviceButtonLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The back button is pinned to the title bar's left edge and centered vertically, with a
        // 10dp left margin (twice the 5dp unit).
        serviceButtonLayoutParams
                .addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        serviceButtonLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);

        int smallPadding = DensityUtils.getDip(getContext(), 5);

        serviceButtonLayoutParams.setMargins(smallPadding * 2, 0, 0, 0);
        backButton.setLayoutParams(serviceButtonLayoutParams);
        // Clicks go to onClick, which calls super.onClick first, so the base class sees this
        // button as well.
        backButton.setOnClickListener(this);
        backButton.setPadding(smallPadding, smallPadding, smallPadding,
                smallPadding);

        titleBar.addView(backButton);


        int padding = DensityUtils.getDip(getContext(), 5);
        int smallPadding2 = DensityUtils.getDip(getContext(), 3);
        ScrollView scrollView = new ScrollView(getContext());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);


        // The scroll view has 10dp padding on every side, from twice the 5dp padding.
        scrollView.setPadding(padding * 2, padding * 2, padding * 2,
                padding * 2);
        scrollView.setLayoutParams(layoutParams);
        contentLayout.addView(scrollView);

        LinearLayout mainLayout = new LinearLayout(getContext());
        LinearLayout.LayoutParams mainLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

        mainLayout.setLayoutParams(mainLayoutParams);
        mainLayout.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(mainLayout);


        //账号
        TextView accountView = new TextView(getContext());
        // The account label uses the login account captured in userInfo.
        String strAccount = "账号：" + userInfo.getLoginAccount();
        accountView.setText(strAccount);
        accountView.setTextColor(0xff333333);
        accountView.setTextSize(16);
        accountView.setGravity(Gravity.LEFT);

        layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        accountView.setPadding(0, padding * 2, 0, padding);
        accountView.setLayoutParams(layoutParams);
        mainLayout.addView(accountView);


        //已绑定手机
        String info = "<font color=\"#333333\" weight=\"bold\"  >绑定手机：";
        // themeStyle 0, 1 or 2 selects the highlight color of the phone number; the label and
        // number are assembled as HTML and rendered below by Html.fromHtml.
        if (SdkThemeColors.themeStyle == 0) {
            info += "</font> <font color=\"#EE751A\">"
                    + userInfo.getPhone() + "</font><br>";
        } else if (SdkThemeColors.themeStyle == 1) {

            info += "</font> <font color=\"#5AA6E4\">"
                    + userInfo.getPhone() + "</font><br>";
        } else if (SdkThemeColors.themeStyle == 2) {

            info += "</font> <font color=\"#66CDCC\">"
                    + userInfo.getPhone() + "</font><br>";

        }
        // A second line, the prompt to send the unbind SMS code, follows after an extra line
        // break.
        info += "<br><font color=\"#333333\" >" + "发送解绑短信验证码" + "</font>";
        TextView infoView = new TextView(getContext());
        infoView.setText(Html.fromHtml(info));
        // This color applies only to text not inside a font tag.
        infoView.setTextColor(0xff666666);
        infoView.setTextSize(16);
        infoView.setGravity(Gravity.LEFT);

        LinearLayout.LayoutParams infoLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        infoView.setPadding(0, 0, 0, padding);
        infoView.setLayoutParams(infoLayoutParams);
        mainLayout.addView(infoView);


        //验证码
        LinearLayout inputLinearlayout = new LinearLayout(getContext());
        layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(padding, padding * 2, padding, padding * 2);

        inputLinearlayout.setLayoutParams(layoutParams);
        inputLinearlayout.setOrientation(LinearLayout.HORIZONTAL);
        inputLinearlayout.setGravity(Gravity.CENTER_VERTICAL);
        mainLayout.addView(inputLinearlayout);

        // PasswordInputView is reused as the code input; its 45dp height matches the 45dp
        // countdown and confirm buttons.
        passwordInput = new PasswordInputView(getContext());
        Drawable passwordDrawable = ResourceLoader
                .getBitmapDrawable("zendanix_verification.png");
        // The bounds match the 18dp icon box in PasswordInputView.
        passwordDrawable.setBounds(0, 0,
                DensityUtils.getDip(getContext(), 18),
                DensityUtils.getDip(getContext(), 18));
        passwordInput.getIconView().setBackgroundDrawable(passwordDrawable);
        passwordInput.getEditText().setHint("请输入验证码");
        inputLinearlayout.addView(passwordInput);

        // 发送手机验证码
        countdownButton = new CountdownButton(getContext(), "获取验证码");
        // countdownSeconds is a static field, so this assignment applies to the whole
        // CountdownButton class, not just this button.
        CountdownButton.countdownSeconds = 0;

        // The button starts enabled, so the first tap can request a code.
        countdownButton.setEnabledState(true);
        LinearLayout.LayoutParams countdownButtonParams = new LinearLayout.LayoutParams(
                DensityUtils.getDip(getContext(), 120), DensityUtils.getDip(getContext(), 45));
        countdownButtonParams.setMargins(smallPadding2, smallPadding2, 0, smallPadding2);
        countdownButton.setLayoutParams(countdownButtonParams);
        countdownButton.setTextColor(Color.WHITE);
        countdownButton.setPadding(0, 0, 0, 0);
        countdownButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        countdownButton.setOnClickListener(this);

        inputLinearlayout.addView(countdownButton);

        // 提交按钮
        submitButton = new Button(getContext());
        LinearLayout.LayoutParams submitButtonParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                DensityUtils.getDip(getContext(), 45));
        submitButtonParams.setMargins(0, smallPadding2, 0, smallPadding2);
        submitButton.setLayoutParams(submitButtonParams);
        submitButton.setText("确定解绑");
        submitButton.setPadding(0, 0, 0, 0);
        submitButton.setBackgroundDrawable(ShapeDrawables.createRoundedShape(getContext(), SdkThemeColors.getExistingInstance().getViewBgColor(), 5));
        submitButton.setTextColor(Color.WHITE);
        submitButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        submitButton.setOnClickListener(this);
        mainLayout.addView(submitButton);

    }

    /**
     * 按钮点击
     */
    @Override
    public void onClick(final View view) {
        super.onClick(view);
        if (view == countdownButton) {

            // isCounting is static and shared; while it is true, taps are ignored without a
            // request.
            if (!CountdownButton.isCounting) {// 没有计时
                long now = System.currentTimeMillis();

                // Example: a tap at 10000 ms sends and stores 10000; a tap at 12500 gives 2500,
                // below 3000, and is dropped; a tap at 13000 passes.
                if (now - lastSendTime >= 3000) {
                    lastSendTime = now;
                    // An empty string means no image code has been entered yet.
                    requestVerifyCode("");
                }
            }
        } else if (view == submitButton) {

            String code = passwordInput.getEditText().getText().toString();
            // Trimming rejects whitespace-only input, but the untrimmed text is what gets sent.
            if (code.trim().equals("")) {
                GameSdkCore.showToast(getContext(), "请输入校验码");
            } else {

                HttpPostTask<ApiResponse> httpGetTask = new HttpPostTask<ApiResponse>(activity, new ServiceResultParser(), new ResponseCallback<ApiResponse>() {
                    @Override
                    public void onSuccess(ApiResponse object) {
                        // Only code "0" counts as success; any other code shows the server message
                        // through the else branch.
                        if ("0".equals(object.getCode())) {//解绑成功
                            GameSdkCore.showToast(getContext(), "手机号码解绑成功");
                            // The shared user info held by GameSdkCore is updated, not just this
                            // view's copy.
                            GameSdkCore.getInstance(getContext()).getUserInfo().setPhone("");
                            //解绑手机之后，修改本地保存的该账号手机号码
                            String oldAccount = (String) LocalAccountStore.loadPhoneInfo().get("phone");
                            if (!StringUtil2.isEmpty(oldAccount)) {
                                LocalAccountStore.savePhoneInfo(oldAccount, "");
                            }
                            //那么如果有绑定手机的一键登录，需要修改
                            String phone = (String) LocalAccountStore.findOneKeyInfo(GameSdkCore.getInstance(activity).getDeviceId()).get("phone");
                            String pwd = (String) LocalAccountStore.findOneKeyInfo(GameSdkCore.getInstance(activity).getDeviceId()).get("key");
                            if (!StringUtil2.isEmpty(phone)) {
                                LocalAccountStore.saveOneKeyInfo(GameSdkCore.getInstance(activity).getDeviceId(), phone, "false", pwd);
                            }

                            // RESULT_OK is set before finish, so the calling activity receives the
                            // success result.
                            activity.setResult(Activity.RESULT_OK);//解绑成功则back
                            activity.finish();

                        } else {
                            GameSdkCore.showToast(activity, object.getMessage());
                        }
                    }

                    @Override
                    public void onError(int errorCode, String errorMessage) {
                        GameSdkCore.showToast(activity, errorMessage);
                    }
                });
                // The loading dialog is bound to the task and has no cancel option, so the request
                // cannot be aborted from it while it runs.
                LoadingDialog progressView = LoadingDialog.getInstance(activity);
                progressView.setContent("加载中...");
                progressView.setRequest(httpGetTask);
                progressView.setShowCancel(false);
                httpGetTask.setProgressView(progressView);

                // The common parameters are extended with the user's core id, session id and the
                // entered code, then encoded by buildQuery as the request body.
                HashMap<String, String> params = GameSdkCore.buildCommonParams();
                params.put("core_user", GameSdkCore.getInstance(activity).getUserInfo().getCoreUser());
                params.put("session_id", GameSdkCore.getInstance(activity).getUserInfo().getSessionId());
                params.put("verify_code", code);//用户输入的验证码

                String actionUrl = "https://passport.gamesdk.example/user_api/unbind_mobile";
                httpGetTask.execute(actionUrl, StringUtil2.buildQuery(params));

            }
        }
    }

    /**
     * 请求验证码
     */
    private void requestVerifyCode(String str) {
        // The request passes the current login account, core user and session id, with str as the
        // image verification code.
        UserActionReporter.requestMobileToken(activity, 0, 1, GameSdkCore.getInstance(activity).getUserInfo().getLoginAccount(), GameSdkCore.getInstance(activity).getUserInfo().getCoreUser(), GameSdkCore.getInstance(activity).getUserInfo().getSessionId(), "", str, new ResponseCallback<ServiceVerifyResult>() {
            @Override
            public void onSuccess(ServiceVerifyResult object) {
                if ("0".equals(object.getCode())) {
                    GameSdkCore.showToast(getContext(), "验证码发送成功");
                    // The countdown starts only after the server confirms the code was sent.
                    countdownButton.start(); // 开始计时

                } else if ("1".equals(object.getService())) {
                    final VerifyCodeDialog imageVerifyCodeDialog = new VerifyCodeDialog(activity, "", "1");
                    imageVerifyCodeDialog.setVerifyCodeListener(new VerifyCodeView.VerifyCodeListener() {
                        @Override
                        public void onVerifyCodeEntered(String verifyCode) {
                            imageVerifyCodeDialog.dismiss();
                            requestVerifyCode(verifyCode);
                        }
                    });
                    imageVerifyCodeDialog.show();

                } else {
                    // Other failure codes show the server's message.
                    Toast.makeText(activity, object.getMessage(), Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                // Transport or parse errors show the message passed to onError.
                Toast.makeText(activity, errorMessage, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
