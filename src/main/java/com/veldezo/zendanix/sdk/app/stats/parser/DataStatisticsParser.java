/*
 * Reads the ret field of a statistics response into a DataStatisticsResult. It logs the object
 * under the zendanix_debug tag on both branches and returns it only when ret is 200.
 */
package com.veldezo.zendanix.sdk.app.stats.parser;

import android.util.Log;

import com.veldezo.zendanix.sdk.app.stats.DataStatisticsResult;

import org.json.JSONException;
import org.json.JSONObject;

import com.veldezo.zendanix.sdk.net.ResponseParser;

/**
 * 统计接口解析类
 * */
public class DataStatisticsParser implements ResponseParser{

	public DataStatisticsResult parse(String responseResultStr) {
		DataStatisticsResult dataStatisticsResult = new DataStatisticsResult();
		try {
			JSONObject jsonObject = new JSONObject(responseResultStr);
			// A missing or non-numeric ret reads as -1, which leads to null.
			int ret = jsonObject.optInt("ret", -1);
			dataStatisticsResult.setRet(ret+"");

			if (ret == 200) {
      			Log.v("zendanix_debug", "统计接口成功:" + dataStatisticsResult.toString());
			}else {
				Log.v("zendanix_debug", "统计接口成功:" + dataStatisticsResult.toString());

				dataStatisticsResult = null;
			}
		} catch (JSONException e) {
			// Input that is not a JSON object also yields null.
			dataStatisticsResult = null;
		}

		return dataStatisticsResult;
	}
}
