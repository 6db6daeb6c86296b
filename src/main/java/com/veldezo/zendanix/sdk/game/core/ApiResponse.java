package com.veldezo.zendanix.sdk.game.core;

/**
 * 通用接口返回：code、message 及 data.service
 */
public class ApiResponse {

	private String code;
	private String message;
	private String service;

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

	public String getService() {
		return service;
	}

	public void setService(String service) {
		this.service = service;
	}

}
