package com.veldezo.zendanix.sdk.game.floatview.listener;

/**
 * 悬浮按钮恢复位置后刷新（小红点等）
 */
public interface Refreshable {
	void refresh();
}
