package com.veldezo.listener;

/**
 * 防沉迷校验回调，isPlay 为 true 表示可以继续游戏
 */
public interface OnPreventAddictionListener {
	void onResult(boolean isPlay);
}
