/*
 * Shows a full-screen transparent overlay whose only content is an AutoShowPopupView with a
 * loading message, and implements Overlay so callers can close it through close(). The Activity
 * constructor builds the views at once and makes the window non-focusable and non-touch-modal, so
 * touches outside the dialog pass to the window behind it.
 */
package com.veldezo.zendanix.sdk.game.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.veldezo.zendanix.sdk.util.DensityUtils;
import com.veldezo.zendanix.sdk.widget.AutoShowPopupView;
import com.veldezo.zendanix.sdk.widget.Overlay;

public class LoadingDialog2 extends BaseDialog2 implements Overlay {
    private Activity activity;
    private View backgroundView;
    private boolean closeOnBack;
    public AutoShowPopupView loadingView;
    private ImageView imageView;


    /**
     * This constructor builds no views, so loadingView and backgroundView stay null.
     */
    public LoadingDialog2(Context context) {
        super(context);
        this.closeOnBack = false;
    }

    public LoadingDialog2(Activity mActivity, boolean isTouchDimiss) {
        // The translucent full-screen theme lets the screen behind show through the transparent
        // root layout.
        super(mActivity, android.R.layout.activity_list_item, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        this.closeOnBack = false;
        this.closeOnBack = isTouchDimiss;
        this.activity = mActivity;
        buildContent();
        // backgroundView is the root layout assigned in buildContent.
        this.backgroundView.setBackgroundColor(0);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Sets the three flags together and replaces any flags already set.
        lp.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        window.setAttributes(lp);
    }

    private void buildContent() {
        RelativeLayout linearLayoutMain = new RelativeLayout(getContext());
        this.backgroundView = linearLayoutMain;
        linearLayoutMain.setBackgroundColor(0);
        RelativeLayout.LayoutParams linearLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        linearLayoutMain.setGravity(Gravity.CENTER);
        linearLayoutMain.setLayoutParams(linearLayoutParams);
        setContentView(linearLayoutMain);
        this.loadingView = new AutoShowPopupView(getContext());
        // The popup is 320dp wide and as tall as its content, and the root layout's gravity
        // centers it.
        this.loadingView.setLayoutParams(new LinearLayout.LayoutParams(DensityUtils.getDip(getContext(), 320.0f), -2));
        this.loadingView.setMessage("努力加载中...");
        linearLayoutMain.addView(this.loadingView);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void close() {
        hide();
        super.dismiss();
    }


    @Override
    public void onBackPressed() {
        // When built with isTouchDimiss set to true, the back key dismisses the dialog; otherwise
        // BaseDialog2 handles it.
        if (this.closeOnBack) {
            dismiss();
        } else {
            super.onBackPressed();
        }
    }
}
