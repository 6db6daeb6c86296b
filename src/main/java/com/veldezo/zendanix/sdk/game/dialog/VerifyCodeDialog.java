/*
 * A dialog that hosts a VerifyCodeView for sending and entering a phone verification code. The
 * constructors store the phone number, service type and button label. On creation the dialog
 * configures its window, then builds a 240 × 150 dp layout holding the view. The listener from
 * setVerifyCodeListener is handed to the view once, in initViews, so it must be set before the
 * first show(). Each show() then calls initData on the view.
 */
package com.veldezo.zendanix.sdk.game.dialog;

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
import com.veldezo.zendanix.sdk.game.activity.dialog.VerifyCodeView;
import com.veldezo.zendanix.sdk.resource.ResourceLoader;
import com.veldezo.zendanix.sdk.util.DensityUtils;

public class VerifyCodeDialog extends BaseDialog {
    private Context mContext;
    /**
     * Copied into verifyView only during initViews, so a listener set after the first show() never
     * reaches the view.
     */
    private VerifyCodeView.VerifyCodeListener verifyListener;

    private RelativeLayout contentLayout;
    private String phoneNumber;
    private String serviceType;
    private String buttonText;
    private VerifyCodeView verifyView;

    public VerifyCodeDialog(Context context,String phoneNumber, String serviceType, String buttonText) {
        super(context);
        this.mContext = context;
        this.phoneNumber = phoneNumber;
        this.serviceType = serviceType;
        this.buttonText = buttonText;
    }

    public VerifyCodeDialog(Context context, String phoneNumber, String serviceType) {
        super(context);
        this.mContext = context;
        this.phoneNumber = phoneNumber;
        this.serviceType = serviceType;
        // Uses the default label for the send button.
        this.buttonText = "发送短信";
    }


    public void setVerifyCodeListener(VerifyCodeView.VerifyCodeListener verifyImageCodeListener) {
        this.verifyListener = verifyImageCodeListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestFeature in setupWindow must come before setContentView in initViews, or Android
        // rejects the feature request.
        setupWindow();

        initViews();
    }

    private void initViews() {

        LinearLayout backgroudLayout = new LinearLayout(getContext());
        backgroudLayout.setBackgroundColor(0x44EFEFEF);
        LinearLayout.LayoutParams backgroudParams = new LinearLayout.LayoutParams(DensityUtils.getDip(
                mContext, 240), DensityUtils.getDip(mContext, 150));
        backgroudLayout.setOrientation(LinearLayout.HORIZONTAL);
        backgroudLayout.setGravity(Gravity.CENTER);
        backgroudLayout.setLayoutParams(backgroudParams);
        setContentView(backgroudLayout);

        contentLayout = new RelativeLayout(mContext);
        // A nine-patch background stretches its center to the 240 × 150 dp box and keeps its
        // borders intact.
        contentLayout.setBackgroundDrawable(ResourceLoader.getNinePatchDrawable("login_bg.9.png"));
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                DensityUtils.getDip(mContext, 240), DensityUtils.getDip(mContext, 150));
        contentLayout.setGravity(Gravity.CENTER);
        contentLayout.setLayoutParams(layoutParams);
        backgroudLayout.addView(contentLayout);

        verifyView = new VerifyCodeView(mContext, phoneNumber, serviceType, buttonText);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // When the view reports that it has finished, it is hidden with GONE, but the dialog
        // itself stays open.
        verifyView.setFinishListener(new OnFinishListener() {
            @Override
            public void onFinish() {
                verifyView.setVisibility(View.GONE);
            }
        });
        verifyView.setVerifyCodeListener(verifyListener);
        contentLayout.addView(verifyView, params);



    }


    private void setupWindow() {
        Window dialogWindow = getWindow();
        // Same window setup as ExitDialog: wrap the content, drop the default frame, centered, no
        // title.
        dialogWindow.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        dialogWindow.requestFeature(Window.FEATURE_NO_TITLE);
        dialogWindow.setGravity(Gravity.CENTER); // 显示在中间

        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Assignment replaces every existing window flag with FLAG_FULLSCREEN alone.
        lp.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN;
        lp.x = 0;
        lp.y = 0;
        dialogWindow.setAttributes(lp);
        this.setCanceledOnTouchOutside(true);// 设置窗口外点击区域可以退出
    }

    @Override
    public void onBackPressed() {
        // The default Dialog back handling calls cancel() when the dialog is cancelable. Calling
        // dismiss() directly closes it regardless and does not notify an OnCancelListener.
        this.dismiss();
    }

    @Override
    public void show() {
        // On the first call, super.show() runs onCreate and so initViews, which means verifyView
        // exists by the next line. initData then runs again on every later show().
        super.show();
        if (verifyView != null) {
            verifyView.initData();
        }
    }
}
