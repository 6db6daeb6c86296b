package com.veldezo.zendanix.sdk.game.floatview.center.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldezo.zendanix.sdk.util.DensityUtils;

/**
 * 用户中心的功能按钮：图标在上，名称在下; 尺寸按用户中心给的行高(约36dp)
 */
public class FloatMenuItemView extends LinearLayout {

	/** 创建时的名称；显示的文字可被改写，点击仍按此名称区分 */
	private String itemName;
	private TextView nameView;

	public FloatMenuItemView(Context context, Drawable icon, String name) {
		super(context);
		this.itemName = name;
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER);

		ImageView iconView = new ImageView(context);
		iconView.setImageDrawable(icon);
		addView(iconView, new LinearLayout.LayoutParams(DensityUtils.getDip(context, 20), DensityUtils.getDip(context, 20)));

		nameView = new TextView(context);
		nameView.setText(name);
		nameView.setTextSize(12);
		nameView.setIncludeFontPadding(false);
		nameView.setTextColor(0xFF666666);
		nameView.setGravity(Gravity.CENTER);
		LinearLayout.LayoutParams nameParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		nameParams.topMargin = DensityUtils.getDip(context, 2);
		addView(nameView, nameParams);
	}

	public String getItemName() {
		return itemName;
	}

	public TextView getNameView() {
		return nameView;
	}
}
