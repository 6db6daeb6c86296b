/*
 * Holds the data, message and integer ret status that ExtendGetParser reads from a response, and
 * that parser returns it only when ret is 200. The fields are public and also have accessors.
 */
package com.veldezo.zendanix.sdk.app.stats;

import java.util.List;
import java.util.Map;

/**
 * 扩展参数获取结果
 */
public class ExtendGetResult {
	/** 返回的数据 **/
	public String data;

	/** 返回结果说明信息 **/
	public String msg;
	/**
	 * A list of string-keyed maps. toString prints it between quotes, using the list's own
	 * toString.
	 */
	public List<Map<String, String>> callbackList;
	/**
	 * 返回结果状态编码,200表示正常：	其它错误
	 */
	public int ret;

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public int getRet() {
		return ret;
	}

	public void setRet(int ret) {
		this.ret = ret;
	}

	public List<Map<String, String>> getCallbackList() {
		return callbackList;
	}

	public void setCallbackList(List<Map<String, String>> callbackList) {
		this.callbackList = callbackList;
	}

	@Override
	public String toString() {
		return "ExtendGet{" +
				"data='" + data + '\'' +
				", msg='" + msg + '\'' +
				", callbackList='" + callbackList + '\'' +
				", ret=" + ret +
				'}';
	}
}
