/*
 * Builds a reset-password screen in code. It has a title bar with a back button, a bottom spacer
 * bar, and a body between them. The body holds a six-digit verification code row, a password row
 * with a show/hide toggle, and a submit button. The two-argument constructor stores the account
 * and runs init, and the layouts find each other through the numeric view ids 80 to 83. Pressing
 * submit checks both inputs locally, then posts them with the stored account through HttpPostTask
 * behind a LoadingDialog. When the server returns code "0", the keyboard is hidden and
 * ResetPasswordCallback gets the account and new password, while back only calls the
 * OnFinishListener.
 */
package com.veldezo.zendanix.sdk.game.login.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.veldezo.zendanix.sdk.base.BaseLayoutView;
import com.veldezo.zendanix.sdk.button.OrangeButton;
import com.veldezo.zendanix.sdk.game.GameSdkCore;
import com.veldezo.zendanix.sdk.game.listener.OnFinishListener;
import com.veldezo.zendanix.sdk.game.core.ApiResponse;
import com.veldezo.zendanix.sdk.game.dialog.LoadingDialog;
import com.veldezo.zendanix.sdk.game.parser.ServiceResultParser;
import com.veldezo.zendanix.sdk.net.HttpPostTask;
import com.veldezo.zendanix.sdk.net.ResponseCallback;
import com.veldezo.zendanix.sdk.resource.ResourceLoader;
import com.veldezo.zendanix.sdk.util.DensityUtils;
import com.veldezo.zendanix.sdk.util.StringUtil2;

import java.util.HashMap;

/**
 * 重置密码
 */
