/*
 * Lays out a small, centered, horizontal pair: a 14 dip icon followed by a 12 sp grey label. It
 * starts with the unselected radio image, and callers change the icon and label through the two
 * setters.
 */
package com.veldezo.zendanix.sdk.game.floatview.center.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldezo.zendanix.sdk.resource.ResourceLoader;
import com.veldezo.zendanix.sdk.util.DensityUtils;

public class RadioItemView extends LinearLayout {

	private TextView textView;
	private ImageView iconView;

	/**
	 * Replaces the icon's background rather than its image, so the drawable is stretched to fill
	 * the 14 dip square.
	 */
	public void setIcon(Drawable icon) {
		iconView.setBackgroundDrawable(icon);
	}

	public void setText(String text) {
		textView.setText(text);
	}

	/**
	 * Children are created here, so the setters may be called as soon as the view is constructed.
	 */
	public RadioItemView(Context context) {
		super(context);
		this.init(context);
	}

	private void init(Context context) {
		this.setOrientation(HORIZONTAL);
		this.setGravity(Gravity.CENTER);
		iconView = new ImageView(context);
		LinearLayout.LayoutParams imageViewParams = new LinearLayout.LayoutParams(
				DensityUtils.getDip(context, 14), DensityUtils.getDip(context, 14));
		iconView.setBackgroundDrawable(ResourceLoader.getBitmapDrawable("radio_un_selected.png"));
		this.addView(iconView, imageViewParams);

		textView = new TextView(context);
		LinearLayout.LayoutParams textViewParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Leaves a 4 dip gap between the icon and the label.
		textViewParams.setMargins(DensityUtils.getDip(context, 4), 0, 0, 0);
		textView.setTextSize(12);
		textView.setTextColor(0xFF333333);
		this.addView(textView, textViewParams);
	}
}
