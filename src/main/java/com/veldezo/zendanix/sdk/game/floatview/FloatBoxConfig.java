/*
 * Holds process-wide static settings for the floating button. FloatBoxManager setters write them,
 * and MenuPopupWindow and SlideButton read them when built, so set them before the first resume.
 */
package com.veldezo.zendanix.sdk.game.floatview;

import java.util.List;

public class FloatBoxConfig {
	public static boolean DEBUG = true;
	public static int MODE_MENU = 1;
	public static int MODE_SLIDE = 2;
	public static int mode = MODE_MENU;
	public static String path = ""; // 图片路径
	public static String iconBackground = "";
	public static String iconBorder = "";
	public static String iconNormal = "";
	public static String iconPressed = "";
	public static String iconFrame = "";
	public static int color = 0xFFFFFF;

	public static String pendingText = "";
	public static List<FloatMenuItem2> menuItems = null;
}
