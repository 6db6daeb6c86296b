/*
 * A vertical block with a dark title line, a lighter content line below it and a 1dip gray divider
 * at the bottom, all built once by init.
 */
package com.veldezo.zendanix.sdk.game.payment.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldezo.zendanix.sdk.util.DensityUtils;

public class TitleContentView extends LinearLayout {
	private Context context;
	private TextView titleView;
	private TextView contentView;
	private String title = "";
	private String content = "";
	
	/**
	 * Title and content stay empty strings until setTitleAndContent is called.
	 */
	public TitleContentView(Context context) {
		super(context);
		this.context = context;
		init(context);
	}
	
	public TitleContentView(Context context, String title, String content) {
		super(context);
		this.context = context;
		// The fields are assigned before init, because init reads them to set the initial text.
		this.title = title;
		this.content = content;
		init(context);
	}
	
	/**
	 * Updates only the text views; the title and content fields keep their constructor values.
	 */
	public void setTitleAndContent(String title, String content) {
		titleView.setText(title);
		contentView.setText(content);
	}

	private void init(Context context) {
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER_HORIZONTAL);

		titleView = new TextView(context);
		LinearLayout.LayoutParams itemTitleViewParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// Puts 12dip above the title and 8dip below it; the content gets 12dip below it before the
		// divider.
		titleView.setPadding(0, DensityUtils.getDip(context, 12f), 0,
				DensityUtils.getDip(context, 8f));
		titleView.setTextSize(10f);
		titleView.setTextColor(0xFF343434);
		titleView.setText(title);
		addView(titleView, itemTitleViewParams);
		
		contentView = new TextView(context);
		LinearLayout.LayoutParams itemContentViewParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		contentView.setPadding(0, 0, 0,
				DensityUtils.getDip(context, 12f));
		contentView.setTextSize(10f);
		contentView.setTextColor(0xFF999999);
		contentView.setText(content);
		addView(contentView, itemContentViewParams);
		
		// A TextView used only as a 1dip divider, drawn by its background color.
		TextView lineTextView = new TextView(context);
		LinearLayout.LayoutParams lineTextViewParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, DensityUtils.getDip(context, 1f));
		lineTextView.setBackgroundColor(0xFFC1C1C1);

		addView(lineTextView, lineTextViewParams);
	}
}
