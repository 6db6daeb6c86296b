package com.veldezo.zendanix.sdk.game.login.callback;

import com.veldezo.zendanix.sdk.game.core.UserInfo2;

/**
 * 获取用户信息
 * 
 */
public interface UserInfoCallback {

	/**
	 * 
	 * @param data
	 *            用户信息
	 */
	public void onUserInfo(UserInfo2 data);

}
