/*
 * Keeps a string-to-string map of event keys that are switched on, filled through put or setKeys
 * and queried with get and hasKey. Presence alone counts: any non-null value means enabled, and an
 * "all_keys" entry enables every key.
 */
package mobi.zendanix.tj;

import java.util.HashMap;
import java.util.Map;

import mobi.zendanix.tj.util.Logger2;

/**
 *  统计事件是否生效的key的查询器
 */
public class ZendaNixTjParamStore {

	public static final String ALL_KEYS = "all_keys";
	private Map<String, String> keys;
	public ZendaNixTjParamStore() {
		keys = new HashMap<>();
	}

	public Map<String, String> getKeys() {
		return keys;
	}
	public void setKeys(Map<String, String> keys) {
		this.keys = keys;
	}
	// 获取keys中key对应的值
	public String get(String key) {
		String value = keys.get(key);
		return value;
	}
	public String get(String key, String defValue) {
		String value = keys.get(key);
		if (value == null) {
			value = defValue;
		}
		return value;
	}
	public void put(String key, String value) {
		keys.put(key, value);
	}

	/**
	 * "all_keys" takes priority: with {"all_keys":"1"}, hasKey("pay") is true even without a "pay"
	 * entry. If the map is null after setKeys(null), the lookup throws and the result is false.
	 */
	public boolean hasKey(String key) {
		boolean hasKey = false;
		try {
			String allKeys = keys.get(ALL_KEYS);
			if (null != allKeys) {
				hasKey = true;
			}else {
				String event = keys.get(key);
				if (null != event) {
					hasKey = true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (!hasKey) {
			Logger2.logDebug(key+" no key");
		}
		return hasKey;
	}

}
