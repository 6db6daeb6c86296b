/*
 * Helpers keyed by string read and write one preferences file. An empty or null key is rejected:
 * setters do nothing, and getters return fixed results of null, -1 or false instead of the
 * caller's default.
 */
package mobi.zendanix.tj.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * Wraps the private "ZendaNix" preferences file; mode 0 is MODE_PRIVATE. Each of() call opens a
 * new wrapper, and writes commit synchronously.
 */
public class PrefsHelper {
	public static final String PREFS_NAME = "ZendaNix";
	private SharedPreferences prefs;

	private PrefsHelper(Context context) {
		prefs = context.getSharedPreferences(PREFS_NAME, 0);
	}

	public static PrefsHelper of(Context context) {
		return new PrefsHelper(context);
	}

	public boolean hasKey(String key) {
		return !TextUtils.isEmpty(key) && prefs.contains(key);
	}

	public void putString(String key, String value) {
		// Empty or null values are skipped as well, so this method cannot store an empty string or
		// clear a key.
		if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
			prefs.edit().putString(key, value).commit();
		}
	}

	public String getString(String key, String... defaultValues) {
		if (TextUtils.isEmpty(key)) {
			return null;
		} else {
			// Only the first varargs default is used. With none given, a missing key reads as "".
			String defaultValue = defaultValues.length >= 1 ? defaultValues[0] : "";
			String value = prefs.getString(key, defaultValue);
			return value;
		}
	}

	public void putInt(String key, int value) {
		if (!TextUtils.isEmpty(key)) {
			prefs.edit().putInt(key, value).commit();
		}
	}

	public int getInt(String key, int defaultValue) {
		if (TextUtils.isEmpty(key)) {
			// This -1 cannot be told apart from a stored -1 or a caller default of -1.
			return -1;
		} else {
			int value = prefs.getInt(key, defaultValue);
			return value;
		}
	}

	public void putBoolean(String key, boolean value) {
		if (!TextUtils.isEmpty(key)) {
			prefs.edit().putBoolean(key, value).commit();
		}
	}

	public boolean getBoolean(String key, boolean defaultValue) {
		if (TextUtils.isEmpty(key)) {
			return false;
		} else {
			boolean value = prefs.getBoolean(key, defaultValue);
			return value;
		}
	}

	public void putLong(String key, long value) {
		if (!TextUtils.isEmpty(key)) {
			prefs.edit().putLong(key, value).commit();
		}
	}

	public long getLong(String key, long defaultValue) {
		if (TextUtils.isEmpty(key)) {
			return -1;
		} else {
			long value = prefs.getLong(key, defaultValue);
			return value;
		}
	}
}
