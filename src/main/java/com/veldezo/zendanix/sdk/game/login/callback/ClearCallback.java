/*
 * Single no-argument callback, onClear, for listeners notified of clearing.
 */
package com.veldezo.zendanix.sdk.game.login.callback;

public interface ClearCallback {

	public void onClear();

}
