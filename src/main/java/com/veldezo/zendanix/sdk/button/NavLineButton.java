/*
 * Tab-like Button with a line background: init sets centered grey text, a normal and pressed
 * nine-patch pair and padding, while applyPressedState lets a caller mark it as the selected tab
 * with orange text and the second line image. Only a Context constructor exists, so it is built in
 * code, not inflated from XML.
 */
package com.veldezo.zendanix.sdk.button;

import android.content.Context;
import android.graphics.drawable.NinePatchDrawable;
import android.view.Gravity;
import android.widget.Button;
import com.veldezo.zendanix.sdk.resource.ResourceLoader;
import com.veldezo.zendanix.sdk.util.DensityUtils;
import com.veldezo.zendanix.sdk.util.StateImageUtil;

public class NavLineButton extends Button {
	public static final int NORMAL_TEXT_COLOR = 0xFF323232;
	public static final int PRESSED_TEXT_COLOR = 0xFFEE751A;

	public NavLineButton(Context context) {
		super(context);

		init();
	}

	protected void init() {
		setGravity(Gravity.CENTER);
		
		setTextColor(NORMAL_TEXT_COLOR);

		NinePatchDrawable normal = ResourceLoader
				.getNinePatchDrawable("nav_line_1.9.png");

		NinePatchDrawable pressed = ResourceLoader
				.getNinePatchDrawable("nav_line_2.9.png");

		StateImageUtil.setPressedStateImage(this, normal, pressed);

		// Padding comes after the background because a nine-patch background replaces the view's
		// padding with its own; vertical is twice horizontal, e.g. 8 and 16 if getDip returns 8.
		int hpadding = DensityUtils.getDip(getContext(), 4);
		int vpadding = hpadding * 2;
		setPadding(hpadding, vpadding, hpadding, vpadding);
	}

	// Switches text colour and background between the normal and the highlighted tab look.
	public void applyPressedState(boolean selected) {
		if (selected) {
			setTextColor(PRESSED_TEXT_COLOR);
			setBackgroundDrawable(ResourceLoader
					.getNinePatchDrawable("nav_line_2.9.png"));
		} else {
			setTextColor(NORMAL_TEXT_COLOR);
			setBackgroundDrawable(ResourceLoader
					.getNinePatchDrawable("nav_line_1.9.png"));
		}

		// Re-applied here for the same reason, since setBackgroundDrawable just reset it.
		int hpadding = DensityUtils.getDip(getContext(), 4);
		int vpadding = hpadding * 2;
		setPadding(hpadding, vpadding, hpadding, vpadding);
	}

}
