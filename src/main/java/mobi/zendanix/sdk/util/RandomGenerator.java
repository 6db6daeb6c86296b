package mobi.zendanix.sdk.util;

import java.util.Random;

/**
 * 随机字符串生成<br/>
 */
public class RandomGenerator {
	private static final String LOWER = "abcdefghijklmnopqrstuvwxyz";
	private static final String DIGITS = "0123456789";
	private static final String ALL = LOWER + LOWER.toUpperCase() + DIGITS;
	private static final Random random = new Random();

	private static String random(String chars, int length) {
		StringBuilder sb = new StringBuilder(length);
		for (int i = 0; i < length; i++) {
			sb.append(chars.charAt(random.nextInt(chars.length())));
		}
		return sb.toString();
	}

	/** letters and digits */
	public static String getRandomString(int length) {
		return random(ALL, length);
	}

	/** digits only */
	public static String getRandomNumber(int length) {
		return random(DIGITS, length);
	}

	/** lower-case letters only */
	public static String getRandomStringInLowerCase(int length) {
		return random(LOWER, length);
	}
}
