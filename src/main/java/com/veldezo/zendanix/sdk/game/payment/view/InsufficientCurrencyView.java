/*
 * Builds a modal notice for when the currency balance is too low to pay. It is a dimmed
 * full-screen layer with a centered card holding a title, a hint line, a close icon and two
 * buttons. The constructor stores the two callbacks, then init runs the style, event and content
 * steps in that order, and only initContent adds anything. The close icon and the left button both
 * end the flow through the finish callback. The right button hands its click to the listener the
 * caller supplied.
 */
package com.veldezo.zendanix.sdk.game.payment.view;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldezo.zendanix.sdk.base.BaseLayoutView;
import com.veldezo.zendanix.sdk.game.listener.OnFinishListener;
import com.veldezo.zendanix.sdk.resource.ResourceLoader;
import com.veldezo.zendanix.sdk.util.DensityUtils;

public class InsufficientCurrencyView extends BaseLayoutView {

	private View.OnClickListener payClickListener;
	private OnFinishListener finishCallback;
	private TextView payCoinButton;
	private TextView otherPayButton;

	public InsufficientCurrencyView(Context context, OnClickListener payClickListener,
	                                OnFinishListener onFinishActivity) {
		super(context);
		// Both callbacks must be stored before init runs. The pay button captures payClickListener
		// when it is built, while the two finish handlers read finishCallback only when clicked.
		this.payClickListener = payClickListener;
		this.finishCallback = onFinishActivity;
		init(context);
	}

	/**
	 * This constructor does not call init, so the view gets no children and both callbacks stay
	 * null.
	 */
	public InsufficientCurrencyView(Context context) {
		super(context);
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

	private ImageView closeButton;

	@Override
	protected void initContent(final Context context) {

		LinearLayout backgroundLayout = new LinearLayout(context);
		LayoutParams backgroundLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		// Alpha 0x22 is 34 of 255, about 13 percent black, so the screen beneath stays visible but
		// dimmed.
		backgroundLayout.setBackgroundColor(0x22000000);
		backgroundLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// 拦截点击，防止穿透到下层
			}
		});
		// Added first so it lies beneath the card and covers the whole parent.
		super.addView(backgroundLayout, backgroundLayoutParams);

		RelativeLayout bodyLayout = new RelativeLayout(context);
		// The card is fixed at 230 by 130 dip, and the 20 dip side padding leaves 190 dip of inner
		// width for the button row.
		LayoutParams bodyLayoutParams = new LayoutParams(DensityUtils.getDip(context, 230),
				DensityUtils.getDip(context, 130));
		bodyLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		bodyLayout.setBackgroundDrawable(ResourceLoader.getNinePatchDrawable("login_bg.9.png"));
		bodyLayout.setPadding(DensityUtils.getDip(context, 20), 0, DensityUtils.getDip(context, 20),
				DensityUtils.getDip(context, 20));
		super.addView(bodyLayout, bodyLayoutParams);

		closeButton = new ImageView(context);
		closeButton.setImageDrawable(ResourceLoader.getBitmapDrawable("close_3.png"));
		LayoutParams closeViewParams = new LayoutParams(DensityUtils.getDip(context, 30),
				DensityUtils.getDip(context, 30));
		// Pinned to the card's top right with a 10 dip top margin. The 8 dip padding on each side
		// shrinks the drawn icon to 14 dip but keeps a 30 dip touch area.
		closeViewParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		closeViewParams.setMargins(0, DensityUtils.getDip(context, 10), 0, 0);
		closeButton.setPadding(DensityUtils.getDip(context, 8), DensityUtils.getDip(context, 8),
				DensityUtils.getDip(context, 8), DensityUtils.getDip(context, 8));
		closeButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finishCallback.onFinish();
			}
		});
		bodyLayout.addView(closeButton, closeViewParams);

		LinearLayout btnLayout = new LinearLayout(context);
		btnLayout.setOrientation(LinearLayout.HORIZONTAL);
		LayoutParams btnLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
				DensityUtils.getDip(context, 26));
		// Aligned to the card's bottom edge, so the 20 dip bottom padding keeps the buttons 20 dip
		// above the card's lower border.
		btnLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		bodyLayout.addView(btnLayout, btnLayoutParams);

		otherPayButton = new TextView(context);
		// Width 0 with weight 1 on both buttons splits the row evenly after margins: 190 dip minus
		// this 12 dip right margin leaves 178 dip, so each button gets 89 dip.
		LinearLayout.LayoutParams otherButtonParams = new LinearLayout.LayoutParams(0, DensityUtils.getDip(
				context, 26), 1);
		otherButtonParams.setMargins(0, 0, DensityUtils.getDip(context, 12), 0);
		otherPayButton.setGravity(Gravity.CENTER);
		otherPayButton.setText("其他充值方式");
		otherPayButton.setTextSize(10);
		otherPayButton.setTextColor(0xffed7806);
		otherPayButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finishCallback.onFinish();
			}
		});
		otherPayButton.setBackgroundDrawable(ResourceLoader.getNinePatchDrawable("wyb_button_un.png"));
		btnLayout.addView(otherPayButton, otherButtonParams);

		payCoinButton = new TextView(context);
		LinearLayout.LayoutParams payWYBButtonParams = new LinearLayout.LayoutParams(0, DensityUtils.getDip(
				context, 26), 1);
		payCoinButton.setGravity(Gravity.CENTER);
		payCoinButton.setText("充值万游币");
		payCoinButton.setTextSize(10);
		payCoinButton.setTextColor(0xffffffff);
		// Unlike the other two handlers, this passes the caller's listener straight through, so a
		// null argument leaves this button with no click action.
		payCoinButton.setOnClickListener(payClickListener);
		payCoinButton.setBackgroundDrawable(ResourceLoader.getNinePatchDrawable("wyb_button.png"));
		btnLayout.addView(payCoinButton, payWYBButtonParams);

		TextView tips = new TextView(context);
		LayoutParams tipsParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// Centered in the card, between the title at the top and the button row at the bottom.
		tipsParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		tips.setGravity(Gravity.CENTER);
		tips.setTextSize(10);
		tips.setTextColor(0xff343434);
		tips.setText("请充值万游币，或选择其他充值方式");
		bodyLayout.addView(tips, tipsParams);

		TextView titleView = new TextView(context);
		LayoutParams titleViewParams = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		// With no alignment rule the title sits at the card's top, 16 dip down, across the full
		// width.
		titleViewParams.setMargins(0, DensityUtils.getDip(context, 16), 0, 0);
		titleView.setGravity(Gravity.CENTER);
		titleView.setTextSize(16);
		titleView.setTextColor(0xff333333);
		titleView.setText("万游币不足");
		titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		bodyLayout.addView(titleView, titleViewParams);
	}

	@Override
	protected void initEvents(Context context) {

	}
}
