package com.veldezo.zendanix.sdk.game.core;

/**
 * 是否有新礼包
 */
public class GiftStatusResult {

	private String code;
	private String message;
	private int hasNewGifts;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public int getHasNewGifts() {
		return hasNewGifts;
	}

	public void setHasNewGifts(int hasNewGifts) {
		this.hasNewGifts = hasNewGifts;
	}

}
