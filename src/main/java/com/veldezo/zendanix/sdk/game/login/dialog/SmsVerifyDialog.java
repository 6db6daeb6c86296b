/*
 * Drives a password reset by SMS. An SmsResetView, prefilled with the account, is shown first;
 * when it reports a reset, a ResetPasswordView2 for the same account replaces it inside the same
 * 300×250dp box. Back or finish on the second view returns to the first. Back or the go-back
 * action on the first calls release() to dismiss and drop the shared instance. The reset callback
 * must be set before the first reset, since it is handed over only when the second view is built.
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

import com.veldezo.zendanix.sdk.game.listener.OnFinishListener;
import com.veldezo.zendanix.sdk.game.dialog.BaseDialog;
import com.veldezo.zendanix.sdk.game.login.view.ResetPasswordView2;
import com.veldezo.zendanix.sdk.game.login.view.SmsResetView;
import com.veldezo.zendanix.sdk.resource.ResourceLoader;
import com.veldezo.zendanix.sdk.util.DensityUtils;

public class SmsVerifyDialog extends BaseDialog{

    /**
     * A single shared instance. The account given on the first getInstance call is the one used
     * until release(), or until getInstance is called with a different context.
     */
    private static SmsVerifyDialog instance;

    /**
     * Compared by reference in getInstance to decide whether the shared dialog can be reused.
     */
    private Context mContext;
    private String loginAccount;

    private SmsResetView smsVerificationView;
    private ResetPasswordView2 resetPasswordView;

    private RelativeLayout rootLayout;
    /**
     * Read once, when the reset view is first created; setting a new callback afterwards does not
     * reach an existing reset view.
     */
    private ResetPasswordView2.ResetPasswordCallback resetCallback;

    //设置重置密码回调
    public void setResetCallback(ResetPasswordView2.ResetPasswordCallback onResetPasswordCallback ){

        this.resetCallback = onResetPasswordCallback;
    }

    private SmsVerifyDialog(Context context,String loginAccount){
        super(context);
        mContext = context;
        this.loginAccount = loginAccount;
    }

    /**
     * Later calls with the same context return the existing dialog even if a different loginAccount is passed.
     */
    public static SmsVerifyDialog getInstance(Context context,String loginAccount) {
        // Contexts are compared by reference, so only the very same Context object reuses the
        // dialog; any other one builds a new instance with the account passed now.
        if (instance == null || instance.mContext != context) {
            synchronized (SmsVerifyDialog.class) {
                if (instance == null || instance.mContext != context) {
                    instance = new SmsVerifyDialog(context,loginAccount);
                }
            }
        }

        return instance;
    }

    /**
     * Dismisses the dialog and clears the field, so the next getInstance builds a new dialog with
     * a fresh first panel and no reset view.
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
     * <h3>创建对话框视图</h3>
     */
    private void createContentView() {

        // A translucent light-grey frame (alpha 0x44) of 300×250dp holds rootLayout, which carries
        // the nine-patch background and stacks both views at that same size.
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


        smsVerificationView = new SmsResetView(mContext,"发送验证码",true);
        RelativeLayout.LayoutParams smsVerificationViewParams = new RelativeLayout.LayoutParams(
                DensityUtils.getDip(mContext, 300),
                DensityUtils.getDip(mContext, 250));
        smsVerificationView.setGoBackListener(new SmsResetView.GoBackListener() {
            @Override
            public void goBack() {
                // Going back from the first view closes the whole dialog rather than hiding a
                // panel.
                release();
            }
        });
        smsVerificationView.setResetListener(new SmsResetView.ResetListener() {
            @Override
            public void onReset() {


                smsVerificationView.setVisibility(View.GONE);
                // The reset view is built on the first reset and then reused; later resets only
                // make it visible again, keeping its state and the callback it was given.
                if (resetPasswordView == null) {
                    resetPasswordView = new ResetPasswordView2(mContext,loginAccount);
                    resetPasswordView
                            .setFinishCallback(new OnFinishListener() {
                                @Override
                                public void onFinish() {
                                    // 到了2级路由了，点返回时重新回到短信验证界面
                                    resetPasswordView
                                            .setVisibility(View.GONE);
                                    // 显示自己的界面
                                    smsVerificationView
                                            .setVisibility(View.VISIBLE);

                                }
                            });
                    // Passes the callback held at this moment; a null here means the reset view
                    // gets none.
                    resetPasswordView.setResetPasswordCallback(resetCallback);

                    RelativeLayout.LayoutParams resetPasswordViewParams = new RelativeLayout.LayoutParams(
                            DensityUtils.getDip(mContext, 300),
                            DensityUtils.getDip(mContext, 250));
                    rootLayout.addView(resetPasswordView,
                            resetPasswordViewParams);
                } else {
                    resetPasswordView.setVisibility(View.VISIBLE);
                }
            }
        });
        // The account given to the constructor is placed in the view's input before the view is
        // added.
        smsVerificationView.getCodeInput().setText(loginAccount);
        rootLayout.addView(smsVerificationView, smsVerificationViewParams);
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
     * 返回键：重置密码界面可见时回到短信验证界面，否则关闭对话框
     */
    @Override
    public void onBackPressed(){

        if(resetPasswordView!=null && resetPasswordView.getVisibility()==View.VISIBLE){
            resetPasswordView.setVisibility(View.GONE);
            smsVerificationView.setVisibility(View.VISIBLE);
        }else{
            release();
        }


    }
}
