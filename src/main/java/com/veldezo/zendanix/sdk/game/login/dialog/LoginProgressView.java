/*
 * Builds a full-screen, lightly dimmed overlay that swallows touches meant for the views beneath
 * it. In its centre sits a LoadingView whose message is the platform name followed by a logging-in
 * text. init assembles the views and leaves showing false. onShow and onClose only forward to the
 * LoadingView's show and close, so they depend on init having created it first.
 */
package com.veldezo.zendanix.sdk.game.login.dialog;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldezo.zendanix.sdk.base.WindowToggleView;
import com.veldezo.zendanix.sdk.widget.LoadingView;
import com.veldezo.zendanix.sdk.widget.Overlay;
import com.veldezo.zendanix.sdk.game.GameSdkCore;
import com.veldezo.zendanix.sdk.util.DensityUtils;
import com.veldezo.zendanix.sdk.util.SdkThemeColors;

/**   
 * @Description: 登录等待界面
 */
public class LoginProgressView extends WindowToggleView implements Overlay {
    private LoadingView progressDialog;     //登录
    private TextView messageView;

    public LoginProgressView(Context context) {
        super(context);
    }

    public LoginProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoginProgressView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    /**
     * <h3>初始化视图</h3>
     */
    @Override
    protected void init(Context context) {
        // Filling the parent lets the tint and the click blocking cover the whole area under the
        // overlay, not just the loading box.
        setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT));
        // Alpha 50 of 255 is about 20% opacity, so the dark grey tint only lightly dims what lies
        // behind.
        setBackgroundColor(Color.argb(50,40,40,40));
        setClickable(true);//设置防止点击穿透

        progressDialog = new LoadingView(context);


        RelativeLayout allLayout = new RelativeLayout(context); // 加载框rl

        RelativeLayout progressRl=new RelativeLayout(context);
        // These params (320dp wide, content height, centred horizontally) are the ones handed to
        // the LoadingView when it is added below.
        RelativeLayout.LayoutParams progressRlParams=new RelativeLayout.LayoutParams(DensityUtils.getDip(context, 320), RelativeLayout.LayoutParams.WRAP_CONTENT);
        progressRlParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        progressDialog.setMessage(GameSdkCore.platformName+"正在登录...");

        allLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT));
        allLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        addView(allLayout);
        allLayout.addView(progressDialog,progressRlParams);
        showing = false;


        if (SdkThemeColors.themeStyle != 1 && SdkThemeColors.themeStyle == 2) {
        }
    }


    /**
     * <h3>打开视图</h3>
     */
    @Override
    protected void onShow() {
        progressDialog.show();
    }

	/**
	 * <h3>关闭视图</h3>
	 */
    @Override
    protected void onClose() {
        progressDialog.close();
    }
}
