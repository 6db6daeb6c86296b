package com.veldezo.zendanix.sdk.imageselector.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.veldezo.zendanix.sdk.image.BitmapLoader;

public class BitmapUtil {

	/**
	 * 按目标宽高取采样率解码本地图片
	 */
	public static Bitmap decodeBitmap(String path, int width, int height) {
		return BitmapLoader.decodeFile(path, width, height);
	}

	public static Bitmap loadBitmap(Context context, int resId) {
		return BitmapFactory.decodeResource(context.getResources(), resId);
	}
}
