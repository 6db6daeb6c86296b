/*
 * Lays out, in code, a download dialog. A translucent 330 by 280 frame is centred in this view and
 * holds a white 320 by 270 panel. The panel has a title, a description, a progress label, a
 * horizontal progress bar, size and percent texts, a cancel button and a hidden row of two
 * buttons. Only the Activity constructor builds anything, and it keeps that Activity so the cancel
 * button can finish it. The view does no downloading itself: callers fetch the bar, texts and
 * buttons through the getters, update them, and reveal the button row. The later and install
 * buttons get no listeners here.
 */
package com.veldezo.zendanix.sdk.game.login.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldezo.zendanix.sdk.resource.ResourceLoader;
import com.veldezo.zendanix.sdk.util.DensityUtils;

/**
 * 下载view
 */
public class DownloadProgressView extends RelativeLayout implements
		View.OnClickListener {
 
	/**
	 * These widget fields are filled only by buildLayout; with the Context constructor they stay
	 * null and the getters return null.
	 */
	private Button laterButton;
	private Button installButton;
	private Button cancelButton;
	/**
	 * Used as the context for most child widgets and finished by the cancel button.
	 */
	private Activity activity;
	private RelativeLayout buttonLayout;
	private ProgressBar progressBar;
	private TextView sizeText;
	private TextView percentText;

	/**
	 * Builds no children and leaves activity null; only the Activity constructor calls
	 * buildLayout.
	 */
	public DownloadProgressView(Context context) {
		super(context);
	}

	public DownloadProgressView(Activity context) {
		super(context);
		activity = context;
		buildLayout();
	}

	@SuppressWarnings("deprecation")
	private void buildLayout() {
		// Values are passed through DensityUtils.getDip: lMargin is 15 and margin is 5, and the
		// panel padding and the gaps between widgets are multiples of them.
		int lMargin = DensityUtils.getDip(getContext(), 15);
		int margin = DensityUtils.getDip(getContext(), 5);
		// The outer row fills this view and, with CENTER gravity, keeps the frame in the middle of
		// the screen area.
		LinearLayout linearLayout = new LinearLayout(getContext());
		linearLayout.setBackgroundColor(Color.TRANSPARENT);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		linearLayout.setGravity(Gravity.CENTER);
		linearLayout.setOrientation(LinearLayout.HORIZONTAL);
		linearLayout.setLayoutParams(layoutParams);
		addView(linearLayout);
		LinearLayout backgroundLayout = new LinearLayout(getContext());
		backgroundLayout.setLayoutParams(new LinearLayout.LayoutParams(DensityUtils.getDip(getContext(), 330), DensityUtils.getDip(getContext(), 280)));
		backgroundLayout.setGravity(Gravity.CENTER);
		// The alpha byte 0x44 makes the frame mostly transparent. Since it is 330 by 280 around a
		// 320 by 270 panel and centres its child, it shows as a 5-wide border on each side.
		backgroundLayout.setBackgroundColor(0x44efefef);
		linearLayout.addView(backgroundLayout);
		LinearLayout mainLayout = new LinearLayout(getContext());
		LinearLayout.LayoutParams mainParams = new LinearLayout.LayoutParams(
				DensityUtils.getDip(getContext(), 320), DensityUtils
						.getDip(getContext(), 270));
		mainLayout.setBackgroundColor(Color.WHITE);
		mainLayout.setOrientation(LinearLayout.VERTICAL);
		// The padding is 30 on the left and right and 15 on the top and bottom, so the content
		// width is 320 - 60 = 260.
		mainLayout.setPadding(lMargin * 2, lMargin, lMargin * 2, lMargin);
		mainLayout.setLayoutParams(mainParams);
		backgroundLayout.addView(mainLayout);
		RelativeLayout titleLayout = new RelativeLayout(getContext());
		LinearLayout.LayoutParams tlParams = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		titleLayout.setLayoutParams(tlParams);
		mainLayout.addView(titleLayout);
		TextView titleView = new TextView(getContext());
		titleView.setText("下载星河");
		titleView.setTextColor(Color.BLACK);
		titleView.getPaint().setFakeBoldText(true);// 设置字体为粗体
		titleView.setTextSize(22);
		RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		titleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		titleView.setLayoutParams(titleParams);
		titleView.setGravity(Gravity.CENTER);
		titleLayout.addView(titleView);
		LinearLayout maincententLayout = new LinearLayout(getContext());
		// A fixed 160-high white block; contentLayout, 140 high, is centred inside it.
		LinearLayout.LayoutParams maincententLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, DensityUtils.getDip(getContext(),
						160));
		maincententLayout.setBackgroundColor(Color.WHITE);
		maincententLayout.setGravity(Gravity.CENTER);
		maincententLayout.setOrientation(LinearLayout.VERTICAL);
		maincententLayout.setLayoutParams(maincententLayoutParams);
		mainLayout.addView(maincententLayout);
		LinearLayout contentLayout = new LinearLayout(getContext());
		LayoutParams contentParams = new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT,
				DensityUtils.getDip(getContext(), 140));
		contentParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		contentLayout.setGravity(RelativeLayout.CENTER_VERTICAL);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		contentLayout.setLayoutParams(contentParams);
		maincententLayout.addView(contentLayout, contentParams);
		TextView tvContent = new TextView(getContext());
		RelativeLayout.LayoutParams tvContentParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		tvContentParams.setMargins(0, margin * 2, 0, margin * 2);
		tvContentParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		tvContent.setGravity(Gravity.CENTER_VERTICAL);
		tvContent.setText("正在下载星河手游APP，热门游戏、玩家福利、礼品兑换等福利，应有尽有");
		tvContent.setTextSize(18);
		tvContent.setTextColor(Color.BLACK);
		contentLayout.addView(tvContent, tvContentParams);
		TextView textViewLoad = new TextView(activity);
		RelativeLayout.LayoutParams textViewLoadParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		textViewLoad.setPadding(0, margin * 2, 0, margin);
		textViewLoad.setLayoutParams(textViewLoadParams);
		textViewLoad.setGravity(Gravity.LEFT);
		textViewLoad.setText("下载进度:");
		textViewLoad.setTextSize(16);
		textViewLoad.setTextColor(Color.parseColor("#F79646"));
		contentLayout.addView(textViewLoad);
		// The horizontal style attribute gives a determinate bar rather than a spinner.
		progressBar = new ProgressBar(activity, null,
				android.R.attr.progressBarStyleHorizontal);
		// The bar's height is margin * 2, that is 10 through getDip; the two trailing zeros are
		// AbsoluteLayout x and y positions.
		progressBar.setLayoutParams(new AbsoluteLayout.LayoutParams(
				LayoutParams.FILL_PARENT, margin * 2, 0, 0));
		// With a maximum of 100, a caller can pass a percentage directly: setProgress(50) fills
		// half the bar.
		progressBar.setMax(100);
		contentLayout.addView(progressBar);
		RelativeLayout tvRelativeLayout = new RelativeLayout(activity);
		RelativeLayout.LayoutParams tvRelativeLayoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		tvRelativeLayoutParams.setMargins(0, margin, 0, 0);
		contentLayout.addView(tvRelativeLayout, tvRelativeLayoutParams);
		sizeText = new TextView(activity);
		RelativeLayout.LayoutParams tv_viewMbParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		tv_viewMbParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		sizeText.setLayoutParams(tv_viewMbParams);
		sizeText.setGravity(Gravity.LEFT);
		// Initial text shown until it is replaced through getSizeText.
		sizeText.setText("0MB/4MB");
		sizeText.setTextSize(16);
		sizeText.setTextColor(Color.parseColor("#F79646"));
		tvRelativeLayout.addView(sizeText);
		percentText = new TextView(activity);
		RelativeLayout.LayoutParams tv_viewPercentParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// The percent text is pinned to the right edge and the size text to the left, so both
		// share one row.
		tv_viewPercentParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		percentText.setLayoutParams(tv_viewPercentParams);
		percentText.setGravity(Gravity.RIGHT);
		percentText.setText("0%");
		percentText.setTextSize(16);
		percentText.setTextColor(Color.parseColor("#F79646"));
		tvRelativeLayout.addView(percentText);
		cancelButton = new Button(activity);
		cancelButton.setBackgroundDrawable(ResourceLoader
				.getBitmapDrawable("zendanix_orange_press.png"));
		LinearLayout.LayoutParams cancelLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT,
				DensityUtils.getDip(getContext(), 45));
		// The later setGravity(Gravity.CENTER) call replaces this BOTTOM value.
		cancelButton.setGravity(Gravity.BOTTOM);
		cancelButton.setLayoutParams(cancelLayoutParams);
		cancelButton.setText("取消下载");
		cancelButton.setTextSize(16);
		cancelButton.setGravity(Gravity.CENTER);
		cancelButton.setTextColor(Color.WHITE);
		cancelButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only finishes the Activity given to the constructor; this view holds no download
				// to stop.
				activity.finish();
			}
		});
		mainLayout.addView(cancelButton);
		buttonLayout = new RelativeLayout(activity);
		RelativeLayout.LayoutParams buttonLayoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		mainLayout.addView(buttonLayout, buttonLayoutParams);
		// INVISIBLE rather than GONE keeps the row's space reserved, so making it VISIBLE later
		// does not move the other widgets in the panel.
		buttonLayout.setVisibility(View.INVISIBLE);
		laterButton = new Button(activity);
		RelativeLayout.LayoutParams exit_buttonParams = new RelativeLayout.LayoutParams(
				DensityUtils.getDip(activity, 125), DensityUtils.getDip(
						activity, 45));
		// Two 125-wide buttons, each with a 5 margin on its inner side, fit in the 260 content
		// width: one is aligned to the left edge and the other to the right.
		exit_buttonParams.setMargins(0, 0, margin, 0);
		exit_buttonParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		laterButton.setBackgroundDrawable(ResourceLoader
				.getBitmapDrawable("zendanix_konzhongkuan.png"));
		laterButton.setLayoutParams(exit_buttonParams);
		laterButton.setGravity(Gravity.CENTER);
		laterButton.setText("下次再说");
		laterButton.setTextSize(16);
		laterButton.setTextColor(Color.parseColor("#F79646"));
		buttonLayout.addView(laterButton, exit_buttonParams);
		installButton = new Button(activity);
		installButton.setBackgroundDrawable(ResourceLoader
				.getBitmapDrawable("zendanix_orange_press.png"));
		RelativeLayout.LayoutParams install_buttonParams = new RelativeLayout.LayoutParams(
				DensityUtils.getDip(activity, 125), DensityUtils.getDip(
						activity, 45));
		install_buttonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		install_buttonParams.setMargins(margin, 0, 0, 0);
		installButton.setLayoutParams(install_buttonParams);
		installButton.setGravity(Gravity.CENTER);
		installButton.setText("立即安装");
		installButton.setTextColor(Color.WHITE);
		installButton.setTextSize(16);
		installButton.setTextColor(Color.WHITE);
		buttonLayout.addView(installButton, install_buttonParams);

	}

	/**
	 * The getters hand out the live widgets for the caller to update; as with any Android view,
	 * changes must be made on the UI thread.
	 */
	public ProgressBar getProgressBar() {
		return progressBar;
	}

	public TextView getSizeText() {
		return sizeText;
	}

	public TextView getPercentText() {
		return percentText;
	}

	
	/**
	 * Callers reveal the later and install buttons by making this row VISIBLE.
	 */
	public RelativeLayout getButtonLayout() {
		return buttonLayout;
	}

	public Button getCancelButton() {
		return cancelButton;
	}

	public Button getInstallButton() {
		return installButton;
	}

	public Button getLaterButton() {
		return laterButton;
	}

	@Override
	public void onClick(View v) {
	}
	

}
