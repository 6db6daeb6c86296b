/*
 * Builds a centred panel over a faint backdrop where the user types a six-digit SMS code and
 * submits it to unbind the phone from the account. The constructor that takes a click listener
 * runs init. init lays out the backdrop and a content container sized for landscape or portrait,
 * then initStyle adds the title bar and initContent adds the code row and submit button. onClick
 * checks the code locally and posts it, with the user's session, through HttpPostTask behind a
 * LoadingDialog. On a zero result it shows a TipsDialog whose confirm clears cached phone data,
 * sets RESULT_OK on the hosting Activity and calls the finish listener.
 */
package com.veldezo.zendanix.sdk.game.floatview.center.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.veldezo.zendanix.sdk.base.BaseLayoutView;
import com.veldezo.zendanix.sdk.button.OrangeButton;
import com.veldezo.zendanix.sdk.game.GameSdkCore;
import com.veldezo.zendanix.sdk.game.activity.dialog.TipsDialog;
import com.veldezo.zendanix.sdk.game.core.ApiResponse;
import com.veldezo.zendanix.sdk.game.parser.ServiceResultParser;
import com.veldezo.zendanix.sdk.game.dialog.LoadingDialog;
import com.veldezo.zendanix.sdk.game.listener.OnFinishListener;
import com.veldezo.zendanix.sdk.net.HttpPostTask;
import com.veldezo.zendanix.sdk.net.ResponseCallback;
import com.veldezo.zendanix.sdk.resource.ResourceLoader;
import com.veldezo.zendanix.sdk.util.DensityUtils;
import com.veldezo.zendanix.sdk.util.LocalAccountStore;
import com.veldezo.zendanix.sdk.util.StringUtil2;

import java.util.HashMap;

/**
 * <B>说明：</B><br>
 * 解绑手机的view
 * 
 */
