package com.veldezo.zendanix.sdk.util;

import android.content.Context;

import mobi.zendanix.sdk.device.DeviceInfoCollector;

/**
 * 同 {@link DeviceInfoCollector#isPackageInstalled(Context, String)}
 */
public class PackageUtil {

	public static boolean isAppInstalled(Context context, String packageName) {
		return DeviceInfoCollector.isPackageInstalled(context, packageName);
	}
}
