package com.veldezo.zendanix.sdk.strongupdate.util;

import android.content.Context;

import mobi.zendanix.tj.util.HttpUploader;

/**
 * A value kept encoded in an sdcard file named by its key (the same store as HttpUploader's).
 */
public class LocalStore {

    public static String readValue(Context context, String key) {
        return HttpUploader.readEncodedString(context, key);
    }

    public static void writeValue(Context context, String value, String key) {
        HttpUploader.saveEncodedString(context, value, key);
    }
}
