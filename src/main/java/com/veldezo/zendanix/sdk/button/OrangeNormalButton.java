/*
 * Styles a Button with an orange normal nine-patch and the orange1 pressed nine-patch, reusing the
 * normal image for disabled; init first sets the normal image as background directly, then passes
 * the three drawables to StateImageUtil.
 */
package com.veldezo.zendanix.sdk.button;

import android.content.Context;
import android.graphics.drawable.NinePatchDrawable;
import android.util.AttributeSet;
import android.widget.Button;
import com.veldezo.zendanix.sdk.resource.ResourceLoader;
import com.veldezo.zendanix.sdk.util.StateImageUtil;

public class OrangeNormalButton extends Button {

	public OrangeNormalButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public OrangeNormalButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public OrangeNormalButton(Context context) {
		super(context);
		init();
	}

	protected void init() {
		setBackgroundDrawable(ResourceLoader
				.getNinePatchDrawable("orange_button_normal.9.png"));
		NinePatchDrawable normal = ResourceLoader
				.getNinePatchDrawable("orange_button_normal.9.png");
		// The pressed image comes from the orange1 set, not orange_button_pressed, so its pressed
		// look matches Orange1Button.
		NinePatchDrawable pressed = ResourceLoader
				.getNinePatchDrawable("orange1_button_pressed.9.png");
		NinePatchDrawable disable = ResourceLoader
				.getNinePatchDrawable("orange_button_normal.9.png");
		StateImageUtil.setStateImage(this, normal, pressed, disable);
	}

}
