package com.veldezo.zendanix.sdk.imageselector.util;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

/**
 * 透明状态栏(API 19+)，在布局顶部加一条状态栏高度的色条
 */
public class StatusBarHelper {

	public static boolean isOpen = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;

	public static View createColoredStatusBarView(Activity activity, int layoutId, int color) {
		activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		LinearLayout root = new LinearLayout(activity);
		root.setOrientation(LinearLayout.VERTICAL);
		View statusBar = new View(activity);
		statusBar.setBackgroundColor(color);
		int resId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
		int height = resId > 0 ? activity.getResources().getDimensionPixelSize(resId) : 0;
		root.addView(statusBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
		View content = LayoutInflater.from(activity).inflate(layoutId, root, false);
		root.addView(content, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		return root;
	}

	public static View createStatusBarView(Activity activity, int layoutId) {
		return createColoredStatusBarView(activity, layoutId, Color.TRANSPARENT);
	}
}
