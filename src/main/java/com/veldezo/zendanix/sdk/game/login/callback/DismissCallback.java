/*
 * Single no-argument callback, onDismiss, for listeners told of a dismissal.
 */
package com.veldezo.zendanix.sdk.game.login.callback;

/**
 * 关闭对话框回调
 * 
 */
public interface DismissCallback {

	public void onDismiss();

}
