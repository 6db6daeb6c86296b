/*
 * Payment result whose snake_case fields are exposed through camelCase accessors; all values are
 * plain strings. getSign is the only accessor that alters its value.
 */
package com.veldezo.zendanix.sdk.game.payment.data;

public class PayResult {
	private String code;
	private String message;
	private String order_id;
	private String user_id;
	private String times;
	private String callback_url;
	private String merchant_id;
	private String product_name;
	private String sign_src;
	private String sign;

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

	public String getOrderId() {
		return order_id;
	}

	public void setOrderId(String order_id) {
		this.order_id = order_id;
	}

	public String getUserId() {
		return user_id;
	}

	public void setUserId(String user_id) {
		this.user_id = user_id;
	}

	public String getTimes() {
		return times;
	}

	public void setTimes(String times) {
		this.times = times;
	}

	public String getCallbackUrl() {
		return callback_url;
	}

	public void setCallbackUrl(String callback_url) {
		this.callback_url = callback_url;
	}

	public String getMerchantId() {
		return merchant_id;
	}

	public void setMerchantId(String merchant_id) {
		this.merchant_id = merchant_id;
	}

	public String getProductName() {
		return product_name;
	}

	public void setProductName(String product_name) {
		this.product_name = product_name;
	}

	public String getSignSrc() {
		return sign_src;
	}

	public void setSignSrc(String sign_src) {
		this.sign_src = sign_src;
	}

	/**
	 * Upper-cases a non-empty sign, e.g. "a1f9" becomes "A1F9"; null and "" are returned
	 * unchanged.
	 */
	public String getSign() {
		if (sign != null && !"".equals(sign)) {
			return sign.toUpperCase();
		}
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	/**
	 * Prints the raw field, so sign appears in its stored case even though getSign upper-cases it;
	 * the label differs from the class name.
	 */
	@Override
	public String toString() {
		return "AllinPayResult{" +
				"code=" + code +
				", message='" + message + '\'' +
				", order_id='" + order_id + '\'' +
				", user_id='" + user_id + '\'' +
				", times='" + times + '\'' +
				", callback_url='" + callback_url + '\'' +
				", merchant_id='" + merchant_id + '\'' +
				", product_name='" + product_name + '\'' +
				", sign_src='" + sign_src + '\'' +
				", sign='" + sign + '\'' +
				'}';
	}
}
