package mobi.zendanix.integrate.util;

import android.text.TextUtils;

import org.json.JSONObject;

/**
 * 融合层配置（assets/data.sm）
 */
public class ConfigUtil {
	/** 是否输出调试日志，GameMethod.setDebug 可覆盖 */
	public static boolean debug = false;

	/** 读取 data.sm 中的 DEBUG 开关；内容为空或不是JSON时保持原值 */
	public static void loadConfig(String config) {
		if (TextUtils.isEmpty(config)) {
			return;
		}
		try {
			debug = new JSONObject(config).optBoolean("DEBUG", debug);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
