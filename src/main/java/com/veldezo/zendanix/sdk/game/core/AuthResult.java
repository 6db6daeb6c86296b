package com.veldezo.zendanix.sdk.game.core;

/**
 * 网关取号接口返回：result（0 为成功）、msg、data
 */
public class AuthResult {

	private int result;
	private String message;
	private String data;

	public int getResult() {
		return result;
	}

	public void setResult(int result) {
		this.result = result;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

}
