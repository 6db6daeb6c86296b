package com.veldezo.zendanix.sdk.util;

import android.content.Context;

import java.lang.reflect.Field;

/**
 * 采集设备信息, 即 {@link mobi.zendanix.tj.util.DeviceInfoProvider#collectDeviceInfo(Context)}
 */
public class DeviceInfoProvider {

	public static DeviceInfo getDeviceInfo(Context context) {
		mobi.zendanix.tj.util.DeviceInfo data = mobi.zendanix.tj.util.DeviceInfoProvider.collectDeviceInfo(context);
		DeviceInfo info = new DeviceInfo();
		try {
			for (Field field : mobi.zendanix.tj.util.DeviceInfo.class.getDeclaredFields()) {
				field.setAccessible(true);
				field.set(info, field.get(data));
			}
		} catch (Exception e) {
			Logger2.logException(e);
		}
		return info;
	}
}
