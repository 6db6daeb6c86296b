package com.veldezo.zendanix.sdk.image;

import android.graphics.Bitmap;

/**
 * Result callback for ImageLoader.loadBitmap; BitmapLoadTask calls one of these methods on its
 * handler's thread.
 */
public interface ImageCallback {

	public void onImageLoaded(String url, Bitmap bitmap);

	public void onImageFailed(String url);

}
