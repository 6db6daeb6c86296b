/*
 * Styles a Button with orange nine-patches for normal and pressed plus the shared disabled
 * nine-patch, handing them to StateImageUtil in that order from init; each of the three
 * constructors calls init after the superclass constructor.
 */
package com.veldezo.zendanix.sdk.button;

import android.content.Context;
import android.graphics.drawable.NinePatchDrawable;
import android.util.AttributeSet;
import android.widget.Button;
import com.veldezo.zendanix.sdk.resource.ResourceLoader;
import com.veldezo.zendanix.sdk.util.StateImageUtil;

public class Orange1Button extends Button{

	public Orange1Button(Context context) {
		super(context);
		
		init();
	}

	public Orange1Button(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		init();
	}

	public Orange1Button(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		init();
	}
	
	protected void init(){
		NinePatchDrawable normal = ResourceLoader.getNinePatchDrawable("orange1_button_normal.9.png");
		NinePatchDrawable pressed = ResourceLoader.getNinePatchDrawable("orange1_button_pressed.9.png");
		// Same disabled asset as BlueButton, so disabled buttons of both colours look alike.
		NinePatchDrawable disable = ResourceLoader.getNinePatchDrawable("button_disable.9.png");
		
		StateImageUtil.setStateImage(this, normal, pressed, disable);
	}

}
