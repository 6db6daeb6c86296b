/*
 * Styles a Button with white, centered, fake-bold 18 dip text over an orange nine-patch set
 * through StateImageUtil from init.
 */
package com.veldezo.zendanix.sdk.button;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.NinePatchDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.Button;
import com.veldezo.zendanix.sdk.resource.ResourceLoader;
import com.veldezo.zendanix.sdk.util.StateImageUtil;

public class OrangeButton extends Button{

	public OrangeButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		init();
	}

	public OrangeButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		init();
	}

	public OrangeButton(Context context) {
		super(context);
		
		init();
	}

	protected void init(){
		setTextColor(Color.WHITE);
		setGravity(Gravity.CENTER);
		// Being dip, the 18 scales with density and ignores the system font-size setting.
		setTextSize(TypedValue.COMPLEX_UNIT_DIP,18);
		getPaint().setFakeBoldText(true);
		// All three states use the same image, so pressing or disabling leaves the background
		// unchanged; the text settings above match LoginButton.
		NinePatchDrawable normal = ResourceLoader.getNinePatchDrawable("zendanix_orange_press.9.png");
		NinePatchDrawable pressed = ResourceLoader.getNinePatchDrawable("zendanix_orange_press.9.png");
		NinePatchDrawable disable = ResourceLoader.getNinePatchDrawable("zendanix_orange_press.9.png");
		StateImageUtil.setStateImage(this, normal, pressed, disable);
	}

}
