/*
 * Holds the error code and message that BaiduExtendParser copies from a response. toString labels
 * its output BaiduExtendGet and quotes both fields, printing null for any field that was never
 * set.
 */
package com.veldezo.zendanix.sdk.app.stats;

/**
 * 百度分析接口返回结果
 */
public class BaiduExtendResult {
	/** 返回结果状态码 **/
	public String code;
	/** 返回结果说明信息 **/
	public String msg;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	@Override
	public String toString() {
		return "BaiduExtendGet{" +
				"code='" + code + '\'' +
				", msg='" + msg + '\'' +
				'}';
	}
}
