// Stand-in for the outside "fast access channel" framework's host hook (BelrevexApplication): forwards the
// host Application's calls to the channel plug-in's AbstractApplicationImpl (AccessChannelApplication).
package com.belrevex.open.fastaccess.channel;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;

import com.belrevex.open.fastaccess.channel.application.AbstractApplicationImpl;

public class BelrevexApplication {
	private static final String CHANNEL_APPLICATION = "com.belrevex.open.fastaccess.channel.impl.smjh.AccessChannelApplication";
	private static AbstractApplicationImpl channelApplication;

	private static AbstractApplicationImpl channelApplication() {
		if (channelApplication == null) {
			try {
				channelApplication = (AbstractApplicationImpl) Class.forName(CHANNEL_APPLICATION).newInstance();
			} catch (Exception e) {
				Log.e("BelrevexApplication", "channel application not found: " + CHANNEL_APPLICATION, e);
			}
		}
		return channelApplication;
	}

	public static void attachBaseContext(Application application, Context base) {
		AbstractApplicationImpl impl = channelApplication();
		if (impl != null) {
			impl.attachBaseContext(application, base);
		}
	}

	public static void onApplicationCreate(Application application) {
		AbstractApplicationImpl impl = channelApplication();
		// A host that already is the channel's Application initialises the channel itself.
		if (impl != null && !impl.isInheritedChannelApplication(application)) {
			impl.onApplicationCreate(application);
		}
	}

	public static void onApplicationTerminate(Application application) {
	}

	public static void onConfigurationChanged(Application application, Configuration newConfig) {
	}
}
