/*
 * Callback that delivers an account, a password and an int type together.
 */
package com.veldezo.zendanix.sdk.game.login.callback;

/**
 * 认证回调
 * 
 */
public abstract interface CredentialCallback {

	public abstract void onCredentials(String account,
			String password, int type);

}
