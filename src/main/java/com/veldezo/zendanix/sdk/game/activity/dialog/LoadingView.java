/*
 * Shows a full-screen, dimmed overlay with a centred tip box that holds a loading message. Showing
 * and closing the overlay are forwarded to the tip box's own show and close. Because the overlay
 * is clickable, it takes touches, so views underneath do not react while it is up.
 */
package com.veldezo.zendanix.sdk.game.activity.dialog;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.veldezo.zendanix.sdk.base.WindowToggleView;
import com.veldezo.zendanix.sdk.widget.Overlay;
import com.veldezo.zendanix.sdk.widget.PopupTipView;
import com.veldezo.zendanix.sdk.util.DensityUtils;

public class LoadingView extends WindowToggleView implements Overlay {
	private PopupTipView progressView;

	public LoadingView(Context context) {
		super(context);
	}

	public LoadingView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LoadingView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void init(Context context) {
		this.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
		// Alpha 50 of 255 lays a light dark tint over the content.
		this.setBackgroundColor(Color.argb(50, 40, 40, 40));
		// Centers the 320 dp tip box.
		this.setGravity(Gravity.CENTER);
		// A clickable view consumes the touches that reach it, so taps do not pass through to what
		// lies below.
		this.setClickable(true);

		progressView = new PopupTipView(context);
		progressView.setLayoutParams(new LinearLayout.LayoutParams(DensityUtils.getDip(context, 320),
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT));
		progressView.setMessage("努力加载中...");

		this.addView(progressView);
		// Marks the overlay as not shown once it is built.
		showing = false;
	}

	@Override
	protected void onShow() {
		progressView.show();
	}

	@Override
	protected void onClose() {
		progressView.close();
	}
}
