package com.veldezo.zendanix.sdk.image;

import android.graphics.Bitmap;
import android.view.View;

/**
 * Progress callbacks for displayImage. DisplayTask calls started, complete and failed on its
 * handler's thread, and passes null as the failure.
 */
public interface ImageLoadingListener {

	public void onLoadingStarted(String url, View view);

	public void onLoadingComplete(String path, View view, Bitmap bitmap);

	public void onLoadingFailed(String path, View view,
			ImageLoadException failure);

	public void onLoadingCancelled(String path, View view);

}
