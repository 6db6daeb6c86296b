/*
 * Builds, in code, a prompt asking the user to authorize reading the phone number for account
 * binding. It has a title bar with a close icon at the top, a footer holding a "don't remind
 * again" text at the bottom, and a body between them with a warning icon, a tip line and an
 * authorize button. The numeric ids 56, 57, 64 and 65 are what the RelativeLayout rules use to
 * place these parts against each other. The authorize button runs the click listener passed to the
 * constructor. The close icon and the no-remind text both call the OnFinishListener given through
 * setListener, and the no-remind text first stores the current time string under NONE_HINT_KEY.
 */
package com.veldezo.zendanix.sdk.game.login.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldezo.zendanix.sdk.base.BaseLayoutView;
import com.veldezo.zendanix.sdk.game.GameSdkCore;
import com.veldezo.zendanix.sdk.game.listener.OnFinishListener;
import com.veldezo.zendanix.sdk.game.UiHelper.ShapeDrawables;
import com.veldezo.zendanix.sdk.resource.ResourceLoader;
import com.veldezo.zendanix.sdk.util.DensityUtils;
import com.veldezo.zendanix.sdk.util.PrefsStore;
import com.veldezo.zendanix.sdk.util.SdkThemeColors;

public class AccountSecurityView extends BaseLayoutView implements
		View.OnClickListener {
	/**
	 * Set only by the two-argument constructor; onClick needs it to open PrefsStore and to reach
	 * GameSdkCore.
	 */
	private Context mContext;
	/**
	 * Preference key under which onClick saves the time string returned by
	 * GameSdkCore.getCurrentTimeString().
	 */
	public static final String NONE_HINT_KEY = "none_hint";
	private ImageView closeView;
	private TextView noHintView;
	private Button authorizeButton;
	/**
	 * Called by both the close icon and the no-remind text with no null check, so it must be set
	 * through setListener before either can be clicked.
	 */
	private OnFinishListener listener;
	private View.OnClickListener clickListener;
	
	public void setListener(OnFinishListener onFinishActivity) {
		this.listener = onFinishActivity;
	}
	
	/**
	 * Builds no child views and leaves mContext, clickListener and the widget fields null.
	 */
	public AccountSecurityView(Context context) {
		super(context);
	}
	
	public AccountSecurityView(Context context,View.OnClickListener onClickListener) {
		super(context);
		this.mContext = context;
		// Both fields are assigned before init runs, because initContent reads clickListener when
		// wiring the authorize button and would otherwise attach null.
		this.clickListener = onClickListener;
		init(context);
	}

	@Override
	protected void init(Context context) {
		// initStyle adds the title bar (id 56) and initEvents adds the footer (id 57), so both
		// siblings exist when initContent adds the body that is placed BELOW 56 and ABOVE 57.
		initStyle(context);
		initEvents(context);
		initContent(context);
	}

	@Override
	protected void initStyle(Context context) {
		RelativeLayout tittleLayout = new RelativeLayout(context);
		// Id 56 is the anchor for the body's BELOW rule in initContent.
		tittleLayout.setId(56);
		RelativeLayout.LayoutParams tittleLayoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, DensityUtils.getDip(context, 48));
		tittleLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		tittleLayout.setGravity(Gravity.CENTER_VERTICAL);
		addView(tittleLayout, tittleLayoutParams);

		TextView titleTxtView = new TextView(context);
		RelativeLayout.LayoutParams titleTxtViewParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		titleTxtViewParams.addRule(RelativeLayout.CENTER_VERTICAL);
		titleTxtView.setGravity(Gravity.CENTER);
		titleTxtView.setText("账号安全性低");
		titleTxtView.setTextSize(18);
		titleTxtView.setTextColor(0xff353535);
		tittleLayout.addView(titleTxtView, titleTxtViewParams);

		closeView = new ImageView(context);
		closeView.setImageDrawable(ResourceLoader.getBitmapDrawable("close_3.png"));
		
		RelativeLayout.LayoutParams closeViewParams = new RelativeLayout.LayoutParams(
				DensityUtils.getDip(context, 30),
				DensityUtils.getDip(context, 30));
		// -1 is RelativeLayout.TRUE, which pins the icon to the right edge of the title bar.
		closeViewParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
		closeViewParams.addRule(RelativeLayout.CENTER_VERTICAL);
		closeViewParams.setMargins(0, 0, DensityUtils.getDip(context, 10), 0);
		closeView.setPadding(DensityUtils.getDip(context, 8),
				DensityUtils.getDip(context, 8),
				DensityUtils.getDip(context, 8),
				DensityUtils.getDip(context, 8));
		closeView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Closing writes nothing to NONE_HINT_KEY; only the no-remind text in onClick
				// stores the time.
				listener.onFinish();
			}
		});
		tittleLayout.addView(closeView, closeViewParams);
	}

	@Override
	protected void initContent(Context context) {
		RelativeLayout bodyLayout = new RelativeLayout(context);
		RelativeLayout.LayoutParams bodyLayoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// With MATCH_PARENT height, these two rules clip the body to the space between the 48-high
		// title bar and the 40-high footer.
		bodyLayoutParams.addRule(RelativeLayout.BELOW, 56);
		bodyLayoutParams.addRule(RelativeLayout.ABOVE, 57);
		bodyLayoutParams.setMargins(DensityUtils.getDip(context, 30), 0,
				DensityUtils.getDip(context, 30), 0);
		bodyLayout.setGravity(Gravity.CENTER);
		addView(bodyLayout, bodyLayoutParams);

		authorizeButton = new Button(context);
		// Id 64 is the anchor for midLayout's ABOVE rule further down.
		authorizeButton.setId(64);
		RelativeLayout.LayoutParams authorizationButtonParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, DensityUtils.getDip(context, 26));
		// A themeStyle of 1 or 2 gives a rounded shape filled with the theme's view background
		// colour, corner argument 4, and zero padding; any other value uses the orange nine-patch
		// image.
		if(1 == SdkThemeColors.themeStyle || 2 == SdkThemeColors.themeStyle){
			authorizeButton.setPadding(0,0,0,0);
			authorizeButton.setBackgroundDrawable(ShapeDrawables.createRoundedShape(this.getContext(),SdkThemeColors.getExistingInstance().getViewBgColor(),4));
		}else{
			authorizeButton.setBackgroundDrawable(ResourceLoader
					.getNinePatchDrawable("zendanix_orange_press.9.png"));
		}
		authorizeButton.setTextSize(12);
		// The button sits at the bottom of the body, and midLayout takes the space above it less a
		// bottom margin of 10.
		authorizationButtonParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		authorizeButton.setText("授权");
		authorizeButton.setTextColor(Color.WHITE);
		authorizeButton.setOnClickListener(clickListener);
		bodyLayout.addView(authorizeButton, authorizationButtonParams);

		RelativeLayout midLayout = new RelativeLayout(context);
		RelativeLayout.LayoutParams midLayoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		midLayoutParams.addRule(RelativeLayout.ABOVE, 64);
		midLayoutParams.setMargins(0, 0, 0, DensityUtils.getDip(context, 10));
		midLayout.setGravity(Gravity.CENTER);
		bodyLayout.addView(midLayout, midLayoutParams);

		ImageView centerView = new ImageView(context);
		// Id 65 lets the tip text below be placed with BELOW 65, 8 under the 50 by 50 icon.
		centerView.setId(65);
		centerView.setImageDrawable(ResourceLoader.getBitmapDrawable("attention.png"));
		
		RelativeLayout.LayoutParams centerViewParams = new RelativeLayout.LayoutParams(
				DensityUtils.getDip(context, 50),
				DensityUtils.getDip(context, 50));
		centerViewParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		midLayout.addView(centerView, centerViewParams);

		TextView tipView1 = new TextView(context);
		RelativeLayout.LayoutParams tipView1Params = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		tipView1Params.setMargins(0, DensityUtils.getDip(context, 8), 0, 0);
		tipView1Params.addRule(RelativeLayout.BELOW, 65);
		tipView1.setGravity(Gravity.CENTER_HORIZONTAL);
		tipView1.setText("是否授权晨光互娱获取手机号，进行账号绑定");
		tipView1.setTextSize(12);
		tipView1.setTextColor(0xff696969);
		midLayout.addView(tipView1, tipView1Params);
	}

	@Override
	protected void initEvents(Context context) {
		RelativeLayout tabLayout = new RelativeLayout(context);
		// Id 57 is the anchor for the body's ABOVE rule in initContent.
		tabLayout.setId(57);
		RelativeLayout.LayoutParams tabLayoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, DensityUtils.getDip(context, 40));
		tabLayout.setPadding(0, DensityUtils.getDip(context, 8), 0,
				DensityUtils.getDip(context, 8));
		tabLayoutParams.setMargins(DensityUtils.getDip(context, 30), 0,
				DensityUtils.getDip(context, 30), 0);
		// The footer is pinned to the bottom edge; its 8 top and 8 bottom padding leave the text a
		// little over 24 of the 40 height.
		tabLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
		addView(tabLayout, tabLayoutParams);
		noHintView = new TextView(context);
		RelativeLayout.LayoutParams tipViewParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		tipViewParams.setMargins(0, 0, 0, DensityUtils.getDip(context, 8));
		noHintView.setGravity(Gravity.CENTER_HORIZONTAL);
		noHintView.setText("不再提示");
		noHintView.setTextSize(10);
		noHintView.setTextColor(0xff696969);
		// This class's own onClick handles the tap, which is why it checks for noHintView.
		noHintView.setOnClickListener(this);
		tabLayout.addView(noHintView, tipViewParams);
	}

	@Override
	public void onClick(View v) {
		// Only the no-remind text is handled; any other view routed here does nothing.
		if (v == noHintView) {
			// The time string is saved before onFinish so the value is already stored when the
			// listener reacts.
			PrefsStore
					.create(mContext)
					.putString(
							NONE_HINT_KEY,
							GameSdkCore.getInstance(mContext)
									.getCurrentTimeString());
			listener.onFinish();
		}
	}
}
