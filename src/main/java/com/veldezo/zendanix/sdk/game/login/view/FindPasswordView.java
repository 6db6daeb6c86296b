/*
 * Builds a find-password dialog card from code. The card has a title row with a back button and
 * two numbered instructions: a tappable web address, then a tappable support email link. A confirm
 * button sits at the bottom. Taps on confirm and back are turned into the codes METHOD_ONE and
 * METHOD_TWO and passed to a CountdownCallback set from outside. All child views are created in
 * init.
 */
package com.veldezo.zendanix.sdk.game.login.view;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldezo.zendanix.sdk.base.BaseToggleView;
import com.veldezo.zendanix.sdk.button.BackButton;
import com.veldezo.zendanix.sdk.game.login.callback.CountdownCallback;
import com.veldezo.zendanix.sdk.resource.ResourceLoader;
import com.veldezo.zendanix.sdk.util.DensityUtils;

public class FindPasswordView extends BaseToggleView
		implements View.OnClickListener{
	/**
	 * Codes handed to onCountdown: 1 when the confirm button is tapped, 2 when the back button is
	 * tapped.
	 */
	public static final int METHOD_ONE = 1;
	public static final int METHOD_TWO = 2;

	private SpannableString websiteText;
	private Button confirmButton;
	private Button backButton;
	private CountdownCallback findMethodListener;

	/**
	 * Ids are offsets from firstId: second is 2, third 3, fourth 4, fifth 5 and sixth 6. seventh,
	 * eighth and ninth repeat the values 5, 3 and 4.
	 */
	private final int firstId = 1;
	private final int secondId = firstId+1;
	private final int thirdId = firstId+2;
	private final int fourthId = firstId+3;
	private final int fifthId = firstId+4;
	private final int sixthId = firstId+5;

	private final int seventhId= firstId+4;
	private final int eighthId = firstId+2;
	private final int ninthId = firstId+3;

	public FindPasswordView(Context context) {
		super(context);
	}

	public FindPasswordView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FindPasswordView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * The listener may be left unset; onClick then ignores every tap.
	 */
	public void setOnFindMethodClickListener(
			CountdownCallback onFindPasswordMethodsClickListener) {
		findMethodListener = onFindPasswordMethodsClickListener;
	}

	@Override
	public void onClick(View v) {
		if (findMethodListener != null) {
			// The buttons are told apart by identity against the fields assigned in init, so this
			// only matches after init has run.
			if (v == confirmButton){
				findMethodListener.onCountdown(METHOD_ONE);
			} else if (v == backButton){
				findMethodListener.onCountdown(METHOD_TWO);
			}
		}
	}

	@Override
	protected void init(Context context) {

		RelativeLayout.LayoutParams findPwdParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// The view wraps its content and centers the card inside itself.
		this.setLayoutParams(findPwdParams);
		this.setGravity(Gravity.CENTER);

		// The outer layer is 330 by 280 dp with a translucent tint, 10dp larger than the 320 by
		// 270 card. That leaves a 5dp tinted frame on each side of the card.
		LinearLayout backgroundLayout = new LinearLayout(context);
		LinearLayout.LayoutParams backgroundParams = new LinearLayout.LayoutParams(
				DensityUtils.getDip(context, 330),
				DensityUtils.getDip(context, 280));
		backgroundLayout.setLayoutParams(backgroundParams);
		backgroundLayout.setBackgroundColor(0x44EFEFEF);
		backgroundLayout.setGravity(Gravity.CENTER);
		this.addView(backgroundLayout);

		LinearLayout mainLayout = new LinearLayout(context);
		RelativeLayout.LayoutParams mainlayoutParams = new RelativeLayout.LayoutParams(
				DensityUtils.getDip(context, 320),
				DensityUtils.getDip(context, 270));
		mainLayout.setLayoutParams(mainlayoutParams);
		mainLayout.setBackgroundDrawable(ResourceLoader.getNinePatchDrawable("login_bg.9.png"));
		mainLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		mainLayout.setBackgroundColor(Color.WHITE);
		mainLayout.setOrientation(LinearLayout.VERTICAL);
		backgroundLayout.addView(mainLayout);

		// A 5dp unit used for the spacing below. For example, 4*width gives a 20dp indent for the
		// headings, and 7*width gives a 35dp indent for the link lines.
		int width = DensityUtils.getDip(context, 5);

		RelativeLayout tittleLayout = new RelativeLayout(context);
		LinearLayout.LayoutParams tittleLayoutParams = new LinearLayout.LayoutParams(
				DensityUtils.getDip(context, 300),
				DensityUtils.getDip(context, 50));
		tittleLayout.setLayoutParams(tittleLayoutParams);
		mainLayout.addView(tittleLayout);

		// Kept in a field so onClick can recognise it.
		backButton = new BackButton(context);
		RelativeLayout.LayoutParams backButtonParams = new RelativeLayout.LayoutParams(
				DensityUtils.getDip(context, 35), DensityUtils.getDip(context,
				35));
		backButtonParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
		backButtonParams.addRule(RelativeLayout.CENTER_VERTICAL, -1);
		backButton.setLayoutParams(backButtonParams);
		backButton.setOnClickListener(this);
		backButton.setId(thirdId);
		tittleLayout.addView(backButton);

		TextView tittleText = new TextView(context);
		RelativeLayout.LayoutParams tittleTextParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		tittleTextParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		tittleText.setLayoutParams(tittleTextParams);
		tittleText.setText("找回密码");
		tittleText.setTextColor(0xFFFF6600);
		tittleText.setId(fourthId);
		// Sizes in dip do not scale with the user's font-size setting, unlike sp.
		tittleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
		tittleLayout.addView(tittleText);

		LinearLayout contentLayout = new LinearLayout(context);
		LinearLayout.LayoutParams contentLayoutParams = new LinearLayout.LayoutParams(
				DensityUtils.getDip(context, 320),
				DensityUtils.getDip(context, 230));
		contentLayout.setLayoutParams(contentLayoutParams);
		contentLayoutParams.setMargins(0, width, 0, 0);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		contentLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		contentLayout.setBackgroundColor(Color.WHITE);
		mainLayout.addView(contentLayout);

		TextView methodOneTittle = new TextView(context);
		RelativeLayout.LayoutParams methodOneTittleParams = new RelativeLayout.LayoutParams(
				DensityUtils.getDip(context, 320), LayoutParams.WRAP_CONTENT);
		methodOneTittle.setPadding(4*width, width, width, width);
		methodOneTittleParams.setMargins(0,width,0,width);
		methodOneTittle.setLayoutParams(methodOneTittleParams);
		methodOneTittle.setText("1.您可以通过手机或电脑");
		methodOneTittle.setId(secondId);
		methodOneTittle.setTextColor(Color.BLACK);
		methodOneTittle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
		contentLayout.addView(methodOneTittle);

		// The grey span covers the whole string, and the link span with its blue color runs from
		// index 2 to length minus 4. The string has 2 leading characters, a 24-character address
		// and 4 trailing characters, so length is 30 and the link covers indices 2 to 26, exactly
		// the address.
		websiteText = new SpannableString("访问www.account-help.example找回密码");
		websiteText.setSpan(new ForegroundColorSpan(0xFF696969), 0,
				websiteText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		websiteText.setSpan(new URLSpan("http://www.account-help.example"), 2,
				websiteText.length() - 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		websiteText.setSpan(new ForegroundColorSpan(0xFF1783D8), 2,
				websiteText.length() - 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		TextView methodOneContent = new TextView(context);
		RelativeLayout.LayoutParams methodOneContentParams = new RelativeLayout.LayoutParams(
				DensityUtils.getDip(context, 320), LayoutParams.WRAP_CONTENT);
		methodOneContentParams.setMargins(0, 0, 0, 6 * width);
		methodOneContent.setPadding(7*width, width, width, width);
		methodOneContent.setLayoutParams(methodOneContentParams);
		methodOneContent.setText(websiteText);
		methodOneContent.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
		methodOneContent.setId(thirdId);
		// URLSpan taps only reach link handling when the TextView uses LinkMovementMethod. Without
		// it the text displays but does not respond to taps.
		methodOneContent.setMovementMethod(LinkMovementMethod.getInstance());
		contentLayout.addView(methodOneContent);

		TextView methodTwoTittle = new TextView(context);
		RelativeLayout.LayoutParams methodTwoTittleParams = new RelativeLayout.LayoutParams(
				DensityUtils.getDip(context, 320), LayoutParams.WRAP_CONTENT);
		methodTwoTittleParams.setMargins(0,width,0,width);
		methodTwoTittle.setPadding(4*width,width,width,width);
		methodTwoTittle.setLayoutParams(methodTwoTittleParams);
		methodTwoTittle.setText("2.您也可以通过以下方式联系我们");
		methodTwoTittle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
		methodTwoTittle.setId(fourthId);
		methodTwoTittle.setTextColor(Color.BLACK);
		contentLayout.addView(methodTwoTittle);

		SpannableString serviceEMail = new SpannableString("客服邮箱:service@helpdesk.example");
		serviceEMail.setSpan(new ForegroundColorSpan(0xFF696969), 0,
				serviceEMail.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		// The prefix before the address is 5 characters (four characters plus the colon), so the
		// mailto link and blue color start at index 5 and run to the end.
		serviceEMail.setSpan(new URLSpan("mailto:service@helpdesk.example"), 5,
				serviceEMail.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		serviceEMail.setSpan(new ForegroundColorSpan(0xFF1783D8), 5,
				serviceEMail.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		TextView methodTwoContent = new TextView(context);
		RelativeLayout.LayoutParams methodTwoContentParams = new RelativeLayout.LayoutParams(
				DensityUtils.getDip(context, 320), LayoutParams.WRAP_CONTENT);
		methodTwoContentParams.setMargins(0,width,0,2*width);
		methodTwoContent.setPadding(7*width, width, 2*width, width);
		methodTwoContent.setLayoutParams(methodTwoContentParams);
		methodTwoContent.setText(serviceEMail);
		methodTwoContent.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
		methodTwoContent.setId(fifthId);
		methodTwoContent.setMovementMethod(LinkMovementMethod.getInstance());
		contentLayout.addView(methodTwoContent);

		// The confirm button reports METHOD_ONE through onClick; its 280dp width fits inside the
		// 320dp content column.
		confirmButton = new Button(context);
		confirmButton.setBackgroundDrawable(ResourceLoader.getBitmapDrawable("zendanix_orange_press.png"));
		LinearLayout.LayoutParams returnButtonParams = new LinearLayout.LayoutParams(
				DensityUtils.getDip(context, 280), DensityUtils.getDip(context, 50));
		returnButtonParams.setMargins(0, 5*width , 0, width);
		confirmButton.setLayoutParams(returnButtonParams);
		confirmButton.setOnClickListener(this);
		confirmButton.setText("知道了");
		confirmButton.setTextColor(Color.WHITE);
		contentLayout.addView(confirmButton);
	}



}
