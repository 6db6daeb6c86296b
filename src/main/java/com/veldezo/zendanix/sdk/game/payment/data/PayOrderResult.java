/*
 * Order-placement reply with code, message, an order id and a uri. Its accessors use the lowercase
 * form getOrderid, unlike the getOrderId of PayResult.
 */
package com.veldezo.zendanix.sdk.game.payment.data;

public class PayOrderResult {
	private String code;
	private String message;
	private String orderid;
	private String uri;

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

	public String getOrderid() {
		return orderid;
	}

	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}

	public String getUri() {
		return uri;
	}

	public void setUri(String uri) {
		this.uri = uri;
	}
}
