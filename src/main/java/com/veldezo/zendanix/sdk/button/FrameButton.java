/*
 * Makes a Button with centered, white, simulated-bold text over a framed nine-patch, with all
 * styling applied in init from every constructor.
 */
package com.veldezo.zendanix.sdk.button;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.NinePatchDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import com.veldezo.zendanix.sdk.resource.ResourceLoader;
import com.veldezo.zendanix.sdk.util.StateImageUtil;

public class FrameButton extends Button {

	public FrameButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		init();
	}

	public FrameButton(Context context, AttributeSet attrs) {
		super(context, attrs);

		init();
	}

	public FrameButton(Context context) {
		super(context);

		init();
	}

	protected void init() {
		setTextColor(Color.WHITE);
		setGravity(Gravity.CENTER);
		// Fake bold thickens the glyphs on the Paint itself, so no bold typeface is needed.
		getPaint().setFakeBoldText(true);
		// One image is loaded for normal, pressed and disabled alike, so the frame looks the same
		// in every state.
		NinePatchDrawable normal = ResourceLoader
				.getNinePatchDrawable("zendanix_kuang.9.png");
		NinePatchDrawable pressed = ResourceLoader
				.getNinePatchDrawable("zendanix_kuang.9.png");
		NinePatchDrawable disable = ResourceLoader
				.getNinePatchDrawable("zendanix_kuang.9.png");
		StateImageUtil.setStateImage(this, normal, pressed, disable);
	}

}
