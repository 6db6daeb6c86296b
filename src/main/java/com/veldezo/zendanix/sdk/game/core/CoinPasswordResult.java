package com.veldezo.zendanix.sdk.game.core;

/**
 * 设置支付密码返回
 */
public class CoinPasswordResult {

	private String code;
	private String message;
	private String coinPassword;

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

	public String getCoinPassword() {
		return coinPassword;
	}

	public void setCoinPassword(String coinPassword) {
		this.coinPassword = coinPassword;
	}

}
