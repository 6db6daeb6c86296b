package com.veldezo.entity;

import android.app.Activity;

/**
 * 登录参数
 */
public class SDKLoginInfo {
	private Activity activity;

	public Activity getActivity() {
		return activity;
	}

	public void setActivity(Activity activity) {
		this.activity = activity;
	}
}
