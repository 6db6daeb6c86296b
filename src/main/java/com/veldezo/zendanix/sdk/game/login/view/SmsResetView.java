/*
 * Builds a screen with a title bar, one input field, an action button and an optional
 * contact-service footer, and handles the button in one of two modes chosen at construction. In
 * account mode the field takes an account name, taps are throttled to one per 3 seconds, and
 * requestVerifyCode asks the server for an SMS code, showing an image-code dialog and retrying
 * when the server asks for one; success calls ResetListener. Otherwise the field takes a 6-digit
 * SMS code, which is posted with phoneNumber and the current user's session to bind the phone;
 * success stores a masked number, calls OnFinishListener and starts the real-name check. Callers
 * must set the phone number and the listeners that the chosen mode uses before the user acts.
 */
package com.veldezo.zendanix.sdk.game.login.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.InputFilter;
import android.text.method.DigitsKeyListener;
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
import com.veldezo.zendanix.sdk.base.BaseLayoutView;
import com.veldezo.zendanix.sdk.button.OrangeButton;
import com.veldezo.zendanix.sdk.game.GameSdkCore;
import com.veldezo.zendanix.sdk.game.activity.dialog.VerifyCodeView;
import com.veldezo.zendanix.sdk.game.core.ApiResponse;
import com.veldezo.zendanix.sdk.game.core.ServiceVerifyResult;
import com.veldezo.zendanix.sdk.game.parser.ServiceResultParser;
import com.veldezo.zendanix.sdk.game.dialog.LoadingDialog;
import com.veldezo.zendanix.sdk.game.dialog.VerifyCodeDialog;
import com.veldezo.zendanix.sdk.game.listener.OnFinishListener;
import com.veldezo.zendanix.sdk.game.login.dialog.ContactServiceDialog;
import com.veldezo.zendanix.sdk.net.HttpPostTask;
import com.veldezo.zendanix.sdk.net.ResponseCallback;
import com.veldezo.zendanix.sdk.resource.ResourceLoader;
import com.veldezo.zendanix.sdk.util.DensityUtils;
import com.veldezo.zendanix.sdk.util.StringUtil2;

import java.util.HashMap;

/**
 * 找回密码视图类
 * 
 */

public class SmsResetView extends BaseLayoutView implements View.OnClickListener {

	/**
	 * 返回监听器
	 */
	public interface GoBackListener {
		/**
		 * Called only from the back icon's click handler, so a listener must be set through
		 * setGoBackListener before that icon can be tapped.
		 */
		void goBack();
	}

	/**
	 * 重置密码监听器
	 */
	public interface ResetListener {
		/**
		 * Called when the server answers an account-mode request with result code "0", after its
		 * message has been shown.
		 */
		void onReset();
	}

	/**
	 * Set only by the three-argument constructor; toasts, dialogs and requests in this class all
	 * use it.
	 */
	private Context mContext;

	/**
	 * 要重置密码的手机号码
	 */
	private String phoneNumber;

	/**
	 * 验证码输入框
	 */
	private EditText codeInput;

	/**
	 * 返回图标 控件
	 */
	private ImageView backIcon;

	/**
	 * 重置密码按钮
	 */
	private Button verifyButton;

	/**
	 * 联系客服
	 */
	private TextView serviceLink;

	/**
	 * 返回按钮监听器
	 */
	private GoBackListener goBackListener;

	/**
	 * 重置密码监听器
	 */
	private ResetListener resetListener;

	/**
	 * Called after the server accepts the SMS code in code mode, so it must be set before a code
	 * can be verified.
	 */
	private OnFinishListener finishListener;

	/**
	 * 验证按钮文本
	 */
	private String buttonText;

	/**
	 * Message code that carries the open event from the constructor's helper thread to mHandler.
	 */
	private final int resetMessageWhat = 1009;

	/**
	 * True means the field takes an account and the button asks for an SMS code; false means it
	 * takes a 6-digit code and the button binds phoneNumber.
	 */
	private boolean accountMode;

