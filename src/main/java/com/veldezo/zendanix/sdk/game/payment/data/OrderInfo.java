package com.veldezo.zendanix.sdk.game.payment.data;

/**
 * Holds code and message plus the order info string (filled by OrderInfoParser).
 */
public class OrderInfo {
	private String code;
	private String message;
	private String orderInfo;

	public void setCode(String code) {
		this.code = code;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setOrderInfo(String orderInfo) {
		this.orderInfo = orderInfo;
	}
}
