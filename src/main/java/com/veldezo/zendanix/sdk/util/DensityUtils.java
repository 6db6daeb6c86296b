package com.veldezo.zendanix.sdk.util;

import android.content.Context;

/**
 * dip与px转换
 */
public class DensityUtils {

	/** dip转px */
	public static int getDip(Context context, float dip) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dip * scale + 0.5f);
	}

	public static int dipToPx(Context context, float dip) {
		return getDip(context, dip);
	}
}
