/*
 * Builds one input row: a left-aligned icon label, an EditText that spans the full row, and a 1 dp
 * grey underline at the bottom. Only the three-argument constructor builds these children, and
 * getEditText hands out the field so callers can read or set it up.
 */
package com.veldezo.zendanix.sdk.game.activity.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldezo.zendanix.sdk.resource.ResourceLoader;
import com.veldezo.zendanix.sdk.util.DensityUtils;

public class LabeledEditText extends RelativeLayout {

	private EditText editText;
	private String resourceName;
	/**
	 * Icon width and height in pixels, passed straight to setBounds with no dp conversion.
	 */
	private int iconSize;

	public LabeledEditText(Context context) {
		super(context);
	}

	public LabeledEditText(Context context, String resourceName, int iconSize) {
		super(context);
		this.resourceName = resourceName;
		this.iconSize = iconSize;
		init(context);
	}

	private void init(Context context) {
		this.setGravity(Gravity.CENTER_VERTICAL);

		TextView loginAccountLabel = new TextView(context);
		LayoutParams loginAccountLabelParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		loginAccountLabelParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		loginAccountLabel.setPadding(DensityUtils.getDip(context, 8), 0, 0, 0);
		loginAccountLabel.setGravity(Gravity.CENTER_VERTICAL);

		Drawable accountDrawable = ResourceLoader.getBitmapDrawable(resourceName);
		accountDrawable.setBounds(0, 0, iconSize, iconSize);
		loginAccountLabel.setCompoundDrawables(accountDrawable, null, null, null);
		this.addView(loginAccountLabel, loginAccountLabelParams);

		editText = new EditText(context);
		LayoutParams editTextParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		editTextParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		editTextParams.addRule(RelativeLayout.CENTER_VERTICAL);
		editText.setGravity(Gravity.CENTER_VERTICAL);
		// 32 dp of left padding keeps typed text clear of the icon, which shares the same row
		// underneath.
		editText.setPadding(DensityUtils.getDip(context, 32), 0, 0, 0);
		// Transparent, so only the underline marks the field.
		editText.setBackgroundColor(0);
		editText.setSingleLine();
		this.addView(editText, editTextParams);


		TextView lineTextView = new TextView(context);
		LayoutParams lineTextViewParams = new LayoutParams(LayoutParams.MATCH_PARENT, DensityUtils.getDip(context, 1));
		lineTextViewParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		lineTextViewParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		lineTextView.setBackgroundColor(0xffc1c1c1);
		this.addView(lineTextView, lineTextViewParams);
	}

	/**
	 * Null when the one-argument constructor was used, because that constructor skips init.
	 */
	public EditText getEditText() {
		return editText;
	}

}
