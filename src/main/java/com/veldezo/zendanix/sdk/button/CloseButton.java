/*
 * Styles a Button as a close control from two bitmaps, one for normal and one for pressed, and
 * hands them to StateImageUtil together with a disabled image.
 */
package com.veldezo.zendanix.sdk.button;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.Button;
import com.veldezo.zendanix.sdk.resource.ResourceLoader;
import com.veldezo.zendanix.sdk.util.StateImageUtil;

public class CloseButton extends Button{
	
	public CloseButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		init();
	}

	public CloseButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		init();
	}

	public CloseButton(Context context) {
		super(context);
		
		init();
	}
	
	protected void init(){
		Drawable normal = ResourceLoader.getBitmapDrawable("close_1.png");
		Drawable pressed = ResourceLoader.getBitmapDrawable("close_2.png");
		// The disabled state reuses close_1, the normal image, so a disabled button looks like an
		// idle one.
		Drawable disable = ResourceLoader.getBitmapDrawable("close_1.png");
		StateImageUtil.setStateImage(this, normal, pressed, disable);
	}
	
}
