package com.veldezo.zendanix.sdk.game;

/**
 * 游戏退出回调接口
 * 
 */
public interface ExitCallback {

	/**
	 * 退出动作
	 */
	public void onExit();
	
	/**
	 * 取消退出
	 */
	public void onCancel();
}