public class PhoneUnbindView extends BaseLayoutView implements
		android.view.View.OnClickListener {
	/**
	 * 输入验证码
	 */
	private EditText codeInput;
	/**
	 * 立即解绑按键
	 */
	private OrangeButton submitButton;
	/**
	 * 后退按钮
	 */
	private ImageView backButton;
	/**
	 * 按钮监听事件
	 */
	private OnClickListener clickListener;
	/**
	 * 关闭按钮
	 */
	private ImageView closeButton;

	/**
	 * 当前上下文环境
	 */
	private Context context;

	// finish监听器
	private OnFinishListener finishListener;

	/**
	 * Must be set before the close button or the success dialog is used, because onClick and the
	 * dialog call the listener with no null check.
	 */
	public void setFinishListener(OnFinishListener finishListener) {
		this.finishListener = finishListener;
	}

	/**
	 * 请求码
	 */
	public static final int REQUEST_CODE = 1213;

	public PhoneUnbindView(Context context) {
		super(context);
	}

	/**
	 * Panel that holds the background, title bar, body and, after a successful unbind, the tips
	 * dialog; init creates it before initStyle and initContent add children to it.
	 */
	private RelativeLayout contentLayout;

	public PhoneUnbindView(Context context, OnClickListener clickListener) {
		super(context);
		// Stored before init runs so initStyle can hand it to the back button.
		this.clickListener = clickListener;
		init(context);
	}

	@Override
	protected void init(Context context) {
		// Kept for onClick and the request callbacks, which build toasts, dialogs and the input
		// method service from it.
		this.context = context;

		LinearLayout backgroundLayout = new LinearLayout(context);
		RelativeLayout.LayoutParams backgroundLayoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// The 0x22 alpha gives a faint black tint across the whole view behind the panel.
		backgroundLayout.setBackgroundColor(0x22000000);
		this.addView(backgroundLayout, backgroundLayoutParams);

		contentLayout = new RelativeLayout(context);

		RelativeLayout.LayoutParams mianLayoutParams = null;
		// Landscape uses a 490x270 dip panel; portrait uses a narrower, taller 320x470 dip one.
		if (GameSdkCore.getInstance(context).isLandscape()) {
			mianLayoutParams = new RelativeLayout.LayoutParams(
					DensityUtils.getDip(context, 490),
					DensityUtils.getDip(context, 270));
		} else {
			mianLayoutParams = new RelativeLayout.LayoutParams(
					DensityUtils.getDip(context, 320),
					DensityUtils.getDip(context, 470));
		}

		mianLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		contentLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		this.addView(contentLayout, mianLayoutParams);

		LinearLayout backGroudLayout = new LinearLayout(context);
		RelativeLayout.LayoutParams backGroudLayoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// Starts 20 dip below the panel top, so the 38 dip title bar added at the top overlaps the
		// upper edge of this background.
		backGroudLayoutParams.setMargins(0,
				DensityUtils.getDip(context, 20), 0, 0);
		if (GameSdkCore.getInstance(context).isLandscape()) {
			backGroudLayout.setBackgroundDrawable(ResourceLoader
					.getNinePatchDrawable("float_big_bg.9.png"));
		} else {
			backGroudLayout.setBackgroundDrawable(ResourceLoader
					.getNinePatchDrawable("portrait_float_big_bg.9.png"));
		}

		contentLayout.addView(backGroudLayout, backGroudLayoutParams);

		// contentLayout must already exist here, since all three methods add their views to it.
		initStyle(context);
		initEvents(context);
		initContent(context);
	}

	@Override
	protected void initStyle(final Context context) {
		// 标题布局
		RelativeLayout tittleLayout = new RelativeLayout(context);
		RelativeLayout.LayoutParams tittleLayoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, DensityUtils.getDip(context, 38));
		tittleLayout.setGravity(Gravity.CENTER_VERTICAL);
		if (GameSdkCore.getInstance(context).isLandscape()) {
			tittleLayout.setBackgroundDrawable(ResourceLoader
					.getNinePatchDrawable("title_orange_bg.9.png"));
		} else {
			tittleLayout.setBackgroundDrawable(ResourceLoader
					.getNinePatchDrawable("portrait_title_bg.9.png"));
		}

		contentLayout.addView(tittleLayout, tittleLayoutParams);

		// 标题 tab
		LinearLayout tabLayout = new LinearLayout(context);
		tabLayout.setOrientation(LinearLayout.HORIZONTAL);
		tabLayout.setGravity(Gravity.BOTTOM);
		RelativeLayout.LayoutParams tabLayoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		tabLayoutParams.setMargins(DensityUtils.getDip(context, 24),
				DensityUtils.getDip(context, 2), 0, 0);
		tittleLayout.addView(tabLayout, tabLayoutParams);

		// 标题文字
		TextView userView = new TextView(context);
		LinearLayout.LayoutParams userViewParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		userViewParams.setMargins(0, 0, DensityUtils.getDip(context, 34), 0);
		userView.setGravity(Gravity.CENTER);
		userView.setText("解绑手机");
		userView.setTextSize(18);
		userView.setTextColor(0xffffffff);

		tabLayout.addView(userView, userViewParams);

		// 关闭按钮
		closeButton = new ImageView(context);
		closeButton.setImageDrawable(ResourceLoader.getBitmapDrawable(
				"close_4.png"));
		RelativeLayout.LayoutParams closeViewParams = new RelativeLayout.LayoutParams(
				DensityUtils.getDip(context, 30),
				DensityUtils.getDip(context, 30));

		closeViewParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		closeViewParams.setMargins(0, 0, DensityUtils.getDip(context, 10), 0);
		closeButton.setPadding(DensityUtils.getDip(context, 8),
				DensityUtils.getDip(context, 8),
				DensityUtils.getDip(context, 8),
				DensityUtils.getDip(context, 8));
		// Handled by this view's onClick, which calls the finish listener.
		closeButton.setOnClickListener(this);

		tittleLayout.addView(closeButton, closeViewParams);

		// 后退按钮
		backButton = new ImageView(context);
		backButton.setImageDrawable(ResourceLoader.getBitmapDrawable(
				"go_back2.png"));
		RelativeLayout.LayoutParams backViewParams = new RelativeLayout.LayoutParams(
				DensityUtils.getDip(context, 30),
				DensityUtils.getDip(context, 30));

		backViewParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		backViewParams
				.setMargins(DensityUtils.getDip(context, 6), 0, 0, 0);
		backButton.setPadding(DensityUtils.getDip(context, 8),
				DensityUtils.getDip(context, 8),
				DensityUtils.getDip(context, 8),
				DensityUtils.getDip(context, 8));
		// Goes to the caller's listener rather than to onClick, so the view's creator decides what
		// back does.
		backButton.setOnClickListener(clickListener);

		tittleLayout.addView(backButton, backViewParams);

	}

	@Override
	protected void initContent(Context context) {

		RelativeLayout bodyLayout = new RelativeLayout(context);
		RelativeLayout.LayoutParams bodyLayoutParams = null;
		// In landscape the body fills the panel below the title; in portrait it is fixed at 202
		// dip tall.
		if (GameSdkCore.getInstance(context).isLandscape()) {
			bodyLayoutParams = new RelativeLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		} else {
			bodyLayoutParams = new RelativeLayout.LayoutParams(
					LayoutParams.MATCH_PARENT,
					DensityUtils.getDip(context, 202));
		}

		bodyLayoutParams.setMargins(0, DensityUtils.getDip(context, 38), 0, 0);
		bodyLayout.setGravity(Gravity.CENTER);
		contentLayout.addView(bodyLayout, bodyLayoutParams);

		RelativeLayout phoneLayout = new RelativeLayout(context);

		// Id 105 lets the submit button be placed BELOW this row; the value here and in the
		// button's rule must match.
		phoneLayout.setId(105);
		RelativeLayout.LayoutParams phoneLayoutParams = new RelativeLayout.LayoutParams(
				DensityUtils.getDip(context, 240),
				DensityUtils.getDip(context, 30));

		phoneLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		// A negative top margin shifts the input row 14 dip upward within the centred body.
		phoneLayoutParams.setMargins(0, DensityUtils.getDip(context, -14), 0,
				0);
		phoneLayout.setGravity(Gravity.CENTER_VERTICAL);
		bodyLayout.addView(phoneLayout, phoneLayoutParams);

		TextView loginAccountLabel = new TextView(context);
		RelativeLayout.LayoutParams loginAccountLabelParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		loginAccountLabelParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

		loginAccountLabel.setPadding(DensityUtils.getDip(context, 10), 0, 0, 0);
		loginAccountLabel.setGravity(Gravity.CENTER_VERTICAL);

		// setCompoundDrawables uses the drawable's bounds as given, so they are set to 18x18 dip
		// first or the icon would not be sized.
		Drawable accountDrawable = ResourceLoader.getBitmapDrawable(
				"password.png");
		accountDrawable.setBounds(0, 0,
				DensityUtils.getDip(getContext(), 18),
				DensityUtils.getDip(getContext(), 18));
		loginAccountLabel.setCompoundDrawables(accountDrawable, null, null,
				null);

		phoneLayout.addView(loginAccountLabel, loginAccountLabelParams);

		// 验证码输入框
		codeInput = new EditText(context);
		RelativeLayout.LayoutParams phoneEditTextParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, DensityUtils.getDip(context, 30));
		phoneEditTextParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		phoneEditTextParams.addRule(RelativeLayout.CENTER_VERTICAL);
		// The 40 dip left padding keeps typed text clear of the icon label that sits at the left
		// of the same row.
		codeInput.setPadding(DensityUtils.getDip(context, 40), 0, 0, 0);
		codeInput.setBackgroundColor(Color.TRANSPARENT);
		// The number input type and the six-character LengthFilter cap the field at six digits, so
		// onClick only has to reject empty or shorter codes.
		codeInput.setInputType(InputType.TYPE_CLASS_NUMBER);
		codeInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
		codeInput.setHint("输入6位数字的短信验证码");
		codeInput.setFilters(new InputFilter[] { new InputFilter.LengthFilter(6) });
		codeInput.setHintTextColor(0xffbfbfbf);
		codeInput.setTextColor(0xff646464);
		codeInput.setTextSize(12);
		codeInput.setSingleLine();
		phoneLayout.addView(codeInput, phoneEditTextParams);

		// A 1 dip grey view pinned to the row bottom serves as the underline.
		TextView lineTextView = new TextView(context);
		RelativeLayout.LayoutParams lineTextViewParams = new RelativeLayout.LayoutParams(
				DensityUtils.getDip(context, 240),
				DensityUtils.getDip(context, 1));
		lineTextViewParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		lineTextViewParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

		lineTextView.setBackgroundColor(0xffc1c1c1);
		phoneLayout.addView(lineTextView, lineTextViewParams);

		// 确认按钮
		submitButton = new OrangeButton(context);
		RelativeLayout.LayoutParams loginButtonParams = new RelativeLayout.LayoutParams(
				DensityUtils.getDip(context, 240),
				DensityUtils.getDip(context, 26));
		// Places the button under the input row with id 105, plus a 22 dip gap.
		loginButtonParams.addRule(RelativeLayout.BELOW, 105);
		loginButtonParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		loginButtonParams
				.setMargins(0, DensityUtils.getDip(context, 22), 0, 0);

		submitButton.setText("立即解绑");
		submitButton.setTextSize(12);
		submitButton.setTextColor(0xffffffff);
		submitButton.setOnClickListener(this);

		bodyLayout.addView(submitButton, loginButtonParams);
	}

	@Override
	protected void initEvents(Context context) {
	}

	@Override
	public void onClick(View v) {
		// The back and close branches both just call the finish listener; the submit branch
		// validates and sends the code.
		if (v == backButton) {
			finishListener.onFinish();
		} else if (v == closeButton) {
			finishListener.onFinish();
		} else if (v == submitButton) {
			String code = codeInput.getText().toString();
			// An empty field shows a prompt toast and sends nothing.
			if (StringUtil2.isEmpty(code)) {
				Toast.makeText(context, "请输入6位数字的短信验证码", Toast.LENGTH_SHORT)
						.show();
				return;
			}

			// Example: "12345" passes the empty check but has length 5, so this toast fires and no
			// request is sent.
			if (code.length() != 6) {
				Toast.makeText(context, "验证码为6位纯数字", Toast.LENGTH_SHORT).show();
				return;
			}

			// 解绑请求回调
			HttpPostTask<ApiResponse> request = new HttpPostTask<ApiResponse>(
					context, new ServiceResultParser(),
					new ResponseCallback<ApiResponse>() {

						@Override
						public void onSuccess(final ApiResponse object) {
							// Only result code "0" counts as success; any other code shows the
							// server's message as a toast and leaves the view open for another
							// try.
							String code = object.getCode();
							if ("0".equals(code)) {

								// Hides the soft keyboard for this view's window before the
								// success dialog appears.
								InputMethodManager imm = (InputMethodManager) context
										.getSystemService(Activity.INPUT_METHOD_SERVICE);
								imm.hideSoftInputFromWindow(
										PhoneUnbindView.this.getWindowToken(), 0);
								// 解绑成功提示
								TipsDialog bigTipsView = new TipsDialog(
										context, "手机解绑成功", "确定",
										new OnClickListener() {
											// Runs when the user confirms the tip: clears the
											// phone in the user info and in local storage, then
											// reports the result and closes.
											@Override
											public void onClick(View v) {
												// 清除手机
												GameSdkCore
														.getInstance(context)
														.getUserInfo().setPhone("");
												// If a phone is stored locally it is saved again
												// with an empty second value; with none stored,
												// nothing is written.
												String localPhone = (String) LocalAccountStore
														.loadPhoneInfo().get(
																"phone");
												if (!StringUtil2
														.isEmpty(localPhone)) {
													LocalAccountStore
															.savePhoneInfo(
																	localPhone,
																	"");
												}
												// 一键注册手机
												String scache_phone = (String) LocalAccountStore
														.findOneKeyInfo(
																GameSdkCore
																		.getInstance(
																				context)
																		.getDeviceId())
														.get("phone");
												// One-key data is looked up by device id; if it
												// holds a phone, it is saved again with the flag
												// "false" and the same key.
												String key = (String) LocalAccountStore
														.findOneKeyInfo(
																GameSdkCore
																		.getInstance(
																				context)
																		.getDeviceId())
														.get("key");

												if (!StringUtil2
														.isEmpty(scache_phone)) {
													LocalAccountStore
															.saveOneKeyInfo(
																	GameSdkCore
																			.getInstance(
																					context)
																			.getDeviceId(),
																	scache_phone,
																	"false",
																	key);
												}
												// Casts context to Activity, so this view must be
												// built with an Activity context; RESULT_OK with an
												// empty Intent tells the caller the unbind
												// succeeded.
												Intent result = new Intent();
												((Activity) context).setResult(
														Activity.RESULT_OK,
														result);
												finishListener.onFinish();
											}
										});
								// The dialog is added inside contentLayout, so it is laid out
								// within the panel, not the whole screen.
								contentLayout.addView(bigTipsView);
							} else {
								GameSdkCore.showToast(context,
										object.getMessage());
							}
						}

						@Override
						public void onError(int errorCode, String errorMessage) {
							// Failures reported by HttpPostTask only show the given message; the
							// view stays open.
							GameSdkCore.showToast(context, errorMessage);
						}
					});
			// The dialog is tied to the request and used as its progress view, and its cancel
			// option is hidden, so the user waits for the reply.
			LoadingDialog dialog = LoadingDialog.getInstance(context);
			dialog.setContent("加载中...");
			dialog.setRequest(request);
			dialog.setShowCancel(false);
			request.setProgressView(dialog);

			// The common parameters are extended with the current user, session id and the entered
			// code.
			HashMap<String, String> map = GameSdkCore.buildCommonParams();
			map.put("core_user",
					GameSdkCore.getInstance(context).getUserInfo().getCoreUser());
			map.put("session_id", GameSdkCore.getInstance(context)
					.getUserInfo().getSessionId());
			map.put("verify_code", code);

			// The first argument is the endpoint URL and the second is the parameter map encoded
			// by StringUtil2.toParamString.
			request.execute(new String[] {
					"https://passport.sdk.example/user_api/unbind_mobile",
					StringUtil2.toParamString(map) });

		}
	}
}
