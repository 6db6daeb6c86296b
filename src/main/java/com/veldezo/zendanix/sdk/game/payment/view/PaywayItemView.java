/*
 * Builds one 110dip-wide row for a payment option. The row has an icon and name on the left, an
 * optional badge for mark values 2 or 3, and a hidden narrow marker on the right. The two-argument
 * constructor lays everything out at once from the given PaywayInfo. setSelected then switches
 * between a tinted background with the marker shown and a transparent background with it hidden.
 * getPayway exposes the option key so a parent list can tell rows apart.
 */
package com.veldezo.zendanix.sdk.game.payment.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldezo.zendanix.sdk.resource.ResourceLoader;
import com.veldezo.zendanix.sdk.util.DensityUtils;
import com.veldezo.zendanix.sdk.util.SdkThemeColors;

public class PaywayItemView extends RelativeLayout {
	private PaywayInfo paywayInfo;
	private Context context;
	private ImageView selectedMark;

	/**
	 * Leaves paywayInfo and selectedMark null and builds no children; setSelected and getPayway
	 * need the two-argument constructor.
	 */
	public PaywayItemView(Context context) {
		super(context);
	}

	public PaywayItemView(Context context, PaywayInfo paywayInfo) {
		super(context);
		this.context = context;
		this.paywayInfo = paywayInfo;
		buildLayout();
	}

	private void buildLayout() {
		int width = DensityUtils.getDip(context, 110f);
		
		this.setLayoutParams(new ViewGroup.LayoutParams(width, LayoutParams.WRAP_CONTENT));
		this.setBackgroundColor(0);
		
		// A fixed id on the icon-and-name group, so the badge can be placed RIGHT_OF it.
		int id = 0x00010000;
		
		LinearLayout mainLayout = new LinearLayout(context);
		mainLayout.setId(id);
		RelativeLayout.LayoutParams mainParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		mainParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

		mainLayout.setOrientation(LinearLayout.HORIZONTAL);
		
		int padding = DensityUtils.getDip(context, 8f);
		
		// Left padding is 1.4 times the vertical padding, truncated to int; for example, 16 px
		// gives 22 px. Right padding is 0.
		mainLayout.setPadding((int)(padding*1.4), padding, 0, padding);
		mainLayout.setLayoutParams(mainParams);
		mainLayout.setGravity(Gravity.CENTER);
		addView(mainLayout);
		
		// The icon is loaded by the resource name stored in PaywayInfo.
		Drawable icon = ResourceLoader.getBitmapDrawable(paywayInfo.getIcon());
		
		ImageView iconView = new ImageView(context);
		iconView.setImageDrawable(icon);
		RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(
				DensityUtils.getDip(getContext(), 25f),
				DensityUtils.getDip(getContext(), 26f));
		iconView.setLayoutParams(iconParams);
		mainLayout.addView(iconView);
		
		TextView nameView = new TextView(context);
		nameView.setTextColor(0xFF000000);
		nameView.setTextSize(14f);
		nameView.setText(paywayInfo.getName());
		
		RelativeLayout.LayoutParams nameParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		nameView.setLayoutParams(nameParams);
		mainLayout.addView(nameView);
		
		// Mark 2 maps to mark_1.png and mark 3 maps to mark_2.png; the badge is a 12dip square
		// beside the group.
		if (paywayInfo.getMark()==2 || paywayInfo.getMark()==3) {
			Drawable mark = null;
			switch (paywayInfo.getMark()) {
			case 2:
				mark = ResourceLoader.getBitmapDrawable("mark_1.png");
				break;
			case 3:
				mark = ResourceLoader.getBitmapDrawable("mark_2.png");
				break;
			}

			ImageView markView = new ImageView(context);
			markView.setImageDrawable(mark);
			
			RelativeLayout.LayoutParams markParams = new RelativeLayout.LayoutParams(
					DensityUtils.getDip(getContext(), 12f),
					DensityUtils.getDip(getContext(), 12f));
			
			markParams.addRule(RelativeLayout.RIGHT_OF, id);
			markView.setLayoutParams(markParams);
			addView(markView);
		}
		
		// The marker is 8dip wide, full row height and pinned to the right edge. No image is set,
		// and it is shown only while the row is selected.
		selectedMark = new ImageView(getContext());
		LayoutParams selectParams = new LayoutParams(DensityUtils.getDip(getContext(), 8f),
				LayoutParams.MATCH_PARENT);
		selectParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		selectParams.addRule(RelativeLayout.CENTER_VERTICAL);
		
		selectedMark.setLayoutParams(selectParams);
		addView(selectedMark);
		selectedMark.setVisibility(GONE);
	}
	
	@Override
	public void setSelected(boolean selected) {
		if(selected) {
			this.setBackgroundColor(SdkThemeColors.getExistingInstance().getViewBgColor());
			this.getBackground().setAlpha(100);
			selectedMark.setVisibility(VISIBLE);
		} else {
			this.setBackgroundColor(0);
			selectedMark.setVisibility(GONE);
		}
	}

	/**
	 * Returns the key that PaywayListView uses as its map key and reports to its listener.
	 */
	public String getPayway() {
		return paywayInfo.getPayway();
	}
}
