/*
 * Sets up the app's process for two SDKs: after the framework's own handling, each of the four
 * lifecycle callbacks is forwarded to the channel SDK, and onCreate also starts the Yunva SDK.
 */
package com.belrevex.ft;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.belrevex.open.fastaccess.channel.BelrevexApplication;
import com.yunva.im.sdk.lib.YvLoginInit;

public class GameApplication extends Application {
	@Override
	public void onCreate() {
		super.onCreate();
		//用于初始化游戏SDK
		BelrevexApplication.onApplicationCreate(this);
		//初始化Yunva SDK, 参数为游戏ID
		YvLoginInit.initApplicationOnCreate(getApplicationContext(), "YOUR_YUNVA_APP_ID");
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
		BelrevexApplication.onApplicationTerminate(this);
	}

	@Override
	public void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// The channel SDK gets the base context only after super attaches it, and before onCreate
		// runs.
		BelrevexApplication.attachBaseContext(this, base);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		BelrevexApplication.onConfigurationChanged(this, newConfig);
	}

}
