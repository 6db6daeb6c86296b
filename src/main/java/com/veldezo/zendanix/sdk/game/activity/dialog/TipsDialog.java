/*
 * Builds a centred message box with one button over a dimmed backdrop, for use as a tip layered on
 * other views. The four-argument constructor stores the message, button text and click listener
 * and then runs init, which calls the empty initStyle and initEvents before initContent builds
 * every view. The close icon starts hidden, is revealed only by showCloseButton, and calls
 * finishListener when tapped.
 */
package com.veldezo.zendanix.sdk.game.activity.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldezo.zendanix.sdk.base.BaseLayoutView;
import com.veldezo.zendanix.sdk.game.UiHelper.ShapeDrawables;
import com.veldezo.zendanix.sdk.game.listener.OnFinishListener;
import com.veldezo.zendanix.sdk.resource.ResourceLoader;
import com.veldezo.zendanix.sdk.util.DensityUtils;
import com.veldezo.zendanix.sdk.util.SdkThemeColors;

/**
 * Tips提示
 */
public class TipsDialog extends BaseLayoutView {

	/**
	 * Message text shown in the box; read once by initContent.
	 */
	private String tips;
	private String btnText;
	/**
	 * Assigned only by initContent, so it stays null if the one-argument constructor is used.
	 */
	private ImageView closeView;

	/**
	 * Called by the close icon; must be set before that icon is shown and tapped.
	 */
	private OnFinishListener finishListener;
	private View.OnClickListener btnClickListener;

	public void setFinishListener(OnFinishListener onFinishActivity) {
		finishListener = onFinishActivity;
	}

	/**
	 * The null check makes this a no-op when init never ran.
	 */
	public void showCloseButton(){
		if(closeView != null){
			closeView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Builds no child views, leaving the view empty.
	 */
	public TipsDialog(Context context) {
		super(context);
	}

	public TipsDialog(Context context, String tipsStr, String btnStr,
			View.OnClickListener onClickListener) {
		super(context);
		tips = tipsStr;
		btnText = btnStr;
		btnClickListener = onClickListener;
		// Called last because initContent reads tips, btnText and btnClickListener.
		init(context);
	}

	@Override
	protected void init(Context context) {
		initStyle(context);
		initEvents(context);
		initContent(context);
	}

	@Override
	protected void initStyle(Context context) {

	}

	@Override
	protected void initContent(Context context) {
		LinearLayout backgroundLayout = new LinearLayout(context);
		LayoutParams backgroundLayoutParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		backgroundLayout.setBackgroundColor(0x22000000);
		// An empty click listener makes the backdrop consume taps, so touches do not reach views
		// underneath such as a form beneath this tip.
		backgroundLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		addView(backgroundLayout, backgroundLayoutParams);

		RelativeLayout bodyLayout = new RelativeLayout(context);
		LayoutParams bodyLayoutParams = new LayoutParams(
				DensityUtils.getDip(context, 230),
				DensityUtils.getDip(context, 130));
		// The 230x130 dp box sits in the centre; its own empty click handler keeps taps inside it
		// from reaching the backdrop.
		bodyLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		bodyLayout
				.setBackgroundDrawable(ResourceLoader
						.getNinePatchDrawable("login_bg.9.png"));
		bodyLayout.setPadding(DensityUtils.getDip(context, 20), 0,
				DensityUtils.getDip(context, 20),
				DensityUtils.getDip(context, 20));
		bodyLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		addView(bodyLayout, bodyLayoutParams);

		Button okButton = new Button(context);
		okButton.setText(btnText);
		LayoutParams okButtonParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, DensityUtils.getDip(context, 26));
		// Themes 1 and 2 use a rounded shape in the theme color
		if (SdkThemeColors.themeStyle == 1
				|| SdkThemeColors.themeStyle == 2) {
			okButton.setPadding(0, 0, 0, 0);
			okButton.setBackgroundDrawable(ShapeDrawables.createRoundedShape(
					getContext(), SdkThemeColors.getExistingInstance()
							.getViewBgColor(), 4));
		} else {
			okButton.setBackgroundDrawable(ResourceLoader
					.getNinePatchDrawable("zendanix_orange_press.9.png"));
		}
		okButton.setTextSize(12);
		// -1 is RelativeLayout.TRUE, pinning the button to the box's bottom edge.
		okButtonParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
		okButton.setTextColor(Color.WHITE);
		okButton.setOnClickListener(btnClickListener);
		bodyLayout.addView(okButton, okButtonParams);

		TextView tipsView = new TextView(context);
		LayoutParams tipsParams = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		// The 26 dp bottom margin equals the button height, so the centred text fills the space
		// above the button.
		tipsParams.setMargins(0, DensityUtils.getDip(context, 10), 0,
				DensityUtils.getDip(context, 26));
		tipsView.setGravity(Gravity.CENTER);
		tipsView.setTextSize(12);
		tipsView.setTextColor(0xff343434);
		tipsView.setText(tips);
		bodyLayout.addView(tipsView, tipsParams);

		closeView = new ImageView(context);
		closeView.setImageDrawable(ResourceLoader
				.getBitmapDrawable("close_3.png"));
		LayoutParams closeViewParams = new LayoutParams(
				DensityUtils.getDip(context, 30),
				DensityUtils.getDip(context, 30));
		closeViewParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
		// The negative right margin pulls the icon 8 dp into the box's right padding, moving it
		// closer to the edge.
		closeViewParams.setMargins(0, DensityUtils.getDip(context, 6), DensityUtils.getDip(context, -8), 0);
		closeView.setPadding(DensityUtils.getDip(context, 8),
				DensityUtils.getDip(context, 8),
				DensityUtils.getDip(context, 8),
				DensityUtils.getDip(context, 8));
		closeView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finishListener.onFinish();
			}
		});
		bodyLayout.addView(closeView, closeViewParams);
		// Hidden by default; showCloseButton makes it visible.
		closeView.setVisibility(View.GONE);
	}

	@Override
	protected void initEvents(Context context) {

	}
}
