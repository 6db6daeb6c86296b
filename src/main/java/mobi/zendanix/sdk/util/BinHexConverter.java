package mobi.zendanix.sdk.util;

/**
 * 十六进制字符串与字节数组转换<br/>
 */
public class BinHexConverter {

	/**
	 * "0a1B..." to bytes; two hex digits per byte.
	 */
	public static byte[] hex2Bin(String hex) {
		int length = hex.length() / 2;
		byte[] bytes = new byte[length];
		for (int i = 0; i < length; i++) {
			bytes[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
		}
		return bytes;
	}
}
