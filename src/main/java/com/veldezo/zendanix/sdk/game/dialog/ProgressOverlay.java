/*
 * Full-screen translucent overlay that wraps a CancelableLoadingView and absorbs touches meant for
 * what lies beneath. init builds the view tree from the stored task and cancel flag. The inherited
 * show and close paths call onShow and onClose, which pass the stored message to the loading view
 * and close it.
 */
package com.veldezo.zendanix.sdk.game.dialog;

import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.view.Gravity;
import android.widget.RelativeLayout;

import com.veldezo.zendanix.sdk.base.WindowToggleView;
import com.veldezo.zendanix.sdk.util.DensityUtils;
import com.veldezo.zendanix.sdk.widget.CancelableLoadingView;
import com.veldezo.zendanix.sdk.widget.Overlay;

public class ProgressOverlay extends WindowToggleView implements Overlay {

	private CancelableLoadingView progressView;
	private String content;
	private AsyncTask request;
	private boolean showCancel;

	public ProgressOverlay(Context context) {
		super(context);
	}

	public ProgressOverlay(Context context, String content, AsyncTask request,
                           boolean showCancel) {
		super(context);

		this.content = content;
		this.request = request;
		this.showCancel = showCancel;
	}

	@Override
	protected void init(Context context) {
		setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
		// An alpha of 50 out of 255 gives a dark gray tint about one fifth opaque.
		setBackgroundColor(Color.argb(50, 40, 40, 40));
		// A clickable view consumes touch events, so views under the overlay do not receive them.
		setClickable(true);

		// Uses request and showCancel as they are when init runs.
		progressView = new CancelableLoadingView(context, request,
                showCancel);
		RelativeLayout.LayoutParams progressRlParams = new RelativeLayout.LayoutParams(
                DensityUtils.getDip(context, 320), RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Centered horizontally at getDip(320) wide; setGravity below handles vertical placement.
        progressRlParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

		setGravity(Gravity.CENTER);
		addView(progressView, progressRlParams);

		showing = false;
	}

	@Override
	protected void onShow() {
		progressView.showWithMessage(content);
	}

	@Override
	protected void onClose() {
		progressView.close();
	}
}
