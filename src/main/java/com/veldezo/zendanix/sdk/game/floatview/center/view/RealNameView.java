/*
 * Shows the already-verified real-name record of the current user as a centred panel over a faint
 * dark backdrop. init sizes the panel for landscape or portrait, then calls initStyle for the
 * title bar with back and close icons, initEvents, and initContent for the account, name and
 * ID-card lines above a confirm button. All three buttons only call the listener set through
 * setOnFinishListener, so the host decides how the view is closed.
 */
package com.veldezo.zendanix.sdk.game.floatview.center.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldezo.zendanix.sdk.base.BaseLayoutView;
import com.veldezo.zendanix.sdk.game.GameSdkCore;
import com.veldezo.zendanix.sdk.game.listener.OnFinishListener;
import com.veldezo.zendanix.sdk.resource.ResourceLoader;
import com.veldezo.zendanix.sdk.util.DensityUtils;

public class RealNameView extends BaseLayoutView implements OnClickListener {
	/**
	 * The centred panel; initStyle and initContent add their views to it, so init must create it
	 * before calling them.
	 */
	private RelativeLayout contentLayout;
	// 返回按钮
	private ImageView backButton;
	// 关闭按钮
	private ImageView closeButton;
	private EditText nameInput;
	private EditText idInput;
	private Button confirmButton;
	private Context mContext;
	/**
	 * Must be set before any button is tapped, since onClick calls it without a null check.
	 */
	private OnFinishListener onFinishListener;
	
	public void setOnFinishListener(OnFinishListener onFinishActivity){
		this.onFinishListener=onFinishActivity;
	}
	/**
	 * Builds the whole view at once; the listener can be set afterwards because it is read only on
	 * click.
	 */
	public RealNameView(Context context) {
		super(context);
		init(context);
	}

	/**
	 * Adds the backdrop, then the panel and its background, then runs the three init steps. Later
	 * children are drawn above earlier ones, so the title and body sit on top of the background.
	 */
	@Override
	protected void init(Context context) {
		this.mContext = context;
		LinearLayout backgroundLayout = new LinearLayout(context);
		LayoutParams backgroundLayoutParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// The alpha byte 0x22 makes the backdrop mostly transparent black.
		backgroundLayout.setBackgroundColor(0x22000000);
		addView(backgroundLayout, backgroundLayoutParams);

		contentLayout = new RelativeLayout(context);
		LayoutParams mianLayoutParams = null;
		// The panel is 490 × 270 dp in landscape and 320 × 470 dp in portrait, with the
		// orientation read from GameSdkCore.
		if (GameSdkCore.getInstance(context).isLandscape() == true) {
			 mianLayoutParams = new LayoutParams(
					DensityUtils.getDip(context, 490),
					DensityUtils.getDip(context, 270));
		} else {
			 mianLayoutParams = new LayoutParams(
					DensityUtils.getDip(context, 320),
					DensityUtils.getDip(context, 470));
		}
		mianLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		contentLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		addView(contentLayout, mianLayoutParams);

		LinearLayout backGroudLayout = new LinearLayout(context);
		LayoutParams backGroudLayoutParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// The background starts 20 dp below the panel's top, so the 38 dp title bar sticks out
		// above it.
		backGroudLayoutParams.setMargins(0,
				DensityUtils.getDip(context, 20), 0, 0);
		if (GameSdkCore.getInstance(context).isLandscape() == true) {
			backGroudLayout.setBackgroundDrawable(ResourceLoader
					.getNinePatchDrawable("float_big_bg.9.png"));
		} else {
			backGroudLayout.setBackgroundDrawable(ResourceLoader
					.getNinePatchDrawable("portrait_float_big_bg.9.png"));
		}
		contentLayout.addView(backGroudLayout, backGroudLayoutParams);

		initStyle(context);
		initEvents(context);
		initContent(context);
	}