	/**
	 * Built with the no-argument Handler constructor, so it is tied to the looper of the thread
	 * that creates this view, and the report runs there rather than on the helper thread.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case resetMessageWhat:
				UserActionReporter.getInstance(getContext()).reportEventDetail(
						"show_findPassword", "找回密码", "", "", 0);
				break;
			}
		}
	};

	public SmsResetView(Context context) {
		super(context);
	}

	/**
	 * 构造函数
	 * 
	 * @param context
	 *            上下文
	 * @param btnStr
	 *            按钮文本
	 * @param showFootView
	 *            是否为账号找回模式
	 */
	public SmsResetView(Context context, String btnStr, boolean showFootView) {
		super(context);
		this.mContext = context;
		this.buttonText = btnStr;
		this.accountMode = showFootView;

		// 启动单独的线程上报事件
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					mHandler.sendEmptyMessage(resetMessageWhat);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();

		// The fields above must be set first, because initEvents and initContent branch on
		// accountMode and use buttonText.
		init(context);
	}

	/**
	 * 设置手机号码
	 * 
	 * @param str
	 *            手机号码
	 */
	public void setPhoneNumber(String str) {
		// In code mode this value is sent as the phone parameter and later masked into the stored
		// user info, so it must be set before a code is verified.
		this.phoneNumber = str;
	}

	/**
	 * 设置确定监听器
	 * 
	 * @param listener
	 *            确定监听器
	 */
	public void setResetListener(ResetListener listener) {
		this.resetListener = listener;
	}

	/**
	 * 设置返回监听器
	 * 
	 * @param listener
	 *            返回监听器
	 */
	public void setGoBackListener(GoBackListener listener) {
		this.goBackListener = listener;
	}

	public void setFinishListener(OnFinishListener listener) {
		this.finishListener = listener;
	}

	/**
	 * 获取验证码输入框
	 * 
	 * @return 验证码输入框
	 */
	public EditText getCodeInput() {
		return this.codeInput;
	}

	@Override
	protected void init(Context context) {
		// initContent runs last because its body is laid out between the title row (id 39) and the
		// footer row (id 40), which the two earlier calls create.
		initStyle(context);
		initEvents(context);
		initContent(context);
	}

	@Override
	protected void initStyle(Context context) {
		// --------------------------------
		// 标题布局
		// --------------------------------
		RelativeLayout tittleLayout = new RelativeLayout(context);
		// initContent's body uses this id in its BELOW rule, so both must change together.
		tittleLayout.setId(39);
		RelativeLayout.LayoutParams tittleLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				DensityUtils.getDip(context, 48));
		tittleLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		tittleLayout.setGravity(Gravity.CENTER);
		addView(tittleLayout, tittleLayoutParams);

		// 标题文本
		TextView titleTxtView = new TextView(context);
		RelativeLayout.LayoutParams titleTxtViewParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		titleTxtViewParams.addRule(RelativeLayout.CENTER_VERTICAL);
		titleTxtView.setGravity(Gravity.CENTER);
		titleTxtView.setText("短信验证");
		titleTxtView.setTextSize(18f);
		titleTxtView.setTextColor(Color.argb(255, 53, 53, 53));
		tittleLayout.addView(titleTxtView, titleTxtViewParams);

		// 返回图标
		backIcon = new ImageView(context);
		backIcon.setImageDrawable(ResourceLoader.getBitmapDrawable("go_back.png"));

