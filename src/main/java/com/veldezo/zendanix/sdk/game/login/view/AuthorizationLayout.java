/*
 * Builds a phone-authorization panel in code: a title row with a close icon at the top, a row with
 * a "not now" link pinned to the bottom, and between them a body holding a prompt and an authorize
 * button. The authorize button is wired to the listener passed to the two-argument constructor.
 * Close and "not now" both call the OnFinishListener set through setFinishListener. The body is
 * placed between the title row and the bottom row by their ids, so all three builders must run,
 * which init does.
 */
package com.veldezo.zendanix.sdk.game.login.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldezo.zendanix.sdk.base.BaseLayoutView;
import com.veldezo.zendanix.sdk.game.UiHelper.ShapeDrawables;
import com.veldezo.zendanix.sdk.game.listener.OnFinishListener;
import com.veldezo.zendanix.sdk.resource.ResourceLoader;
import com.veldezo.zendanix.sdk.util.DensityUtils;
import com.veldezo.zendanix.sdk.util.SdkThemeColors;

/**
 * 手机授权布局
 */
public class AuthorizationLayout extends BaseLayoutView implements OnClickListener {

    /**
     * Handler for the authorize button. This class never calls it itself and only hands it to the
     * button.
     */
    private OnClickListener clickListener;
    /**
     * Close and "not now" both call this without a null check, so setFinishListener must be called
     * before either can be tapped.
     */
    private OnFinishListener finishListener;
    /**
     * Kept as a field so onClick can tell the "not now" view apart from any other view that routes
     * clicks here.
     */
    private TextView skipView;

    public void setFinishListener(OnFinishListener onFinishActivity) {
        this.finishListener = onFinishActivity;
    }


    /**
     * Builds no child views and leaves both listeners null, because only the two-argument
     * constructor calls init.
     */
    public AuthorizationLayout(Context context) {
        super(context);
    }

    public AuthorizationLayout(Context context, OnClickListener onClickListener) {
        super(context);
        this.clickListener = onClickListener;
        // clickListener is assigned before init because initContent copies it onto the authorize
        // button at build time. If it were set afterwards, it would not reach the button.
        init(context);
    }

    @Override
    protected void init(Context context) {
        // initContent runs last, after the rows with ids 56 and 57 have been added, since its body
        // is placed between them.
        initStyle(context);
        initEvents(context);
        initContent(context);
    }


