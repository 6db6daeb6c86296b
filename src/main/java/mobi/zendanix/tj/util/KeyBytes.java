package mobi.zendanix.tj.util;

import mobi.zendanix.sdk.util.BinHexConverter;

/**
 * AES key bytes from a hex key string.
 */
public class KeyBytes {

	public static byte[] toBytes(String key) {
		return BinHexConverter.hex2Bin(key);
	}
}
