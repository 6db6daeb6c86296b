package com.veldezo.zendanix.sdk.image;

import android.graphics.Bitmap;

import java.util.Collection;

/**
 * Contract for a bitmap store keyed by strings: put, look up, remove, clear and list keys.
 */
public interface ImageCache {
    public boolean put(String key, Bitmap value);
    public void clear();
    public Bitmap get(String key);
    public Bitmap remove(String key);
    public Collection<String> keys();
}
