package com.veldezo.zendanix.sdk.util;

import android.content.Context;

import com.veldezo.zendanix.sdk.image.ImageOptions;

/**
 * 按名称取资源id
 */
public class ResUtil {

	public static int getId(Context context, String name) {
		return context.getResources().getIdentifier(name, "id", context.getPackageName());
	}

	public static int getLayoutId(Context context, String name) {
		return context.getResources().getIdentifier(name, "layout", context.getPackageName());
	}

	/** 加载中和加载失败都显示名为drawableName的图片 */
	public static ImageOptions getDisplayOptions(Context context, String drawableName) {
		int resId = context.getResources().getIdentifier(drawableName, "drawable", context.getPackageName());
		ImageOptions options = new ImageOptions();
		return resId == 0 ? options : options.setLoadingResId(resId).setFailedResId(resId);
	}
}
