package mobi.zendanix.sdk.android.log;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;

/**
 * 调试日志记录<br/>
 * 
 */
public class Logger {
	/**
	 * Log标签<br/>
	 */
	public static String tag = Logger.class.getSimpleName();

	/**
	 * 是否允许调试日志的输出<br/>
	 */
	public static boolean enable = true;

	/**
	 * enable logs<br/>
	 * 
	 * @param context
	 */
	public static void enable(Context context) {
		tag = context.getPackageName();
		enable = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
	}

	/**
	 * log<br/>
	 * 
	 * @param content
	 */
	public static void d(String content) {
		if (enable) {
			Log.d(tag, content);
		}
	}

	/**
	 * error<br/>
	 * 
	 * @param content
	 */
	public static void e(String content) {
		Log.e(tag, content);
	}

	/**
	 * exception log<br/>
	 * 
	 * @param e
	 */
	public static void e(Exception e) {
		Log.e(tag, "Exception Caught: " + e.getMessage(), e);
	}
}
