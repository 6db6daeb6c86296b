/*
 * Per-call display settings built with chained setters. A resource id of -1 means none is set, and
 * in that case DisplayTask skips the loading placeholder.
 */
package com.veldezo.zendanix.sdk.image;

public class ImageOptions {

	public class PlaceholderSpec {
	}

	private int failedResId = -1;
	private int loadingResId = -1;

	public ImageOptions setLoadingResId(int loadingResId) {
		this.loadingResId = loadingResId;
		return this;
	}

	public ImageOptions setFailedResId(int failedResId) {
		this.failedResId = failedResId;
		return this;
	}

	public int getLoadingResId() {
		return loadingResId;
	}

	public int getFailedResId() {
		return failedResId;
	}

}