	/**
	 * Builds a 38 dp title bar with a centred label, a close icon on the right and a back icon on
	 * the left, both 30 dp with 8 dp padding.
	 */
	@Override
	protected void initStyle(Context context) {
		RelativeLayout tittleLayout = new RelativeLayout(context);
		LayoutParams tittleLayoutParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, DensityUtils.getDip(context, 38));
		tittleLayout.setGravity(Gravity.CENTER_VERTICAL);
		// The nine-patch background for the title bar is chosen by orientation, like the panel
		// background.
		if (GameSdkCore.getInstance(context).isLandscape() == true) {
			tittleLayout.setBackgroundDrawable(ResourceLoader
					.getNinePatchDrawable("title_orange_bg.9.png"));
		} else {
			tittleLayout.setBackgroundDrawable(ResourceLoader
					.getNinePatchDrawable("portrait_title_bg.9.png"));
		}
		contentLayout.addView(tittleLayout, tittleLayoutParams);

		LinearLayout tabLayout = new LinearLayout(context);
		tabLayout.setOrientation(LinearLayout.HORIZONTAL);
		tabLayout.setGravity(Gravity.BOTTOM);
		RelativeLayout.LayoutParams tabLayoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// A 24 dp left margin offsets the label from the back icon's corner.
		tabLayoutParams.setMargins(DensityUtils.getDip(context, 24),
				DensityUtils.getDip(context, 2), 0, 0);
		tittleLayout.addView(tabLayout, tabLayoutParams);

		TextView userView = new TextView(context);
		LinearLayout.LayoutParams userViewParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		userViewParams.setMargins(0, 0, DensityUtils.getDip(context, 34), 0);
		userView.setGravity(Gravity.CENTER);
		userView.setText("实名信息");
		userView.setTextSize(18);
		userView.setTextColor(Color.WHITE);
		tabLayout.addView(userView, userViewParams);

		closeButton = new ImageView(context);
		closeButton.setImageDrawable(ResourceLoader
				.getBitmapDrawable("close_4.png"));
		RelativeLayout.LayoutParams closeViewParams = new LayoutParams(
				DensityUtils.getDip(context, 30),
				DensityUtils.getDip(context, 30));
		// Right-aligned with a 10 dp margin; the 8 dp padding on each side leaves a 14 dp image
		// inside a 30 dp touch area.
		closeViewParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		closeViewParams.setMargins(0, 0, DensityUtils.getDip(context, 10), 0);
		closeButton.setPadding(DensityUtils.getDip(context, 8),
				DensityUtils.getDip(context, 8),
				DensityUtils.getDip(context, 8),
				DensityUtils.getDip(context, 8));

		closeButton.setOnClickListener(this);
		tittleLayout.addView(closeButton, closeViewParams);