		RelativeLayout.LayoutParams backViewParams = new RelativeLayout.LayoutParams(DensityUtils.getDip(context, 30),
				DensityUtils.getDip(context, 30));
		backViewParams.addRule(RelativeLayout.CENTER_VERTICAL);
		backViewParams.setMargins(DensityUtils.getDip(context, 10), 0, 0, 0);
		backIcon.setPadding(DensityUtils.getDip(context, 8), DensityUtils.getDip(context, 8), DensityUtils.getDip(context, 8),
				DensityUtils.getDip(context, 8));
		backIcon.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 返回回调
				goBackListener.goBack();
			}
		});
		tittleLayout.addView(backIcon, backViewParams);

	}

	@Override
	protected void initContent(Context context) {
		// 找回布局
		RelativeLayout bodyLayout = new RelativeLayout(context);
		RelativeLayout.LayoutParams bodyLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// These two rules place the body between the title row (39) and the footer row (40), inset
		// 30dp on each side.
		bodyLayoutParams.addRule(RelativeLayout.BELOW, 39);
		bodyLayoutParams.addRule(RelativeLayout.ABOVE, 40);
		bodyLayoutParams.setMargins(DensityUtils.getDip(context, 30), DensityUtils.getDip(context, 10), DensityUtils
				.getDip(context, 30), 0);
		this.addView(bodyLayout, bodyLayoutParams);

		// 短信验证码按钮布局
		verifyButton = new OrangeButton(context);
		verifyButton.setId(41);
		RelativeLayout.LayoutParams verificationButtonParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				DensityUtils.getDip(context, 26));
		// MATCH_PARENT is -1, the same value as RelativeLayout.TRUE, so this rule just pins the
		// button to the bottom of the body.
		verificationButtonParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, LayoutParams.MATCH_PARENT);
		verifyButton.setText(buttonText);
		verifyButton.setTextSize(12f);
		verifyButton.setTextColor(Color.WHITE);
		verifyButton.setOnClickListener(this);
		bodyLayout.addView(verifyButton, verificationButtonParams);

		// 中间部分
		RelativeLayout midLayout = new RelativeLayout(context);
		RelativeLayout.LayoutParams midLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// midLayout takes the space above the button (id 41), and its centre gravity keeps the
		// input row vertically centred there.
		midLayoutParams.addRule(RelativeLayout.ABOVE, 41);
		midLayout.setGravity(Gravity.CENTER);
		bodyLayout.addView(midLayout, midLayoutParams);

		// 短信验证输入布局
		FrameLayout verificationLayout = new FrameLayout(context);
		verificationLayout.setId(73);
		RelativeLayout.LayoutParams verificationLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				DensityUtils.getDip(context, 30));
		midLayout.addView(verificationLayout, verificationLayoutParams);

		// 短信验证图标,并设置它的位置大小
		TextView passwordLabel = new TextView(context);
		passwordLabel.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
		passwordLabel.setPadding(DensityUtils.getDip(context, 10), 0, 0, 0);
		passwordLabel.setGravity(Gravity.CENTER_VERTICAL);
		Drawable passwordDrawable;
		if (accountMode) {
			passwordDrawable = ResourceLoader.getBitmapDrawable("zendanix_user_account.png");
		} else {
			passwordDrawable = ResourceLoader.getBitmapDrawable("zendanix_password.png");
		}
		// setCompoundDrawables draws with the drawable's own bounds, so without this 18dp box the
		// icon would not show.
		passwordDrawable.setBounds(0, 0, DensityUtils.getDip(getContext(), 18), DensityUtils.getDip(getContext(), 18));
		passwordLabel.setCompoundDrawables(passwordDrawable, null, null, null);
		verificationLayout.addView(passwordLabel);

		// 验证码编辑框
		codeInput = new EditText(context);
		codeInput.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		// The 40dp left padding keeps the text clear of the 18dp icon that passwordLabel draws in
		// the same FrameLayout.
		codeInput.setPadding(DensityUtils.getDip(context, 40), 0, 0, 0);
		codeInput.setBackgroundColor(Color.TRANSPARENT);
		codeInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
		// Account mode allows up to 20 characters; code mode caps input at 6 and accepts digits
		// only, matching the checks in onClick.
		if (accountMode) {
			codeInput.setHint("请输入6-20位字母、数字的账号");
			codeInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
		} else {
			codeInput.setHint("请输入6位短信验证码");
			codeInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
			codeInput.setKeyListener(DigitsKeyListener
					.getInstance("0123456789"));
		}
		codeInput.setTextSize(12f);
		codeInput.setSingleLine();
		codeInput.setHintTextColor(Color.argb(255, 156, 156, 156));
		codeInput.setTextColor(Color.argb(255, 156, 156, 156));
		verificationLayout.addView(codeInput);

		// 分割线
		TextView lineTextView = new TextView(context);
		RelativeLayout.LayoutParams lineTextViewParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				DensityUtils.getDip(context, 1));
		lineTextViewParams.addRule(RelativeLayout.BELOW, 73);
		// The negative top margin pulls the 1dp line up so it overlaps the bottom edge of the
		// input frame (id 73).
		lineTextViewParams.setMargins(0, DensityUtils.getDip(context, -1), 0, 0);
		lineTextView.setBackgroundColor(0xFFC1C1C1);
		midLayout.addView(lineTextView, lineTextViewParams);
	}

	@Override
	protected void initEvents(Context context) {

		// 点击布局
		RelativeLayout tabLayout = new RelativeLayout(context);
		// initContent's body uses this id in its ABOVE rule.
		tabLayout.setId(40);
		RelativeLayout.LayoutParams tabLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				DensityUtils.getDip(context, 40));
		tabLayout.setPadding(0, DensityUtils.getDip(context, 8), 0, DensityUtils.getDip(context, 8));
		tabLayoutParams.setMargins(DensityUtils.getDip(context, 30), 0, DensityUtils.getDip(context, 30), 0);
		tabLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, LayoutParams.MATCH_PARENT);
		addView(tabLayout, tabLayoutParams);

		LinearLayout textLayout = new LinearLayout(context);
		textLayout.setOrientation(LinearLayout.HORIZONTAL);

		RelativeLayout.LayoutParams textLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.MATCH_PARENT);
		textLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		textLayout.setGravity(Gravity.CENTER_VERTICAL);
		tabLayout.addView(textLayout, textLayoutParams);

		// 联系客服
		if (accountMode) {
			serviceLink = new TextView(context);
			LinearLayout.LayoutParams contactServiceTextViewParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
			String strusername = "未绑定手机,请<font color=\"#ED741E\"> 联系客服</font>找回";
			// Html.fromHtml colours only the contact phrase, but the whole TextView takes the
			// click.
			serviceLink.setText(Html.fromHtml(strusername));
			serviceLink.setTextColor(Color.argb(255, 143, 143, 143));
			serviceLink.setTextSize(10f);
			serviceLink.setOnClickListener(this);
			serviceLink.setGravity(10);
			textLayout.addView(serviceLink, contactServiceTextViewParams);
		}
	}

	@Override
	public void onClick(View v) {
		if (v == verifyButton) {

			// 发送短信验证码
			if (accountMode) {
				final String account = codeInput.getText().toString();

				// Only emptiness is checked here; the 20-character limit comes from the input
				// filter.
				if (StringUtil2.isEmpty(account)) {
					Toast.makeText(mContext, "请输入6-20位字母、数字的账号", Toast.LENGTH_SHORT).show();
					return;
				}

				// 防暴力点击
				long timenow = System.currentTimeMillis();
				// lastClickTime starts at 0, so the first tap always passes; a tap 2000 ms after
				// the last accepted one is dropped without a message, while one at 3500 ms is
				// sent.
				if((timenow - lastClickTime) >= 3000){
					lastClickTime = timenow;
					requestVerifyCode(account, "");
				}

			} else {
				final String code = codeInput.getText().toString();

				if (StringUtil2.isEmpty(code)) {
					Toast.makeText(mContext, "请输入6位数字的验证码", Toast.LENGTH_SHORT).show();
					return;
				}
				// Length is the last check here, because typing is already limited to digits and
				// six characters by the key listener and filter.
				if (code.length() != 6) {
					Toast.makeText(mContext, "验证码为6位纯数字", Toast.LENGTH_SHORT).show();
					return;
				}

				// 向服务器发出绑定手机号的请求
				HttpPostTask<ApiResponse> request = new HttpPostTask<ApiResponse>(mContext,
						new ServiceResultParser(), new ResponseCallback<ApiResponse>() {

					@Override
					public void onSuccess(ApiResponse data) {
						// Only server code "0" counts as success; any other code shows the
						// server's message and leaves the view open.
						if ("0".equals(data.getCode())) {
							GameSdkCore.showToast(mContext, "验证成功");
							// Characters 5 to 7 are masked before storing, so 13812345678 becomes
							// 13812***678; numbers shorter than 8 characters are not stored.
							if (phoneNumber.length()>=8) {
								StringBuilder sb = new StringBuilder(phoneNumber);
								String phone = sb.replace(5, 8, "***").toString();
								GameSdkCore.getInstance(getContext()).getUserInfo().setPhone(phone);
							}
							// The finish listener runs before the real-name check starts.
							finishListener.onFinish();
							GameSdkCore.getInstance(mContext)
									.checkRealName();
						} else {
							GameSdkCore.showToast(getContext(), data.getMessage());
						}

					}

					@Override
					public void onError(int code, String message) {
						GameSdkCore.showToast(getContext(), message);
					}
				});

				// The loading dialog becomes the request's progress view with cancel hidden, so
				// the user waits for the response.
				LoadingDialog dialog = LoadingDialog.getInstance(mContext);
				dialog.setContent("加载中...");
				dialog.setRequest(request);
				dialog.setShowCancel(false);
				request.setProgressView(dialog);
				// The bind request is made of the common parameters plus the phone, the current
				// user's core_user and session id, and the entered code.
				HashMap<String, String> map = GameSdkCore.buildCommonParams();
				map.put("phone", phoneNumber);
				map.put("core_user", GameSdkCore.getInstance(mContext).getUserInfo().getCoreUser());
				map.put("session_id", GameSdkCore.getInstance(mContext).getUserInfo().getSessionId());
				map.put("verify_code", code);
				request.execute("https://passport.example/user_api/bind_mobile", StringUtil2.joinParams(map));
			}

		} else if (v == serviceLink) {
			// 联系客服
			ContactServiceDialog serviceDlalog = ContactServiceDialog.getInstance(mContext);
			serviceDlalog.show();
		}
	}


	/**
	 * Time in milliseconds of the last accepted account-mode tap, used for the 3-second throttle
	 * in onClick.
	 */
	private long lastClickTime = 0;

	/**
	 * ext is empty on the first call and holds the image code entered in the dialog on a retry.
	 */
	private void requestVerifyCode(final String account, String ext) {

		// 向服务器请求短信验证码

		UserActionReporter.requestMobileToken(mContext, 0, 3, account, "", "", "", ext, new ResponseCallback<ServiceVerifyResult>() {

			@Override
			public void onSuccess(ServiceVerifyResult data) {
				// Result "0" means the code was sent: the server's message is shown and
				// resetListener, which must be set by then, is called.
				if ("0".equals(data.getCode())) {
					GameSdkCore.showToast(getContext(), data.getMessage());
					resetListener.onReset();
				} else if ("3".equals(data.getService())) {
					final VerifyCodeDialog imageVerifyCodeDlalog = new VerifyCodeDialog(mContext,
							"", "3");
					imageVerifyCodeDlalog.setVerifyCodeListener(new VerifyCodeView.VerifyCodeListener() {

						@Override
						public void onVerifyCodeEntered(String code) {
							imageVerifyCodeDlalog.dismiss();
							requestVerifyCode(account, code);
						}
					});
					imageVerifyCodeDlalog.show();
				} else {
					Toast.makeText(mContext, data.getMessage(), Toast.LENGTH_SHORT).show();
				}

			}

			@Override
			public void onError(int code, String message) {
				Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
			}
		});
	}
}
