/*
 * Wraps a private SharedPreferences file with typed getters and setters that ignore empty keys.
 * obtain builds a fresh wrapper on each call, and every write goes through apply, so it takes
 * effect in memory at once and reaches disk asynchronously.
 */
package com.veldezo.zendanix.sdk.strongupdate.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefs {
    public static final String PREFS_NAME = "ZendaNix";
    private SharedPreferences prefs;

    private SharedPrefs(Context context) {
        // The literal name matches PREFS_NAME, and mode 0 is MODE_PRIVATE.
        this.prefs = context.getSharedPreferences("ZendaNix", 0);
    }

    public static SharedPrefs obtain(Context context) {
        return new SharedPrefs(context);
    }

    public boolean hasKey(String key) {
        return !StringUtils.isEmpty(key) && this.prefs.contains(key);
    }

    public void putString(String key, String s) {
        // Empty values are dropped, so putting an empty string never overwrites or clears an
        // existing entry.
        if (!StringUtils.isEmpty(key) && !StringUtils.isEmpty(s)) {
            this.prefs.edit().putString(key, s).apply();
        }
    }

    public String getString(String key, String... defaultValues) {
        if (StringUtils.isEmpty(key)) {
            return null;
        }
        // Only the first optional default is used; with none given, a missing key reads as an
        // empty string.
        String defValue = defaultValues.length >= 1 ? defaultValues[0] : "";
        return this.prefs.getString(key, defValue);
    }

    public void putInt(String key, int value) {
        if (!StringUtils.isEmpty(key)) {
            this.prefs.edit().putInt(key, value).apply();
        }
    }

    public int getInt(String key, int defaultValues) {
        // An empty key yields -1 whatever default is passed; getLong does the same with -1L and
        // getBoolean with false.
        return StringUtils.isEmpty(key) ? -1 : this.prefs.getInt(key, defaultValues);
    }

    public void putBoolean(String key, boolean value) {
        if (!StringUtils.isEmpty(key)) {
            this.prefs.edit().putBoolean(key, value).apply();
        }
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return StringUtils.isEmpty(key) ? false : this.prefs.getBoolean(key, defaultValue);
    }

    public void putLong(String key, long value) {
        if (!StringUtils.isEmpty(key)) {
            this.prefs.edit().putLong(key, value).apply();
        }
    }

    public long getLong(String key, long defaultValue) {
        return StringUtils.isEmpty(key) ? -1L : this.prefs.getLong(key, defaultValue);
    }
}
