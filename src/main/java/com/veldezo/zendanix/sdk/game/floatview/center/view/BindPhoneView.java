/*
 * Builds a scrollable form for binding a phone number to the current account and runs its two
 * server calls. The two-argument constructor stores the host activity and calls init, which reads
 * the user info and then lays out the account label, the phone and code inputs, a countdown button
 * and a submit button. Tapping the countdown button validates the number and asks for an SMS code
 * through requestVerifyCode, which can loop through an image-code dialog first. Tapping submit
 * posts the phone, code and session fields. On success it stores a masked phone in the user info
 * and finishes the activity with RESULT_OK.
 */
package com.veldezo.zendanix.sdk.game.floatview.center.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.veldezo.zendanix.sdk.app.analytics.UserActionReporter;
import com.veldezo.zendanix.sdk.game.GameSdkCore;
import com.veldezo.zendanix.sdk.game.activity.dialog.CountdownButton;
import com.veldezo.zendanix.sdk.game.activity.dialog.VerifyCodeView;
import com.veldezo.zendanix.sdk.game.core.ApiResponse;
import com.veldezo.zendanix.sdk.game.core.ServiceVerifyResult;
import com.veldezo.zendanix.sdk.game.core.UserInfo2;
import com.veldezo.zendanix.sdk.game.parser.ServiceResultParser;
import com.veldezo.zendanix.sdk.game.dialog.LoadingDialog;
import com.veldezo.zendanix.sdk.game.dialog.VerifyCodeDialog;
import com.veldezo.zendanix.sdk.game.UiHelper.ShapeDrawables;
import com.veldezo.zendanix.sdk.game.activity.dialog.TitleBarView;
import com.veldezo.zendanix.sdk.net.HttpPostTask;
import com.veldezo.zendanix.sdk.net.ResponseCallback;
import com.veldezo.zendanix.sdk.resource.ResourceLoader;
import com.veldezo.zendanix.sdk.util.DensityUtils;
import com.veldezo.zendanix.sdk.util.SdkThemeColors;
import com.veldezo.zendanix.sdk.util.StringUtil2;

import java.util.HashMap;

/**
 * 绑定手机的view
 * 
 */
public class BindPhoneView extends TitleBarView {

	/**
	 * Input and button widgets are created in buildLayout and stay null until init runs, which
	 * only the two-argument constructor triggers.
	 */
	private PasswordInputView phoneInput;
	private PasswordInputView verifyCodeInput;
	private CountdownButton getCodeButton;
	private Button submitButton;

	/**
	 * Static, so every instance shares the activity from the most recent two-argument constructor;
	 * init, the request callbacks and the dialogs all use it.
	 */
	private static Activity activity;

	private UserInfo2 userInfo;

	// 手机号码
	private String phone = "";
	/**
	 * Starts as true and is only read or written through isBound and setBound; no other code in
	 * this class consults it.
	 */
	private boolean bound = true;

	// 最后一次发送验证码的时间
	private long lastSendTime = 0;

	/**
	 * 是否绑定
	 * 
	 * @return
	 */
	public boolean isBound() {
		return bound;
	}

	/**
	 * 设置是否绑定
	 * 
	 * @param isBind
	 */
	public void setBound(boolean isBind) {
		this.bound = isBind;
	}

	public BindPhoneView(Context context) {
		super(context);
	}

	/**
	 * Calls init, which dereferences the static activity, so the activity is assigned first; the
	 * one-argument constructor builds no layout at all.
	 */
	public BindPhoneView(Context context, Activity activityt) {
		super(context);
		activity = activityt;
		init(getContext());
	}

	/**
	 * Hides the keyboard, loads the user info that buildLayout reads for the account label, fills
	 * the parent, then builds the views, in that order.
	 */
	public void init(Context context) {

		// ADJUST_RESIZE shrinks the window when the keyboard opens, so the scroll view below can
		// bring the focused input into view.
		activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

		userInfo = GameSdkCore.getInstance(context).getUserInfo();
		setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		setGravity(Gravity.CENTER);

		buildLayout();
	}

