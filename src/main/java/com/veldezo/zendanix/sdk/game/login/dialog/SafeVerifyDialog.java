/*
 * Shows an account-security prompt, then on request asks the server to send an SMS code for the
 * current user and swaps a code-entry panel into the same 300×250dp box. One shared instance lives
 * in a static field. Finishing either panel, or pressing back on the tip panel, calls release()
 * and then GameSdkCore's real-name check. If the server first wants an image captcha, a
 * VerifyCodeDialog collects it and the same request is repeated with that value. lastSendTime
 * limits tip-panel requests to one per three seconds.
 */
package com.veldezo.zendanix.sdk.game.login.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.veldezo.zendanix.sdk.app.analytics.UserActionReporter;
import com.veldezo.zendanix.sdk.game.GameSdkCore;
import com.veldezo.zendanix.sdk.game.activity.dialog.VerifyCodeView.VerifyCodeListener;
import com.veldezo.zendanix.sdk.game.listener.OnFinishListener;
import com.veldezo.zendanix.sdk.game.dialog.BaseDialog;
import com.veldezo.zendanix.sdk.game.dialog.VerifyCodeDialog;
import com.veldezo.zendanix.sdk.game.login.view.SafeTipView;
import com.veldezo.zendanix.sdk.game.login.view.VerifyCodeView;
import com.veldezo.zendanix.sdk.game.core.ServiceVerifyResult;
import com.veldezo.zendanix.sdk.http.HttpCallback;
import com.veldezo.zendanix.sdk.resource.ResourceLoader;
import com.veldezo.zendanix.sdk.util.DensityUtils;

/**
 * <h3>账号安全验证对话框</h3>
 */
public class SafeVerifyDialog extends BaseDialog{

    /**
     * Created by the first getInstance call and cleared only by release(), which is what lets a
     * fresh dialog with empty panels be built next time.
     */
    private static SafeVerifyDialog instance;

    private Context mContext;

    private SafeTipView safeTipView;

    private VerifyCodeView inputVerificationView;

    private RelativeLayout rootLayout;

    /**
     * Time in milliseconds of the last request the tip panel actually sent; the initial 0 lets the
     * first tap through.
     */
    private long lastSendTime = 0;

    private SafeVerifyDialog(Context context){
        super(context);
        mContext = context;
    }

    /**
     * Double-checked creation: the context from the first call is kept, and later calls return
     * that same dialog whatever context they pass, until release() clears the field.
     */
    public static SafeVerifyDialog getInstance(Context context) {
        if (instance == null) {
            synchronized (SafeVerifyDialog.class) {
                if (instance == null) {
                    instance = new SafeVerifyDialog(context);
                }
            }
        }

        return instance;
    }

    /**
     * Dismisses the dialog and forgets it, so the next getInstance starts over with a new tip
     * panel, no entry panel and a reset send timer.
     */
    public static void release() {
        if (instance != null) {
            instance.dismiss();
            instance = null;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // configureWindow calls requestFeature, which Android accepts only before content is set,
        // so it must run before createContentView.
        configureWindow();
        createContentView();
    }


    /**
     * 创建内容视图
     */
    private void createContentView() {
        // A translucent light-grey frame (alpha 0x44) of 300×250dp holds rootLayout, which carries
        // the nine-patch background and stacks both panels at that same size.
        LinearLayout backgroudLayout = new LinearLayout(getContext());
        backgroudLayout.setBackgroundColor(0x44efefef);
        LinearLayout.LayoutParams backgroudParams = new LinearLayout.LayoutParams(DensityUtils.getDip(getContext(), 300), DensityUtils.getDip(getContext(), 250));
        backgroudLayout.setOrientation(LinearLayout.HORIZONTAL);
        backgroudLayout.setGravity(Gravity.CENTER);
        backgroudLayout.setLayoutParams(backgroudParams);
        setContentView(backgroudLayout);


        //--开始填充父layout
        rootLayout = new RelativeLayout(mContext);
        rootLayout.setBackgroundDrawable(ResourceLoader.getNinePatchDrawable("login_bg.9.png"));
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(DensityUtils.getDip(mContext, 300), DensityUtils.getDip(mContext, 250));
        rootLayout.setGravity(Gravity.CENTER);
        rootLayout.setLayoutParams(layoutParams);

        backgroudLayout.addView(rootLayout);


        // 验证主面板
        safeTipView = new SafeTipView(mContext, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        //发送验证码，3秒内不重复发送
                        long currentTime = System.currentTimeMillis();
                        // Example: taps at 1000ms and 2500ms send only once, because 1500 is under
                        // 3000; a tap at 4100ms sends again. Only a tap that sends moves
                        // lastSendTime, so the window is measured from the last real send.
                        if (currentTime - lastSendTime >= 3000) {
                            lastSendTime = currentTime;
                            // An empty secret means no image captcha has been entered yet.
                            requestVerifyCode("");
                        }
                    }
                });
        // Finishing from the tip panel ends the flow the same way as a finished code entry or
        // back: drop the dialog, then run the real-name check.
        safeTipView.setFinishListener(new OnFinishListener() {

            @Override
            public void onFinish() {
                release();
                GameSdkCore.getInstance(mContext).checkRealName();
            }
        });

