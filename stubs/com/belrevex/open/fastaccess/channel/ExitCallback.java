// Stand-in for the outside "fast access channel" framework's exit callback.
package com.belrevex.open.fastaccess.channel;

public interface ExitCallback {
	void onExitSuccess(String msg);
}
