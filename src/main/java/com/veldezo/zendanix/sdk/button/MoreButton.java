/*
 * Styles a Button with one "more" bitmap for the normal look and another for the pressed look,
 * both loaded by name and passed with a disabled image to StateImageUtil from init, which each
 * constructor runs.
 */
package com.veldezo.zendanix.sdk.button;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.Button;
import com.veldezo.zendanix.sdk.resource.ResourceLoader;
import com.veldezo.zendanix.sdk.util.StateImageUtil;

public class MoreButton extends Button{
	
	public MoreButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		init();
	}

	public MoreButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		init();
	}

	public MoreButton(Context context) {
		super(context);
		
		init();
	}
	
	protected void init(){
		Drawable normal = ResourceLoader.getBitmapDrawable("more_normal.png");
		Drawable pressed = ResourceLoader.getBitmapDrawable("more_pressed.png");
		// Disabled reuses the normal bitmap.
		Drawable disable = ResourceLoader.getBitmapDrawable("more_normal.png");
		StateImageUtil.setStateImage(this, normal, pressed, disable);
	}
	
}
