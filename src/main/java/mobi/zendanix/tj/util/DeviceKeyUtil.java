/*
 * Provides a per-install ID that is cached in a static field and kept in two places: app
 * preferences and an encoded file on external storage. The first getUniqueId call loads it from
 * preferences, then from the file, and otherwise makes a new hash of a random UUID. Every
 * getUniqueId call then writes the value back to whichever store lacks it, so either store can
 * restore the other after it is cleared.
 */
package mobi.zendanix.tj.util;

import android.content.Context;
import android.text.TextUtils;

import java.util.UUID;

public class DeviceKeyUtil {
	private static String uniqueId = null;
	/**
	 * Expected ID length, starting at 32. It is reset to the length of every ID generated in this
	 * process. A loaded ID of any other length is replaced in saveUniqueId.
	 */
	private static int uniqueIdLength = 32;
	private static final String PREF_KEY_UNIQUE_ID = "zendanix_tj_pref_unique_id";
	/**
	 * The hashed constant is used both as the preferences key and as the external file name.
	 */
	private static final String encodedPrefKey = CodeUtil.hash(PREF_KEY_UNIQUE_ID);
	private static boolean debugLog = false;

	/**
	 * If the length check fails, a new ID is generated and also stored in the static field, so the
	 * current getUniqueId call returns the new value. Each store is written only when its value
	 * differs, which saves writes on repeat calls.
	 */
	private static void saveUniqueId(Context context, String uniqueID) {
		try {
			if (uniqueID.length() != uniqueIdLength) {
				uniqueID = CodeUtil.hash(java.util.UUID.randomUUID().toString());
				uniqueId = uniqueID;
				uniqueIdLength = uniqueID.length();
				Logger2.logIf("renew uniqueID:" + uniqueID, debugLog);
			}

			String spid = PrefsHelper.of(context).getString(encodedPrefKey, "");
			if (!uniqueID.equals(spid)) {
				PrefsHelper.of(context).putString(encodedPrefKey, uniqueID);
			}

			String sdid = HttpUploader.readEncodedString(context,
					encodedPrefKey);
			if (!uniqueID.equals(sdid)) {
				HttpUploader.saveEncodedString(context, uniqueID,
						encodedPrefKey);
			}
		} catch (Exception e) {
		    e.printStackTrace();
		}
	}

	/**
	 * Loads with double-checked locking so that concurrent first calls run getDeviceID once. The
	 * save step runs outside the lock on every call with a non-empty ID.
	 */
	public static String getUniqueId(Context context) {
		if (TextUtils.isEmpty(uniqueId)) {
			synchronized (DeviceKeyUtil.class) {
				if (TextUtils.isEmpty(uniqueId)) {
					uniqueId = getDeviceID(context);
				}
			}
		}
		if (!TextUtils.isEmpty(uniqueId)) {
			Logger2.logIf("uniqueID length:" + uniqueId.length(), debugLog);
			Logger2.logIf("uniqueID:" + uniqueId, debugLog);
			saveUniqueId(context, uniqueId);
		}
		return uniqueId;
	}

	/**
	 * Lookup order is preferences, then the external file, then a new ID. The return in finally
	 * takes effect even if something is thrown, so callers get whatever value was reached,
	 * possibly null or empty.
	 */
	private static String getDeviceID(Context context) {
		String uniqueID = null;
		try {
			try {
				uniqueID = PrefsHelper.of(context).getString(encodedPrefKey, "");
				if (TextUtils.isEmpty(uniqueID)) {
					uniqueID = HttpUploader.readEncodedString(context,
							encodedPrefKey);
				}
				if (TextUtils.isEmpty(uniqueID)) {
					String uniqueID1 = UUID.randomUUID().toString();
					uniqueID = CodeUtil.hash(uniqueID1);
					Logger2.logIf("new uniqueID:" + uniqueID, debugLog);
					uniqueIdLength = uniqueID.length();
				}
			} catch (Exception e) {
			    e.printStackTrace();
			}
			return uniqueID;
		} finally {
			return uniqueID;
		}
	}
}
