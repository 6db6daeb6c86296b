/*
 * Builds a phone-number and SMS-code login panel in code and hands its clicks to callbacks set by
 * the host. init lays out a white rounded card holding a header with a back control and title, a
 * phone field prefilled from locally stored phone info, a countdown send button, a code field, a
 * login button and two text links. onClick dispatches by view identity: back and account-login
 * call the finish listener, register calls the clear callback, send validates and throttles before
 * sendVerifyCode, and login validates both fields before passing them to the credential callback.
 * sendVerifyCode requests the SMS and, when the response's service field is "6", shows an image
 * verification dialog whose entered code re-runs the same request.
 */
package com.veldezo.zendanix.sdk.game.login.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.veldezo.zendanix.sdk.app.analytics.UserActionReporter;
import com.veldezo.zendanix.sdk.base.BaseToggleView;
import com.veldezo.zendanix.sdk.game.GameSdkCore;
import com.veldezo.zendanix.sdk.game.UiHelper.ShapeDrawables;
import com.veldezo.zendanix.sdk.game.listener.OnFinishListener;
import com.veldezo.zendanix.sdk.game.activity.dialog.CountdownButton;
import com.veldezo.zendanix.sdk.game.activity.dialog.VerifyCodeView;
import com.veldezo.zendanix.sdk.game.core.ServiceVerifyResult;
import com.veldezo.zendanix.sdk.game.dialog.VerifyCodeDialog;
import com.veldezo.zendanix.sdk.game.login.callback.ClearCallback;
import com.veldezo.zendanix.sdk.game.login.callback.CredentialCallback;
import com.veldezo.zendanix.sdk.net.ResponseCallback;
import com.veldezo.zendanix.sdk.resource.ResourceLoader;
import com.veldezo.zendanix.sdk.util.DensityUtils;
import com.veldezo.zendanix.sdk.util.LocalAccountStore;
import com.veldezo.zendanix.sdk.util.SdkThemeColors;
import com.veldezo.zendanix.sdk.util.StringUtil2;

/**
 * 手机验证码登录页
 */
