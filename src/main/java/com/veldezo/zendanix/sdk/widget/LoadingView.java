/*
 * A full-screen loading bar that starts hidden: a spinning icon and a white message sit in a row
 * on a bitmap background, at least 300 by 60 via DensityUtils.getDip. show sets the icon, starts
 * its rotation and makes the view visible directly, and close hides it and stops the rotation.
 * setMessage returns the view, so a message can be set and shown in one chained call.
 */
package com.veldezo.zendanix.sdk.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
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

public class LoadingView extends LinearLayout {
	private TextView messageView;
	private ImageView iconView;

	private final int loadingId = 0x3E9;

	public LoadingView(Context context) {
		super(context);
		init(context);
	}

	public LoadingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		setLayoutParams(new LayoutParams(-1, -1));
		setGravity(Gravity.CENTER);
		int lMargin = DensityUtils.getDip(getContext(), 15);
		// The top padding is twice getDip of 15, which pushes the centred bar below the exact
		// middle of the parent.
		this.setPadding(0, lMargin*2, 0, 0);
		setVisibility(View.GONE);
		
		this.setClickable(true);				//拦截点击，不传给下层

		LinearLayout linearLayout = new LinearLayout(context);
		linearLayout.setLayoutParams(new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		linearLayout.setGravity(Gravity.CENTER);
		linearLayout.setMinimumWidth(DensityUtils.getDip(context, 300));
		linearLayout.setMinimumHeight(DensityUtils.getDip(context, 60));

		BitmapDrawable drawable = ResourceLoader
				.getBitmapDrawable("zendanix_login_progress_bg.png");
		linearLayout.setBackgroundDrawable(drawable);
		
		addView(linearLayout);

		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				DensityUtils.getDip(context, 25),
				DensityUtils.getDip(context, 25));
		lp.rightMargin = DensityUtils.getDip(context, 8);
		iconView = new ImageView(context);
		iconView.setLayoutParams(lp);

		linearLayout.addView(iconView);
		messageView = new TextView(context);
		messageView.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT));
		messageView.setTextColor(getResources().getColor(
				android.R.color.white));

		// This left padding adds to the icon's 8 right margin to space the message from the
		// spinner.
		int pading = DensityUtils.getDip(getContext(), 10);
		messageView.setPadding(pading, 0, 0, 0);

		messageView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		linearLayout.addView(messageView);

	}

	public final LoadingView setMessage(String message) {
		messageView.setText(message);
		return this;
	}

	public final void show() {
		StateImageUtil.setImage(iconView,ResourceLoader.getBitmapDrawable("zendanix_login_loading.png"));
		// Pivot type 1 is Animation.RELATIVE_TO_SELF, so the icon turns about its centre. It makes
		// one full turn per 1000 ms and repeats until close clears it.
		RotateAnimation rotateAnimation = new RotateAnimation(0.0F, 360.0F, 1, 0.5F, 1, 0.5F);
		rotateAnimation.setRepeatCount(Animation.INFINITE);
		rotateAnimation.setDuration(1000);
		rotateAnimation.setInterpolator(new LinearInterpolator());
		iconView.setAnimation(rotateAnimation);
		setVisibility(View.VISIBLE);
	}
	public void showWithMessage(String msg){
		setMessage(msg);
		show();
	}

	public void close() {
		// A second close, or a close before any show, finds the view GONE and does nothing.
		if (this.getVisibility() != View.GONE) {
			setVisibility(View.GONE);
			iconView.clearAnimation();
		}
	}
}
