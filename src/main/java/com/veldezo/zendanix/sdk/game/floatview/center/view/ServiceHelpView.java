/*
 * Shows one help entry, a bold title above its body text, in a scrollable centered floating panel
 * with close and back buttons, followed by a help image that opens a service screen. Every
 * constructor builds the whole view tree at once through init, which creates the backdrop and
 * panel and then calls initStyle, initEvents and initContent in that order. Title and content are
 * read only while building, so they must be set before init runs. Only the four-argument
 * constructor sets them and the button listener. Taps on the help image reach this class's
 * onClick, while the title buttons go to the owner's listener.
 */
package com.veldezo.zendanix.sdk.game.floatview.center.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.veldezo.zendanix.sdk.base.BaseLayoutView;
import com.veldezo.zendanix.sdk.game.activity.OtherActivity;
import com.veldezo.zendanix.sdk.game.GameSdkCore;
import com.veldezo.zendanix.sdk.resource.ResourceLoader;
import com.veldezo.zendanix.sdk.util.DensityUtils;

public class ServiceHelpView extends BaseLayoutView implements View.OnClickListener {

	private ImageView closeButton;
	private ImageView backButton;
	private RelativeLayout mainLayout;
	private String title;
	private String content;
	private OnClickListener clickListener;
	private Context mContext;
	private ImageView helpButton;

	/**
	 * Leaves title, content and the title-button listener null. The text views start empty and the
	 * buttons get no listener.
	 */
	public ServiceHelpView(Context context) {
		super(context);
		this.init(context);
	}
	
	/**
	 * Fields are stored before init because initStyle and initContent read them while creating
	 * views. Assigning them afterwards would leave the text empty.
	 */
	public ServiceHelpView(Context context,String title,String content,OnClickListener onClickListener){
		super(context);
		this.title=title;
		this.content=content;
		this.clickListener=onClickListener;
		this.init(context);
	}
	
