/*
 * Holds the message and the if_have_id value that IfHaveIdParser reads from a response. toString
 * prints the ID before the message, under the label IfHaveId.
 */
package com.veldezo.zendanix.sdk.app.stats;

/**
 * 是否已有ID查询结果
 * */
public class IfHaveIdResult {

	public String msg;
	public String ifHaveIdNumber;

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}


	public String getIfHaveIdNumber() {
		return ifHaveIdNumber;
	}

	public void setIfHaveIdNumber(String ifHaveIdNumber) {
		this.ifHaveIdNumber = ifHaveIdNumber;
	}

	@Override
	public String toString() {
		return "IfHaveId{" +
				"ifHaveIdNumber='" + ifHaveIdNumber + '\'' +
				", msg='" + msg + '\'' +
				'}';
	}
}
