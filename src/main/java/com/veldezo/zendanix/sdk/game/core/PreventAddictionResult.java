package com.veldezo.zendanix.sdk.game.core;

/**
 * 防沉迷状态
 */
public class PreventAddictionResult {

	private String code;
	private String message;
	private boolean preventAddictionState;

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

	public boolean isPreventAddictionState() {
		return preventAddictionState;
	}

	public void setPreventAddictionState(boolean preventAddictionState) {
		this.preventAddictionState = preventAddictionState;
	}

}
