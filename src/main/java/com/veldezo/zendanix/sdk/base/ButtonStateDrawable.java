package com.veldezo.zendanix.sdk.base;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

/**
 * <b>类描述</b>： 按钮的背景状态
 */
public class ButtonStateDrawable extends StateListDrawable {

	/**
	 * Used by the color-only constructors.
	 */
	private static final float DEFAULT_RADIUS = 5f;

	/**
	 * 创建默认状态背景
	 * 
	 * @param radius
	 *            圆角大小
	 * @param color
	 *            正常背景颜色
	 * @param pressedColor
	 *            按下背景颜色
	 * @param disableColor
	 *            不可用背景颜色
	 */
	public ButtonStateDrawable(float radius, int color, int pressedColor,
			int disableColor) {
		super();

		// Each state uses the three-argument RoundedShapeDrawable, so its border matches its fill.
		RoundedShapeDrawable normal = new RoundedShapeDrawable(color, radius);
		RoundedShapeDrawable pressed = new RoundedShapeDrawable(pressedColor,
				radius);
		RoundedShapeDrawable disable = new RoundedShapeDrawable(disableColor,
				radius);

		addStateDrawables(normal, pressed, disable);
	}

	/**
	 * 创建自定义背景，不可用状态使用正常背景
	 * 
	 * @param radius
	 *            未使用
	 * @param normal
	 *            正常背景
	 * @param pressed
	 *            按下背景
	 */
	public ButtonStateDrawable(float radius, Drawable normal, Drawable pressed) {
		// radius is ignored here.
		super();

		addStateDrawables(normal, pressed, normal);
	}

	/**
	 * 创建自定义背景，不可用状态使用正常背景
	 * 
	 * @param normal
	 *            正常背景
	 * @param pressed
	 *            按下背景
	 */
	public ButtonStateDrawable(Drawable normal, Drawable pressed) {
		addStateDrawables(normal, pressed, normal);
	}

	/**
	 * 使用默认圆角的背景
	 * 
	 * @param color
	 *            正常背景颜色
	 * @param pressedColor
	 *            按下背景颜色
	 */
	public ButtonStateDrawable(int color, int pressedColor) {
		this(DEFAULT_RADIUS, color, pressedColor, color);
	}

	/**
	 * 使用默认圆角的背景
	 * 
	 * @param color
	 *            正常背景颜色
	 * @param pressedColor
	 *            按下背景颜色
	 * @param disableColor
	 *            不可用背景颜色
	 */
	public ButtonStateDrawable(int color, int pressedColor, int disableColor) {
		this(DEFAULT_RADIUS, color, pressedColor, disableColor);
	}

	/**
	 * 将三种背景添加到状态列表中
	 * 
	 * @param normal
	 *            正常背景
	 * @param pressed
	 *            按下背景
	 * @param disable
	 *            不可用背景
	 */
	private void addStateDrawables(Drawable normal, Drawable pressed,
			Drawable disable) {
		// StateListDrawable picks the first matching entry, so this order matters: pressed or
		// focused while enabled come before plain enabled.
		addState(new int[] { android.R.attr.state_pressed,
				android.R.attr.state_enabled }, pressed);
		addState(new int[] { android.R.attr.state_focused,
				android.R.attr.state_enabled }, pressed);
		addState(new int[] { android.R.attr.state_enabled }, normal);
		// Disabled is matched before the focus-only entry, so a focused but disabled button shows
		// the disable drawable.
		addState(new int[] { -android.R.attr.state_enabled }, disable);
		addState(new int[] { android.R.attr.state_focused }, pressed);
		// The empty set matches any state and must stay last.
		addState(new int[] {}, normal);
	}

}