	/**
	 * Adds a left title-bar button plus a scroll view holding, from top to bottom, the account
	 * label, the phone row with its code button, the code input and the submit button. All of them
	 * route clicks to onClick.
	 */
	private void buildLayout() {

		setTitle("绑定手机");

		Button leftButton = new Button(getContext());
		leftButton.setBackgroundColor(Color.TRANSPARENT);
		RelativeLayout.LayoutParams serviceButtonLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		serviceButtonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		serviceButtonLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);

		// 5 dp in pixels, used as the button's padding and doubled to a 10 dp left margin.
		final int tPaing = DensityUtils.getDip(getContext(), 5);
		serviceButtonLayoutParams.setMargins(tPaing * 2, 0, 0, 0);

		leftButton.setLayoutParams(serviceButtonLayoutParams);
		leftButton.setOnClickListener(this);
		leftButton.setPadding(tPaing, tPaing, tPaing, tPaing);
		titleBar.addView(leftButton);

		final int margin = DensityUtils.getDip(getContext(), 5);
		final int margin3 = DensityUtils.getDip(getContext(), 3);
		// Applied in sp to the code button and through the default unit of setTextSize to the
		// submit button.
		final int defaultTextSize = 16;

		ScrollView scrollView = new ScrollView(getContext());
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		scrollView.setPadding(margin * 2, margin * 2, margin * 2, margin * 2);
		scrollView.setLayoutParams(params);
		contentLayout.addView(scrollView);

		LinearLayout mainLayout = new LinearLayout(getContext());
		LinearLayout.LayoutParams mainLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		mainLayout.setLayoutParams(mainLayoutParams);
		mainLayout.setOrientation(LinearLayout.VERTICAL);
		scrollView.addView(mainLayout);

		// 显示帐号
		TextView textViewAccount = new TextView(getContext());
		// Needs the userInfo loaded in init; a null login account prints as the literal text null.
		String strAccount = "账号：" + userInfo.getLoginAccount();
		textViewAccount.setText(strAccount);
		textViewAccount.setTextColor(Color.BLACK);
		textViewAccount.setTextSize(16);
		textViewAccount.setGravity(Gravity.LEFT);
		RelativeLayout.LayoutParams textViewAccountParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		textViewAccount.setPadding(0, margin, 0, margin * 2);
		textViewAccount.setLayoutParams(textViewAccountParams);
		mainLayout.addView(textViewAccount);

		LinearLayout phoneNumberLayout = new LinearLayout(getContext());
		RelativeLayout.LayoutParams phoneNumberLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		phoneNumberLayout.setLayoutParams(phoneNumberLayoutParams);
		phoneNumberLayout.setOrientation(LinearLayout.HORIZONTAL);
		phoneNumberLayout.setGravity(Gravity.CENTER_VERTICAL);
		mainLayout.addView(phoneNumberLayout);

		// Both input icons are drawn at 18 × 18 dp.
		Drawable phoneDrawable = ResourceLoader.getBitmapDrawable("zendanix_phone_icon.png");
		phoneDrawable.setBounds(0, 0, DensityUtils.getDip(getContext(), 18), DensityUtils.getDip(getContext(), 18));

		phoneInput = new PasswordInputView(getContext());
		phoneInput.getIconView().setBackgroundDrawable(phoneDrawable);
		phoneInput.getEditText().setHint("请输入要绑定的手机号码");
		// TYPE_CLASS_PHONE opens the phone keypad; the content is still checked by
		// StringUtil2.isPhoneNumber before any request.
		phoneInput.getEditText().setInputType(InputType.TYPE_CLASS_PHONE);
		phoneNumberLayout.addView(phoneInput);

