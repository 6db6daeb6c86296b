/*
 * Styles a Button from four orange nine-patches, normal, pressed, disabled and selected, and
 * passes them to the five-argument StateImageUtil.setStateImage; it is the only button here that
 * supplies a selected image.
 */
package com.veldezo.zendanix.sdk.button;

import android.content.Context;
import android.graphics.drawable.NinePatchDrawable;
import android.util.AttributeSet;
import android.widget.Button;
import com.veldezo.zendanix.sdk.resource.ResourceLoader;
import com.veldezo.zendanix.sdk.util.StateImageUtil;

public class OrangeSelectedButton extends Button{

	public OrangeSelectedButton(Context context) {
		super(context);
		
		init();
	}

	public OrangeSelectedButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		init();
	}

	public OrangeSelectedButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		init();
	}
	
	protected void init(){
		NinePatchDrawable normal = ResourceLoader.getNinePatchDrawable("orange_button_normal.9.png");
		NinePatchDrawable pressed = ResourceLoader.getNinePatchDrawable("orange_button_pressed.9.png");
		// Disabled reuses the normal image, so only the pressed and selected images differ from
		// it.
		NinePatchDrawable disable = ResourceLoader.getNinePatchDrawable("orange_button_normal.9.png");
		NinePatchDrawable selected = ResourceLoader.getNinePatchDrawable("orange_button_selected.9.png");
		StateImageUtil.setStateImage(this, normal, pressed, disable,selected);
	}

}
