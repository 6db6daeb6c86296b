package com.veldezo.entity;

import android.content.Context;

import com.veldezo.listener.OnSDKListener;

/**
 * 初始化参数
 */
public class SDKInitInfo {
	private Context context;
	private boolean debug;
	private OnSDKListener sdkListener;
	/** 是否横屏 */
	private boolean islandspace;

	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public boolean isDebug() {
		return debug;
	}

	public void setDebug(boolean debug) {
		this.debug = debug;
	}

	public OnSDKListener getSdkListener() {
		return sdkListener;
	}

	public void setSdkListener(OnSDKListener sdkListener) {
		this.sdkListener = sdkListener;
	}

	public boolean islandspace() {
		return islandspace;
	}

	public void setIslandspace(boolean islandspace) {
		this.islandspace = islandspace;
	}
}
