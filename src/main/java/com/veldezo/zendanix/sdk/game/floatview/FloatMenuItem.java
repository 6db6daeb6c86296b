/*
 * A menu button: a RelativeLayout holding a vertical LinearLayout framed by the
 * FloatBoxConfig.iconFrame drawable, which stacks an icon above a small label. init runs in the
 * constructor, so setIcon and setText work as soon as an item exists; their null checks only
 * matter before that.
 */
package com.veldezo.zendanix.sdk.game.floatview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldezo.zendanix.sdk.game.floatview.util.DimenUtil;
import com.veldezo.zendanix.sdk.game.floatview.util.DrawableLoader;

public class FloatMenuItem extends RelativeLayout {
	private TextView titleView;
	private ImageView iconView;
	
	public FloatMenuItem(Context context) {
		super(context);
		init();
	}
	
	public void setIcon(String img) {
		if(iconView != null) {
			iconView.setImageDrawable(DrawableLoader.getBitmapDrawable(img));
		}
	}

	public void setText(String text) {
		if(titleView != null) {
			titleView.setText(text);
		}
	}
	public void init(){
		LinearLayout buttonLayout = new LinearLayout(getContext());		
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		Drawable frame = DrawableLoader.getBitmapDrawable(FloatBoxConfig.iconFrame);
		buttonLayout.setBackgroundDrawable(frame);
		
		int margin = DimenUtil.getDip(getContext(), 3.0F);
		// The margin insets the frame from the item's edges, and the padding keeps the icon and
		// label off the frame.
		layoutParams.setMargins(margin, margin, margin, margin);
		int padding = DimenUtil.getDip(getContext(), 2.0F);
		buttonLayout.setPadding(padding, padding, padding, padding);		
		addView(buttonLayout, layoutParams);
		
		buttonLayout.setOrientation(LinearLayout.VERTICAL);
		
		iconView = new ImageView(getContext());
		LinearLayout.LayoutParams iconLp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		iconLp.gravity = Gravity.CENTER_HORIZONTAL;
		// Both children ask for MATCH_PARENT height, so LinearLayout splits the negative leftover
		// space by weight: with inner height H the icon gets H - 2/5·H = 3/5·H and the label H -
		// 3/5·H = 2/5·H, the reverse of the 2:3 weights.
		iconLp.weight = 2;
		buttonLayout.addView(iconView, iconLp);
		
		
		titleView = new TextView(getContext());
		LinearLayout.LayoutParams textLp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		textLp.gravity = Gravity.CENTER_HORIZONTAL;
		textLp.weight = 3;
		titleView.setGravity(Gravity.CENTER_HORIZONTAL);
		titleView.setTextColor(FloatBoxConfig.color);
		titleView.setTextSize(10);
		buttonLayout.addView(titleView, textLp);
	}
	
}
