/*
 * Builds a registration screen entirely in code: a title bar with a back arrow, account and
 * password input rows, a register button, a phone one-key register button and an agreement line at
 * the bottom. Every tap lands in onClick. Register taps are checked locally and then handed to the
 * host's OnRegisterOkListener, while the back arrow and agreement text forward to the cancel and
 * switch listeners. The one-key button may first show PhoneAuthDialog, or may fetch a phone
 * number, before starting a fast phone login that finishes the hosting Activity. The password mask
 * flag, its icon drawable and two tap timestamps are shared state between the builders and the
 * click handlers.
 */
package com.veldezo.zendanix.sdk.game.login.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.veldezo.zendanix.sdk.base.BaseLayoutView;
import com.veldezo.zendanix.sdk.button.OrangeButton;
import com.veldezo.zendanix.sdk.app.analytics.StatisticsTracker;
import com.veldezo.zendanix.sdk.game.GameSdkCore;
import com.veldezo.zendanix.sdk.game.core.UserInfo2;
import com.veldezo.zendanix.sdk.game.login.LoginManager;
import com.veldezo.zendanix.sdk.game.login.callback.UserInfoCallback;
import com.veldezo.zendanix.sdk.game.login.dialog.PhoneAuthDialog;
import com.veldezo.zendanix.sdk.net.ResponseCallback;
import com.veldezo.zendanix.sdk.resource.ResourceLoader;
import com.veldezo.zendanix.sdk.util.DensityUtils;
import com.veldezo.zendanix.sdk.util.LocalAccountStore;
import com.veldezo.zendanix.sdk.util.PrefsStore;
import com.veldezo.zendanix.sdk.util.StringUtil2;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import mobi.zendanix.sdk.util.StringUtil;

/**
 * Implements OnClickListener itself, so the back arrow, clear icon, agreement text and both
 * buttons share one onClick, which tells them apart by comparing object references.
 */
public class RegisterView extends BaseLayoutView implements OnClickListener {
	/**
	 * Also cast to Activity in the login callbacks, so one-key register needs this context to be
	 * an Activity.
	 */
	public Context mContext;
	/**
	 * All three listeners stay null until their setters run, and onClick checks each one for null
	 * before using it.
	 */
	private RegisterView2.OnRegisterOkListener registerOKListener;
	private RegisterView2.OnCancelListener registerCancelListener;
	private Button registerButton;
	private EditText accountEdit;
	private EditText passwordEdit;
	private ImageView clearAccountView;
	private TextView agree;
	private TextView agreement;
	private RegisterView2.OnSwitchListener showAgreeementListener;
	private ImageView passwordToggleView;
	private ImageView back;
	/**
	 * When true, the password is masked and the "ycmm" icon is shown; when false (the default),
	 * the text is shown in plain form with the "xsmm" icon.
	 */
	private boolean passwordVisible = false;
	private Drawable passwordToggleDrawable;
	/**
	 * Both timestamps start at 0, so the first tap of each button always passes the one-second
	 * debounce in onClick.
	 */
	private long lastRegisterClickTime = 0;
	private long lastOneKeyClickTime = 0;
	private OrangeButton oneKeyRegisterButton;
	/**
	 * Created with no Looper argument, so it posts to the thread that constructed this view;
	 * onError uses it to show its Toast there.
	 */
	private Handler handler = new Handler();

	/**
	 * The constructor already builds the password row, so calling this afterwards does not re-mask
	 * the field; it only decides which branch the next toggle tap takes.
	 */
	public void setPasswordVisible(boolean visible) {
		passwordVisible = visible;
	}

	public RegisterView(Context context) {
		super(context);
		init(context);
	}

	@Override
	protected void init(Context context) {
		mContext = context;
		// The title (id 0x42) and the footer (id 0x43) are added before initContent, whose body
		// layout is anchored between those two ids.
		initStyle(context);
		initEvents(context);
		initContent(context);
	}

