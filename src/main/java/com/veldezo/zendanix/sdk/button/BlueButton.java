/*
 * Styles a Button with blue nine-patch backgrounds for its normal and pressed looks and a shared
 * disabled nine-patch, loading each by file name and passing them to StateImageUtil. All three
 * constructors funnel into init, so the look does not depend on how the view is created.
 */
package com.veldezo.zendanix.sdk.button;

import android.content.Context;
import android.graphics.drawable.NinePatchDrawable;
import android.util.AttributeSet;
import android.widget.Button;
import com.veldezo.zendanix.sdk.resource.ResourceLoader;
import com.veldezo.zendanix.sdk.util.StateImageUtil;

public class BlueButton extends Button{
	
	public BlueButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		init();
	}

	public BlueButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		init();
	}

	public BlueButton(Context context) {
		super(context);
		
		init();
	}
	
	protected void init(){
		NinePatchDrawable normal = ResourceLoader.getNinePatchDrawable("blue_button_normal.9.png");
		NinePatchDrawable pressed = ResourceLoader.getNinePatchDrawable("blue_button_pressed.9.png");
		NinePatchDrawable disable = ResourceLoader.getNinePatchDrawable("button_disable.9.png");
		StateImageUtil.setStateImage(this, normal, pressed, disable);
	}
	
}
