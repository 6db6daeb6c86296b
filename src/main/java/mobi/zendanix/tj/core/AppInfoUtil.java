package mobi.zendanix.tj.core;

import android.content.Context;

import com.veldezo.zendanix.sdk.app.analytics.StatisticsTracker;

class AppInfoUtil {

	static String getVersionName(Context context) {
		return StatisticsTracker.getVersionName(context);
	}
}
