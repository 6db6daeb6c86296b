package com.veldezo.zendanix.sdk.game.payment.data;

/**
 * Holds a numeric code and a message.
 */
public class SimpleResult {
	private final int code;
	private final String message;

	public SimpleResult(int code, String message) {
		this.code = code;
		this.message = message;
	}

	public int getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}
}
