// Stand-in for the outside "fast access channel" framework's Application hook base class, which a channel
// plug-in extends; BelrevexApplication calls it.
package com.belrevex.open.fastaccess.channel.application;

import android.app.Application;
import android.content.Context;

public abstract class AbstractApplicationImpl {
	public void attachBaseContext(Application application, Context context) {
	}

	public void onApplicationCreate(Application application) {
	}

	public boolean isInheritedChannelApplication(Application application) {
		return false;
	}
}
