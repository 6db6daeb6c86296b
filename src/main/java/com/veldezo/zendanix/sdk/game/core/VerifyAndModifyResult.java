package com.veldezo.zendanix.sdk.game.core;

/**
 * 邮箱找回密码接口返回
 */
public class VerifyAndModifyResult {

	private int result;
	private String message;
	private String email;
	private String mobile;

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

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

}
