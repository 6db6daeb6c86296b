/*
 * A plain value object, not a Throwable. It pairs an ImageLoadErrorType with an optional cause for
 * onLoadingFailed; DisplayTask passes null instead of an instance.
 */
package com.veldezo.zendanix.sdk.image;

public class ImageLoadException {

	public static enum ImageLoadErrorType {
		IO_ERROR, DECODING_ERROR, NETWORK_DENIED, OUT_OF_MEMORY, UNKNOWN
	}

	private final ImageLoadErrorType errorType;
	private final Throwable cause;

	public ImageLoadException(ImageLoadErrorType errorType, Throwable cause) {
		this.errorType = errorType;
		this.cause = cause;
	}

	public ImageLoadErrorType getErrorType() {
		return errorType;
	}

	public Throwable getCause() {
		return cause;
	}

}
