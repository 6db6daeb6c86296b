// Stand-in for the outside "fast access channel" framework's init callback (type of initCallback).
package com.belrevex.open.fastaccess.channel.callback;

public interface IInitCallback {
	void onInitSuccess(String msg);

	void onInitFail(String msg);
}
