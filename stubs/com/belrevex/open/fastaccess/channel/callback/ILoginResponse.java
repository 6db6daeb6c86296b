// Stand-in for the outside "fast access channel" framework's session check callback.
package com.belrevex.open.fastaccess.channel.callback;

import com.belrevex.open.fastaccess.channel.UserLoginResponse;

public interface ILoginResponse {
	void success(UserLoginResponse userLoginResponse);

	void fail(String msg);
}