    @Override
    protected void initStyle(Context context) {
        RelativeLayout tittleLayout = new RelativeLayout(context);
        // Id 56 is the row that the body in initContent places itself BELOW.
        tittleLayout.setId(56);
        // -1 is MATCH_PARENT, giving full width and 48 units of height after DensityUtils.getDip.
        RelativeLayout.LayoutParams tittleLayoutParams = new RelativeLayout.LayoutParams(-1, DensityUtils.getDip(context, 48));
        tittleLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        tittleLayout.setGravity(Gravity.CENTER_VERTICAL);
        addView(tittleLayout, tittleLayoutParams);

        TextView titleTxtView = new TextView(context);
        RelativeLayout.LayoutParams titleTxtViewParams = new RelativeLayout.LayoutParams(-1, -2);
        titleTxtViewParams.addRule(RelativeLayout.CENTER_VERTICAL);
        titleTxtView.setGravity(Gravity.CENTER);
        titleTxtView.setText("手机一键注册");
        titleTxtView.setTextSize(18);
        titleTxtView.setTextColor(0xff353535);
        tittleLayout.addView(titleTxtView, titleTxtViewParams);

        ImageView closeView = new ImageView(context);
        closeView.setImageDrawable(ResourceLoader.getBitmapDrawable("close_3.png"));
        RelativeLayout.LayoutParams closeViewParams = new RelativeLayout.LayoutParams(DensityUtils.getDip(context, 30), DensityUtils.getDip(context, 30));
        // -1 as the rule argument is RelativeLayout.TRUE, which pins the icon to the right edge.
        closeViewParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
        closeViewParams.addRule(RelativeLayout.CENTER_VERTICAL);
        closeViewParams.setMargins(0, 0, DensityUtils.getDip(context, 10), 0);
        closeView.setPadding(DensityUtils.getDip(context, 8), DensityUtils.getDip(context, 8), DensityUtils.getDip(context, 8), DensityUtils.getDip(context, 8));
        closeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AuthorizationLayout.this.finishListener.onFinish();
            }
        });
        tittleLayout.addView(closeView, closeViewParams);
    }

    @Override
    protected void initContent(Context context) {
        RelativeLayout bodyLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams bodyLayoutParams = new RelativeLayout.LayoutParams(-1, -1);
        // Stretches the body between the title row (56) and the bottom row (57), so it takes
        // whatever height is left between them.
        bodyLayoutParams.addRule(RelativeLayout.BELOW, 56);
        bodyLayoutParams.addRule(RelativeLayout.ABOVE, 57);
        bodyLayoutParams.setMargins(DensityUtils.getDip(context, 30), 0, DensityUtils.getDip(context, 30), 0);
        bodyLayout.setGravity(Gravity.CENTER);
        addView(bodyLayout, bodyLayoutParams);

        Button authorizationButton = new Button(context);
        // Id 64 lets midLayout sit ABOVE the button.
        authorizationButton.setId(64);
        RelativeLayout.LayoutParams authorizationButtonParams = new RelativeLayout.LayoutParams(-1, DensityUtils.getDip(context, 26));
        // Themes 1 and 2 get a rounded shape in the theme's view background color with radius 4
        // and no padding. Any other theme uses the orange nine-patch image.
        if(1 == SdkThemeColors.themeStyle || 2 == SdkThemeColors.themeStyle){
            authorizationButton.setPadding(0, 0, 0, 0);
            authorizationButton.setBackgroundDrawable(
                    ShapeDrawables.createRoundedShape(getContext(), SdkThemeColors.getExistingInstance().getViewBgColor(), 4));
        }else {
            authorizationButton.setBackgroundDrawable(ResourceLoader.getNinePatchDrawable("zendanix_orange_press.9.png"));
        }
        authorizationButton.setTextSize(12);
        authorizationButtonParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        authorizationButton.setText("授权");
        authorizationButton.setTextColor(Color.WHITE);
        // Taps on this button go straight to the caller's listener, not to this class's onClick.
        authorizationButton.setOnClickListener(this.clickListener);
        bodyLayout.addView(authorizationButton, authorizationButtonParams);

        RelativeLayout midLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams midLayoutParams = new RelativeLayout.LayoutParams(-1, -1);
        // Fills the space above the button with a 10-unit gap and centers the prompt text in it.
        midLayoutParams.addRule(RelativeLayout.ABOVE, 64);
        midLayoutParams.setMargins(0, 0, 0, DensityUtils.getDip(context, 10));
        midLayout.setGravity(Gravity.CENTER);
        bodyLayout.addView(midLayout, midLayoutParams);

        TextView tipView = new TextView(context);
        RelativeLayout.LayoutParams tipViewParams1 = new RelativeLayout.LayoutParams(-1, -2);
        tipViewParams1.setMargins(0, DensityUtils.getDip(context, 8), 0, 0);
        tipView.setGravity(Gravity.CENTER_HORIZONTAL);
        tipView.setText("亲爱的玩家，是否授权获取手机号码进行一键注册？");
        tipView.setTextSize(12);
        tipView.setTextColor(0xff696969);
        midLayout.addView(tipView, tipViewParams1);
    }

    @Override
    protected void initEvents(Context context) {
        RelativeLayout tabLayout = new RelativeLayout(context);
        // Id 57 is the row that the body places itself ABOVE.
        tabLayout.setId(57);
        RelativeLayout.LayoutParams tabLayoutParams = new RelativeLayout.LayoutParams(-1, DensityUtils.getDip(context, 40));
        tabLayout.setPadding(0, DensityUtils.getDip(context, 8), 0, DensityUtils.getDip(context, 8));
        tabLayoutParams.setMargins(DensityUtils.getDip(context, 30), 0, DensityUtils.getDip(context, 30), 0);
        tabLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
        addView(tabLayout, tabLayoutParams);

        skipView = new TextView(context);
        RelativeLayout.LayoutParams tipViewParams2 = new RelativeLayout.LayoutParams(-1, -2);
        tipViewParams2.setMargins(0, 0, 0, DensityUtils.getDip(context, 8));
        skipView.setGravity(Gravity.CENTER_HORIZONTAL);
        skipView.setText("暂不授权");
        skipView.setTextSize(10);
        skipView.setTextColor(0xff696969);
        // The layout is its own listener here, and onClick reacts only when the tapped view is
        // skipView.
        skipView.setOnClickListener(this);
        tabLayout.addView(skipView, tipViewParams2);
    }

    @Override
    public void onClick(View view) {
        // Uses an identity comparison, so any other view routed here is ignored.
        if (view == skipView) {
            finishListener.onFinish();
        }
    }
}
