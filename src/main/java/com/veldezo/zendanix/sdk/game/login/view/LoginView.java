/*
 * Builds a login form in code: a logo header, account and password rows with clear and drop-down
 * controls, an orange login button, a hidden saved-account list, and a bottom bar of text links
 * with a phone-login icon. The constructor runs initStyle, initEvents and initContent in that
 * order. Views are placed relative to each other by the numeric ids 1, 2, 3 and 16 that these
 * methods assign. onClick handles every tap by comparing the clicked view with the stored fields,
 * checks input for account-password login, and passes work to callbacks the host injects through
 * the setters. Phone one-key login goes through an authorization dialog, a cached phone number or
 * a number lookup, and finishes the hosting Activity once user info arrives.
 */
package com.veldezo.zendanix.sdk.game.login.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.veldezo.zendanix.sdk.base.BaseLayoutView;
import com.veldezo.zendanix.sdk.button.OrangeButton;
import com.veldezo.zendanix.sdk.game.SdkLog;
import com.veldezo.zendanix.sdk.game.GameSdkCore;
import com.veldezo.zendanix.sdk.game.login.LoginManager;
import com.veldezo.zendanix.sdk.game.login.storage.CredentialStore;
import com.veldezo.zendanix.sdk.game.login.callback.AccountViewBinder;
import com.veldezo.zendanix.sdk.game.login.callback.ClearCallback;
import com.veldezo.zendanix.sdk.game.login.callback.CredentialCallback;
import com.veldezo.zendanix.sdk.game.login.callback.DismissCallback;
import com.veldezo.zendanix.sdk.game.login.callback.MessageCallback;
import com.veldezo.zendanix.sdk.game.login.callback.UserInfoCallback;
import com.veldezo.zendanix.sdk.game.login.dialog.PhoneAuthDialog;
import com.veldezo.zendanix.sdk.game.core.UserInfo2;
import com.veldezo.zendanix.sdk.net.ResponseCallback;
import com.veldezo.zendanix.sdk.app.analytics.StatisticsTracker;
import com.veldezo.zendanix.sdk.resource.ResourceLoader;
import com.veldezo.zendanix.sdk.util.DensityUtils;
import com.veldezo.zendanix.sdk.util.LocalAccountStore;
import com.veldezo.zendanix.sdk.util.PrefsStore;
import com.veldezo.zendanix.sdk.util.StringUtil2;

import java.util.Map;

import mobi.zendanix.sdk.util.StringUtil;

public class LoginView extends BaseLayoutView implements View.OnClickListener {
	/**
	 * Kept for the phone-login paths, which cast it to Activity and call finish, so those paths
	 * need the view to be built with an Activity context.
	 */
	private Context mContext;

	private EditText accountInput;
	private EditText passwordInput;

	private TextView registerButton;
	private OrangeButton loginButton;
	private TextView findPasswordButton;
	private ImageView dropDownButton;
	private ImageView clearButton;
	/**
	 * Tapping this icon does nothing itself beyond calling phoneLoginListener.onDismiss.
	 */
	private ImageView phoneSwitchButton;// 手机登录的图标

	/**
	 * Always built; its tap chooses between the authorization dialog, a cached phone number and a
	 * fresh number lookup.
	 */
	private TextView phoneOneKeyButton;

	/**
	 * Receives the account, the password and credential type 0, and only after a login tap passes
	 * every check in onClick.
	 */
	private CredentialCallback loginListener;
	/**
	 * Called through onClear when the register link is tapped; it is never reached if the register
	 * link was not built.
	 */
	private ClearCallback registerListener;
	/**
	 * Receives whatever text is in the account field when the find-password link is tapped, which
	 * may be empty.
	 */
	private MessageCallback forgetPasswordListener;
	/**
	 * Handed the list and both input fields every time the list is opened; it must be set before
	 * the drop-down arrow is tapped.
	 */
	private AccountViewBinder dropDownListener;
	/**
	 * Must be set before the phone-switch icon is tapped, since that tap calls it directly.
	 */
	private DismissCallback phoneLoginListener;

	/**
	 * Saved-account list, 90dip high, anchored below the account row so it covers the password
	 * row, and hidden until the drop-down arrow opens it.
	 */
	private ListView accountList;
	private TextView accountTipsView;
	private TextView passwordTipsView;

