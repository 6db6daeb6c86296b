/*
 * Image Button whose normal and pressed bitmaps are named by two fields; init loads them through
 * ResourceLoader and passes normal, pressed and normal again for disabled to StateImageUtil.
 * Unlike ImageLayoutButton it sets no layout parameters, and setPhone writes text to a separate
 * TextView only when that reference is non-null.
 */
package com.veldezo.zendanix.sdk.button;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.TextView;
import com.veldezo.zendanix.sdk.resource.ResourceLoader;
import com.veldezo.zendanix.sdk.util.StateImageUtil;

public class TextImageButton extends Button {
	protected String pressedImage;
	protected String normalImage;
	private TextView textView;

	public TextImageButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		init(context);
	}

	public TextImageButton(Context context, AttributeSet attrs) {
		super(context, attrs);

		init(context);
	}

	public TextImageButton(Context context) {
		super(context);

		init(context);
	}
	
    /**
     * The names are stored before init because init reads them to load the images.
     */
    public TextImageButton(Context context,String pressedImage,String normalImage){
    	super(context);
    	this.pressedImage=pressedImage;
    	this.normalImage=normalImage;
    	init(context);
    }

	private void init(Context context) {
		Drawable normal = ResourceLoader.getBitmapDrawable(normalImage);
		Drawable pressed = ResourceLoader.getBitmapDrawable(pressedImage);
		Drawable disable = ResourceLoader.getBitmapDrawable(normalImage);
		StateImageUtil.setStateImage(this, normal, pressed, disable);
	}
	
	public void setPhone(String phone){
		if (textView!=null) {
			textView.setText(phone);
		}
	}

}
