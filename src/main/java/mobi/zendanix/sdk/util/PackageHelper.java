package mobi.zendanix.sdk.util;

import android.content.Context;

import java.io.StringReader;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.zip.ZipFile;

/**
 * Reads the package "appendix": KEY=VALUE lines (PACKAGE_ID, CHANNEL_ID, CHANNEL_PARAM1..4,
 * EXTRA_PACKAGE, EXTRA_PACKAGE_SIZE) kept in the zip comment of the installed APK.
 */
public class PackageHelper {

	/**
	 * @return the appendix entries, or null when the APK carries none
	 */
	public static Map<String, String> getPackageInfo(Context context) throws Exception {
		ZipFile apk = new ZipFile(context.getApplicationInfo().sourceDir);
		try {
			String comment = apk.getComment();
			if (StringUtil.isEmpty(comment)) {
				return null;
			}
			Properties properties = new Properties();
			properties.load(new StringReader(comment));
			Map<String, String> info = new HashMap<String, String>();
			for (String name : properties.stringPropertyNames()) {
				info.put(name, properties.getProperty(name));
			}
			return info.isEmpty() ? null : info;
		} finally {
			apk.close();
		}
	}
}
