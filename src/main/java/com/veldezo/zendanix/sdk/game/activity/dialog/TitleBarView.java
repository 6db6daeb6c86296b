/*
 * Builds a full-screen page frame for an Activity. At the top is a 38dp title bar in the theme's
 * view colour, with a centred white bold title and a close button at the right. Below it, a
 * content area fills the rest of the screen and is handed to callers through getContentLayout.
 * initView builds the whole tree. Tapping the close area or its button calls an optional
 * BackButtonClickListener and then finishes the hosting Activity.
 */
package com.veldezo.zendanix.sdk.game.activity.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldezo.zendanix.sdk.button.CloseButton;
import com.veldezo.zendanix.sdk.util.DensityUtils;
import com.veldezo.zendanix.sdk.util.SdkThemeColors;
import com.veldezo.zendanix.sdk.util.StringUtil2;

public class TitleBarView extends RelativeLayout implements View.OnClickListener {

	protected Button backButton;
	/**
	 * Optional; exitActivity calls it, when set, before finishing.
	 */
	private BackButtonClickListener backListener;
	protected LinearLayout contentLayout;
	protected RelativeLayout closeArea;
	protected RelativeLayout titleBar;
	/**
	 * Stored by initView and cast to Activity in exitActivity, so it must be an Activity.
	 */
	private Context context;
	private String title;
	private TextView titleText;
	public boolean dismissOnClick = true;

	public LinearLayout getContentLayout() {
		return contentLayout;
	}

	/**
	 * This constructor does not build the views; initView must run before getContentLayout or
	 * setTitle are used.
	 */
	public TitleBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TitleBarView(Context context) {
		super(context);
		initView(context);
	}

	public TitleBarView(Context context, String tittle) {
		super(context);
		this.title = tittle;
		initView(context);
	}

	public void setBackButtonClickListener(BackButtonClickListener OnBackButtonClickListener) {
		backListener = OnBackButtonClickListener;
	}

	public void initView(Context context) {
		this.context = context;
		setFocusable(true);
		setFocusableInTouchMode(true);
		setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		// 1.总的Layout
		LinearLayout mainLinearLayout = new LinearLayout(context);
		mainLinearLayout.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		mainLinearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		mainLinearLayout.setBackgroundColor(0xFFFAFAFA);
		mainLinearLayout.setOrientation(LinearLayout.VERTICAL);
		this.addView(mainLinearLayout);


		titleBar = new RelativeLayout(context);

		LayoutParams tittleLayoutLP = new LayoutParams(LayoutParams.MATCH_PARENT, DensityUtils.getDip(context, 38));

		titleBar.setLayoutParams(tittleLayoutLP);
		titleBar.setGravity(Gravity.CENTER_VERTICAL);
		titleBar.setBackgroundColor(SdkThemeColors.getExistingInstance().getViewBgColor());

		mainLinearLayout.addView(titleBar);

		closeArea = new RelativeLayout(context);
		// The close area (58dp) is wider than the button (22dp) and is clickable itself, so a tap
		// anywhere at the right end of the bar closes the page.
		LayoutParams closeRlLayoutLP = new LayoutParams(DensityUtils.getDip(context, 58), DensityUtils.getDip(context, 38));
		closeRlLayoutLP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		closeArea.setLayoutParams(closeRlLayoutLP);
		closeArea.setOnClickListener(this);
		closeArea.setGravity(Gravity.CENTER);
		closeArea.setBackgroundColor(SdkThemeColors.getExistingInstance().getViewBgColor());
		titleBar.addView(closeArea);

		backButton = new CloseButton(context);
		LayoutParams backButtonLayoutParams = new LayoutParams(DensityUtils.getDip(context, 22), DensityUtils.getDip(context, 22));
		backButtonLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		// 9dp in pixels, also reused as a quarter of the title's side padding.
		int tPaing = DensityUtils.getDip(getContext(), 9);
		// The extra 3 on the right edge is in raw pixels, not dp.
		backButton.setPadding(tPaing, tPaing, tPaing + 3, tPaing);
		backButton.setLayoutParams(backButtonLayoutParams);
		backButton.setOnClickListener(this);
		closeArea.addView(backButton);

		titleText = new TextView(context);

		LayoutParams titleTextLayout = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		titleTextLayout.addRule(RelativeLayout.CENTER_IN_PARENT);
		titleText.setLayoutParams(titleTextLayout);
		titleText.setSingleLine(true);
		titleText.setGravity(Gravity.CENTER);

		// Only the String constructor sets title, so the other paths leave the text empty until
		// setTitle is called.
		if (!StringUtil2.isEmpty(title)) {
			titleText.setText(title);
		}
		// Four times tPaing gives 36dp of padding on each side of the single-line title.
		titleText.setPadding(4 * tPaing, 0, 4 * tPaing, 0);
		titleText.setTextColor(Color.WHITE);
		titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		TextPaint tp = titleText.getPaint();
		tp.setFakeBoldText(true); // 中文仿“粗体”
		titleBar.addView(titleText);

		// 2.底部白色Layout
		contentLayout = new LinearLayout(context);
		// MATCH_PARENT height with weight 1 makes the content area take all the vertical space
		// left below the title bar.
		LinearLayout.LayoutParams backgroundLinearLayoutLP = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1);
		contentLayout.setLayoutParams(backgroundLinearLayoutLP);
		contentLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		contentLayout.setBackgroundColor(Color.TRANSPARENT);
		contentLayout.setBackgroundColor(0xFFFAFAFA);
		mainLinearLayout.addView(contentLayout);

	}

	@Override
	public void onClick(View view) {
		// The close area and the button inside it both use this listener, so either one triggers
		// the same exit.
		if (view == closeArea || view == backButton) {
			exitActivity();
		}
	}

	public void exitActivity() {
		// The listener runs before finish, while the Activity is still alive; without a listener
		// the Activity is simply finished.
		if (backListener != null)
			backListener.onBackButtonClick();
		((Activity) context).finish();
	}

	/**
	 * 返回按钮点击, 回调接口
	 */
	public interface BackButtonClickListener{
		public void onBackButtonClick();
	}

	/**
	 * 设置标题名称
	 */
	public void setTitle(String strTittle) {
		titleText.setText(strTittle);
	}
}
