package com.veldezo.zendanix.sdk.util;

import android.content.Context;

import mobi.zendanix.tj.util.PrefsHelper;

/**
 * "ZendaNix"配置文件, 即 {@link PrefsHelper}
 */
public class PrefsStore {
	private PrefsHelper helper;

	private PrefsStore(Context context) {
		helper = PrefsHelper.of(context);
	}

	public static PrefsStore create(Context context) {
		return new PrefsStore(context);
	}

	public void putString(String key, String value) {
		helper.putString(key, value);
	}

	public String getString(String key, String... defaultValues) {
		return helper.getString(key, defaultValues);
	}

	public void putInt(String key, int value) {
		helper.putInt(key, value);
	}

	public int getInt(String key, int defaultValue) {
		return helper.getInt(key, defaultValue);
	}

	public void putLong(String key, long value) {
		helper.putLong(key, value);
	}

	public long getLong(String key, long defaultValue) {
		return helper.getLong(key, defaultValue);
	}

	/** 删除对应键的数据 */
	public static void clearPreferences(Context context, String key) {
		context.getSharedPreferences(PrefsHelper.PREFS_NAME, 0).edit().remove(key).commit();
	}
}
