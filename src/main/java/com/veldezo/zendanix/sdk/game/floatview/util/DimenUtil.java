package com.veldezo.zendanix.sdk.game.floatview.util;

import android.content.Context;

import com.veldezo.zendanix.sdk.util.DensityUtils;

public class DimenUtil {

	public static int getDip(Context context, float dip) {
		return DensityUtils.getDip(context, dip);
	}
}
