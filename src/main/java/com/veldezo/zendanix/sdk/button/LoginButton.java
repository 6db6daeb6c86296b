/*
 * Styles a Button as a green login control: init sets white, centered, fake-bold text at 18 dip
 * and gives normal, pressed and disabled nine-patches to StateImageUtil, with disabled reusing the
 * normal image.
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

public class LoginButton extends Button{

	public LoginButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		init();
	}

	public LoginButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		init();
	}

	public LoginButton(Context context) {
		super(context);
		
		init();
	}

	protected void init(){
		setTextColor(Color.WHITE);
		setGravity(Gravity.CENTER);
		// COMPLEX_UNIT_DIP scales the 18 with screen density but, unlike sp, not with the user's
		// font-size preference.
		setTextSize(TypedValue.COMPLEX_UNIT_DIP,18);
		getPaint().setFakeBoldText(true);
		NinePatchDrawable normal = ResourceLoader.getNinePatchDrawable("login_green_normal.9.png");
		NinePatchDrawable pressed = ResourceLoader.getNinePatchDrawable("login_green_pressed.9.png");
		NinePatchDrawable disable = ResourceLoader.getNinePatchDrawable("login_green_normal.9.png");
		StateImageUtil.setStateImage(this, normal, pressed, disable);
	}

}
