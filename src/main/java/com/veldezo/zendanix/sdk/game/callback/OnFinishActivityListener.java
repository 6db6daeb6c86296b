package com.veldezo.zendanix.sdk.game.callback;

/**
 * 结束当前 Activity 的回调
 */
public interface OnFinishActivityListener {

	public void onFinish();

}
