/*
 * Same shape as LoginCallback2: success with a UserInfo2, or failure with a code and message.
 */
package com.veldezo.zendanix.sdk.game.login.callback;

import com.veldezo.zendanix.sdk.game.core.UserInfo2;

/**
 * 结果回调
 * 
 */
public interface ResultCallback {

	public void onSuccess(UserInfo2 data);

	public void onFailure(int errorCode, String errorMessage);

}
