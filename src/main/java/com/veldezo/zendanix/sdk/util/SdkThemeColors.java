/*
 * Maps the shared themeStyle value to colors, drawable file names and payment endpoints.
 * themeStyle 1 and 2 pick alternate palettes, and any other value falls back to the default one.
 * The getters read the value on every call, so changing it takes effect on the next call. A single
 * instance is created with the first context passed to getInstance.
 */
package com.veldezo.zendanix.sdk.util;

import android.content.Context;

public class SdkThemeColors {
	private static SdkThemeColors instance;
	private Context context;
	private final static String ALIPAY = "alipay";
	private final static String NOWPAY = "nowpay";

	private static String FLOAT_LEFT_TAG = "floatleft";
	private static String FLOAT_RIGHT_TAG = "floatright";
	private static String FLOAT_POINT_TAG = "floatpoint";
	private static String FLOAT_USER_TAG = "floatuser";
	private static String FLOAT_HELP_TAG = "floathelp";

	/**
	 * Static and public, so one setting applies to every caller of the instance.
	 */
	public static int themeStyle = 0;

	private SdkThemeColors(Context context) {
		this.context = context;
	}

	/**
	 * 获得SdkThemeColors实例
	 */
	public static SdkThemeColors getInstance(Context context) {
		// Double-checked creation; later calls return the first instance and ignore their own
		// context.
		if (instance == null) {
			synchronized (SdkThemeColors.class) {
				if (instance == null) {
					instance = new SdkThemeColors(context);
				}
			}
		}
		return instance;
	}

	/**
	 * 获得已经存在的SdkThemeColors实例
	 */
	public static SdkThemeColors getExistingInstance() {
		if (instance == null) {
			// Thrown when getInstance has not run yet.
			throw new IllegalArgumentException("You should use getInstance(Context context) to initialize SdkThemeColors.");
		}
		return instance;
	}

	/**
	 * 获取字体颜色（ARGB）
	 */
	public int getTextColor() {
		// Same palette as getViewBgColor; the low six hex digits match the strings in
		// getTextColorHex.
		int textColor = 0xffed751a;

		if (1 == themeStyle) {
			textColor = 0xff5aa6e4;
		} else if (2 == themeStyle) {
			textColor = 0xff66cdcc;
		}

		return textColor;
	}

	/**
	 * 获取字体颜色（Hex）
	 */
	public String getTextColorHex() {
		String textColor = "ed751a";

		if (1 == themeStyle) {
			textColor = "5aa6e4";
		} else if (2 == themeStyle) {
			textColor = "66cdcc";
		}

		return textColor;
	}

	/**
	 * 获取视图背景颜色（ARGB）
	 */
	public int getViewBgColor() {
		int viewBgColor = 0xffed751a;

		if (1 == themeStyle) {
			viewBgColor = 0xff5aa6e4;
		} else if (2 == themeStyle) {
			viewBgColor = 0xff66cdcc;
		}

		return viewBgColor;
	}

	/**
	 * 获取浮层背景颜色(ARGB)
	 */
	public int getFloatBgColor() {
		// The top byte is alpha: 0x55 here against 0xff in the other getters, so the float
		// background is partly transparent.
		int viewBgColor = 0x55ed751a;

		if (1 == themeStyle) {
			viewBgColor = 0x555aa6e4;
		} else if (2 == themeStyle) {
			viewBgColor = 0x5566cdcc;
		}

		return viewBgColor;
	}

	/**
	 * 获取色板对应的ICON颜色名称
	 */
	public String getIconColor() {
		// Styles 0 and 1 both give "blue"; only 2 gives "green".
		String viewIcon = "blue";

		if (1 == themeStyle) {
			viewIcon = "blue";
		} else if (2 == themeStyle) {
			viewIcon = "green";
		}

		return viewIcon;
	}

	/**
	 * 获得浮层上的图片
	 */
	public String getDrawableName(String tag) {
		String viewDrawable = "appicon_hover_blue.png";

		// tag must not be null. With themeStyle 2 and "floatleft" the result is
		// "floatview_bg_left_green.9.png", where .9.png marks an Android nine-patch image; an
		// unknown tag keeps the fixed default name.
		if (tag.equals(FLOAT_POINT_TAG)) {
			viewDrawable = "appicon_hover_" + this.getIconColor() + ".png";
		} else if (tag.equals(FLOAT_LEFT_TAG)) {
			viewDrawable = "floatview_bg_left_" + this.getIconColor() + ".9.png";
		} else if (tag.equals(FLOAT_RIGHT_TAG)) {
			viewDrawable = "floatview_bg_right_" + this.getIconColor() + ".9.png";
		} else if (tag.equals(FLOAT_USER_TAG)) {
			viewDrawable = "floatview_user_" + this.getIconColor() + ".png";
		} else if (tag.equals(FLOAT_HELP_TAG)) {
			viewDrawable = "floatview_service_" + this.getIconColor() + ".png";
		}

		return viewDrawable;
	}

	/**
	 * 获得支付url
	 */
	public String getCashUrl(String payWay) {
		String cashUrl = "http://api.paygate.example/apay/alipay_cash";
		// payWay must not be null; themeStyle 1 selects the other host, and an unknown payWay
		// returns the default endpoint.
		if (payWay.equals(ALIPAY)) {
			if (1 == themeStyle) {
				cashUrl = "http://www.gamepay.example/payment/alipay_cash";
			} else {
				cashUrl = "http://api.paygate.example/apay/alipay_cash";
			}
		} else if (payWay.equals(NOWPAY)) {
			if (1 == themeStyle) {
				cashUrl = "http://www.gamepay.example/payment/now/get_order_id";
			} else {
				cashUrl = "http://api.paygate.example/apay/now";
			}
		}

		return cashUrl;
	}
}
