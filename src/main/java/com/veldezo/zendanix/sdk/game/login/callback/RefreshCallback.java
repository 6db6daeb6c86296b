/*
 * Single no-argument callback, onRefresh, for listeners asked to refresh.
 */
package com.veldezo.zendanix.sdk.game.login.callback;

public interface RefreshCallback {

	public void onRefresh();

}
