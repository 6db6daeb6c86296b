package com.veldezo.zendanix.sdk.util;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.widget.ImageView;

/**
 * 设置按钮的状态背景
 */
public class StateImageUtil {

	public static void setStateImage(View view, Drawable normal, Drawable pressed, Drawable disabled) {
		setStateImage(view, normal, pressed, disabled, pressed);
	}

	public static void setStateImage(View view, Drawable normal, Drawable pressed, Drawable disabled,
			Drawable selected) {
		StateListDrawable drawable = new StateListDrawable();
		drawable.addState(new int[] { android.R.attr.state_pressed, android.R.attr.state_enabled }, pressed);
		drawable.addState(new int[] { android.R.attr.state_selected, android.R.attr.state_enabled }, selected);
		drawable.addState(new int[] { android.R.attr.state_enabled }, normal);
		drawable.addState(new int[] { -android.R.attr.state_enabled }, disabled);
		drawable.addState(new int[] {}, normal);
		setBackground(view, drawable);
	}

	public static void setPressedStateImage(View view, Drawable normal, Drawable pressed) {
		StateListDrawable drawable = new StateListDrawable();
		drawable.addState(new int[] { android.R.attr.state_pressed }, pressed);
		drawable.addState(new int[] {}, normal);
		setBackground(view, drawable);
	}

	public static void setBackground(View view, Drawable drawable) {
		view.setBackgroundDrawable(drawable);
	}

	public static void setImage(ImageView view, Drawable drawable) {
		view.setImageDrawable(drawable);
	}
}
