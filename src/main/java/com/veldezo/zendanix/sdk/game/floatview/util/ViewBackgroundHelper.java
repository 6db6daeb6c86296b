package com.veldezo.zendanix.sdk.game.floatview.util;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.veldezo.zendanix.sdk.base.ButtonStateDrawable;

public class ViewBackgroundHelper {

	/**
	 * 设置正常/按下两种状态的背景
	 */
	public static void setBackgroundDrawables(View view, Drawable normal, Drawable pressed) {
		view.setBackgroundDrawable(new ButtonStateDrawable(normal, pressed));
	}
}