public class PhoneLoginView2 extends BaseToggleView implements
		View.OnClickListener {

	/**
	 * Read fresh on every send and login click, so edits after prefill are always what gets sent.
	 */
	private EditText phoneEditText;
	private EditText codeEditText;
	private Button loginButton;
	private TextView registerTab;
	private ImageView backButton;
	private TextView accountLoginTab;
	private RelativeLayout contentLayout;
	/**
	 * Its start() is called only from a successful send response; onClick consults the class-level
	 * CountdownButton.isCounting flag, not this instance, to decide whether a send click is
	 * ignored.
	 */
	private CountdownButton sendCodeButton;

	/* 上次点击发送验证码按钮的时间 */
	private long lastSendCodeTime = 0L;
	
	/**
	 * Both this and registerListener are null-checked before use, so leaving them unset makes
	 * those clicks do nothing.
	 */
	private CredentialCallback loginListener;
	private ClearCallback registerListener;
	/**
	 * Shared between onClick and sendVerifyCode: onClick writes it just before each send, and
	 * sendVerifyCode copies it into a local at call time.
	 */
	private String phoneNumber;
	/**
	 * Saved in init and used by the network request, the image-code dialog and the toasts raised
	 * from response callbacks.
	 */
	private Context mContext;
	/**
	 * Called without a null check, so it must be set before the back control or the account-login
	 * link can be clicked.
	 */
	private OnFinishListener finishListener;
	/**
	 * Start of the current 1000 ms window in which further login clicks are dropped.
	 */
	private long lastLoginClickTime = 0L;
	
	public void setLoginListener(CredentialCallback onLoginListener) {
		this.loginListener = onLoginListener;
	}

	public void setRegisterListener(ClearCallback onRegisterListener) {
		this.registerListener = onRegisterListener;
	}
	
	public void setFinishListener(OnFinishListener onFinishActivity) {
		this.finishListener = onFinishActivity;
	}
	
	public PhoneLoginView2(Context context) {
		super(context);
	}

	@Override
	protected void init(Context context) {
		mContext=context;
		// Wrap-content lets the fixed 330x280 dip card below decide the panel size.
		this.setLayoutParams(new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		this.setGravity(Gravity.CENTER);
		// 最下层的白色圆角背景
		LinearLayout whiterBg = new LinearLayout(context);
		// The card is 10 dip wider and taller than the 320x270 content area and centres it,
		// leaving 5 dip of rounded white border on each side.
		whiterBg.setLayoutParams(new LinearLayout.LayoutParams(DensityUtils
				.getDip(context, 330), DensityUtils.getDip(context, 280)));
		whiterBg.setBackgroundDrawable(ShapeDrawables.createRoundedShape(
				context, Color.WHITE, 8));
		whiterBg.setGravity(Gravity.CENTER);
		this.addView(whiterBg);
		// 上层的内容区域
		contentLayout = new RelativeLayout(context);
		contentLayout.setLayoutParams(new LinearLayout.LayoutParams(
				DensityUtils.getDip(context, 320), DensityUtils.getDip(context,
						270)));
		contentLayout.setBackgroundDrawable(ResourceLoader
				.getNinePatchDrawable("login_skin_bg.9.png"));
		contentLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		contentLayout.setBackgroundColor(Color.WHITE);
		whiterBg.addView(contentLayout);
		// 通用的外边距
		final int margin = DensityUtils.getDip(context, 5);
		// 标题栏
		RelativeLayout headerLayout = new RelativeLayout(context);
		// Header is 44 dip tall at the top; the rows below are placed with fixed top margins (49,
		// 104, 163, 217) rather than relative rules, so changing any height means recomputing the
		// margins below it.
		RelativeLayout.LayoutParams headerlayoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, DensityUtils.getDip(context, 44));
		headerLayout.setLayoutParams(headerlayoutParams);
		headerLayout.setGravity(Gravity.CENTER_VERTICAL);
		contentLayout.addView(headerLayout);

		// 返回按钮
		backButton = new ImageView(context);
		backButton.setImageDrawable(ResourceLoader
				.getBitmapDrawable("go_back.png"));
		RelativeLayout.LayoutParams backViewParams = new RelativeLayout.LayoutParams(
				DensityUtils.getDip(context, 30), DensityUtils.getDip(context,
						30));
		backViewParams.addRule(RelativeLayout.CENTER_VERTICAL);
		backViewParams.setMargins(DensityUtils.getDip(context, 8), 0, 0, 0);
		backButton.setPadding(DensityUtils.getDip(context, 8),
				DensityUtils.getDip(context, 8), DensityUtils.getDip(context, 8),
				DensityUtils.getDip(context, 8));
		backButton.setOnClickListener(this);
		headerLayout.addView(backButton, backViewParams);

		// 标题
		TextView title = new TextView(context);
		final RelativeLayout.LayoutParams titleLayout = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		titleLayout.addRule(RelativeLayout.CENTER_IN_PARENT);
		title.setGravity(Gravity.CENTER_VERTICAL);
		titleLayout.setMargins(0, 0, 0, margin*2);
		title.setLayoutParams(titleLayout);
		title.setText("手机登录");
		title.setTextColor(Color.BLACK);
		title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
		headerLayout.addView(title, titleLayout);

		// 手机账号输入框
		FrameLayout loginPhoneLayout = new FrameLayout(context);
		loginPhoneLayout.setBackgroundDrawable(ResourceLoader
				.getNinePatchDrawable("edit_text.9.png"));
		// Phone box is 180 dip wide with 20 dip left margin and the send button is 80 dip with 20
		// dip right margin, so 20+180+80+20 = 300 of the 320 dip row, leaving a 20 dip gap between
		// them.
		RelativeLayout.LayoutParams loginAccountLayoutParams = new RelativeLayout.LayoutParams(
				DensityUtils.getDip(context, 180), DensityUtils.getDip(context,
						44));
		loginAccountLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		// Top at 49 dip: the 44 dip header ends at 44, leaving a 5 dip gap; the row then ends at
		// 93, 11 dip above the code field at 104.
		loginAccountLayoutParams.setMargins(DensityUtils.getDip(context, 20),
				DensityUtils.getDip(context, 49), 0, margin);
		contentLayout.addView(loginPhoneLayout, loginAccountLayoutParams);
		// phone图标
		TextView accountLabelTv = new TextView(context);
		LinearLayout.LayoutParams accountLabelTvParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		accountLabelTv.setLayoutParams(accountLabelTvParams);
		accountLabelTv.setPadding(DensityUtils.getDip(context, 7), 0, 0, 0);
		accountLabelTv.setGravity(Gravity.CENTER_VERTICAL);
		Drawable drawable = ResourceLoader.getBitmapDrawable("skin_phone.png");
		drawable.setBounds(0, 0, DensityUtils.getDip(getContext(), 14),
				DensityUtils.getDip(getContext(), 18));// 必须设置图片大小，否则不显示
		accountLabelTv.setCompoundDrawables(drawable, null, null, null);
		// The icon label and the edit text share one FrameLayout and overlap; the label is added
		// first so the field sits on top.
		loginPhoneLayout.addView(accountLabelTv);
		phoneEditText = new EditText(context);
		LinearLayout.LayoutParams usernameParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		phoneEditText.setLayoutParams(usernameParams);
		// 35 dip left padding keeps typed text clear of the icon, which ends at 7 + 14 = 21 dip.
		phoneEditText.setPadding(DensityUtils.getDip(context, 35), 0, 0, 0);
		phoneEditText.setBackgroundColor(Color.TRANSPARENT);
		phoneEditText.setInputType(InputType.TYPE_CLASS_TEXT);
		phoneEditText.setImeOptions(EditorInfo.IME_ACTION_NEXT);
		phoneEditText.setHint("请输入手机号");
		phoneEditText.setHintTextColor(Color.argb(255, 207, 207, 207));
		// The stored phone is only used when it is non-empty; otherwise the hint shows.
		if (!StringUtil2.isEmpty(LocalAccountStore.loadPhoneInfo().get("phone"))) {
			phoneEditText.setText(LocalAccountStore.loadPhoneInfo().get("phone"));
		}
		loginPhoneLayout.addView(phoneEditText);

		// 发送按钮
		sendCodeButton = new CountdownButton(getContext(), "发送", 60);
		RelativeLayout.LayoutParams changePhoneBtnParams = new RelativeLayout.LayoutParams(
				DensityUtils.getDip(context, 80), DensityUtils.getDip(context,
						44));
		changePhoneBtnParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		changePhoneBtnParams.setMargins(0, DensityUtils.getDip(context, 49),
				DensityUtils.getDip(context, 20), margin);
		sendCodeButton.setTextColor(Color.WHITE);
		// The single-argument setTextSize uses scaled pixels, unlike the title and links, which
		// pass dip explicitly.
		sendCodeButton.setTextSize(18);
		sendCodeButton.setPadding(0, 0, 0, 0);
		sendCodeButton.setOnClickListener(this);
		contentLayout.addView(sendCodeButton, changePhoneBtnParams);

		// 验证码输入框
		FrameLayout passwordLayout = new FrameLayout(context);
		passwordLayout.setBackgroundDrawable(ResourceLoader
				.getNinePatchDrawable("edit_text.9.png"));
		RelativeLayout.LayoutParams passwordLayoutParams = new RelativeLayout.LayoutParams(
				DensityUtils.getDip(context, 280), DensityUtils.getDip(context,
						44));
		// Code field is 280 dip and centred, so 20 dip on each side of the 320 dip area; its top
		// at 104 sits 11 dip under the phone row.
		passwordLayoutParams.setMargins(0, DensityUtils.getDip(context, 104), 0,
				margin);
		passwordLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		contentLayout.addView(passwordLayout, passwordLayoutParams);
		final TextView pwLabelTv = new TextView(context);
		LinearLayout.LayoutParams pwLabelTvParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		pwLabelTv.setLayoutParams(pwLabelTvParams);
		pwLabelTv.setPadding(DensityUtils.getDip(context, 5), 0, 0, 0);
		pwLabelTv.setGravity(Gravity.CENTER_VERTICAL);
		Drawable drawable2 = ResourceLoader
				.getBitmapDrawable("skin_verify.png");
		drawable2.setBounds(0, 0, DensityUtils.getDip(getContext(), 18),
				DensityUtils.getDip(getContext(), 18));
		pwLabelTv.setCompoundDrawables(drawable2, null, null, null);
		passwordLayout.addView(pwLabelTv);
		codeEditText = new EditText(context);
		LinearLayout.LayoutParams pwParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		codeEditText.setLayoutParams(pwParams);
		codeEditText.setPadding(DensityUtils.getDip(context, 35), 0, 0, 0);
		codeEditText.setBackgroundColor(Color.TRANSPARENT);
		// The phone field uses NEXT to move focus here, and DONE closes input on this last field.
		codeEditText.setImeOptions(EditorInfo.IME_ACTION_DONE);
		codeEditText.setHint("输入6位数字的短信验证码");
		codeEditText.setHintTextColor(Color.argb(255, 207, 207, 207));
		passwordLayout.addView(codeEditText);

		// 登录按钮
		loginButton = new Button(context);
		// Fill colour comes from the shared theme colours object, with a 4 dip corner radius.
		loginButton.setBackgroundDrawable(ShapeDrawables.createRoundedShape(
				this.getContext(),
				SdkThemeColors.getExistingInstance().getViewBgColor(), 4));
		RelativeLayout.LayoutParams loginLayoutParam = new RelativeLayout.LayoutParams(
				DensityUtils.getDip(context, 280), DensityUtils.getDip(context,
						44));
		// Top at 163 dip: the code field ends at 104 + 44 = 148, leaving 15 dip; the button then
		// ends at 207.
		loginLayoutParam.setMargins(0, DensityUtils.getDip(context, 163), 0,
				margin);
		loginLayoutParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
		loginButton.setLayoutParams(loginLayoutParam);
		loginButton.setText("登录");
		loginButton.setTextSize(18);
		loginButton.setPadding(0, 0, 0, 0);
		loginButton.setTextColor(Color.WHITE);
		loginButton.setOnClickListener(this);
		contentLayout.addView(loginButton);
		
		//账号注册/账号登录
		RelativeLayout registerLayout = new RelativeLayout(context);
		RelativeLayout.LayoutParams relativeLayout_layoutParams = new RelativeLayout.LayoutParams(
				DensityUtils.getDip(context, 280),
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		relativeLayout_layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		// Link row starts at 217 dip, 10 dip below the login button, inside the 270 dip content
		// height.
		relativeLayout_layoutParams.setMargins(0, DensityUtils.getDip(context, 217), 0, 0);
		contentLayout.addView(registerLayout, relativeLayout_layoutParams);
		
		registerTab = new TextView(context);
		RelativeLayout.LayoutParams registerTab_Params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		registerTab_Params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		registerTab.setText("账号注册");
		registerTab.setTextColor(Color.BLACK);
		registerTab.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
		registerTab.setOnClickListener(this);
		registerLayout.addView(registerTab, registerTab_Params);
		
		accountLoginTab = new TextView(context);
		RelativeLayout.LayoutParams accountLoginTab_Params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		accountLoginTab_Params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		accountLoginTab.setText("账号登录");
		accountLoginTab.setTextColor(Color.BLACK);
		accountLoginTab.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
		accountLoginTab.setOnClickListener(this);
		registerLayout.addView(accountLoginTab, accountLoginTab_Params);
		
	}

	@Override
	public void onClick(View v) {
		// Views are matched by reference against the fields assigned in init, so onClick only
		// works after init has run.
		if(v == backButton || v == accountLoginTab){
			finishListener.onFinish();
		}else if(v == sendCodeButton){
			// While a countdown is running, send clicks are ignored without any message.
			if(!CountdownButton.isCounting){
				phoneNumber = phoneEditText.getText().toString();
				if(StringUtil2.isPhoneNumber(phoneNumber)){
					long now = System.currentTimeMillis();
					// Only accepted sends move the window: with a send accepted at 10000 ms, a
					// click at 12000 is dropped (2000 < 3000) and one at 13000 is accepted. The
					// window starts before the response arrives, so a failed request still blocks
					// resends for 3 s.
					if (now - lastSendCodeTime >= 3000) {//每隔3s才能点击一次
						lastSendCodeTime = now;
						// First attempt carries no image code; an image code is only supplied on
						// the retry from the dialog.
						sendVerifyCode("");
					}
				} else {
					GameSdkCore.getInstance(getContext()).makeToast("请输入正确的手机号码");
				}
			}
		}else if(v == loginButton){
			long now = System.currentTimeMillis();
			// The 1 s window starts before validation, so even a click that fails validation
			// blocks the next second of clicks.
			if (now - lastLoginClickTime >= 1000) {
				lastLoginClickTime = now;
				phoneNumber = phoneEditText.getText().toString();
				String code = codeEditText.getText().toString();
				// Checks run in order and stop at the first failure, so only one toast appears per
				// click; the code itself is only checked for being non-empty.
				if (StringUtil2.isEmpty(phoneNumber)) {
					Toast.makeText(getContext(), "请输入手机号", Toast.LENGTH_LONG)
							.show();
				} else if (!StringUtil2.isPhoneNumber(phoneNumber)) {
					Toast.makeText(getContext(), "请输入正确的手机号", Toast.LENGTH_LONG)
							.show();
				} else if (StringUtil2.isEmpty(code)) {
					Toast.makeText(getContext(), "请输入验证码", Toast.LENGTH_LONG)
							.show();
				} else if (loginListener != null) {
					loginListener.onCredentials(phoneNumber, code, 1);// 1表示手机验证码登录
				}
			}
		}else if(v == registerTab){
			if(registerListener != null){
				registerListener.onClear();
			}
		}
	}
	
	/**
	 * 发送短信验证码
	 * @param imagecode 图片验证码，没有时为空串
	 */
	private void sendVerifyCode(String imagecode) {
		// Callbacks may run after phoneNumber has been overwritten by later clicks, so the
		// captured copy keeps the toast, the dialog and any retry tied to the number this request
		// was made for.
		final String phone = phoneNumber;
		// phone and imagecode are the only values that vary between calls; the other arguments are
		// fixed.
		UserActionReporter
				.requestMobileToken(
						mContext,
						0,
						6, "",
						"","",phone,imagecode,
						new ResponseCallback<ServiceVerifyResult>() {
							@Override
							public void onSuccess(ServiceVerifyResult result) {

								// The result code is tested before the service field, so a "0"
								// code always counts as sent whatever service is returned.
								if ("0".equals(result.getCode())) {// 发送成功
									sendCodeButton.start();
									// Masks characters 5 to 7: "13800001234" becomes
									// "13800***234". StringBuilder.replace throws if the number is
									// shorter than 5 characters; a shorter end is clamped.
									StringBuilder sb = new StringBuilder(
											phone);
									GameSdkCore
											.getInstance(getContext())
											.makeToast(
													"短信已发送到"
															+ sb.replace(5, 8, "***")
																	.toString()
															+ "的手机");
								} else if ("6"
										.equals(result.getService())) {
									// 需要先输入图片验证码
									final VerifyCodeDialog imageVerifyCodeDlalog = new VerifyCodeDialog(
											mContext, phone,
											"6");
									imageVerifyCodeDlalog
											.setVerifyCodeListener(new VerifyCodeView.VerifyCodeListener() {
												@Override
												public void onVerifyCodeEntered(String verifyCode) {
													imageVerifyCodeDlalog
															.dismiss();
													// Restores the captured number before recursing,
													// since sendVerifyCode reads phoneNumber again. This
													// retry bypasses the isCounting and 3 s checks in
													// onClick.
													phoneNumber = phone;
													sendVerifyCode(
													verifyCode);
												}
											});
									imageVerifyCodeDlalog.show();
								} else {
									// Any other response shows the server's message, and the
									// countdown is not started, so the user can send again once
									// the 3 s window has passed.
									Toast.makeText(mContext,
											result.getMessage(),
											Toast.LENGTH_SHORT).show();
								}
							}

							@Override
							public void onError(int errNo, String msg) {
								// Transport errors only show the message; like a rejected
								// response, they leave the send button usable for another attempt.
								Toast.makeText(mContext,
										msg, Toast.LENGTH_SHORT)
										.show();
							}
						});
	}
}
