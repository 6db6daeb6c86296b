/*
 * Builds a fixed-size image Button for a LinearLayout: init sets density-scaled size and margins,
 * then turns the two image names held in the fields into normal, pressed and disabled backgrounds
 * via ResourceLoader and StateImageUtil. Because init reads the names, they have to be assigned
 * before it runs.
 */
package com.veldezo.zendanix.sdk.button;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.LinearLayout;
import com.veldezo.zendanix.sdk.resource.ResourceLoader;
import com.veldezo.zendanix.sdk.util.DensityUtils;
import com.veldezo.zendanix.sdk.util.StateImageUtil;

public class ImageLayoutButton extends Button {
	protected String pressedImage;
	protected String normalImage;

	public ImageLayoutButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		init(context);
	}

	public ImageLayoutButton(Context context, AttributeSet attrs) {
		super(context, attrs);

		init(context);
	}

	public ImageLayoutButton(Context context) {
		super(context);

		init(context);
	}
	
    public ImageLayoutButton(Context context,String pressedImage,String normalImage){
    	super(context);
    	this.pressedImage=pressedImage;
    	this.normalImage=normalImage;
    	init(context);
    }

	private void init(Context context) {
		int vm = DensityUtils.getDip(context, 5);
		// Width and height are getDip of 140 and 108, scaled the same way as the margins.
		LinearLayout.LayoutParams imageButtonlp = new LinearLayout.LayoutParams(DensityUtils.getDip(
				context, 140), DensityUtils.getDip(context, 108));
		// Left and right margins are getDip(15); top is vm * 2 and bottom vm, so if
		// getDip(context, 5) gave 10 the top would be 20 and the bottom 10.
		imageButtonlp.setMargins(DensityUtils.getDip(context, 15), vm * 2,
				DensityUtils.getDip(context, 15), vm);
		setLayoutParams(imageButtonlp);
		Drawable normal = ResourceLoader.getBitmapDrawable(normalImage);
		Drawable pressed = ResourceLoader.getBitmapDrawable(pressedImage);
		// Disabled reuses the normal image.
		Drawable disable = ResourceLoader.getBitmapDrawable(normalImage);
		StateImageUtil.setStateImage(this, normal, pressed, disable);
	}

}
