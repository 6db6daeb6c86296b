/*
 * Shows a small notice box over a tinted backdrop that absorbs taps, saying the phone cannot be
 * unbound until a linked account is registered. The two-argument constructor runs init, which
 * calls initStyle and initEvents, both empty, then initContent to build every view. The left
 * button is handled here by calling the finish listener. The right button goes to the caller's
 * listener, so registration is handled outside this class.
 */
package com.veldezo.zendanix.sdk.game.floatview.center.view;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldezo.zendanix.sdk.base.BaseLayoutView;
import com.veldezo.zendanix.sdk.game.UiHelper.ShapeDrawables;
import com.veldezo.zendanix.sdk.game.listener.OnFinishListener;
import com.veldezo.zendanix.sdk.resource.ResourceLoader;
import com.veldezo.zendanix.sdk.util.DensityUtils;
import com.veldezo.zendanix.sdk.util.SdkThemeColors;

/**
 * <B>说明：</B><br>
 * 操作提示框：需注册关联账号才能解绑手机
 * 
 */
public class UnbindHintView extends BaseLayoutView implements android.view.View.OnClickListener {

	/**
	 * 暂不解绑按钮
	 */
	private Button laterButton;
	/**
	 * 立即注册按钮
	 */
	private Button registerButton;

	/**
	 * 按钮事件监听器
	 */
	private OnClickListener clickListener;

	// 完成监听器
	private OnFinishListener finishListener;

	/**
	 * Must be set before the left button is tapped, because onClick calls it with no null check.
	 */
	public void setFinishListener(OnFinishListener finishListener) {
		this.finishListener = finishListener;
	}

	public UnbindHintView(Context context) {
		super(context);
	}

	public UnbindHintView(Context context, OnClickListener clickListener) {
		// Given to the register button only; it is stored before init so initContent can use it.
		super(context);
		this.clickListener = clickListener;
		init(context);
	}

	@Override
	protected void init(Context context) {
		// 初始化样式
		initStyle(context);
		// 初始化事件
		initEvents(context);
		// 加载控件 初始化属性值
		initContent(context);
	}

	@Override
	protected void initStyle(Context context) {

	}

	@Override
	protected void initContent(Context context) {
		LinearLayout backgroundLayout = new LinearLayout(context);
		RelativeLayout.LayoutParams backgroundLayoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		backgroundLayout.setBackgroundColor(0x22000000);
		// 拦截背景点击
		backgroundLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});
		this.addView(backgroundLayout, backgroundLayoutParams);

		RelativeLayout bodyLayout = new RelativeLayout(context);
		// A 230x130 dip box centred in the view; its 20 dip padding keeps the buttons and text off
		// the nine-patch edges.
		RelativeLayout.LayoutParams bodyLayoutParams = new RelativeLayout.LayoutParams(
				DensityUtils.getDip(context, 230),
				DensityUtils.getDip(context, 130));
		bodyLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		bodyLayout.setBackgroundDrawable(ResourceLoader.getNinePatchDrawable("login_bg.9.png"));
		bodyLayout.setPadding(DensityUtils.getDip(context, 20),
				DensityUtils.getDip(context, 20),
				DensityUtils.getDip(context, 20),
				DensityUtils.getDip(context, 20));
		this.addView(bodyLayout, bodyLayoutParams);
		// OK ok按钮
		laterButton = new Button(context);
		RelativeLayout.LayoutParams okButtonParams = new RelativeLayout.LayoutParams(
				DensityUtils.getDip(context, 90),
				DensityUtils.getDip(context, 26));
		// Theme styles 1 and 2 use a rounded shape in the theme's view background colour; any
		// other style falls back to the orange nine-patch.
		if (SdkThemeColors.themeStyle == 2
				|| SdkThemeColors.themeStyle == 1) {
			laterButton.setPadding(0, 0, 0, 0);
			laterButton.setBackgroundDrawable(ShapeDrawables
					.createRoundedShape(getContext(), SdkThemeColors
							.getExistingInstance().getViewBgColor(),
							4));
		} else {
			laterButton.setBackgroundDrawable(ResourceLoader.getNinePatchDrawable(
					"zendanix_orange_press.9.png"));
		}
		// -1 is RelativeLayout.TRUE, so this equals the one-argument form; with no horizontal rule
		// the button sits at the bottom left.
		okButtonParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
		laterButton.setText("暂不解绑");
		laterButton.setTextSize(12);
		laterButton.setTextColor(0xffffffff);
		laterButton.setOnClickListener(this);
		bodyLayout.addView(laterButton, okButtonParams);
		// 立即注册按钮
		registerButton = new Button(context);
		RelativeLayout.LayoutParams registerButtonParams = new RelativeLayout.LayoutParams(
				DensityUtils.getDip(context, 90),
				DensityUtils.getDip(context, 26));
		// Bottom and right rules put this button in the opposite corner from the left button.
		registerButtonParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		registerButtonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		registerButton.setText("立即注册");
		registerButton.setTextSize(12);
		registerButton.setTextColor(0xffffffff);
		registerButton.setOnClickListener(clickListener);
		if (SdkThemeColors.themeStyle == 2
				|| SdkThemeColors.themeStyle == 1) {
			registerButton.setPadding(0, 0, 0, 0);
			registerButton.setBackgroundDrawable(ShapeDrawables
					.createRoundedShape(getContext(), SdkThemeColors
							.getExistingInstance().getViewBgColor(),
							4));
		} else {
			registerButton.setBackgroundDrawable(ResourceLoader.getNinePatchDrawable(
					"zendanix_orange_press.9.png"));
		}
		bodyLayout.addView(registerButton, registerButtonParams);
		// 提示
		TextView title = new TextView(context);
		RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		titleParams.setMargins(0, 0, 0, 0);
		title.setGravity(Gravity.CENTER);
		title.setTextSize(15);
		title.setTextColor(0xff343434);
		title.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		title.setText("暂时无法解绑手机");
		bodyLayout.addView(title, titleParams);

		// 提示内容
		TextView tips = new TextView(context);
		RelativeLayout.LayoutParams tipsParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// The 32 dip top margin places the message below the bold title, which sits at the top of
		// the box.
		tipsParams.setMargins(0, DensityUtils.getDip(context, 32), 0, 0);
		tips.setGravity(Gravity.CENTER);
		tips.setTextSize(12);
		tips.setTextColor(0xff343434);
		tips.setText("需注册关联账号才能解绑手机");
		bodyLayout.addView(tips, tipsParams);
	}

	@Override
	protected void initEvents(Context context) {
	}

	@Override
	public void onClick(View v) {
		// Only the left button is routed here; the register button uses the caller's listener
		// instead.
		if (v == laterButton) {
			finishListener.onFinish();
		}
	}
}
