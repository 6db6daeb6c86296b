package com.veldezo.zendanix.sdk.game.floatview.util;

import android.graphics.drawable.Drawable;

import com.veldezo.zendanix.sdk.resource.ResourceLoader;

/**
 * 悬浮按钮的图片，按文件名取自 FloatBoxConfig.path（与 ResourceLoader 同一目录）
 */
public class DrawableLoader {

	public static Drawable getBitmapDrawable(String name) {
		return ResourceLoader.getBitmapDrawable(name);
	}

	public static Drawable getNinePatchDrawable(String name) {
		return ResourceLoader.getNinePatchDrawable(name);
	}
}
