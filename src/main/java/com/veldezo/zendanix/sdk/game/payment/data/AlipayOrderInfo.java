/*
 * Holds the fields returned when an order is placed, as plain strings with no parsing or checks.
 * Each setter stores its value as given and each getter returns it, null until set.
 */
package com.veldezo.zendanix.sdk.game.payment.data;

/**
 * 支付宝下单返回结果
 *
 */
public class AlipayOrderInfo {
	/**
	 * code and message sit beside separate trxstatus and retcode fields; the class does not
	 * combine them, so callers choose which status to check.
	 */
	private String code;
	private String message;
	private String appid;
	private String sign;
	private String cusid;
	private String url;
	private String reqsn;
	private String trxid;
	private String trxstatus;
	private String retcode;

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
	
	public String getAppid() {
		return appid;
	}

	public void setAppid(String appid) {
		this.appid = appid;
	}

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public String getCusid() {
		return cusid;
	}

	public void setCusid(String cusid) {
		this.cusid = cusid;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getReqsn() {
		return reqsn;
	}

	public void setReqsn(String reqsn) {
		this.reqsn = reqsn;
	}

	public String getTrxid() {
		return trxid;
	}

	public void setTrxid(String trxid) {
		this.trxid = trxid;
	}

	public String getTrxstatus() {
		return trxstatus;
	}

	public void setTrxstatus(String trxstatus) {
		this.trxstatus = trxstatus;
	}

	public String getRetcode() {
		return retcode;
	}

	public void setRetcode(String retcode) {
		this.retcode = retcode;
	}

	/**
	 * Prints every field, sign included, under a fixed label that differs from the class name.
	 */
	@Override
	public String toString() {
		return "AllinAlipayOrderInfo{" +
				"code='" + code + '\'' +
				", message='" + message + '\'' +
				", appid='" + appid + '\'' +
				", sign='" + sign + '\'' +
				", cusid='" + cusid + '\'' +
				", url='" + url + '\'' +
				", reqsn='" + reqsn + '\'' +
				", trxid='" + trxid + '\'' +
				", trxstatus='" + trxstatus + '\'' +
				", retcode='" + retcode + '\'' +
				'}';
	}
}
