/*
 * Styles a Button with red nine-patches, the first image for normal and disabled and the second
 * for pressed, handed to StateImageUtil by init, which each of the three constructors calls.
 */
package com.veldezo.zendanix.sdk.button;

import android.content.Context;
import android.graphics.drawable.NinePatchDrawable;
import android.util.AttributeSet;
import android.widget.Button;
import com.veldezo.zendanix.sdk.resource.ResourceLoader;
import com.veldezo.zendanix.sdk.util.StateImageUtil;

public class RedButton extends Button{

	public RedButton(Context context) {
		super(context);
		
		init();
	}
	
	public RedButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		init();
	}

	public RedButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		init();
	}
	
	protected void init(){
		NinePatchDrawable normal = ResourceLoader.getNinePatchDrawable("button_red_1.9.png");
		NinePatchDrawable pressed = ResourceLoader.getNinePatchDrawable("button_red_2.9.png");
		// Disabled reuses button_red_1, the normal image, rather than the shared disabled
		// nine-patch used by the blue and orange1 buttons.
		NinePatchDrawable disable = ResourceLoader.getNinePatchDrawable("button_red_1.9.png");
		
		StateImageUtil.setStateImage(this, normal, pressed, disable);
	}
	
	
}
