package com.veldezo.zendanix.sdk.util;

/**
 * 主题, 同 {@link SdkThemeColors}: themeType 取自 SdkThemeColors.themeStyle
 */
public class ThemeConfig {
	public static int themeType = SdkThemeColors.themeStyle;

	private static ThemeConfig instance = new ThemeConfig();

	public static ThemeConfig getInstance() {
		return instance;
	}

	public int getThemeColor() {
		return SdkThemeColors.getExistingInstance().getViewBgColor();
	}
}
