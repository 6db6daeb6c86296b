/*
 * Carries the ret status as text. DataStatisticsParser fills it and returns it only when ret is
 * 200.
 */
package com.veldezo.zendanix.sdk.app.stats;

/**
 * 统计接口结果
 * */
public class DataStatisticsResult {


	private String ret;

	public String getRet() {
		return ret;
	}

	public void setRet(String ret) {
		this.ret = ret;
	}

	@Override
	public String toString() {
		return "DataStatisticsResult{" +
				"ret='" + ret + '\'' +
				'}';
	}
}