		// 获取验证码按钮
		getCodeButton = new CountdownButton(getContext(), "获取验证码");
		// Fixed 120 × 45 dp, so the phone input beside it takes the rest of the row.
		LinearLayout.LayoutParams getVerifyCodeButtonParams = new LinearLayout.LayoutParams(DensityUtils.getDip(getContext(), 120), DensityUtils.getDip(getContext(), 45));
		getVerifyCodeButtonParams.setMargins(margin, margin3, 0, margin3);
		getCodeButton.setLayoutParams(getVerifyCodeButtonParams);
		getCodeButton.setTextColor(Color.WHITE);
		getCodeButton.setPadding(0, 0, 0, 0);
		getCodeButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, defaultTextSize);
		getCodeButton.setOnClickListener(this);
		phoneNumberLayout.addView(getCodeButton);

		LinearLayout verifyCodeLayout = new LinearLayout(getContext());
		RelativeLayout.LayoutParams verifyCodeLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		verifyCodeLayoutParams.setMargins(0, margin * 2, 0, margin * 2);
		verifyCodeLayout.setLayoutParams(verifyCodeLayoutParams);
		verifyCodeLayout.setOrientation(LinearLayout.HORIZONTAL);
		verifyCodeLayout.setGravity(Gravity.CENTER_VERTICAL);
		mainLayout.addView(verifyCodeLayout);

		verifyCodeInput = new PasswordInputView(getContext());
		Drawable veriftDrawable = ResourceLoader.getBitmapDrawable("zendanix_verification.png");
		veriftDrawable.setBounds(0, 0, DensityUtils.getDip(getContext(), 18), DensityUtils.getDip(getContext(), 18));
		verifyCodeInput.getIconView().setBackgroundDrawable(veriftDrawable);
		verifyCodeInput.getEditText().setHint("请输入短信验证码");
		verifyCodeInput.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
		verifyCodeLayout.addView(verifyCodeInput);

		// 提交button
		submitButton = new Button(getContext());
		LinearLayout.LayoutParams submitButtonParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, DensityUtils.getDip(getContext(), 45));
		submitButtonParams.setMargins(0, margin3, 0, margin3);

		submitButton.setLayoutParams(submitButtonParams);
		// Fill colour comes from the shared theme instance; the last argument is passed as 5.
		submitButton.setBackgroundDrawable(ShapeDrawables.createRoundedShape(getContext(), SdkThemeColors.getExistingInstance().getViewBgColor(), 5));
		submitButton.setText("立即绑定");
		submitButton.setPadding(0, 0, 0, 0);
		submitButton.setTextColor(Color.WHITE);
		submitButton.setTextSize(defaultTextSize);
		submitButton.setOnClickListener(this);
		mainLayout.addView(submitButton);

	}

	/**
	 * The title-bar base class handles the click first, and then this class checks for its own two
	 * buttons.
	 */
	@Override
	public void onClick(View view) {
		super.onClick(view);
		if (view == getCodeButton) {
			// Taps are ignored while CountdownButton.isCounting is set, which keeps a second
			// request from going out during a countdown.
			if (CountdownButton.isCounting == false) {
				// 获取验证码
				phone = phoneInput.getEditText().getText().toString();

				// 检查手机号码是否正确
				if (!StringUtil2.isPhoneNumber(phone)) {
					GameSdkCore.getInstance(getContext()).makeToast("请输入正确的手机号码");
					return;
				}

				long currentTime = System.currentTimeMillis();

				// lastSendTime is updated before the request's result is known. For example, a tap
				// at 10000 ms sends, a tap at 12000 ms (gap 2000) is dropped, and a tap at 13000
				// ms sends again.
				if (currentTime - lastSendTime >= 3000) {// 限制发送间隔
					lastSendTime = currentTime;

					// The first request carries an empty extra value; an image code replaces it
					// only after the server asks for one.
					requestVerifyCode("");

				}
			}

		} else if (view == submitButton) {
			// Re-reads the phone at submit time, so the number that is bound is the one shown now,
			// not the one the code was sent to.
			phone = phoneInput.getEditText().getText().toString();
			String verifyCode = verifyCodeInput.getEditText().getText().toString();
			if (!StringUtil2.isPhoneNumber(phone)) {
				GameSdkCore.getInstance(getContext()).makeToast("请输入正确的手机号码");
				return;
			}
			// A code made only of spaces is rejected, but a non-empty code is sent untrimmed.
			if (verifyCode.trim().equals("")) {
				GameSdkCore.getInstance(getContext()).makeToast("请输入校验码");
				return;
			}
			HttpPostTask<ApiResponse> request = new HttpPostTask<ApiResponse>(activity, new ServiceResultParser(), new ResponseCallback<ApiResponse>() {

				@Override
				public void onSuccess(ApiResponse object) {
					// A code of "0" means success; any other code shows the server's message and
					// keeps the view open.
					if ("0".equals(object.getCode())) {
						GameSdkCore.showToast(getContext(), "手机号码绑定成功");
						// Hides three digits before the number is stored locally, e.g. 12345678901
						// becomes 12345***901 because indices 5 to 7 are replaced. Numbers shorter
						// than 8 characters are stored unchanged.
						if (phone.length() >= 8) {
							StringBuilder sb = new StringBuilder(phone);
							phone = sb.replace(5, 8, "***").toString();
						}
						GameSdkCore.getInstance(activity).getUserInfo().setPhone(phone);
						// Reports RESULT_OK to whoever started the activity before finishing it.
						activity.setResult(Activity.RESULT_OK);
						activity.finish();
					} else {
						GameSdkCore.showToast(getContext(), object.getMessage());
					}
				}

				@Override
				public void onError(int errorCode, String errorMessage) {
					GameSdkCore.showToast(getContext(), errorMessage);
				}
			});

			// A shared loading dialog tied to this request is attached as its progress view and
			// cannot be cancelled.
			LoadingDialog dialog = LoadingDialog.getInstance(activity);
			dialog.setContent("加载中...");
			dialog.setRequest(request);
			dialog.setShowCancel(false);
			request.setProgressView(dialog);

			// Starts from the SDK's common parameters and adds the phone, user id, session and
			// code.
			HashMap<String, String> map = GameSdkCore.buildCommonParams();
			map.put("phone", phone);
			map.put("core_user", GameSdkCore.getInstance(activity).getUserInfo().getCoreUser());
			map.put("session_id", GameSdkCore.getInstance(activity).getUserInfo().getSessionId());
			map.put("verify_code", verifyCode);

			// The task receives two strings, the endpoint and the form-encoded body built from the
			// map.
			request.execute(new String[] { "http://passport.sdk.example/user_api/bind_mobile", StringUtil2.encodeParams(map) });
		}
	}

	/**
	 * Requests an SMS code for the current phone, with ext carrying an image code when one was
	 * entered (empty on the first try). If the server asks for an image code, it shows a dialog
	 * and calls itself again with what the user typed.
	 */
	private void requestVerifyCode(final String ext) {

		UserActionReporter.requestMobileToken(activity, 0, 0, GameSdkCore.getInstance(activity).getUserInfo().getLoginAccount(), GameSdkCore.getInstance(activity).getUserInfo().getCoreUser(),
				GameSdkCore.getInstance(activity).getUserInfo().getSessionId(), phone, ext, new ResponseCallback<ServiceVerifyResult>() {

					@Override
					public void onSuccess(ServiceVerifyResult result) {
						// Only a code of "0" starts the button's countdown; on every other outcome
						// the button stays tappable.
						if ("0".equals(result.getCode())) {
							GameSdkCore.showToast(getContext(), "验证码发送成功");
							// 开始验证码倒计时
							getCodeButton.start();
						} else if ("0".equals(result.getService())) {
							// 需要先通过图片验证码
							final VerifyCodeDialog imageVerifyCodeDlalog = new VerifyCodeDialog(activity, phone, "0");
							// Chosen when the code is not "0" but the service field is "0". The
							// dialog gets the phone and "0", and its listener feeds the entered
							// code back as ext.
							imageVerifyCodeDlalog.setVerifyCodeListener(new VerifyCodeView.VerifyCodeListener() {

								@Override
								public void onVerifyCodeEntered(String code) {
									imageVerifyCodeDlalog.dismiss();
									// Dismisses the dialog before retrying, so the next round can
									// open a fresh one if the server asks again.
									requestVerifyCode(code);
								}
							});
							imageVerifyCodeDlalog.show();
						} else {
							// Any other failure shows the server's message as a short toast.
							Toast.makeText(activity, result.getMessage(), Toast.LENGTH_SHORT).show();
						}

					}

					@Override
					public void onError(int errorCode, String errorMessage) {
						// Transport or parse errors reach the user only as a short toast.
						Toast.makeText(activity, errorMessage, Toast.LENGTH_SHORT).show();
					}
				});
	}

}
