/*
 * Reply holding code, message, a merchant id and a field named tn, all stored as plain strings
 * with no checks and null until set.
 */
package com.veldezo.zendanix.sdk.game.payment.data;

public class TnResult {
	private String code;
	private String message;
	private String merchantId;
	private String tn;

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

	public String getMerchantId() {
		return merchantId;
	}

	public void setMerchantId(String merchantId) {
		this.merchantId = merchantId;
	}

	public String getTn() {
		return tn;
	}

	public void setTn(String tn) {
		this.tn = tn;
	}
}
