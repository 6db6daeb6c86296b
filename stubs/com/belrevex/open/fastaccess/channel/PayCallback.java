// Stand-in for the outside "fast access channel" framework's pay callback.
package com.belrevex.open.fastaccess.channel;

public interface PayCallback {
	void onSuccess(String msg);

	void onFail(String msg);
}
