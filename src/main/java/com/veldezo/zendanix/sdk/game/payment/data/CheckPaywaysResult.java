/*
 * Reply of the payway check sent by PayActivity. PayActivity treats code "0" as success, copies
 * subject into SdkConstants.gameName and offers payways to the user; otherwise it falls back to
 * the intent's list.
 */
package com.veldezo.zendanix.sdk.game.payment.data;

import com.veldezo.zendanix.sdk.game.payment.view.PaywayInfo;

import java.util.List;

public class CheckPaywaysResult {
	private String code;
	private String message;
	private String subject;
	private List<PaywayInfo> payways;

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

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public List<PaywayInfo> getPayways() {
		return payways;
	}

	public void setPayways(List<PaywayInfo> payways) {
		this.payways = payways;
	}
}
