package com.veldezo.zendanix.sdk.game.core;

/**
 * 一键取号/绑定接口返回：code、message 及 data 中的 phone、key
 */
public class ApiResponse2 {

	private String code;
	private String message;
	private String phone;
	private String key;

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

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

}
