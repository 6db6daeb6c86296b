// Stand-in for the outside "fast access channel" framework's login callback (type of loginCallback2).
package com.belrevex.open.fastaccess.channel.callback;

import com.belrevex.open.fastaccess.channel.UserLoginResponse;

public interface ILoginCallback {
	void onLoginSuccess(UserLoginResponse userLoginResponse);

	void onLoginFailed(String msg);

	void onLogout(String msg);
}
