package com.veldezo.zendanix.sdk.game.listener;

/**
 * 页面/弹窗结束回调
 */
public interface OnFinishListener {

	public void onFinish();

}
