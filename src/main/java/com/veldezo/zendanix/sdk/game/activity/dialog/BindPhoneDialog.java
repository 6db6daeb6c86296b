/*
 * Builds an in-game overlay that asks for a 6-digit SMS code and binds the supplied phone number
 * to the signed-in user through an HTTP POST. The three-argument constructor stores the phone and
 * back-arrow listener and then runs init, which draws a dimmed backdrop and a centred content box
 * before calling initStyle (title bar), initEvents and initContent (code field and confirm
 * button). Pressing the confirm button validates the code, sends common parameters plus phone,
 * user and session values behind a non-cancellable loading dialog, and on success masks the phone,
 * stores it on the user and stacks a TipsDialog over the form. That tip's button sets RESULT_OK on
 * the hosting Activity and calls finishListener, which the close icon also calls.
 */
package com.veldezo.zendanix.sdk.game.activity.dialog;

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
import com.veldezo.zendanix.sdk.game.core.ApiResponse;
import com.veldezo.zendanix.sdk.game.parser.ServiceResultParser;
import com.veldezo.zendanix.sdk.game.dialog.LoadingDialog;
import com.veldezo.zendanix.sdk.game.listener.OnFinishListener;
import com.veldezo.zendanix.sdk.net.HttpPostTask;
import com.veldezo.zendanix.sdk.net.ResponseCallback;
import com.veldezo.zendanix.sdk.resource.ResourceLoader;
import com.veldezo.zendanix.sdk.util.DensityUtils;
import com.veldezo.zendanix.sdk.util.StringUtil2;

import java.util.HashMap;

/**
 * 绑定手机
 */
public class BindPhoneDialog extends BaseLayoutView {

	public static final int REQUEST_CODE = 1214;

	/**
	 * Read only when the confirm button is pressed, so its text at that moment is what gets
	 * validated and sent.
	 */
	private EditText codeEdit;
	/**
	 * Sent as the "phone" request parameter; after a successful bind it is overwritten with its
	 * masked form.
	 */
	private String phone;
	/**
	 * Holds the code entered at the last confirm press.
	 */
	private String code;
	private Context mContext;
	/**
	 * Attached to the back arrow while the title bar is built, so it must be set before init runs.
	 */
	private View.OnClickListener btnClickListener;

	/**
	 * Invoked by the close icon and by the success tip's button; it must be set through
	 * setFinishListener before either is tapped.
	 */
	private OnFinishListener finishListener;
	/**
	 * Parent for the title bar, the form body and the success tip, so it must exist before
	 * initStyle and initContent run.
	 */
	private RelativeLayout contentLayout;

	public void setFinishListener(OnFinishListener onFinishActivity) {
		finishListener = onFinishActivity;
	}

	/**
	 * Does not call init, so no child views are built and contentLayout and codeEdit stay null.
	 */
	public BindPhoneDialog(Context context) {
		super(context);
	}

	public BindPhoneDialog(Context context, String phoneNumber,
			View.OnClickListener onClickListener) {
		super(context);
		phone = phoneNumber;
		btnClickListener = onClickListener;
		// Runs after phone and btnClickListener are assigned, because initStyle hands the listener
		// to the back arrow at build time.
		init(context);
	}

	@Override
	protected void init(Context context) {
		mContext = context;
		LinearLayout backgroundLayout = new LinearLayout(context);
		LayoutParams backgroundLayoutParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// Translucent dark layer filling the whole view behind the centred box.
		backgroundLayout.setBackgroundColor(0x22000000);
		addView(backgroundLayout, backgroundLayoutParams);
		contentLayout = new RelativeLayout(context);
		LayoutParams mianLayoutParams;
		// The box is 490x270 dp in landscape and 320x470 dp in portrait.
		if (GameSdkCore.getInstance(context).isLandscape()) {
			mianLayoutParams = new LayoutParams(
					DensityUtils.getDip(context, 490),
					DensityUtils.getDip(context, 270));
		} else {
			mianLayoutParams = new LayoutParams(
					DensityUtils.getDip(context, 320),
					DensityUtils.getDip(context, 470));
		}
		mianLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		contentLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		addView(contentLayout, mianLayoutParams);

		LinearLayout backGroudLayout = new LinearLayout(context);
		LayoutParams backGroudLayoutParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// The 20 dp top inset lets the 38 dp title bar, which sits at the top of contentLayout,
		// overlap the upper edge of this background.
		backGroudLayoutParams.setMargins(0, DensityUtils.getDip(context, 20),
				0, 0);
		if (GameSdkCore.getInstance(context).isLandscape()) {
			backGroudLayout.setBackgroundDrawable(ResourceLoader
					.getNinePatchDrawable("float_big_bg.9.png"));
		} else {
			backGroudLayout.setBackgroundDrawable(ResourceLoader
					.getNinePatchDrawable("portrait_float_big_bg.9.png"));
		}
		contentLayout.addView(backGroudLayout, backGroudLayoutParams);

		// Children of a RelativeLayout are drawn in the order added, so the title and then the
		// body are drawn on top of the background added above.
		initStyle(context);
		initEvents(context);
		initContent(context);
	}

