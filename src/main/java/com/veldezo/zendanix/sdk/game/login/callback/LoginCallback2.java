/*
 * Login result callback: onLoginSuccess carries the UserInfo2, and onFailure carries an error code
 * and message.
 */
package com.veldezo.zendanix.sdk.game.login.callback;

import com.veldezo.zendanix.sdk.game.core.UserInfo2;

/**
 * 登录回调
 * 
 * @see UserInfo2
 * 
 */
public interface LoginCallback2 {

	public void onLoginSuccess(UserInfo2 data);

	public void onFailure(int errorCode, String errorMessage);

}
