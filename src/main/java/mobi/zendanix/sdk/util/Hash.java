package mobi.zendanix.sdk.util;

import java.security.MessageDigest;

/**
 * 摘要工具，结果为大写十六进制<br/>
 */
public class Hash {

	public static String MD5(String text) {
		if (text == null) {
			return null;
		}
		try {
			return MD5Bytes(text.getBytes("UTF-8"));
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public static String MD5Bytes(byte[] data) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(data);
			StringBuilder sb = new StringBuilder(digest.length * 2);
			for (byte b : digest) {
				sb.append(String.format("%02X", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