public class ResetPasswordView2 extends BaseLayoutView implements
		View.OnClickListener {
	/**
	 * Set by init and used for toasts, the input method service and the HTTP request, so it stays
	 * null with the one-argument constructor, which never calls init.
	 */
	public Context context;
	private EditText passwordInput;
	private OrangeButton submitButton;
	private ImageView backButton;
	private OnFinishListener activityFinisher;
	private EditText codeInput;

	private ImageView passwordToggle;
	/**
	 * True means the password is masked; createPasswordField reads it once to pick the starting
	 * mask and icon, and the toggle listener flips it.
	 */
	private boolean passwordVisible = true;
	/**
	 * Holds the icon last chosen for passwordToggle and is replaced on every toggle click.
	 */
	private Drawable toggleDrawable;
	private ResetPasswordCallback resetCallback;
	/**
	 * Account given by the caller; it is sent as login_account and handed back through
	 * resetCallback, and nothing on this screen edits it.
	 */
	private String loginAccount;

	/**
	 * Calls only the base constructor and does not run init, so this view builds no children and
	 * its fields keep their defaults.
	 */
	public ResetPasswordView2(Context context) {
		super(context);
	}

	/**
	 * Stores the account, then builds the whole layout through init.
	 */
	public ResetPasswordView2(Context context, String loginAccount) {
		super(context);
		this.loginAccount = loginAccount;
		init(context);
	}

	public void setResetPasswordCallback(
			ResetPasswordCallback onResetPasswordCallback) {
		this.resetCallback = onResetPasswordCallback;
	}

	public void setFinishCallback(OnFinishListener onFinishActivity) {
		this.activityFinisher = onFinishActivity;
	}

	/**
	 * The two-argument constructor has already built the password row, so calling this afterwards
	 * leaves the current mask and icon unchanged. It only decides which branch the toggle takes on
	 * the next click; for example, false makes the next click mask the text.
	 */
	public void setPasswordVisible(boolean isChecked) {
		this.passwordVisible = isChecked;
	}

	/**
	 * The title bar (id 80) and bottom bar (id 81) are set up here, and initContent places the
	 * body between them by those ids.
	 */
	@Override
	protected void init(Context context) {
		this.context = context;
		initStyle(context);
		initEvents(context);
		initContent(context);
	}

	@Override
	protected void initStyle(Context context) {
		// Id 80 is what the body in initContent attaches below.
		RelativeLayout tittleLayout = new RelativeLayout(context);
		tittleLayout.setId(80);
		RelativeLayout.LayoutParams tittleLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				DensityUtils.getDip(context, 48));
		tittleLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		tittleLayout.setGravity(Gravity.CENTER);
		addView(tittleLayout, tittleLayoutParams);

		TextView titleTxtView = new TextView(context);
		RelativeLayout.LayoutParams titleTxtViewParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		titleTxtViewParams.addRule(RelativeLayout.CENTER_VERTICAL);
		titleTxtView.setGravity(Gravity.CENTER);
		titleTxtView.setText("重置密码");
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

		RelativeLayout bodyLayout = new RelativeLayout(context);
		RelativeLayout.LayoutParams mainLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

		// Placed below the title bar (80) and above the bottom bar (81) from initEvents, so the
		// body fills the space between them.
		mainLayoutParams.addRule(RelativeLayout.BELOW,
				80);
		mainLayoutParams.addRule(RelativeLayout.ABOVE,
				81);
		mainLayoutParams.setMargins(DensityUtils.getDip(context, 30),
				DensityUtils.getDip(context, 8),
				DensityUtils.getDip(context, 30), 0);
		bodyLayout.setGravity(Gravity.CENTER);
		addView(bodyLayout, mainLayoutParams);

		// Assigns id 82, which the password row is placed under.
		createAccountField(bodyLayout, context);

		createPasswordField(bodyLayout, context);

		submitButton = new OrangeButton(context);
		RelativeLayout.LayoutParams loginButtonParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				DensityUtils.getDip(context, 26));
		// Pins the button to the bottom of the body rather than under the password row.
		loginButtonParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		loginButtonParams.setMargins(0,
				DensityUtils.getDip(context, 14),
				0, 0);
		submitButton.setText("重置并登录");
		submitButton.setTextSize(12);
		submitButton.setTextColor(Color.WHITE);
		submitButton.setOnClickListener(this);

		bodyLayout.addView(submitButton, loginButtonParams);
	}

	/**
	 * Builds the password row with id 83 under the code row (id 82). An icon label, an EditText
	 * and a toggle button share one FrameLayout, and a 1dp divider goes beneath the row.
	 */
	private void createPasswordField(RelativeLayout parent, Context context) {
		FrameLayout passwordLayout = new FrameLayout(context);
		passwordLayout.setId(83);
		RelativeLayout.LayoutParams passwordLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				DensityUtils.getDip(context, 30));
		passwordLayoutParams.addRule(RelativeLayout.BELOW,
				82);
		passwordLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		passwordLayoutParams.setMargins(0,
				DensityUtils.getDip(context, 22),
				0, 0);

		parent.addView(passwordLayout, passwordLayoutParams);

		TextView passwordLabel = new TextView(context);
		passwordLabel.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
		passwordLabel.setPadding(DensityUtils.getDip(context, 10), 0, 0, 0);
		passwordLabel.setGravity(Gravity.CENTER_VERTICAL);
		Drawable passwordDrawable = ResourceLoader
				.getBitmapDrawable("zendanix_password.png");
		passwordDrawable.setBounds(0, 0,
				DensityUtils.getDip(getContext(), 18),
				DensityUtils.getDip(getContext(), 18));
		passwordLabel.setCompoundDrawables(passwordDrawable, null, null, null);
		passwordLayout.addView(passwordLabel);

		// 密码输入框
		passwordInput = new EditText(context);
		passwordInput.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		// The 40dp left padding keeps text clear of the 18dp icon in the label beneath it, and the
		// 30dp right padding matches the 30dp toggle width so text does not run under the toggle.
		passwordInput.setPadding(DensityUtils.getDip(context, 40), 0,
				DensityUtils.getDip(context, 30), 0);
		passwordInput.setBackgroundColor(Color.TRANSPARENT);
		// Whether characters show is decided by the transformation method set below, not by this
		// input type alone.
		passwordInput.setInputType(InputType.TYPE_CLASS_TEXT
				| InputType.TYPE_TEXT_VARIATION_PASSWORD);
		passwordInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
		passwordInput.setHint("6-20位的密码");
		passwordInput.setHintTextColor(0xffbfbfbf);
		passwordInput.setTextColor(0xff646464);
		passwordInput.setTextSize(12);
		passwordLayout.addView(passwordInput);

		passwordToggle = new ImageView(context);
		FrameLayout.LayoutParams clearLayoutParams = new FrameLayout.LayoutParams(
				DensityUtils.getDip(context, 30),
				DensityUtils.getDip(context, 30));
		clearLayoutParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
		passwordToggle.setPadding(DensityUtils.getDip(context, 10),
				DensityUtils.getDip(context, 10),
				DensityUtils.getDip(context, 10),
				DensityUtils.getDip(context, 10));
		passwordToggle.setLayoutParams(clearLayoutParams);
		passwordToggle.setPadding(DensityUtils.getDip(context, 8),
				DensityUtils.getDip(context, 8),
				DensityUtils.getDip(context, 8),
				DensityUtils.getDip(context, 8));
		// The starting state follows passwordVisible: true masks with PasswordTransformationMethod
		// and false shows text via HideReturnsTransformationMethod, each with its own icon.
		if (passwordVisible) {
			toggleDrawable = ResourceLoader
					.getBitmapDrawable("zendanix_ycmm.png");
			passwordInput
					.setTransformationMethod(PasswordTransformationMethod
							.getInstance());
		} else {
			toggleDrawable = ResourceLoader
					.getBitmapDrawable("zendanix_xsmm.png");
			passwordInput
					.setTransformationMethod(HideReturnsTransformationMethod
							.getInstance());
		}
		passwordToggle.setOnClickListener(this);
		// Replaces the listener set on the line above, so toggle clicks land here and never reach
		// onClick. The flag, transformation and icon are swapped together so they stay in step.
		passwordToggle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (passwordVisible) {
					passwordVisible = false;
					passwordInput
							.setTransformationMethod(HideReturnsTransformationMethod
									.getInstance());
					toggleDrawable = ResourceLoader
							.getBitmapDrawable("zendanix_xsmm.png");
					setToggleIcon(toggleDrawable);
				} else {
					passwordVisible = true;
					passwordInput
							.setTransformationMethod(PasswordTransformationMethod
									.getInstance());
					toggleDrawable = ResourceLoader
							.getBitmapDrawable("zendanix_ycmm.png");
					setToggleIcon(toggleDrawable);
				}
			}
		});
		setToggleIcon(toggleDrawable);
		passwordLayout.addView(passwordToggle);
		// Hidden at first; the watcher below shows it once the field holds text and hides it again
		// when the field is cleared.
		passwordToggle.setVisibility(View.GONE);
		passwordInput.addTextChangedListener(new TextWatcher() {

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
				String input = s.toString();
				if (TextUtils.isEmpty(input)) {
					passwordToggle.setVisibility(View.GONE);
				} else {
					passwordToggle.setVisibility(View.VISIBLE);
				}

			}
		});

		TextView lineTextView = new TextView(context);
		RelativeLayout.LayoutParams lineTextViewParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				DensityUtils.getDip(context, 1));
		// The divider goes under the password row, and its -1dp top margin overlaps the row's
		// bottom edge by 1dp.
		lineTextViewParams.addRule(RelativeLayout.BELOW,
				83);
		lineTextViewParams.setMargins(0,
				DensityUtils.getDip(context, -1), 0, 0);
		lineTextView.setBackgroundColor(0xffc1c1c1);
		parent.addView(lineTextView, lineTextViewParams);
	}

	/**
	 * Needs createPasswordField to have run first, since passwordToggle is null before that.
	 */
	public void setToggleIcon(Drawable drawable) {
		passwordToggle.setImageDrawable(drawable);
	}

	/**
	 * Builds row id 82, which takes the verification code. It holds an icon label and a
	 * digits-only EditText, followed by a 1dp divider.
	 */
	private void createAccountField(RelativeLayout parent, Context context) {
		FrameLayout loginAccountLayout = new FrameLayout(context);
		loginAccountLayout.setId(82);
		RelativeLayout.LayoutParams loginAccountLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				DensityUtils.getDip(context, 30));
		// This row has no BELOW rule, so it sits at the top of the body, 14dp down.
		loginAccountLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		loginAccountLayoutParams.setMargins(0,
				DensityUtils.getDip(context, 14), 0,
				0);
		parent.addView(loginAccountLayout, loginAccountLayoutParams);

		TextView loginAccountLabel = new TextView(context);
		loginAccountLabel.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
		loginAccountLabel
				.setPadding(DensityUtils.getDip(context, 10), 0, 0, 0);
		loginAccountLabel.setGravity(Gravity.CENTER_VERTICAL);
		Drawable accountDrawable = ResourceLoader
				.getBitmapDrawable("zendanix_user_account.png");
		accountDrawable.setBounds(0, 0,
				DensityUtils.getDip(getContext(), 18),
				DensityUtils.getDip(getContext(), 18));
		loginAccountLabel.setCompoundDrawables(accountDrawable, null, null,
				null);
		loginAccountLayout.addView(loginAccountLabel);

		// 验证码输入框
		codeInput = new EditText(context);
		codeInput.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		codeInput.setPadding(DensityUtils.getDip(context, 40), 0, 0, 0);
		codeInput.setBackgroundColor(Color.TRANSPARENT);
		// Offers a next action on the keyboard, while the password field offers done.
		codeInput.setImeOptions(EditorInfo.IME_ACTION_NEXT);
		// With the digit key listener below, typed input is at most six characters, all 0 to 9.
		// onClick still checks the length, because fewer than six can be entered.
		codeInput.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
				6) });
		codeInput.setKeyListener(DigitsKeyListener
				.getInstance("0123456789"));
		codeInput.setHint("请输入6位数字的验证码");
		codeInput.setHintTextColor(0xffbfbfbf);
		codeInput.setTextColor(0xff646464);
		codeInput.setTextSize(12);
		loginAccountLayout.addView(codeInput);

		TextView lineTextView = new TextView(context);
		RelativeLayout.LayoutParams lineTextViewParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				DensityUtils.getDip(context, 1));
		lineTextViewParams.addRule(RelativeLayout.BELOW,
				82);
		lineTextViewParams.setMargins(0,
				DensityUtils.getDip(context, -1), 0, 0);
		lineTextView.setBackgroundColor(0xffc1c1c1);
		parent.addView(lineTextView, lineTextViewParams);
	}

	@Override
	protected void initEvents(Context context) {
		// Creates the bottom bar with id 81, 40dp tall and pinned to the bottom. It has no
		// children and only bounds the body from below.
		RelativeLayout findPSWLayout = new RelativeLayout(context);
		findPSWLayout.setId(81);
		RelativeLayout.LayoutParams findPSWLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				DensityUtils.getDip(context, 40));
		findPSWLayout.setPadding(0, DensityUtils.getDip(context, 8), 0,
				DensityUtils.getDip(context, 8));
		findPSWLayoutParams.setMargins(DensityUtils.getDip(context, 30), 0,
				DensityUtils.getDip(context, 30), 0);
		findPSWLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,
				RelativeLayout.TRUE);
		addView(findPSWLayout, findPSWLayoutParams);

	}

	/**
	 * Only submit and back are handled here; the toggle has its own listener.
	 */
	@Override
	public void onClick(View view) {
		// Checks run in order and stop at the first failure with a toast: empty code, code length
		// not 6, empty password, password length outside 6 to 20, then any character outside A-Z,
		// a-z, 0-9. For example, code "123456" with password "abc12" fails the length check, and
		// "abc12!" (6 chars) fails the last check.
		if (view == submitButton) {
			final String code = codeInput.getText().toString();
			final String password = passwordInput.getText().toString();
			if (StringUtil2.isEmpty(code)) {
				Toast.makeText(context, "请输入6位数字的验证码", Toast.LENGTH_LONG)
						.show();
			} else if (code.length() != 6) {
				Toast.makeText(context, "验证码为6位纯数字", Toast.LENGTH_LONG).show();
			} else if (StringUtil2.isEmpty(password)) {
				Toast.makeText(context, "请输入密码", Toast.LENGTH_LONG).show();
			} else if (password.length() < 6 || password.length() > 20) {
				Toast.makeText(context, "密码格式错误", Toast.LENGTH_LONG).show();
			} else if (!password.matches("[A-Za-z0-9]+")) {
				Toast.makeText(context, "密码不能包含特殊字符", Toast.LENGTH_LONG).show();
			} else {
				// The request is created before the dialog so the dialog can hold it and the
				// request can report progress through it.
				HttpPostTask<ApiResponse> request = new HttpPostTask<ApiResponse>(
						context, new ServiceResultParser(),
						new ResponseCallback<ApiResponse>() {

							@Override
							public void onSuccess(ApiResponse object) {
								// "0" is treated as success; any other code shows the server
								// message and leaves the screen as it is.
								if ("0".equals(object.getCode())) {
									InputMethodManager imm = (InputMethodManager) context
											.getSystemService(Context.INPUT_METHOD_SERVICE);
									// Hides the soft keyboard for this view's window before
									// handing control on.
									imm.hideSoftInputFromWindow(
											getWindowToken(), 0);
									// Passes the stored account and the password just entered,
									// captured as final above.
									resetCallback.onResetPassword(
											loginAccount, password);
								} else {
									GameSdkCore.showToast(context,
											object.getMessage());
								}
							}

							@Override
							public void onError(int errorcode, String msg) {
								GameSdkCore.showToast(context, msg);
							}
						});
				// Obtained through getInstance and set to show no cancel option while the request
				// runs.
				LoadingDialog dialog = LoadingDialog.getInstance(context);
				dialog.setContent("加载中...");
				dialog.setRequest(request);
				dialog.setShowCancel(false);
				request.setProgressView(dialog);
				// Adds the reset fields to the common parameters from GameSdkCore;
				// StringUtil2.encodeParams turns the map into the posted body.
				HashMap<String, String> map = GameSdkCore.buildCommonParams();
				map.put("password", password);
				map.put("verify_code", code);
				map.put("login_account", loginAccount);
				map.put("type", "1");
				request.execute("https://passport.sdk-portal.example/user_api/forget_password",
						StringUtil2.encodeParams(map));
			}

		} else if (view == backButton) {
			// Back leaves closing to the caller through the OnFinishListener.
			activityFinisher.onFinish();
		}
	}

	/**
	 * Receives the account and new password after the server accepts the reset with code "0".
	 */
	public interface ResetPasswordCallback {
		public void onResetPassword(String account, String password);
	}

}