		backButton = new ImageView(context);
		backButton.setImageDrawable(ResourceLoader
				.getBitmapDrawable("go_back2.png"));
		RelativeLayout.LayoutParams backViewParams = new LayoutParams(
				DensityUtils.getDip(context, 30),
				DensityUtils.getDip(context, 30));
		// Left-aligned with a 6 dp margin and the same padding as the close icon.
		backViewParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		backViewParams
				.setMargins(DensityUtils.getDip(context, 6), 0, 0, 0);
		backButton.setPadding(DensityUtils.getDip(context, 8),
				DensityUtils.getDip(context, 8),
				DensityUtils.getDip(context, 8),
				DensityUtils.getDip(context, 8));
		backButton.setOnClickListener(this);
		tittleLayout.addView(backButton, backViewParams);
	}

	/**
	 * Adds a body starting 58 dp down, below the 38 dp title. It holds the confirm button at the
	 * bottom and, above it, a column with a notice and three info lines.
	 */
	@Override
	protected void initContent(Context context) {
		RelativeLayout bodyLayout = new RelativeLayout(context);
		LayoutParams bodyLayoutParams = null;

		// Portrait caps the body at 202 dp; landscape lets it fill the panel minus its margins.
		if (GameSdkCore.getInstance(context).isLandscape() == true) {
			bodyLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT);
		} else {
			bodyLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
					DensityUtils.getDip(context, 202));
		}
		bodyLayoutParams.setMargins(0, DensityUtils.getDip(context, 58), 0,
				DensityUtils.getDip(context, 30));
		contentLayout.addView(bodyLayout, bodyLayoutParams);
		
		confirmButton = new Button(context);
		// The id 133 exists so the column below can be placed ABOVE this button.
		confirmButton.setId(133);
		RelativeLayout.LayoutParams certificationButtonParams = new RelativeLayout.LayoutParams(
				DensityUtils.getDip(context, 240),
				DensityUtils.getDip(context, 26));
		// -1 is RelativeLayout.TRUE, so this rule pins the button to the body's bottom.
		certificationButtonParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,
				-1);
		certificationButtonParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		confirmButton.setText("确定");
		confirmButton.setTextSize(12);
		confirmButton.setTextColor(Color.WHITE);
		confirmButton.setOnClickListener(this);
		confirmButton.setBackgroundDrawable(ResourceLoader
				.getNinePatchDrawable("zendanix_orange_press.9.png"));
		bodyLayout.addView(confirmButton, certificationButtonParams);

		
		LinearLayout mainLayout = new LinearLayout(context);
		RelativeLayout.LayoutParams mainLayoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// Refers to id 133 set on the confirm button; the button is added first so the rule has a
		// sibling to point to.
		mainLayoutParams.addRule(RelativeLayout.ABOVE, 133);
		mainLayoutParams.setMargins(0, DensityUtils.getDip(context, 30), 0,
				DensityUtils.getDip(context, 30));
		mainLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		mainLayout.setOrientation(LinearLayout.VERTICAL);
		bodyLayout.addView(mainLayout, mainLayoutParams);
		
		TextView tips = new TextView(context);
		LinearLayout.LayoutParams tipsParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, 0,1);
		tips.setGravity(Gravity.CENTER_HORIZONTAL);
		tips.setTextSize(12);
		tips.setTextColor(0xffed741e);
		tips.setText("您已完成实名验证");
		mainLayout.addView(tips, tipsParams);

		TextView account = new TextView(context);
		LinearLayout.LayoutParams accountParams = new LinearLayout.LayoutParams(
				DensityUtils.getDip(context, 180), LayoutParams.WRAP_CONTENT);
		account.setGravity(Gravity.CENTER_VERTICAL);
		account.setTextSize(12);
		account.setTextColor(0xff333333);
		// Values are read once at build time, so later changes to the user info are not shown
		// until a new view is made.
		account.setText("账号 : "+GameSdkCore.getInstance(mContext).getUserInfo().getLoginAccount());
		mainLayout.addView(account, accountParams);

		TextView name = new TextView(context);
		LinearLayout.LayoutParams nameParams = new LinearLayout.LayoutParams(
				DensityUtils.getDip(context, 180), LayoutParams.WRAP_CONTENT);
		name.setGravity(Gravity.CENTER_VERTICAL);
		name.setTextSize(12);
		name.setTextColor(0xff333333);
		name.setText("姓名 : "+GameSdkCore.getInstance(mContext).getUserInfo().getRealName());
		mainLayout.addView(name, nameParams);

		TextView sfz = new TextView(context);
		LinearLayout.LayoutParams sfzParams = new LinearLayout.LayoutParams(
				DensityUtils.getDip(context, 180), LayoutParams.WRAP_CONTENT);
		sfz.setGravity(Gravity.CENTER_VERTICAL);
		sfz.setTextSize(12);
		sfz.setTextColor(0xff333333);
        sfz.setText("身份证 : "+GameSdkCore.getInstance(mContext).getUserInfo().getIdentificationCard());
		mainLayout.addView(sfz, sfzParams);
	}

	/**
	 * Empty because the click listeners are already attached in initStyle and initContent.
	 */
	@Override
	protected void initEvents(Context context) {

	}

	/**
	 * Back, close and confirm all call the same onFinish, so they behave alike; any other click
	 * does nothing.
	 */
	@Override
	public void onClick(View v) {
		if (v == backButton) {
			onFinishListener.onFinish();
		} else if (v == closeButton) {
			onFinishListener.onFinish();
		}else if(v==confirmButton){
			onFinishListener.onFinish();
		}
	}

}
