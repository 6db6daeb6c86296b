package mobi.zendanix.sdk.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * 读取AndroidManifest中application的meta-data<br/>
 */
public class MetaDataUtil {

	private static Object getValue(Context context, String key) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			Bundle metaData = info.metaData;
			return metaData != null ? metaData.get(key) : null;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public static String getString(Context context, String key, String defaultValue) {
		Object value = getValue(context, key);
		return value != null ? String.valueOf(value) : defaultValue;
	}

	public static int getInt(Context context, String key, int defaultValue) {
		Object value = getValue(context, key);
		if (value instanceof Integer) {
			return (Integer) value;
		}
		try {
			return value != null ? Integer.parseInt(String.valueOf(value).trim()) : defaultValue;
		} catch (NumberFormatException e) {
			return defaultValue;
		}
	}
}
