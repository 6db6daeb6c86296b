/*
 * Single callback that passes one String message to its listener.
 */
package com.veldezo.zendanix.sdk.game.login.callback;

/**
 * 消息提示回调
 * 
 * 
 */
public interface MessageCallback {

	public void onMessage(String message);

}
