/*
 * Result of an order check: code, message, a check message and an order id, all plain strings
 * stored as given and null until set.
 */
package com.veldezo.zendanix.sdk.game.payment.data;

public class OrderCheckResult {
	private String code;
	private String message;
	private String checkMsg;
	private String orderId;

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

	public String getCheckMsg() {
		return checkMsg;
	}

	public void setCheckMsg(String checkMsg) {
		this.checkMsg = checkMsg;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
}