	@Override
	protected void initStyle(Context context) {
		RelativeLayout tittleLayout = new RelativeLayout(context);
		LayoutParams tittleLayoutParams = new LayoutParams(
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

		LinearLayout tabLayout = new LinearLayout(context);
		tabLayout.setOrientation(LinearLayout.HORIZONTAL);
		tabLayout.setGravity(Gravity.BOTTOM);
		LayoutParams tabLayoutParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		tabLayoutParams.setMargins(DensityUtils.getDip(context, 24),
				DensityUtils.getDip(context, 2), 0, 0);
		tittleLayout.addView(tabLayout, tabLayoutParams);

		TextView userView = new TextView(context);
		LinearLayout.LayoutParams userViewParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		userViewParams.setMargins(0, 0, DensityUtils.getDip(context, 34), 0);
		userView.setGravity(Gravity.CENTER);
		userView.setText("绑定手机");
		userView.setTextSize(18);
		userView.setTextColor(Color.WHITE);
		tabLayout.addView(userView, userViewParams);

		ImageView closeView = new ImageView(context);
		closeView.setImageDrawable(ResourceLoader
				.getBitmapDrawable("close_4.png"));
		LayoutParams closeViewParams = new LayoutParams(
				DensityUtils.getDip(context, 30),
				DensityUtils.getDip(context, 30));
		closeViewParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		closeViewParams.setMargins(0, 0, DensityUtils.getDip(context, 10), 0);
		closeView.setPadding(DensityUtils.getDip(context, 8),
				DensityUtils.getDip(context, 8),
				DensityUtils.getDip(context, 8),
				DensityUtils.getDip(context, 8));
		// Closing skips the success path, so no Activity result is set here.
		closeView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finishListener.onFinish();
			}
		});
		tittleLayout.addView(closeView, closeViewParams);

		ImageView backView = new ImageView(context);
		backView.setImageDrawable(ResourceLoader
				.getBitmapDrawable("go_back2.png"));
		LayoutParams backViewParams = new LayoutParams(
				DensityUtils.getDip(context, 30),
				DensityUtils.getDip(context, 30));
		backViewParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		backViewParams.setMargins(DensityUtils.getDip(context, 6), 0, 0, 0);
		backView.setPadding(DensityUtils.getDip(context, 8),
				DensityUtils.getDip(context, 8),
				DensityUtils.getDip(context, 8),
				DensityUtils.getDip(context, 8));
		backView.setOnClickListener(btnClickListener);
		tittleLayout.addView(backView, backViewParams);
	}

	@Override
	protected void initContent(final Context context) {
		RelativeLayout bodyLayout = new RelativeLayout(context);
		LayoutParams bodyLayoutParams;
		if (GameSdkCore.getInstance(context).isLandscape()) {
			bodyLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT);
		} else {
			bodyLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
					DensityUtils.getDip(context, 202));
		}
		// The 38 dp top margin equals the title bar height, so the body starts just below the
		// title.
		bodyLayoutParams.setMargins(0, DensityUtils.getDip(context, 38), 0, 0);
		bodyLayout.setPadding(0, 0, 0, DensityUtils.getDip(context, 50));
		bodyLayout.setGravity(Gravity.CENTER);
		contentLayout.addView(bodyLayout, bodyLayoutParams);

		RelativeLayout editLayout = new RelativeLayout(context);
		// The confirm button's BELOW rule refers to this same id, so the two values must stay
		// equal.
		editLayout.setId(0x76);
		LayoutParams editLayoutParams = new LayoutParams(
				DensityUtils.getDip(context, 240),
				DensityUtils.getDip(context, 30));
		editLayoutParams.setMargins(0, DensityUtils.getDip(context, 30), 0, 0);
		editLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		editLayout.setGravity(Gravity.CENTER_VERTICAL);
		bodyLayout.addView(editLayout, editLayoutParams);

		TextView eidtLabel = new TextView(context);
		LayoutParams loginAccountLabelParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		loginAccountLabelParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		eidtLabel.setPadding(DensityUtils.getDip(context, 10), 0, 0, 0);
		eidtLabel.setGravity(Gravity.CENTER_VERTICAL);
		Drawable iconDrawable = ResourceLoader.getBitmapDrawable("password.png");
		iconDrawable.setBounds(0, 0, DensityUtils.getDip(getContext(), 18), DensityUtils.getDip(getContext(), 18));
		eidtLabel
				.setCompoundDrawables(iconDrawable, null, null, null);
		editLayout.addView(eidtLabel, loginAccountLabelParams);

		codeEdit = new EditText(context);
		LayoutParams editTextParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, DensityUtils.getDip(context, 30));
		editTextParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		editTextParams.addRule(RelativeLayout.CENTER_VERTICAL);
		// The 40 dp left padding keeps typed text clear of the icon label, which shares this row
		// because the field spans its full width.
		codeEdit.setPadding(DensityUtils.getDip(context, 40), 0, 0, 0);
		codeEdit.setBackgroundColor(Color.TRANSPARENT);
		codeEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
		codeEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
		codeEdit.setHint("输入6位数字的短信验证码");
		// The length filter caps entry at 6 characters, so the later length check only rejects
		// shorter entries; TYPE_CLASS_NUMBER asks the keyboard for digits.
		codeEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(6) });
		codeEdit.setHintTextColor(0xffbfbfbf);
		codeEdit.setTextColor(0xff646464);
		codeEdit.setTextSize(12);
		codeEdit.setSingleLine();
		editLayout.addView(codeEdit, editTextParams);

		// One-pixel-high grey strip pinned to the row's bottom, drawn as an underline for the
		// field.
		TextView lineTextView = new TextView(context);
		LayoutParams lineTextViewParams = new LayoutParams(
				DensityUtils.getDip(context, 240),
				DensityUtils.getDip(context, 1));
		lineTextViewParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		lineTextViewParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		lineTextView.setBackgroundColor(0xffc1c1c1);
		editLayout.addView(lineTextView, lineTextViewParams);

		OrangeButton okButton = new OrangeButton(context);
		LayoutParams loginButtonParams = new LayoutParams(
				DensityUtils.getDip(context, 240),
				DensityUtils.getDip(context, 26));
		loginButtonParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		loginButtonParams.addRule(RelativeLayout.BELOW, 0x76);
		loginButtonParams.setMargins(0, DensityUtils.getDip(context, 22), 0, 0);
		okButton.setText("立即绑定");
		okButton.setTextSize(12);
		okButton.setTextColor(Color.WHITE);
		okButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Empty input shows one toast and stops; otherwise any length other than 6 shows a
				// second toast; for example "12345" has length 5, gets the second toast and sends
				// no request.
				code = codeEdit.getText().toString();
				if (StringUtil2.isEmpty(code)) {
					Toast.makeText(context, "请输入6位数字的短信验证码",
							Toast.LENGTH_SHORT).show();
					return;
				}
				if (code.length() != 6) {
					Toast.makeText(context, "验证码为6位纯数字", Toast.LENGTH_SHORT)
							.show();
				} else {
					HttpPostTask<ApiResponse> request = new HttpPostTask<ApiResponse>(
							context, new ServiceResultParser(),
							new ResponseCallback<ApiResponse>() {
								@Override
								public void onSuccess(ApiResponse object) {
									// Only a server code of "0" counts as success; any other code
									// shows the server's message instead.
									if ("0".equals(object.getCode())) {
										InputMethodManager imm = (InputMethodManager) context
												.getSystemService(Context.INPUT_METHOD_SERVICE);
										// Hides the keyboard that the code field opened before the
										// success tip is shown.
										imm.hideSoftInputFromWindow(
												getWindowToken(), 0);
										// Mask the middle digits of the phone number
										if (phone.length() >= 8) {
											StringBuilder sb = new StringBuilder(
													phone);
											phone = sb
													.replace(3, 8, "***")
													.toString();
										}
										GameSdkCore.getInstance(context).getUser()
												.setPhone(phone);
										// Casts the context to Activity, so this only works when
										// the dialog was built with an Activity context.
										View.OnClickListener onClickListener = new View.OnClickListener() {
											@Override
											public void onClick(View v) {
												Intent intent = new Intent();
												((Activity) context).setResult(
														Activity.RESULT_OK,
														intent);
												finishListener.onFinish();
											}
										};
										// Added as the last child of contentLayout, so it is drawn
										// over the form.
										TipsDialog tipsView = new TipsDialog(
												context, "手机绑定成功", "确定",
												onClickListener);
										LinearLayout.LayoutParams tipsViewParams = new LinearLayout.LayoutParams(
												LayoutParams.MATCH_PARENT,
												LayoutParams.MATCH_PARENT);
										contentLayout
												.addView(tipsView, tipsViewParams);
									} else {
										GameSdkCore.showToast(context,
												object.getMessage());
									}
								}

								@Override
								public void onError(int errorCode,
										String errorMessage) {
									// Transport or parse failures only show a toast; the form
									// stays open for another try.
									GameSdkCore.showToast(context, errorMessage);
								}
							});
					// The shared loading dialog is tied to this request and cannot be cancelled by
					// the user, then registered as the request's progress view.
					LoadingDialog dialog = LoadingDialog.getInstance(mContext);
					dialog.setContent("加载中...");
					dialog.setRequest(request);
					dialog.setShowCancel(false);
					request.setProgressView(dialog);
					// Starts from the SDK's common parameters and adds phone, user, session and
					// code; toQueryString turns the map into the POST body.
					HashMap<String, String> map = GameSdkCore.buildCommonParams();
					map.put("phone", phone);
					map.put("core_user", GameSdkCore.getInstance(context).getUser()
							.getCoreUser());
					map.put("session_id", GameSdkCore.getInstance(context)
							.getUser().getSessionId());
					map.put("verify_code", code);
					request.execute("https://passport.gamesdk.example/user_api/bind_mobile",
							StringUtil2.toQueryString(map));
				}
			}
		});
		bodyLayout.addView(okButton, loginButtonParams);
	}

	/**
	 * Left empty; init still calls it between initStyle and initContent.
	 */
	@Override
	protected void initEvents(Context context) {

	}
}
