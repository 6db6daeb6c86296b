package com.veldezo.zendanix.sdk.image;

import android.graphics.Bitmap;

import com.veldezo.zendanix.sdk.net.HttpFetcher;

import java.io.IOException;

public class ImageDownloader {

	/**
	 * @return the image, or null when the server has none
	 */
	public static Bitmap download(String url) throws IOException {
		return HttpFetcher.fetchBitmap(url);
	}
}
