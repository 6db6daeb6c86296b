/*
 * Styles a Button with two user-more bitmaps, one for normal and disabled and one for pressed,
 * passed to StateImageUtil from init, which every constructor calls so inflated and code-built
 * buttons match.
 */
package com.veldezo.zendanix.sdk.button;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.Button;
import com.veldezo.zendanix.sdk.resource.ResourceLoader;
import com.veldezo.zendanix.sdk.util.StateImageUtil;

public class UserMoreButton extends Button {

	public UserMoreButton(Context context) {
		super(context);

		init();
	}

	public UserMoreButton(Context context, AttributeSet attrs) {
		super(context, attrs);

		init();
	}

	public UserMoreButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		init();
	}

	protected void init() {
		Drawable normal = ResourceLoader.getBitmapDrawable("user_more_1.png");
		Drawable pressed = ResourceLoader.getBitmapDrawable("user_more_2.png");
		// Disabled reuses user_more_1, the normal image.
		Drawable disable = ResourceLoader.getBitmapDrawable("user_more_1.png");
		StateImageUtil.setStateImage(this, normal, pressed, disable);
	}

}