        RelativeLayout.LayoutParams safeTipViewParams = new RelativeLayout.LayoutParams(DensityUtils.getDip(mContext, 300),
                DensityUtils.getDip(mContext, 250));
        rootLayout.addView(safeTipView, safeTipViewParams);
    }


    /**
     * 请求短信验证码
     * @param secret 图形验证码，首次请求为空
     */
    private void requestVerifyCode(String secret) {

        // Needs GameSdkCore to have a current user; its account, core user and session id are read
        // again on every request, including captcha retries.
        UserActionReporter.requestMobileToken(mContext,0,0,GameSdkCore.getInstance(mContext).getCurrentUser().getLoginAccount(),
                GameSdkCore.getInstance(mContext).getCurrentUser().getCoreUser(),
                GameSdkCore.getInstance(mContext).getCurrentUser().getSessionId(), "",secret,new HttpCallback<ServiceVerifyResult>() {

                    @Override
                    public void onSuccess(ServiceVerifyResult resutlt) {
                        // Three outcomes: code "0" means the SMS was sent, so the entry panel is
                        // shown. Otherwise service "0" means an image captcha is needed first. Any
                        // other result shows the server's message as a toast.
                        if ("0".equals(resutlt.getCode())) {
                            
                            safeTipView.setVisibility(View.GONE);

                            // The entry panel is built on the first successful send and then
                            // reused; later sends clear its input and show it again rather than
                            // adding a second view.
                            if (inputVerificationView == null) {

                                inputVerificationView = new VerifyCodeView(mContext,
                                        new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // The entry panel's own back action returns to the
                                                // tip panel without dismissing the dialog.
                                                inputVerificationView.setVisibility(View.GONE);
                                                safeTipView.setVisibility(View.VISIBLE);
                                            }
                                        });
                                
                                RelativeLayout.LayoutParams inPutVerificationViewParams = new RelativeLayout.LayoutParams(
                                        DensityUtils.getDip(mContext, 300),
                                        DensityUtils.getDip(mContext, 250));
                                inputVerificationView.setFinishCallback(new OnFinishListener() {
                                    @Override
                                    public void onFinish() {
                                        release();
                                        GameSdkCore.getInstance(mContext).checkRealName();
                                    }
                                });
                                rootLayout.addView(inputVerificationView,
                                        inPutVerificationViewParams);
                            } else {
                                inputVerificationView.getCodeInput().setText("");
                                inputVerificationView.setVisibility(View.VISIBLE);
                            }
                        } else if ("0".equals(resutlt.getService())) {
                            // A new captcha dialog is made for each prompt. Entering a value
                            // dismisses it and calls requestVerifyCode directly, so that retry
                            // does not pass through the tip panel's three-second check.
                            final VerifyCodeDialog imageVerifyCodeDlalog = new VerifyCodeDialog(mContext, "","0");
                            imageVerifyCodeDlalog.setVerifyCodeListener(new VerifyCodeListener() {
                                
                                @Override
                                public void onVerifyCodeEntered(String verifyCode) {
                                    imageVerifyCodeDlalog.dismiss();
                                    requestVerifyCode(verifyCode);
                                }
                            });
                            imageVerifyCodeDlalog.show();
                        } else {
                            Toast.makeText(mContext, resutlt.getMessage(),
                                    Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(int error, String message) {
                        // Transport errors only show a toast; the dialog stays on whichever panel
                        // was visible.
                        Toast.makeText(mContext, message,
                                Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * <h3>配置窗口</h3>
     */
	private void configureWindow(){
		final Window dialogWindow=getWindow();
		dialogWindow.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
		dialogWindow.requestFeature(Window.FEATURE_NO_TITLE);//去掉dialog默认的那个标题
        dialogWindow.setGravity(Gravity.CENTER);
		WindowManager.LayoutParams lp=dialogWindow.getAttributes();
		// Assigning flags replaces whatever the window already had with FLAG_FULLSCREEN alone,
		// hiding the status bar while the dialog shows.
		lp.flags=WindowManager.LayoutParams.FLAG_FULLSCREEN;
		lp.x=0;
		lp.y=0;
	    dialogWindow.setAttributes(lp);
		setCanceledOnTouchOutside(false);//点击框框之外不关闭
	}

    /**
     * 返回键：验证码界面可见时回到安全提示界面，否则关闭对话框
     */
    @Override
    public void onBackPressed(){

        // Back on the tip panel leaves the flow just like finishing it, so the real-name check
        // still runs.
        if(inputVerificationView!=null && inputVerificationView.getVisibility()==View.VISIBLE){
            inputVerificationView.setVisibility(View.GONE);
            safeTipView.setVisibility(View.VISIBLE);
        }else{
            release();
            GameSdkCore.getInstance(mContext).checkRealName();
        }


    }
}
