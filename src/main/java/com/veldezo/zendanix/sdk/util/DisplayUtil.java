package com.veldezo.zendanix.sdk.util;

import android.content.Context;

/**
 * dip转px, 同 {@link DensityUtils}
 */
public class DisplayUtil {

	public static int getDip(Context context, float dip) {
		return DensityUtils.getDip(context, dip);
	}
}
