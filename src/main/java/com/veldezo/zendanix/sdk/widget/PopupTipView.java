/*
 * A centred popup box with a spinning icon and a black message on a nine-patch background. It
 * fills its parent, so it can take touches meant for views beneath. It starts GONE: show loads the
 * icon, attaches an endless rotation and makes the view visible, and close hides it and removes
 * the rotation. OverlayDialog builds one and drives it through show and close.
 */
package com.veldezo.zendanix.sdk.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldezo.zendanix.sdk.util.DensityUtils;
import com.veldezo.zendanix.sdk.util.StateImageUtil;
import com.veldezo.zendanix.sdk.resource.ResourceLoader;

/**
 * 浮动信息弹出框
 */
public class PopupTipView extends LinearLayout {
	private TextView messageView;           //消息内容
	private ImageView iconView;             //图标文件

	public PopupTipView(Context context) {
		super(context);
		init(context);
	}

	public PopupTipView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	// 初始化
	private void init(Context context) {
		// These params hold only until a parent replaces them, as OverlayDialog does with a fixed
		// width.
		setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
		setGravity(Gravity.CENTER);
		setVisibility(View.GONE);
		this.setClickable(true);				//拦截点击，不传给下层

		LinearLayout linearLayout = new LinearLayout(context);
		linearLayout.setLayoutParams(new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		linearLayout.setGravity(Gravity.CENTER);
		linearLayout.setMinimumWidth(DensityUtils.getDip(context, 300));
		// The 300 by 90 minimum keeps the box the same size for short or empty messages.
		linearLayout.setMinimumHeight(DensityUtils.getDip(context, 90));

		Drawable drawable = ResourceLoader.getNinePatchDrawable("pup_bg.9.png");
		StateImageUtil.setBackground(linearLayout, drawable);//设置背景
		addView(linearLayout);

		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(DensityUtils.getDip(context, 25),
				DensityUtils.getDip(context, 25));
		lp.rightMargin = DensityUtils.getDip(context, 8);
		iconView = new ImageView(context);
		iconView.setLayoutParams(lp);
		linearLayout.addView(iconView);

		//消息
		messageView = new TextView(context);
		messageView.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		messageView.setTextColor(Color.BLACK);    //文字颜色
		// The size is in dp, so the text scales with density but ignores the user's font-scale
		// setting.
		messageView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,(float) 13.3);
		linearLayout.addView(messageView);

	}

	/**
	 * 设置信息内容
	 */
	public final PopupTipView setMessage(String message) {
		messageView.setText(message);
		return this;
	}

	/**
	 * 显示PUP
	 */
	public final void show() {
		StateImageUtil.setImage(iconView,ResourceLoader.getBitmapDrawable("zendanix_login_loading.png")); // 加载中图标
		//初始化旋转图文件
		RotateAnimation rotateAnimation = new RotateAnimation(0.0F, 360.0F, 1, 0.5F, 1, 0.5F);
		rotateAnimation.setRepeatCount(Animation.INFINITE);      //一直循环
		rotateAnimation.setDuration(1000);
		rotateAnimation.setInterpolator(new LinearInterpolator());
		iconView.setAnimation(rotateAnimation);                  //设置旋转
		setVisibility(View.VISIBLE);  //显示出来
	}

	/**
	 * 设置信息并显示PUP
	 */
	public void showWithMessage(String msg){
		setMessage(msg);
		show();
	}

	/**
	 * 关闭
	 */
	public void close() {
		// close is a no-op on a hidden view, including one that was never shown.
		if (this.getVisibility() != View.GONE) {
			setVisibility(View.GONE);
			iconView.clearAnimation();                //清除动画
		}
	}
}
