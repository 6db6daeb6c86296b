package com.veldezo.zendanix.sdk.game.login.callback;

import android.widget.EditText;
import android.widget.ListView;

/**
 * 绑定界面中的View
 * 
 */
public interface AccountViewBinder {

	/**
	 * 
	 * @param accountList
	 *            可选账号列表
	 * @param accountView
	 *            登录账号或手机号输入框
	 * @param passwordView
	 *            密码输入框
	 */

	public void bindViews(ListView accountList, EditText accountView,
			EditText passwordView);

}
