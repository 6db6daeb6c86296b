/*
 * Styles a Button with green nine-patch backgrounds, passing normal, pressed and disabled
 * drawables to StateImageUtil from init, which every constructor calls after the superclass has
 * set up the view.
 */
package com.veldezo.zendanix.sdk.button;

import android.content.Context;
import android.graphics.drawable.NinePatchDrawable;
import android.util.AttributeSet;
import android.widget.Button;
import com.veldezo.zendanix.sdk.resource.ResourceLoader;
import com.veldezo.zendanix.sdk.util.StateImageUtil;

public class GreenButton extends Button {

	public GreenButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public GreenButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public GreenButton(Context context) {
		super(context);
		init();
	}

	protected void init() {
		NinePatchDrawable normal = ResourceLoader
				.getNinePatchDrawable("button_green_1.9.png");
		NinePatchDrawable pressed = ResourceLoader
				.getNinePatchDrawable("button_green_2.9.png");
		// The disabled look reuses the normal green image rather than a separate disabled asset.
		NinePatchDrawable disable = ResourceLoader
				.getNinePatchDrawable("button_green_1.9.png");
		StateImageUtil.setStateImage(this, normal, pressed, disable);
	}

}
