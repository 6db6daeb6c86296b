package mobi.zendanix.tj.util;

import android.util.Base64;

import mobi.zendanix.tj.core.NetMethod;

/**
 * hash: 32-char MD5 hex; encode/decode: Base64 of the UTF-8 text (the value kept in the sdcard
 * id file); getCode: the code parameter of the ad request.
 */
public class CodeUtil {

	public static String hash(String text) {
		return NetMethod.md5(text);
	}

	public static String encode(String text) throws Exception {
		return Base64.encodeToString(text.getBytes("UTF-8"), Base64.NO_WRAP);
	}

	public static String decode(String text) throws Exception {
		return new String(Base64.decode(text, Base64.NO_WRAP), "UTF-8");
	}

	public static String getCode(String imei) {
		return hash(String.valueOf(imei));
	}
}
