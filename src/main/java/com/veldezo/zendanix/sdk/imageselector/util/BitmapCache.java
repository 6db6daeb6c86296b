/*
 * Contract for a string-keyed bitmap store offering put, lookup, thumbnail lookup, clearing and
 * key listing.
 */
package com.veldezo.zendanix.sdk.imageselector.util;

import android.graphics.Bitmap;

import java.util.Collection;

public interface BitmapCache {

	public boolean put(String pKey, Bitmap pBitmap);

	public Bitmap get(String pKey);

	public Bitmap getThumbnail(String pKey);

	public void clear();

	public Collection<String> keys();

}
