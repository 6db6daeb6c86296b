package com.veldezo.zendanix.sdk.game.core;

/**
 * 验证码服务返回：service 为需要图形验证码的服务，verify_expire 为有效期
 */
public class ServiceVerifyResult {

	private String code;
	private String message;
	private String service;
	private int verifyExpire;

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

	public int getVerifyExpire() {
		return verifyExpire;
	}

	public void setVerifyExpire(int verifyExpire) {
		this.verifyExpire = verifyExpire;
	}

}