	/**
	 * Loaded in initAccountInput and null when nothing is stored; its "name" entry prefills the
	 * account field and its "password" entry prefills the password field.
	 */
	private Map<String, String> savedAccountInfo = null;// 第一个账号 的信息

	/**
	 * Holds the time of the last accepted login tap, for the one-second guard in onClick.
	 */
	private long lastClickTime = 0;// 最后一次点击时间

	/**
	 * Built with the no-argument constructor, so it posts to the looper of the thread that
	 * constructed this view; the number-lookup error toast goes through it.
	 */
	private Handler handler = new Handler();

	public LoginView(Context context) {
		super(context);
		mContext = context;
		init(context);
	}

	@Override
	protected void init(Context context) {
		// initStyle adds the header with id 1 and initEvents adds the bottom bar with id 16,
		// before initContent adds the body that is placed between them.
		initStyle(context);
		initEvents(context);
		initContent(context);
	}

	@Override
	protected void initStyle(Context context) {
		// Id 1 is the anchor the body layout in initContent uses to sit BELOW this header.
		RelativeLayout tittleIconLayout = new RelativeLayout(context);
		tittleIconLayout.setId(1);
		RelativeLayout.LayoutParams tittleLayoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT,
				DensityUtils.getDip(context, 48.0f));
		tittleLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		// MATCH_PARENT is -1, the same value as RelativeLayout.TRUE, so passing it as the rule
		// subject simply switches the rule on.
		tittleLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL,
				LayoutParams.MATCH_PARENT);
		tittleIconLayout.setGravity(Gravity.CENTER);
		tittleIconLayout.setPadding(0, DensityUtils.getDip(context, 6.0f), 0,
				0);
		addView(tittleIconLayout, tittleLayoutParams);

		ImageView imageView = new ImageView(context);
		imageView.setImageDrawable(ResourceLoader
				.getBitmapDrawable("logo_login_201606.png"));
		RelativeLayout.LayoutParams imageLayout = new RelativeLayout.LayoutParams(
				DensityUtils.getDip(context, 236.0f),
				DensityUtils.getDip(context, 44.0f));
		// The logo is centred in the 48dip header, and its 8dip padding on every side shrinks the
		// drawn image inside its 236 by 44dip box.
		imageLayout.addRule(RelativeLayout.CENTER_IN_PARENT,
				LayoutParams.MATCH_PARENT);

		imageView.setPadding(DensityUtils.getDip(context, 8.0f),
				DensityUtils.getDip(context, 8.0f),
				DensityUtils.getDip(context, 8.0f),
				DensityUtils.getDip(context, 8.0f));
		tittleIconLayout.addView(imageView, imageLayout);
	}

	@SuppressLint("NewApi")
	@Override
	protected void initContent(Context context) {
		RelativeLayout bodyLayout = new RelativeLayout(context);
		RelativeLayout.LayoutParams mainLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		// The body fills the space between the header (id 1) and the bottom bar (id 16), with
		// 30dip side margins and an 8dip top margin.
		mainLayoutParams.addRule(RelativeLayout.BELOW, 1);
		mainLayoutParams.addRule(RelativeLayout.ABOVE, 16);

		mainLayoutParams.setMargins(DensityUtils.getDip(context, 30.0f),
				DensityUtils.getDip(context, 8.0f),
				DensityUtils.getDip(context, 30.0f), 0);
		bodyLayout.setGravity(Gravity.CENTER);
		addView(bodyLayout, mainLayoutParams);

		// The account row must be built first because initAccountInput loads savedAccountInfo,
		// which initPasswordInput reads to prefill the password. Swapping the two calls would
		// leave the password field empty.
		initAccountInput(bodyLayout, context);
		initPasswordInput(bodyLayout, context);

		loginButton = new OrangeButton(context);
		loginButton.setId(9);
		RelativeLayout.LayoutParams loginButtonParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, DensityUtils.getDip(context, 26.0f));
		// The button is pinned to the bottom of the body, and its taps reach onClick through this
		// view as listener.
		loginButtonParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		loginButtonParams.setMargins(0, DensityUtils.getDip(context, 14.0f), 0,
				0);
		loginButton.setText("登录");
		loginButton.setTextSize(12.0f);
		loginButton.setTextColor(Color.WHITE);
		loginButton.setOnClickListener(this);
		bodyLayout.addView(loginButton, loginButtonParams);

		// The list is added after both rows, so it is drawn on top of the password row when it is
		// made visible.
		accountList = new ListView(context);
		accountList.setBackgroundDrawable(ResourceLoader
				.getNinePatchDrawable("drop_down.9.png"));
		RelativeLayout.LayoutParams listLayoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, DensityUtils.getDip(context, 90.0f));
		listLayoutParams.setMargins(DensityUtils.getDip(context, 28.0f), 0, 0,
				0);
		listLayoutParams.addRule(RelativeLayout.BELOW, 2);
		accountList.setPadding(DensityUtils.getDip(context, 10.0f), 0,
				DensityUtils.getDip(context, 10.0f), 0);

		accountList.setCacheColorHint(0xffeeeced);
		accountList.setVisibility(View.GONE);
		bodyLayout.addView(accountList, listLayoutParams);
	}

	/**
	 * Builds the password row in a 30dip frame with id 3, placed 22dip below the account frame (id
	 * 2), then adds a grey underline and a hidden hint bubble.
	 */
	private void initPasswordInput(RelativeLayout bodyLayout, Context context) {
		FrameLayout passwordLayout = new FrameLayout(context);
		passwordLayout.setId(3);
		RelativeLayout.LayoutParams passwordLayoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, DensityUtils.getDip(context, 30.0f));
		passwordLayoutParams.addRule(RelativeLayout.BELOW, 2);
		passwordLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		passwordLayoutParams.setMargins(0, DensityUtils.getDip(context, 22.0f),
				0, 0);
		bodyLayout.addView(passwordLayout, passwordLayoutParams);

		TextView leftPicTextView = new TextView(context);
		leftPicTextView.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
		leftPicTextView.setPadding(DensityUtils.getDip(context, 10.0f), 0, 0, 0);
		leftPicTextView.setGravity(Gravity.CENTER_VERTICAL);
		Drawable bitmapDrawable = ResourceLoader
				.getBitmapDrawable("zendanix_password.png");
		// Bounds must be set because setCompoundDrawables, unlike its WithIntrinsicBounds variant,
		// draws nothing for a drawable that has none; here they make an 18dip square.
		bitmapDrawable.setBounds(0, 0, DensityUtils.getDip(getContext(), 18.0f),
				DensityUtils.getDip(getContext(), 18.0f));
		leftPicTextView.setCompoundDrawables(bitmapDrawable, null, null, null);

		passwordLayout.addView(leftPicTextView);

		passwordInput = new EditText(context);
		passwordInput.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		// The 40dip left padding keeps typed text clear of the icon, which starts 10dip in and is
		// 18dip wide. The 50dip right padding matches the account row.
		passwordInput.setPadding(DensityUtils.getDip(context, 40.0f), 0,
				DensityUtils.getDip(context, 50.0f), 0);
		passwordInput.setBackgroundColor(0x00000000);
		// The variation flag combined with the text class makes the field mask typed characters.
		passwordInput.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD
				| InputType.TYPE_CLASS_TEXT);
		passwordInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
		passwordInput.setHint("6-20位的密码");
		passwordInput.setHintTextColor(0xffbfbfbf);
		passwordInput.setTextColor(0xff646464);

		passwordInput.setTextSize(12);

		// passwordTipsView is assigned further down in this method; the listener only reads it on
		// a later focus change, and by then it exists.
		passwordInput.setOnFocusChangeListener(new OnFocusChangeListener() {
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					passwordTipsView.setVisibility(View.VISIBLE);
				} else {
					passwordTipsView.setVisibility(View.GONE);
				}

			}
		});
		// Reads the map that initAccountInput loaded just before; with no stored account the field
		// starts empty.
		String savedPassword = "";
		if (savedAccountInfo != null) {
			savedPassword = savedAccountInfo.get("password");
		}
		passwordInput.setText(savedPassword);

		passwordLayout.addView(passwordInput);

		TextView lineTextView = new TextView(context);
		RelativeLayout.LayoutParams lineTextViewParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				DensityUtils.getDip(context, 1.0f));
		// The -1dip top margin pulls the 1dip grey rule up onto the bottom edge of the frame, so
		// it sits as an underline of the row.
		lineTextViewParams.addRule(RelativeLayout.BELOW, passwordLayout.getId());
		lineTextViewParams.setMargins(0, DensityUtils.getDip(context, -1.0f),
				0, 0);
		lineTextView.setBackgroundColor(0xffc1c1c1);
		bodyLayout.addView(lineTextView, lineTextViewParams);

		// 添加passwordTipsView
		passwordTipsView = new TextView(context);
		RelativeLayout.LayoutParams passWordTipsLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				DensityUtils.getDip(context, 22.0f));
		// Shares the BELOW 2 anchor with the password frame but uses an 8dip margin instead of
		// 22dip. The 22dip-high bubble therefore spans 8 to 30dip below the account row and covers
		// the top of the password row while the field has focus.
		passWordTipsLayoutParams.addRule(RelativeLayout.BELOW, 2);
		passWordTipsLayoutParams.setMargins(0,
				DensityUtils.getDip(context, 8.0f), 0, 0);
		passwordTipsView.setText("   6-20位的密码   ");
		passwordTipsView.setTextSize(10);
		passwordTipsView.setTextColor(0xff676968);
		passwordTipsView.setBackgroundDrawable(ResourceLoader
				.getNinePatchDrawable("tips_box.9.png"));
		bodyLayout.addView(passwordTipsView, passWordTipsLayoutParams);
		passwordTipsView.setVisibility(View.GONE);
	}

	/**
	 * Builds the account row in a 30dip frame with id 2, the anchor for the password row, the
	 * underline, the list and the password hint. As a side effect it loads the first stored
	 * account.
	 */
	private void initAccountInput(RelativeLayout bodyLayout, Context context) {
		FrameLayout loginAccountLayout = new FrameLayout(context);
		loginAccountLayout.setId(2);
		RelativeLayout.LayoutParams loginAccountLayoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, DensityUtils.getDip(context, 30.0f));
		loginAccountLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		loginAccountLayoutParams.setMargins(0,
				DensityUtils.getDip(context, 14.0f), 0, 0);
		bodyLayout.addView(loginAccountLayout, loginAccountLayoutParams);

		TextView leftPicTextView = new TextView(context);
		leftPicTextView.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
		leftPicTextView.setPadding(DensityUtils.getDip(context, 10.0f), 0, 0, 0);
		leftPicTextView.setGravity(Gravity.CENTER_VERTICAL);
		Drawable bitmapDrawable = ResourceLoader
				.getBitmapDrawable("zendanix_user_account.png");
		bitmapDrawable.setBounds(0, 0, DensityUtils.getDip(getContext(), 18.0f),
				DensityUtils.getDip(getContext(), 18.0f));
		leftPicTextView.setCompoundDrawables(bitmapDrawable, null, null, null);
		loginAccountLayout.addView(leftPicTextView);

		String savedLoginAccount = "";

		// This also sets the field that initPasswordInput reads afterwards to prefill the
		// password.
		savedAccountInfo = LocalAccountStore.getFirstUserAccount();
		if (savedAccountInfo != null) {
			savedLoginAccount = savedAccountInfo.get("name");

		}

		accountInput = new EditText(context);
		accountInput.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		// The 50dip right padding leaves room for the drop-down arrow and the clear icon that sit
		// over the right end of the field.
		accountInput.setPadding(DensityUtils.getDip(context, 40.0f), 0,
				DensityUtils.getDip(context, 50.0f), 0);
		accountInput.setBackgroundColor(0x00000000);
		accountInput.setInputType(InputType.TYPE_CLASS_TEXT);
		accountInput.setImeOptions(EditorInfo.IME_ACTION_NEXT);
		accountInput.setHint("星辰账号/手机号");
		accountInput.setHintTextColor(0xffbfbfbf);
		accountInput.setTextColor(0xff646464);
		accountInput.setText(savedLoginAccount);

		accountInput.setTextSize(12);
		accountInput.setOnFocusChangeListener(new OnFocusChangeListener() {
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					accountTipsView.setVisibility(View.VISIBLE);
				} else {
					accountTipsView.setVisibility(View.GONE);
				}

			}
		});
		loginAccountLayout.addView(accountInput);
		dropDownButton = new ImageView(context);

		FrameLayout.LayoutParams pullDownLayoutParams = new FrameLayout.LayoutParams(
				DensityUtils.getDip(context, 30.0f),
				DensityUtils.getDip(context, 30.0f));
		// The arrow is a 30dip square at the right edge, and 10dip padding on each side leaves a
		// 10dip drawn image.
		pullDownLayoutParams.gravity = Gravity.CENTER_VERTICAL
				| Gravity.RIGHT;
		dropDownButton.setPadding(DensityUtils.getDip(context, 10.0f),
				DensityUtils.getDip(context, 10.0f),
				DensityUtils.getDip(context, 10.0f),
				DensityUtils.getDip(context, 10.0f));
		dropDownButton.setLayoutParams(pullDownLayoutParams);
		dropDownButton.setImageDrawable(ResourceLoader
				.getBitmapDrawable("dropdown_btn_normal.png"));
		dropDownButton.setOnClickListener(this);
		loginAccountLayout.addView(dropDownButton);

		clearButton = new ImageView(context);

		FrameLayout.LayoutParams clearLayoutParams = new FrameLayout.LayoutParams(
				DensityUtils.getDip(context, 30.0f),
				DensityUtils.getDip(context, 30.0f));
		clearLayoutParams.gravity = Gravity.CENTER_VERTICAL
				| Gravity.RIGHT;
		// The 22dip right margin shifts the clear icon left of the 30dip-wide arrow, so the two
		// overlap by 8dip rather than stacking.
		clearLayoutParams.setMargins(0, 0,
				DensityUtils.getDip(context, 22.0f), 0);
		clearButton.setLayoutParams(clearLayoutParams);
		clearButton.setPadding(DensityUtils.getDip(context, 8.0f),
				DensityUtils.getDip(context, 8.0f),
				DensityUtils.getDip(context, 8.0f),
				DensityUtils.getDip(context, 8.0f));
		clearButton.setImageDrawable(ResourceLoader
				.getBitmapDrawable("shoumeg_close_dele.png"));
		clearButton.setOnClickListener(this);

		// The starting visibility follows the prefilled account text, and the watcher below keeps
		// it in step afterwards, so the icon shows only while the field has text.
		clearButton.setVisibility(GONE);
		if (!accountInput.getText().toString().equals("")) {
			clearButton.setVisibility(VISIBLE);
		}

		loginAccountLayout.addView(clearButton);
		// Tapping the field closes the saved-account list if it is open.
		accountInput.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (accountList.getVisibility() == View.VISIBLE) {
					accountList.setVisibility(View.GONE);
				}
			}
		});
		accountInput.addTextChangedListener(new TextWatcher() {

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			// For example, deleting the last character leaves "", which hides the clear icon;
			// typing one character shows it again.
			public void afterTextChanged(Editable s) {
				String data = s.toString();
				if (TextUtils.isEmpty(data)) {
					clearButton.setVisibility(GONE);
				} else {
					clearButton.setVisibility(VISIBLE);
				}
			}
		});
		TextView lineTextView = new TextView(context);
		RelativeLayout.LayoutParams lineTextViewParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				DensityUtils.getDip(context, 1.0f));
		lineTextViewParams
				.addRule(RelativeLayout.BELOW, loginAccountLayout.getId());
		lineTextViewParams.setMargins(0, DensityUtils.getDip(context, -1.0f),
				0, 0);
		lineTextView.setBackgroundColor(0xffc1c1c1);
		bodyLayout.addView(lineTextView, lineTextViewParams);

		// 添加accountTipsView
		accountTipsView = new TextView(context);
		// No placement rule is added, so RelativeLayout puts this bubble at the body's top-left
		// corner while the account field has focus.
		RelativeLayout.LayoutParams loginAccountTipsLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				DensityUtils.getDip(context, 22.0f));
		accountTipsView.setText("   6-20位字母或数字/手机号码   ");
		accountTipsView.setTextSize(10);
		accountTipsView.setBackgroundDrawable(ResourceLoader
				.getNinePatchDrawable("tips_box.9.png"));
		accountTipsView.setTextColor(0xff676968);
		bodyLayout.addView(accountTipsView, loginAccountTipsLayoutParams);
		accountTipsView.setVisibility(View.GONE);
	}

	/**
	 * Builds the 40dip bottom bar with id 16, which holds a left-aligned row of text links and the
	 * phone-switch icon on the right.
	 */
	@Override
	protected void initEvents(Context context) {
		RelativeLayout findPSWLayout = new RelativeLayout(context);
		findPSWLayout.setId(16);

		RelativeLayout.LayoutParams findPSWLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				DensityUtils.getDip(context, 40.0f));
		findPSWLayoutParams.setMargins(DensityUtils.getDip(context, 30.0f), 0,
				0, 0);
		findPSWLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		addView(findPSWLayout, findPSWLayoutParams);
		LinearLayout textLayout = new LinearLayout(context);
		textLayout.setOrientation(LinearLayout.HORIZONTAL);
		RelativeLayout.LayoutParams textLayoutParams = new RelativeLayout.LayoutParams(
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		textLayout
				.setPadding(0, DensityUtils.getDip(context, 8.0f), 0,
						DensityUtils.getDip(context, 8.0f));
		textLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		textLayout.setGravity(Gravity.CENTER_VERTICAL);

		findPSWLayout.addView(textLayout, textLayoutParams);
		// 初始化结果中的开关为 "1" 时显示注册按钮
		if (GameSdkCore.getInstance(context).getInitResult() != null
				&& "1".equals(GameSdkCore.getInstance(context).getInitResult()
						.getRegister())) {
			// When the switch is not "1", registerButton stays null, so the register branch of
			// onClick never matches a clicked view.
			registerButton = new TextView(context);
			LinearLayout.LayoutParams registerButtonParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.MATCH_PARENT);
			registerButtonParams.setMargins(0, 0,
					DensityUtils.getDip(context, 20.0f), 0);

			registerButton.setText("注册账号");
			registerButton.setTextColor(Color.argb(255, 143, 143, 143));
			registerButton.setTextSize(10);
			registerButton.setOnClickListener(this);
			registerButton.setGravity(10);

			textLayout.addView(registerButton, registerButtonParams);
		}

		// Unlike the register link, this link does not depend on any init switch.
		phoneOneKeyButton = new TextView(context);
		LinearLayout.LayoutParams oneKeyPhoneLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		oneKeyPhoneLayoutParams.setMargins(0, 0,
				DensityUtils.getDip(context, 20.0f), 0);
		phoneOneKeyButton.setText("手机一键登录");
		phoneOneKeyButton.setTextColor(Color.argb(255, 143, 143, 143));
		phoneOneKeyButton.setTextSize(10);
		phoneOneKeyButton.setGravity(10);
		phoneOneKeyButton.setOnClickListener(this);
		textLayout.addView(phoneOneKeyButton, oneKeyPhoneLayoutParams);

		findPasswordButton = new TextView(context);
		LinearLayout.LayoutParams findPSWParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		findPSWParams.setMargins(0, 0, DensityUtils.getDip(context, 20.0f), 0);
		findPasswordButton.setText("找回密码");
		findPasswordButton.setTextColor(Color.argb(255, 143, 143, 143));
		findPasswordButton.setTextSize(10);
		findPasswordButton.setOnClickListener(this);
		findPasswordButton.setGravity(10);
		textLayout.addView(findPasswordButton, findPSWParams);

		// 添加手机登录的切换
		phoneSwitchButton = new ImageView(context);
		RelativeLayout.LayoutParams phoneimgParams = new RelativeLayout.LayoutParams(
				DensityUtils.getDip(context, 30.0f),
				DensityUtils.getDip(context, 30.0f));
		// The icon is pinned to the bar's right edge with a 22dip margin, and 8dip padding leaves
		// a 14dip drawn image.
		phoneimgParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,
				RelativeLayout.LayoutParams.MATCH_PARENT);

		phoneimgParams.setMargins(0, 0, DensityUtils.getDip(context, 22.0f), 0);
		phoneSwitchButton.setPadding(DensityUtils.getDip(context, 8.0f),
				DensityUtils.getDip(context, 8.0f),
				DensityUtils.getDip(context, 8.0f),
				DensityUtils.getDip(context, 8.0f));
		phoneSwitchButton.setImageDrawable(ResourceLoader
				.getBitmapDrawable("phone_login_swich_icon.png"));
		phoneSwitchButton.setOnClickListener(this);
		findPSWLayout.addView(phoneSwitchButton, phoneimgParams);
	}

	/**
	 * Returns "" rather than null if the field does not exist yet, so callers can use the text
	 * directly.
	 */
	public String getLoginAccount() {
		return accountInput != null ? accountInput.getText().toString() : "";
	}

	public String getPassword() {
		return passwordInput != null ? passwordInput.getText().toString() : "";
	}

	/**
	 * Each branch compares the tapped view by identity with a stored field; a view that matches no
	 * branch is ignored.
	 */
	public void onClick(View view) {
		if (view == registerButton) {
			StatisticsTracker.getInstance(getContext())
					.onRegPage(getContext());

			if (registerListener != null) {
				registerListener.onClear();
			}
		} else if (view == loginButton) {
			// Taps less than 1000ms after the last accepted tap are dropped. For example, a tap at
			// 5000ms is accepted, a tap at 5600ms is ignored and a tap at 6000ms is processed.
			// lastClickTime is updated before validation, so a tap that then fails a check still
			// starts a new second.
			long current = System.currentTimeMillis();
			if (current - lastClickTime >= 1000) {
				lastClickTime = current;
				String account = getLoginAccount();
				String password = getPassword();
				// The checks run in order and stop at the first failure: empty account, empty
				// password, account length outside 6 to 20, then any character that is not an
				// ASCII letter or digit in either string. For example, "abc12" stops at the length
				// check, while "player_01" passes the length check and fails the pattern because
				// of the underscore.
				if (StringUtil2.isEmpty(account)) {
					Toast.makeText(getContext(), "请输入帐号", Toast.LENGTH_LONG)
							.show();
				} else if (StringUtil2.isEmpty(password)) {
					Toast.makeText(getContext(), "请输入密码", Toast.LENGTH_LONG)
							.show();
				} else if (account.length() < 6 || account.length() > 20) {
					Toast.makeText(getContext(), "请输入6-20位由字母或数字组成的账号",
							Toast.LENGTH_LONG).show();
				} else if (!password.matches("[A-Za-z0-9]+")
						|| !account.matches("[A-Za-z0-9]+")) {
					Toast.makeText(getContext(), "帐号或密码不能包含特殊字符",
							Toast.LENGTH_LONG).show();
				} else {
					if (loginListener != null) {
						loginListener.onCredentials(account, password,
								0);// 账号密码登录时 credentialType=0
					}
				}
			}

		} else if (view == findPasswordButton) {
			SdkLog.debugLog("~~~~~~~~~findPSW~~~~~~~");
			if (forgetPasswordListener != null) {
				forgetPasswordListener.onMessage(accountInput.getText()
						.toString());
			}
		} else if (view == dropDownButton) {
			// A first tap binds and shows the list; the next tap only hides it. The list is bound
			// again on each opening.
			if (accountList.getVisibility() == View.GONE) {
				dropDownListener.bindViews(accountList, accountInput,
						passwordInput);
				accountList.setVisibility(View.VISIBLE);
			} else {
				accountList.setVisibility(View.GONE);
			}

		} else if (view == clearButton) {

			SdkLog.verboseLog("删除前" + accountInput.getText().toString());

			// The stored account and password are read only for the log lines, and nothing stored
			// is removed here. The password is logged as "***" when present, never as its text.
			String savedLoginAccount = CredentialStore
					.getSavedAccount(mContext);
			String savePsw = CredentialStore.getSavedPassword(mContext);

			SdkLog.verboseLog("删除后 getSavedLoginAccount-->"
					+ savedLoginAccount + "savePsw-->"
					+ (TextUtils.isEmpty(savePsw) ? "" : "***"));
			// Emptying accountInput also fires the watcher, which hides the clear icon; the
			// explicit call below does the same directly.
			accountInput.setText("");
			passwordInput.setText("");
			clearButton.setVisibility(GONE);
		} else if (view == phoneSwitchButton) {
			SdkLog.debugLog("phoneimg  被点击了 = true");
			// Relies on setPhoneLoginListener having been called before this icon is tapped.
			phoneLoginListener.onDismiss();
		} else if (view == phoneOneKeyButton) {
			// 手机一键登录

			if (GameSdkCore.getInstance(mContext).getInitResult() != null
					&& "1".equals(GameSdkCore.getInstance(mContext)
							.getInitResult().getAuthorizationSwitch())
					&& "false".equals(PrefsStore.create(mContext).getString(
							"hadAuthorization", "false"))) {
				// Reached only when the init result exists, its authorization switch is "1" and
				// the "hadAuthorization" preference is "false" (an absent preference also reads as
				// "false"). The dialog gets an AutoLoginListener built with 4, whose callback
				// finishes the hosting Activity.
				PhoneAuthDialog authorizationGetPhoneDlalog = PhoneAuthDialog
						.getInstance(mContext);

				authorizationGetPhoneDlalog.setLoginCallback(LoginManager
						.getInstance(mContext).new AutoLoginListener(
						4, new UserInfoCallback() {

							public void onUserInfo(UserInfo2 userInfo) {
								((Activity) (mContext)).finish();
							}
						}));
				authorizationGetPhoneDlalog.show();
			} else {
				// Otherwise the one-key record stored for this device id is read. A phone value
				// that is missing, empty or the text "none" forces a lookup; any other value is
				// used as it is.
				String phoneString = (String) LocalAccountStore
						.findOneKeyInfo(
								GameSdkCore.getInstance(mContext)
										.getDeviceId()).get("phone");
				if (StringUtil.isEmpty(phoneString)
						|| "none".equals(phoneString)) {

					// On success the result is cast to String and passed to the same fast phone
					// login, which finishes the hosting Activity once user info arrives.
					GameSdkCore.getInstance(mContext).requestPhoneNumber(
							mContext, new ResponseCallback() {
								public void onSuccess(Object result) {
									loginWithPhone((String) result);

								}

								private void loginWithPhone(String phone) {
									LoginManager.loginByPhoneFast(
											phone,
											LoginManager
													.getInstance(mContext).new AutoLoginListener(
													4,
													new UserInfoCallback() {

														public void onUserInfo(
																UserInfo2 userInfo) {
															((Activity) (mContext))
																	.finish();
														}
													}));
								}

								// The toast is posted through handler so that it runs on the
								// thread that built this view, whichever thread delivers onError.
								public void onError(final int errorCode,
										final String errorMessage) {
									handler.post(new Runnable() {
										public void run() {
											Toast.makeText(mContext,
													errorMessage,
													Toast.LENGTH_SHORT).show();
										}
									});
								}

							});
				} else {
					// A cached number skips the lookup and logs in at once, with the same
					// finish-on-success callback.
					LoginManager.loginByPhoneFast(phoneString, LoginManager
							.getInstance(mContext).new AutoLoginListener(
							4, new UserInfoCallback() {

								public void onUserInfo(UserInfo2 userInfo) {
									((Activity) (mContext)).finish();
								}
							}));
				}

			}
		}
	}

	/**
	 * Each setter only stores its callback. The login, register and find-password taps skip a
	 * callback that was never set, while the drop-down and phone-switch taps call theirs directly.
	 */
	public void setLoginListener(CredentialCallback onLoginListener) {
		loginListener = onLoginListener;
	}

	public void setRegisterListener(ClearCallback onRegisterListener) {
		registerListener = onRegisterListener;
	}

	public void setForgetPasswordListener(
			MessageCallback onForgetPasswordListener) {
		forgetPasswordListener = onForgetPasswordListener;
	}

	public void setDropDownListener(AccountViewBinder onDropDownListener) {
		dropDownListener = onDropDownListener;
	}

	public void setPhoneLoginListener(DismissCallback onPhoneLoginListener) {
		phoneLoginListener = onPhoneLoginListener;
	}
}
