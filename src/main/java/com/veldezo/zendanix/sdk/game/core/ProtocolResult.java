package com.veldezo.zendanix.sdk.game.core;

/**
 * 跑马灯内容
 */
public class ProtocolResult {

	private String code;
	private String message;
	private String contentAfterLogin;
	private String contentUserInterface;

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

	public String getContentAfterLogin() {
		return contentAfterLogin;
	}

	public void setContentAfterLogin(String contentAfterLogin) {
		this.contentAfterLogin = contentAfterLogin;
	}

	public String getContentUserInterface() {
		return contentUserInterface;
	}

	public void setContentUserInterface(String contentUserInterface) {
		this.contentUserInterface = contentUserInterface;
	}

}