	/**
	 * The layout-inflation constructors also build the view at once, with the same null title,
	 * content and listener.
	 */
	public ServiceHelpView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.init(context);
	}

	public ServiceHelpView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.init(context);
	}

	/**
	 * Sets mContext first, since onClick later uses it to start the service screen. The panel is
	 * 490x270 dip in landscape and 320x470 dip in portrait, centered over a dim backdrop.
	 */
	@Override
	protected void init(Context context) {
		mContext=context;
		LinearLayout backgroundLayout = new LinearLayout(context);
		LayoutParams backgroundLayoutParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		backgroundLayout.setBackgroundColor(0x22000000);
		this.addView(backgroundLayout, backgroundLayoutParams);
		mainLayout = new RelativeLayout(context);
		LayoutParams mianLayoutParams;
		if (GameSdkCore.getInstance(context).isLandscape()) {
			mianLayoutParams = new LayoutParams(DensityUtils.getDip(context, 490),
					DensityUtils.getDip(context, 270));

		} else {
			mianLayoutParams = new LayoutParams(DensityUtils.getDip(context, 320),
					DensityUtils.getDip(context, 470));
		}
		mianLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		mainLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		this.addView(mainLayout, mianLayoutParams);

		LinearLayout backGroudLayout = new LinearLayout(context);
		LayoutParams backGroudLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		// The panel background starts 20 dip below the panel top.
		backGroudLayoutParams.setMargins(0, DensityUtils.getDip(context, 20), 0, 0);
		if (GameSdkCore.getInstance(context).isLandscape()) {
			backGroudLayout.setBackgroundDrawable(ResourceLoader.getNinePatchDrawable("float_big_bg.9.png"));
		}else{
			backGroudLayout.setBackgroundDrawable(ResourceLoader.getNinePatchDrawable("portrait_float_big_bg.9.png"));
		}
		mainLayout.addView(backGroudLayout, backGroudLayoutParams);

		// The title bar is added to mainLayout before the body. The body's 38 dip top margin
		// matches the title height, so the two do not overlap.
		this.initStyle(context);
		this.initEvents(context);
		this.initContent(context);
	}

	/**
	 * Builds the title bar with a centered caption, a close image button at the right edge and a
	 * back image button at the left.
	 */
	@Override
	protected void initStyle(Context context) {
		RelativeLayout tittleLayout = new RelativeLayout(context);
		LayoutParams tittleLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
				DensityUtils.getDip(context, 38));
		tittleLayout.setGravity(Gravity.CENTER_VERTICAL);
		if (GameSdkCore.getInstance(context).isLandscape()) {
			tittleLayout.setBackgroundDrawable(ResourceLoader.getNinePatchDrawable("title_orange_bg.9.png"));
		}else{
			tittleLayout.setBackgroundDrawable(ResourceLoader.getNinePatchDrawable("portrait_title_bg.9.png"));
		}
		mainLayout.addView(tittleLayout, tittleLayoutParams);

		LinearLayout tabLayout = new LinearLayout(context);
		tabLayout.setOrientation(LinearLayout.HORIZONTAL);
		tabLayout.setGravity(Gravity.BOTTOM);
		LayoutParams tabLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		tabLayoutParams.setMargins(DensityUtils.getDip(context, 24),
				DensityUtils.getDip(context, 2), 0, 0);
		tittleLayout.addView(tabLayout, tabLayoutParams);

		TextView userView = new TextView(context);
		LinearLayout.LayoutParams userViewParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		userViewParams.setMargins(0, 0, DensityUtils.getDip(context, 34), 0);
		userView.setGravity(Gravity.CENTER);
		userView.setText("问题");
		userView.setTextSize(18);
		userView.setTextColor(0xFFFFFFFF);
		tabLayout.addView(userView, userViewParams);

		closeButton = new ImageView(context);
		closeButton.setImageDrawable(ResourceLoader.getBitmapDrawable("close_4.png"));
		LayoutParams closeViewParams = new LayoutParams(DensityUtils.getDip(context, 30),
				DensityUtils.getDip(context, 30));
		closeViewParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		closeViewParams.setMargins(0, 0, DensityUtils.getDip(context, 10), 0);
		closeButton.setPadding(DensityUtils.getDip(context, 8),
				DensityUtils.getDip(context, 8), DensityUtils.getDip(context, 8),
				DensityUtils.getDip(context, 8));
		// Both title buttons use the owner's listener. With the shorter constructors that listener
		// is null.
		closeButton.setOnClickListener(clickListener);
		tittleLayout.addView(closeButton, closeViewParams);

		backButton = new ImageView(context);
		backButton.setImageDrawable(ResourceLoader.getBitmapDrawable("go_back2.png"));
		LayoutParams backViewParams = new LayoutParams(DensityUtils.getDip(context, 30),
				DensityUtils.getDip(context, 30));
		backViewParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		backViewParams.setMargins(DensityUtils.getDip(context, 6), 0, 0, 0);
		backButton.setPadding(DensityUtils.getDip(context, 8),
				DensityUtils.getDip(context, 8), DensityUtils.getDip(context, 8),
				DensityUtils.getDip(context, 8));
		backButton.setOnClickListener(clickListener);
		tittleLayout.addView(backButton, backViewParams);
	}

	/**
	 * Stacks the title, content and help image inside a scroll view so long content scrolls
	 * beneath the fixed title bar.
	 */
	@Override
	protected void initContent(Context context) {
		RelativeLayout bodyLayout = new RelativeLayout(context);
		LayoutParams bodyLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		bodyLayoutParams.setMargins(0, DensityUtils.getDip(context, 38), 0, 0);
		mainLayout.addView(bodyLayout, bodyLayoutParams);
		ScrollView scrollView=new ScrollView(context);
		LayoutParams scrollViewParams = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		scrollView.setPadding(DensityUtils.getDip(context, 30), 0, DensityUtils.getDip(context, 30), DensityUtils.getDip(context, 20)); 
		scrollView.setVerticalScrollBarEnabled(false);
		bodyLayout.addView(scrollView, scrollViewParams);
		
		LinearLayout serviceLayout=new LinearLayout(context);
		serviceLayout.setOrientation(LinearLayout.VERTICAL);
		LayoutParams serviceLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		// Right gravity pushes the 80x20 dip help image to the right edge. The full-width text
		// views keep their position.
		serviceLayout.setGravity(Gravity.RIGHT);
		scrollView.addView(serviceLayout, serviceLayoutParams);
		
		TextView titleTextView=new TextView(context);
		LinearLayout.LayoutParams titleTextViewParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		titleTextView.setPadding(0,DensityUtils.getDip(context, 20),0,DensityUtils.getDip(context, 20) );
		titleTextView.setTextSize(16);
		titleTextView.setTextColor(0xFF343434);
		titleTextView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		titleTextView.setText(title);
		serviceLayout.addView(titleTextView, titleTextViewParams);
		
		TextView contentTextView=new TextView(context);
		LinearLayout.LayoutParams contentTextViewParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		contentTextView.setPadding(0,0,0,DensityUtils.getDip(context, 20) );
		contentTextView.setTextSize(11);
		contentTextView.setTextColor(0xFF343434);
		contentTextView.setText(content);
		serviceLayout.addView(contentTextView, contentTextViewParams);
		
		helpButton=new ImageView(context);
		LinearLayout.LayoutParams helpViewParams = new LinearLayout.LayoutParams(
				DensityUtils.getDip(this.getContext(), 80), DensityUtils.getDip(getContext(), 20));
		helpViewParams.setMargins(0, DensityUtils.getDip(getContext(), 10), 0,
				DensityUtils.getDip(getContext(), 20));
		Drawable help = ResourceLoader
				.getBitmapDrawable("help.png");
		helpButton.setImageDrawable(help);
		// Registers this view itself, so taps reach onClick below rather than the owner's
		// listener.
		helpButton.setOnClickListener(this);
		serviceLayout.addView(helpButton, helpViewParams);
		
	}

	/**
	 * Empty, because listeners are attached while the views are built.
	 */
	@Override
	protected void initEvents(Context context) {
	}

	/**
	 * Handles only the help image. It opens OtherActivity with type service and no title or
	 * content extras, unlike the problem entries.
	 */
	@Override
	public void onClick(View v) {
		if (v == helpButton) {
			Intent intent = new Intent(mContext, OtherActivity.class);
			intent.putExtra("type", "service");
			mContext.startActivity(intent);
		}
	}
}