	@Override
	protected void initStyle(Context context) {
		RelativeLayout tittleLayout = new RelativeLayout(context);
		tittleLayout.setId(0x42);
		RelativeLayout.LayoutParams tittleLayoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT,
				DensityUtils.getDip(context, 48));
		tittleLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		// -1 is RelativeLayout.TRUE, which turns on a verb rule that has no anchor.
		tittleLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
		tittleLayout.setGravity(Gravity.CENTER);
		addView(tittleLayout, tittleLayoutParams);

		TextView titleTxtView = new TextView(context);
		RelativeLayout.LayoutParams titleTxtViewParams = new RelativeLayout.LayoutParams(
				-1, -2);
		titleTxtViewParams.addRule(RelativeLayout.CENTER_VERTICAL);
		titleTxtView.setGravity(Gravity.CENTER);
		titleTxtView.setText("注册账号");
		titleTxtView.setTextSize(18);
		titleTxtView.setTextColor(0xff353535);
		tittleLayout.addView(titleTxtView, titleTxtViewParams);

		back = new ImageView(context);
		back.setImageDrawable(ResourceLoader.getBitmapDrawable("go_back.png"));
		RelativeLayout.LayoutParams backViewParams = new RelativeLayout.LayoutParams(
				DensityUtils.getDip(context, 30),
				DensityUtils.getDip(context, 30));
		backViewParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
		backViewParams.addRule(RelativeLayout.CENTER_VERTICAL);
		backViewParams.setMargins(DensityUtils.getDip(context, 10), 0, 0, 0);
		back.setPadding(DensityUtils.getDip(context, 8),
				DensityUtils.getDip(context, 8),
				DensityUtils.getDip(context, 8),
				DensityUtils.getDip(context, 8));
		back.setOnClickListener(this);
		tittleLayout.addView(back, backViewParams);
	}

	@Override
	protected void initContent(Context context) {

		RelativeLayout bodyLayout = new RelativeLayout(context);
		RelativeLayout.LayoutParams mainLayoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// The body fills the space between the title bar and the footer, so changing either id
		// breaks this placement.
		mainLayoutParams.addRule(RelativeLayout.BELOW, 0x42);
		mainLayoutParams.addRule(RelativeLayout.ABOVE, 0x43);
		mainLayoutParams.setMargins(DensityUtils.getDip(context, 30),
				DensityUtils.getDip(context, 8),
				DensityUtils.getDip(context, 30), 0);
		bodyLayout.setGravity(Gravity.CENTER);
		addView(bodyLayout, mainLayoutParams);

		initAccountRow(bodyLayout, context);
		initPasswordRow(bodyLayout, context);

		registerButton = new Button(context);
		registerButton.setBackgroundDrawable(ResourceLoader
				.getNinePatchDrawable("register_btn_bg.9.png"));
		RelativeLayout.LayoutParams loginButtonParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT,
				DensityUtils.getDip(context, 26));
		// Sits 40dp above the bottom and is 26dp tall, so it clears the 26dp one-key button below
		// it with a 14dp gap (40 − 26).
		loginButtonParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		loginButtonParams.setMargins(0, 0, 0,
				DensityUtils.getDip(context, 40));
		registerButton.setPadding(0, 0, 0, 0);
		registerButton.setText("立即注册");
		registerButton.setTextSize(12);
		registerButton.setTextColor(0xffed741e);
		registerButton.setOnClickListener(this);
		bodyLayout.addView(registerButton, loginButtonParams);

		
		oneKeyRegisterButton = new OrangeButton(context);
		RelativeLayout.LayoutParams oneKeyButtonParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT,
				DensityUtils.getDip(context, 26));
		// Without a bottom margin this button sits at the very bottom of the body, under the
		// register button.
		oneKeyButtonParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		oneKeyRegisterButton.setText("手机一键注册");
		oneKeyRegisterButton.setTextSize(12);
		oneKeyRegisterButton.setTextColor(0xffFFFFFF);
		oneKeyRegisterButton.setOnClickListener(this);
		bodyLayout.addView(oneKeyRegisterButton, oneKeyButtonParams);
		
	}

	private void initPasswordRow(RelativeLayout parent, Context context) {
		FrameLayout passwordLayout = new FrameLayout(context);
		passwordLayout.setId(0x45);
		RelativeLayout.LayoutParams passwordLayoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, DensityUtils.getDip(context,
						30));
		// Placed under the account row (id 0x44), so initAccountRow must add that row to the same
		// parent.
		passwordLayoutParams.addRule(RelativeLayout.BELOW, 0x44);
		passwordLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		passwordLayoutParams.setMargins(0,
				DensityUtils.getDip(context, 14), 0, 0);
		parent.addView(passwordLayout, passwordLayoutParams);

		TextView passwordLabel = new TextView(context);
		passwordLabel.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
		passwordLabel.setPadding(
				DensityUtils.getDip(context, 10),
				0, 0, 0);
		passwordLabel.setGravity(Gravity.CENTER_VERTICAL);
		Drawable passwordDrawable = ResourceLoader
				.getBitmapDrawable("zendanix_password.png");
		// setCompoundDrawables draws using the drawable's own bounds, so the 18dp square has to be
		// set before the drawable is attached.
		passwordDrawable.setBounds(0, 0,
				DensityUtils.getDip(getContext(), 18),
				DensityUtils.getDip(getContext(), 18));
		passwordLabel.setCompoundDrawables(passwordDrawable, null, null, null);
		passwordLayout.addView(passwordLabel);

		passwordEdit = new EditText(context);
		passwordEdit
				.setLayoutParams(new LinearLayout.LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		// The 40dp left padding keeps typed text clear of the 18dp lock icon plus its 10dp label
		// padding; the 30dp right padding leaves room for the 30dp toggle icon.
		passwordEdit.setPadding(
				DensityUtils.getDip(context, 40),
				0,
				DensityUtils.getDip(context, 30), 0);
		passwordEdit.setBackgroundColor(0x00000000);
		passwordEdit.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD
				| InputType.TYPE_CLASS_TEXT);
		passwordEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
		passwordEdit.setHint("6-20位的密码");
		passwordEdit.setHintTextColor(0xffBFBFBF);
		passwordEdit.setTextColor(0xff646464);
		passwordEdit.setTextSize(12);
		passwordLayout.addView(passwordEdit);

		passwordToggleView = new ImageView(context);
		FrameLayout.LayoutParams clearLayoutParams = new FrameLayout.LayoutParams(
				DensityUtils.getDip(context, 30),
				DensityUtils.getDip(context, 30));
		clearLayoutParams.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
		// The 8dp padding set a few lines below replaces these 10dp values.
		passwordToggleView.setPadding(DensityUtils.getDip(context, 10),
				DensityUtils.getDip(context, 10),
				DensityUtils.getDip(context, 10),
				DensityUtils.getDip(context, 10));
		passwordToggleView.setLayoutParams(clearLayoutParams);
		passwordToggleView.setPadding(DensityUtils.getDip(context, 8),
				DensityUtils.getDip(context, 8),
				DensityUtils.getDip(context, 8),
				DensityUtils.getDip(context, 8));
		// Stays hidden until the TextWatcher below sees a non-empty password.
		passwordToggleView.setVisibility(View.GONE);
		// The field class is a password input type, but the transformation method chosen here
		// decides whether the characters are masked.
		if (passwordVisible) {
			passwordToggleDrawable = ResourceLoader
					.getBitmapDrawable("zendanix_ycmm.png");
			passwordEdit.setTransformationMethod(PasswordTransformationMethod
					.getInstance());
		} else {
			passwordToggleDrawable = ResourceLoader
					.getBitmapDrawable("zendanix_xsmm.png");
			passwordEdit
					.setTransformationMethod(HideReturnsTransformationMethod
							.getInstance());
		}

		passwordToggleView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Flips the flag, then swaps the transformation method and the icon together so
				// the icon always matches the current masking state.
				if (passwordVisible) {
					passwordVisible = false;
					passwordEdit
							.setTransformationMethod(HideReturnsTransformationMethod
									.getInstance());
					passwordToggleDrawable = ResourceLoader
							.getBitmapDrawable("zendanix_xsmm.png");
					setPasswordIcon(passwordToggleDrawable);
				} else {
					passwordVisible = true;
					passwordEdit
							.setTransformationMethod(PasswordTransformationMethod
									.getInstance());
					passwordToggleDrawable = ResourceLoader
							.getBitmapDrawable("zendanix_ycmm.png");
					setPasswordIcon(passwordToggleDrawable);
				}
			}
		});

		// Shows the icon picked by the branch above before any tap happens.
		setPasswordIcon(passwordToggleDrawable);

		passwordLayout.addView(passwordToggleView);

		passwordEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Shows the toggle only while the field has text, so it reappears or disappears on
				// every edit, including the clear action in onClick.
				String password = s.toString();
				if (TextUtils.isEmpty(password)) {
					passwordToggleView.setVisibility(View.GONE);
				} else {
					passwordToggleView.setVisibility(View.VISIBLE);
				}
			}
		});

		TextView lineTextView = new TextView(context);
		RelativeLayout.LayoutParams lineTextViewParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, DensityUtils.getDip(context,
						1));
		lineTextViewParams.addRule(RelativeLayout.BELOW, 0x45);
		// The -1dp top margin pulls the 1dp grey line up over the row's bottom edge, so it reads
		// as an underline.
		lineTextViewParams.setMargins(0,
				DensityUtils.getDip(context, -1),
				0, 0);
		lineTextView.setBackgroundColor(0xffc1c1c1);
		parent.addView(lineTextView, lineTextViewParams);

	}

	public void setPasswordIcon(Drawable drawable) {
		passwordToggleView.setImageDrawable(drawable);
	}

	private void initAccountRow(RelativeLayout parent, Context context) {
		FrameLayout loginAccountLayout = new FrameLayout(context);
		loginAccountLayout.setId(0x44);
		RelativeLayout.LayoutParams loginAccountLayoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, DensityUtils.getDip(context,
						30));
		loginAccountLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		parent.addView(loginAccountLayout, loginAccountLayoutParams);

		TextView loginAccountLabel = new TextView(context);
		loginAccountLabel.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
		loginAccountLabel.setPadding(
				DensityUtils.getDip(context, 10),
				0, 0, 0);
		loginAccountLabel.setGravity(Gravity.CENTER_VERTICAL);
		Drawable accountDrawable = ResourceLoader
				.getBitmapDrawable("zendanix_user_account.png");
		accountDrawable.setBounds(0, 0,
				DensityUtils.getDip(getContext(), 18),
				DensityUtils.getDip(getContext(), 18));
		loginAccountLabel.setCompoundDrawables(accountDrawable, null, null,
				null);

		loginAccountLayout.addView(loginAccountLabel);

		accountEdit = new EditText(context);
		accountEdit
				.setLayoutParams(new LinearLayout.LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		accountEdit.setPadding(
				DensityUtils.getDip(context, 40),
				0, 0, 0);
		accountEdit.setBackgroundColor(0x00000000);
		accountEdit.setInputType(InputType.TYPE_CLASS_TEXT);
		accountEdit.setImeOptions(EditorInfo.IME_ACTION_NEXT);
		accountEdit.setHint("6-20位字母、数字,首位为字母");
		accountEdit.setHintTextColor(0xffBFBFBF);
		accountEdit.setTextColor(0xff646464);
		accountEdit.setTextSize(12);
		loginAccountLayout.addView(accountEdit);

		clearAccountView = new ImageView(context);
		FrameLayout.LayoutParams clearLayoutParams = new FrameLayout.LayoutParams(
				DensityUtils.getDip(context, 30),
				DensityUtils.getDip(context, 30));
		clearLayoutParams.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
		clearAccountView.setLayoutParams(clearLayoutParams);
		clearAccountView.setPadding(DensityUtils.getDip(context, 8),
				DensityUtils.getDip(context, 8),
				DensityUtils.getDip(context, 8),
				DensityUtils.getDip(context, 8));
		clearAccountView.setImageDrawable(ResourceLoader
				.getBitmapDrawable("shoumeg_close_dele.png"));
		clearAccountView.setOnClickListener(this);
		clearAccountView.setVisibility(View.GONE);
		// The field was created only a few lines above, so visibility from here on is driven by
		// the TextWatcher below.
		if (!accountEdit.getText().toString().equals("")) {
			clearAccountView.setVisibility(View.VISIBLE);
		}
		loginAccountLayout.addView(clearAccountView);

		accountEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Same visibility rule as the password toggle: hidden when empty, shown as soon as
				// one character is typed.
				String name = s.toString();
				if (TextUtils.isEmpty(name)) {
					clearAccountView.setVisibility(View.GONE);
				} else {
					clearAccountView.setVisibility(View.VISIBLE);
				}
			}
		});

		TextView lineTextView = new TextView(context);
		RelativeLayout.LayoutParams lineTextViewParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, DensityUtils.getDip(context,1));
		lineTextViewParams.addRule(RelativeLayout.BELOW, 0x44);
		lineTextViewParams.setMargins(0,
				DensityUtils.getDip(context, -1),
				0, 0);
		lineTextView.setBackgroundColor(0xffc1c1c1);
		parent.addView(lineTextView, lineTextViewParams);
	}

	@Override
	protected void initEvents(Context context) {
		// Its id 0x43 is the ABOVE anchor for the body, so this footer has to remain aligned to
		// the parent bottom.
		RelativeLayout findPSWLayout = new RelativeLayout(context);
		findPSWLayout.setId(0x43);
		RelativeLayout.LayoutParams findPSWLayoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT,
				DensityUtils.getDip(context, 40));
		findPSWLayout.setPadding(0, DensityUtils.getDip(context, 8), 0,
				DensityUtils.getDip(context, 8));
		findPSWLayoutParams.setMargins(DensityUtils.getDip(context, 30), 0,
				DensityUtils.getDip(context, 30), 0);
		findPSWLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
		addView(findPSWLayout, findPSWLayoutParams);

		LinearLayout textLayout = new LinearLayout(context);
		textLayout.setOrientation(LinearLayout.HORIZONTAL);
		LayoutParams textLayoutParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		textLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		textLayout.setGravity(Gravity.CENTER_VERTICAL);
		findPSWLayout.addView(textLayout, textLayoutParams);

		agree = new TextView(context);
		LinearLayout.LayoutParams registerButtonParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);

		agree.setText("注册表示同意");
		agree.setTextColor(Color.argb(255, 143, 143, 143));
		agree.setTextSize(10);
		// onClick has no branch for this view, so only the agreement text next to it opens the
		// agreement.
		agree.setOnClickListener(this);
		agree.setGravity(10);
		textLayout.addView(agree, registerButtonParams);

		agreement = new TextView(context);
		LinearLayout.LayoutParams findPSWParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		findPSWParams.setMargins(0, 0, DensityUtils.getDip(context, 20), 0);
		// The font tag colours the agreement title orange; the grey text colour set next applies
		// only to text outside that span.
		String content = "<font color=\""+"#ED741E"+"\"> 《乐途用户协议》</font>";
		agreement.setText(Html.fromHtml(content));
		
		agreement.setTextColor(Color.argb(255, 143, 143, 143));
		agreement.setTextSize(10);
		agreement.setOnClickListener(this);
		agreement.setGravity(10);
		textLayout.addView(agreement, findPSWParams);
	}

	/**
	 * Both getters return "" before their EditText exists; after construction they return the live
	 * field text.
	 */
	public String getLoginAccount() {
		return accountEdit != null ? accountEdit.getText().toString() : "";
	}

	public String getPassword() {
		return passwordEdit != null ? passwordEdit.getText().toString() : "";
	}

	/**
	 * No null guard, unlike the getters, so this depends on the constructor having built the row.
	 */
	public void setLoginAccount(String loginAccount) {
		accountEdit.setText(loginAccount);
	}

	public void setPassword(String password) {
		passwordEdit.setText(password);
	}

	@Override
	public void onClick(View v) {
		if (v == registerButton) {
			long currentTime = System.currentTimeMillis();
			// Ignores taps within 1000 ms of the last accepted one; for example, taps at t=5000
			// and t=5600 keep only the first, and a tap at t=6100 is accepted because only
			// accepted taps update the timestamp.
			if (currentTime - lastRegisterClickTime < 1000) {
				return;
			} else {
				lastRegisterClickTime = currentTime;
			}

			String number = getLoginAccount();
			String password = getPassword();
			// Checks run in a fixed order and only the first failure is reported: empty account,
			// empty password, account length, first character, password characters, then password
			// length and the final character check.
			if (StringUtil2.isEmpty(number)) {
				Toast.makeText(getContext(), "请输入帐号", Toast.LENGTH_LONG).show();

			} else if (StringUtil2.isEmpty(password)) {
				Toast.makeText(getContext(), "请输入密码", Toast.LENGTH_LONG).show();
			}
			else if (number.length() < 6 || number.length() > 20) {
				// The account must be 6 to 20 characters long; a failure here and at the
				// first-letter check is also counted as an account error.
				Toast.makeText(getContext(), "请输入6-20位由字母或数字组成的账号",
						Toast.LENGTH_LONG).show();
				StatisticsTracker.getInstance(mContext).countAccountError(mContext);
			} else if (!StringUtil2.startsWithLetter(number)) {
				Toast.makeText(getContext(), "账号首位必须为字母",
						Toast.LENGTH_LONG).show();
				StatisticsTracker.getInstance(mContext).countAccountError(mContext);
			} 
			else if (!password.matches("[A-Za-z0-9]+")) {
				// Requires one or more ASCII letters or digits, so a password such as "ab_123"
				// stops here with no error counted.
				Toast.makeText(getContext(), "密码不能包含特殊字符", Toast.LENGTH_LONG)
						.show();
			} else if (registerOKListener != null) {
				// Nothing further happens, and no message is shown, while no register listener is
				// set; the length test accepts 6 to 20 (for example, "abc12" of length 5 gets the
				// toast and a password error count).
				if (password.length() > 5 && password.length() < 21) {
					
					
					// The only step that checks the account's own characters, so an account with
					// punctuation or Chinese text that passed the earlier checks is rejected here.
					if ((hasNoChinese(number)&&hasNoChinese(password))&&((isAlphanumeric(number))&&isAlphanumeric(password))) {
						registerOKListener.onRegister(number, password);
					} else {
						Toast.makeText(getContext(), "用户名或密码不能包含中文或非法字符",
								Toast.LENGTH_LONG).show();
						
						// Each field that failed is counted separately, so one tap can record both
						// an account error and a password error.
						if (!hasNoChinese(number)||!isAlphanumeric(number)) {
							StatisticsTracker.getInstance(mContext).countAccountError(mContext);
						}
						if (!hasNoChinese(password)||!isAlphanumeric(password)) {
							StatisticsTracker.getInstance(mContext).countPasswordError(mContext);
						}

					}

				} else {
					
					Toast.makeText(getContext(), "请输入6-20位由字母或数字组成的密码",
							Toast.LENGTH_LONG).show();
					StatisticsTracker.getInstance(mContext).countPasswordError(mContext);
				}
			}
		} else if (v == agreement) {
			if (showAgreeementListener != null) {
				showAgreeementListener.onSwitch();
			}
		} else if (v == clearAccountView) {
			// Clears the password as well as the account, and hides the icon at once rather than
			// waiting for the watcher.
			accountEdit.setText("");
			passwordEdit.setText("");
			clearAccountView.setVisibility(View.GONE);
		} else if (v == back) {
			if (registerCancelListener != null) {
				registerCancelListener.onCancel();
			}
		} else if (v==oneKeyRegisterButton) {
			long currentTime = System.currentTimeMillis();
			// Has its own timestamp, so a register tap does not block a one-key tap within the
			// same second.
			if (currentTime - lastOneKeyClickTime < 1000) {
				return;
			} else {
				lastOneKeyClickTime = currentTime;
			}

			// 开关为"1"且尚未授权时，先弹出授权对话框
			if (null!=GameSdkCore.getInstance(mContext).getInitResult()) {
				// Authorization is required only when an init result exists and its switch is "1";
				// a missing "hadAuthorization" preference reads as "false", so a device that never
				// authorized sees the dialog.
				if("1".equals(GameSdkCore.getInstance(mContext).getInitResult().getAuthorizationSwitch())) {
					if ("false".equals(PrefsStore.create(mContext).getString("hadAuthorization", "false"))) {
						PhoneAuthDialog phoneDialog=PhoneAuthDialog.getInstance(mContext);
						// On success the callback finishes the hosting Activity; the return below
						// stops this tap from also starting a phone login.
						phoneDialog.setLoginCallback(LoginManager.getInstance(mContext).new AutoLoginListener(3, new UserInfoCallback() {
							
							@Override
							public void onUserInfo(UserInfo2 info2) {
								((Activity)mContext).finish();
							}
						}));
						phoneDialog.show();
						return;
					}
				}
			}
			//获取一键登录需要的手机号
			String phone= ((String)LocalAccountStore.findOneKeyInfo(GameSdkCore.getInstance(mContext).getDeviceId()).get("phone"));
			// The phone comes from one-key info stored under this device's id; an empty value or
			// the literal "none" means no usable number is stored, so one is requested first.
			if (StringUtil.isEmpty(phone)||"none".equals(phone)) {
				GameSdkCore.getInstance(mContext).requestPhoneNumber(mContext, new ResponseCallback() {

					@Override
					public void onSuccess(Object data) {
						// The response data is cast to String and passed straight to the fast
						// phone login.
						loginWithPhone((String)data);
					}
					public void loginWithPhone(String phone) {
						// Uses the same listener setup as the stored-number branch below, so both
						// paths end by finishing the Activity.
						LoginManager.loginByPhoneFast(phone, LoginManager.getInstance(mContext).new AutoLoginListener(3, new UserInfoCallback() {
							
							@Override
							public void onUserInfo(UserInfo2 info2) {
								((Activity)mContext).finish();
							}
						}));
					};
					@Override
					public void onError(int result, final String msg) {
						// Posts to the handler so the Toast is shown on the thread that built this
						// view, whatever thread delivers the error.
						handler.post(new Runnable() {
							
							@Override
							public void run() {
								Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
								
							}
						});
						
					}
				});
				
			}else {
				// A stored number skips the request and logs in directly.
				LoginManager.loginByPhoneFast(phone, LoginManager.getInstance(mContext).new AutoLoginListener(3, new UserInfoCallback() {
					
					@Override
					public void onUserInfo(UserInfo2 info2) {
						((Activity)mContext).finish();
					}
				}));
			}
   
		
		}

	}

	/**
	 * Matches only a non-empty run of ASCII letters and digits, so "" returns false and "ab12"
	 * returns true.
	 */
	public boolean isAlphanumeric(String str) {
		/** 1 或多个字母或数字 **/

		String regEx = "([a-z]|[A-Z]|[0-9])+";
		Pattern p = Pattern.compile(regEx);
		Matcher m = p.matcher(str);
		return m.matches();

	}
	public boolean hasNoChinese(String str) {
		// The unicode escape in the Java string and the regex escape together exclude CJK
		// ideographs from U+4E00 to U+9FA5; the string must be non-empty and contain none of them,
		// so "abc" matches and "" does not.
		String regEx = "([^\u4e00-\\u9fa5])+";
		Pattern p = Pattern.compile(regEx);
		Matcher m = p.matcher(str);
		return m.matches();
	}

	public boolean isValidEmail(String email) {
		boolean isValid = false;
		Pattern p = Pattern
				.compile("^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$");
		Matcher m = p.matcher(email);
		isValid = m.matches();
		return isValid;
	}

	public void setRegisterOKListener(
			RegisterView2.OnRegisterOkListener registerOKListener) {
		// Until this is called, register taps that pass the earlier checks do nothing.
		this.registerOKListener = registerOKListener;
	}

	public void setRegisterCancelListener(
			RegisterView2.OnCancelListener registerCancelListener) {
		this.registerCancelListener = registerCancelListener;
	}

	public void setShowAgreementListener(
			RegisterView2.OnSwitchListener showAgreeementListener) {
		this.showAgreeementListener = showAgreeementListener;
	}
}
