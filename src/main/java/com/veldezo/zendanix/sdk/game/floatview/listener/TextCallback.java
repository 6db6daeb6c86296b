package com.veldezo.zendanix.sdk.game.floatview.listener;

/**
 * 菜单项点击，回传菜单项的 key
 */
public interface TextCallback {
	void onText(String text);
}
