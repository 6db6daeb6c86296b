/*
 * Shows the user agreement in a WebView placed between a titled header with a back button and a
 * 10dp bottom spacer, all built in code through init. The page is not loaded when the view is
 * constructed; the owner must call loadAgreement. Pressing back only notifies the listener set by
 * setAgreementListener, if there is one, so the caller decides what to show next.
 */
package com.veldezo.zendanix.sdk.game.login.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldezo.zendanix.sdk.base.BaseLayoutView;
import com.veldezo.zendanix.sdk.resource.ResourceLoader;
import com.veldezo.zendanix.sdk.util.DensityUtils;

/**
 * 用户协议
 */
public class UserAgreementView extends BaseLayoutView implements View.OnClickListener {
	/**
	 * Optional; onClick skips the call when it is null.
	 */
	private RegisterView2.OnSwitchListener agreementListener;
	public Context context;
	private ImageView backButton;
	/**
	 * Address that loadAgreement opens in the WebView.
	 */
	private String info = "http://www.sdk-portal.example/service/";

	private WebView webView;

	public UserAgreementView(Context context) {
		super(context);
		init(context);
	}

	@Override
	protected void init(Context context) {
		// Stores the context, then builds the header, the bottom spacer and the body in that
		// order.
		this.context = context;
		initStyle(context);
		initEvents(context);
		initContent(context);
	}

	@Override
	protected void initStyle(Context context) {
		RelativeLayout tittleLayout = new RelativeLayout(context);
		// Id 71 is what the body in initContent attaches below.
		tittleLayout.setId(71);
		RelativeLayout.LayoutParams tittleLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				DensityUtils.getDip(context, 48));
		tittleLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		tittleLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL,
				RelativeLayout.TRUE);
		tittleLayout.setGravity(Gravity.CENTER);
		addView(tittleLayout, tittleLayoutParams);

		TextView titleTxtView = new TextView(context);
		RelativeLayout.LayoutParams titleTxtViewParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		titleTxtViewParams.addRule(RelativeLayout.CENTER_VERTICAL);
		titleTxtView.setGravity(Gravity.CENTER);
		titleTxtView.setText("用户协议");
		titleTxtView.setTextSize(18);
		titleTxtView.setTextColor(0xff353535);
		tittleLayout.addView(titleTxtView, titleTxtViewParams);

		backButton = new ImageView(context);
		backButton.setImageDrawable(ResourceLoader
				.getBitmapDrawable("go_back.png"));
		RelativeLayout.LayoutParams backViewParams = new RelativeLayout.LayoutParams(
				DensityUtils.getDip(context, 30),
				DensityUtils.getDip(context, 30));
		backViewParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT,
				RelativeLayout.TRUE);
		backViewParams.addRule(RelativeLayout.CENTER_VERTICAL);
		backViewParams.setMargins(DensityUtils.getDip(context, 10), 0, 0, 0);
		backButton.setPadding(DensityUtils.getDip(context, 8),
				DensityUtils.getDip(context, 8),
				DensityUtils.getDip(context, 8),
				DensityUtils.getDip(context, 8));
		backButton.setOnClickListener(this);

		tittleLayout.addView(backButton, backViewParams);
	}

	@Override
	protected void initContent(Context context) {
		int dip = DensityUtils.getDip(getContext(), 5);
		RelativeLayout bodyLayout = new RelativeLayout(context);
		RelativeLayout.LayoutParams mainLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

		// Sits between the title bar (71) and the bottom spacer (72) from initEvents, so the
		// WebView fills the space the two bars leave.
		mainLayoutParams.addRule(RelativeLayout.BELOW, 71);
		mainLayoutParams
				.addRule(RelativeLayout.ABOVE, 72);
		bodyLayout.setGravity(Gravity.CENTER);
		addView(bodyLayout, mainLayoutParams);

		webView = new WebView(getContext());
		LinearLayout.LayoutParams webviewParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		webView.setLayoutParams(webviewParams);
		// Turns off the wide viewport and uses single-column layout, so the page is laid out to
		// the view's own width.
		webView.getSettings().setUseWideViewPort(false);
		webView.getSettings().setLayoutAlgorithm(
				WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		bodyLayout.addView(webView);

	}

	@Override
	protected void initEvents(Context context) {
		// Empty 10dp bar with id 72, pinned to the bottom to act as the body's lower edge.
		RelativeLayout findPSWLayout = new RelativeLayout(context);
		findPSWLayout.setId(72);
		RelativeLayout.LayoutParams findPSWLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				DensityUtils.getDip(context, 10));
		findPSWLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,
				RelativeLayout.TRUE);
		addView(findPSWLayout, findPSWLayoutParams);

	}

	@Override
	public void onClick(View view) {
		// Back is the only view wired to this listener.
		if (view == backButton) {
			if (agreementListener != null) {
				agreementListener.onSwitch();
			}
		}
	}

	/**
	 * Sets the listener that onClick invokes when back is pressed.
	 */
	public void setAgreementListener(RegisterView2.OnSwitchListener onShowAgreeementListener) {
		this.agreementListener = onShowAgreeementListener;
	}

	/**
	 * Must be called by the owner to show the page, and each call loads it again.
	 */
	public void loadAgreement() {
		if (webView != null)
			webView.loadUrl(info);
	}
}
