/*
 * Holds seven plain string values: appId, partnerId, prepayId, noncestr, timestamp, packageValue
 * and sign. Each is stored and returned as given, with no checks, and is null until set. timestamp
 * is a String too, so its format is kept as received.
 */
package com.veldezo.zendanix.sdk.game.payment.data;

public class WxPayInfo {
	
	private String appId;
	private String partnerId;
	private String prepayId;
	private String noncestr;
	private String timestamp;
	private String packageValue;
	private String sign;

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public String getNoncestr() {
		return noncestr;
	}

	public void setNoncestr(String noncestr) {
		this.noncestr = noncestr;
	}

	public String getPackageValue() {
		return packageValue;
	}

	public void setPackageValue(String packageValue) {
		this.packageValue = packageValue;
	}

	public String getPartnerId() {
		return partnerId;
	}

	public void setPartnerId(String partnerId) {
		this.partnerId = partnerId;
	}

	public String getPrepayId() {
		return prepayId;
	}

	public void setPrepayId(String prepayId) {
		this.prepayId = prepayId;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

}
