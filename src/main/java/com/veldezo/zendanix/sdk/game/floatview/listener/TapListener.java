package com.veldezo.zendanix.sdk.game.floatview.listener;

/**
 * 滑动模式下点击悬浮按钮
 */
public interface TapListener {
	void onTap();
}
