/*
 * Wraps the list of StatisticalSwitchInfo records that StatisticalSwitchParser builds. The list
 * holds one record per element of the response array, in array order.
 */
package com.veldezo.zendanix.sdk.app.stats;

import java.util.List;

/**
 * <p>Description:统计接口是否调用结果</p>
 */
public class StatisticalSwitchResult {

	private List<StatisticalSwitchInfo> data;

	public List<StatisticalSwitchInfo> getData() {
		return data;
	}

	public void setData(List<StatisticalSwitchInfo> data) {
		this.data = data;
	}

	@Override
	public String toString() {
		return "StatisticalSwitchResult{" +
				", data=" + data +
				'}';
	}
}
