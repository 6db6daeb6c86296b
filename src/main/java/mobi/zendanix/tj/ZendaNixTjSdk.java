/*
 * Public entry points for apps: create sets up the statistics layer, tjEvent reports one event,
 * and onResume/onPause forward Activity lifecycle calls, each delegating to ZendaNixTjEventRouter.
 */
package mobi.zendanix.tj;

import android.content.Context;
import android.text.TextUtils;

import mobi.zendanix.tj.util.Logger2;

/**
 * Sdk统计API
 * 
 */
public class ZendaNixTjSdk {

	public static void setDebug(boolean isDebug) {
	}
	
	/**
	 * 初始化
	 */
	public static void create(Context context, ZendaNixTjEventInfo eventInfo) {
		ZendaNixTjEventRouter.create(context, eventInfo);
	}

	/**
	 * 统计：事件
	 * 
	 * @param context
	 *            Android Activity
	 * @param eventInfo
	 *            统计需要采集的数据
	 */
	public static void tjEvent(Context context, ZendaNixTjEventInfo eventInfo) {
		// Rejects null inputs and an empty event key before routing, because the router
		// dereferences eventInfo and builds keys from the event key. A rejected event is only
		// logged, never stored.
		if (context == null || eventInfo == null) {
			Logger2.logDebug("error:tjEvent(), the  Context or ZendaNixTjEventInfo is null");
			return;
		}
		String eventKey = eventInfo.getEventKey();
		if (TextUtils.isEmpty(eventKey)) {
			Logger2.logDebug("error:tjEvent(), the event key in ZendaNixTjEventInfo is empty");
			return;
		}
		ZendaNixTjEventRouter.tjEvent(context, eventInfo);
	}

	/**
	 * 需要在Activity的onResume()方法中调用
	 */
	public static void onResume(Context context) {
		ZendaNixTjEventRouter.onResume(context);
	}

	/**
	 * 需要在Activity的onPause()方法中调用
     */
	public static void onPause(Context context) {
		ZendaNixTjEventRouter.onPause(context);
	}
}
