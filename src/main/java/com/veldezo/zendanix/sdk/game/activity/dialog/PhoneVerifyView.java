/*
 * A phone-verification panel that sends an SMS code to a number the user types. init builds a
 * dimmed backdrop and a centred panel sized for the current orientation, then initStyle adds the
 * title bar and initContent adds the account line, phone field and send button. The send button
 * checks the number, throttles taps and calls sendSms, which asks the server for a code. The reply
 * either reports success through SendSuccessCallback, or asks for an image code and resends with
 * it, or shows the server's message. Close and back both call the OnFinishListener.
 */
package com.veldezo.zendanix.sdk.game.activity.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Html;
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

import com.veldezo.zendanix.sdk.app.analytics.UserActionReporter;
import com.veldezo.zendanix.sdk.base.BaseLayoutView;
import com.veldezo.zendanix.sdk.button.OrangeButton;
import com.veldezo.zendanix.sdk.game.GameSdkCore;
import com.veldezo.zendanix.sdk.game.core.ServiceVerifyResult;
import com.veldezo.zendanix.sdk.game.dialog.VerifyCodeDialog;
import com.veldezo.zendanix.sdk.game.listener.OnFinishListener;
import com.veldezo.zendanix.sdk.net.ResponseCallback;
import com.veldezo.zendanix.sdk.resource.ResourceLoader;
import com.veldezo.zendanix.sdk.util.DensityUtils;
import com.veldezo.zendanix.sdk.util.StringChecker;

public class PhoneVerifyView extends BaseLayoutView {

	/**
	 * Holds the title bar and the body; init must create it before initStyle and initContent add
	 * to it.
	 */
	private RelativeLayout mainLayout; // 主界面

	private EditText phoneEditText;

	private Context context;

	/**
	 * Time of the last accepted send in ms; the starting value of 0 lets the first tap through.
	 */
	private long lastSendTime = 0;
	/**
	 * Taken when the send button is tapped; sendSms and its callbacks read it, including resends
	 * that carry an image code.
	 */
	private String phoneNumber;
	
	/**
	 * Must be set before close or back is tapped, since both call it.
	 */
	private OnFinishListener finishListener;



	/**
	 * Must be set before a send succeeds; it receives the number the SMS went to.
	 */
	private SendSuccessCallback sendSuccessCallback;

	public PhoneVerifyView(Context context) {
		super(context);
		init(context);
	}
	
	public void setSendSuccessCallback(SendSuccessCallback sendSuccessCallBack){
		sendSuccessCallback = sendSuccessCallBack;
	}
	
	public void setFinishListener(OnFinishListener onFinishActivity){
		finishListener = onFinishActivity;
	}

	@Override
	protected void init(Context context) {

		this.context = context;

		// 整个页面
		LinearLayout backgroundLayout = new LinearLayout(context);
		LayoutParams backgroundLayoutParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// 0x22000000 is black at alpha 0x22, which gives a faint dim over whatever lies behind.
		backgroundLayout.setBackgroundColor(0x22000000);
		addView(backgroundLayout, backgroundLayoutParams);

		// main界面
		mainLayout = new RelativeLayout(context);
		LayoutParams mianLayoutParams;
		// In landscape the panel is 490x270 dp and in portrait 320x470 dp; it is centred in either
		// case.
		if(GameSdkCore.getInstance(context).isLandscape()){
			mianLayoutParams = new LayoutParams(DensityUtils.getDip(context, 490), DensityUtils.getDip(context, 270));
		}else{
			mianLayoutParams = new LayoutParams(DensityUtils.getDip(context, 320), DensityUtils.getDip(context, 470));
		}
		mianLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		
		mainLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		addView(mainLayout, mianLayoutParams);

		// mainLayout内部的背景
		LinearLayout backGroudLayout = new LinearLayout(context);
		LayoutParams backGroudLayoutParams = new LayoutParams(
				android.view.ViewGroup.LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// The 20 dp top margin moves the background image down, so the 38 dp title bar added later
		// at the panel's top overhangs it by 18 dp.
		backGroudLayoutParams.setMargins(0, DensityUtils.getDip(context, 20), 0, 0);
		if(GameSdkCore.getInstance(context).isLandscape()){
			backGroudLayout.setBackgroundDrawable(ResourceLoader
					.getNinePatchDrawable("float_big_bg.9.png"));
		}else{
			backGroudLayout
					.setBackgroundDrawable(ResourceLoader
							.getNinePatchDrawable("portrait_float_big_bg.9.png"));
		}
		// Added before the title and body, so it draws beneath them.
		mainLayout.addView(backGroudLayout, backGroudLayoutParams);

		// 设置样式
		initStyle(context);

		initEvents(context);

		// 初始化内容
		initContent(context);
	}

	@Override
	protected void initStyle(Context context) {
		// The title bar is 38 dp tall; initContent gives the body the same 38 dp top offset so the
		// two do not overlap.
		RelativeLayout tittleLayout = new RelativeLayout(context);
		LayoutParams tittleLayoutParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, DensityUtils.getDip(context, 38));
		tittleLayout.setGravity(Gravity.CENTER_VERTICAL);
		if(GameSdkCore.getInstance(context).isLandscape()){
			tittleLayout.setBackgroundDrawable(ResourceLoader
					.getNinePatchDrawable("title_orange_bg.9.png"));
		}else{
			tittleLayout.setBackgroundDrawable(ResourceLoader
					.getNinePatchDrawable("portrait_title_bg.9.png"));
		}
		mainLayout.addView(tittleLayout, tittleLayoutParams);

		// 选项卡部分
		LinearLayout tabLayout = new LinearLayout(context);
		tabLayout.setOrientation(LinearLayout.HORIZONTAL);
		tabLayout.setGravity(Gravity.BOTTOM);
		LayoutParams tabLayoutParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		tabLayoutParams.setMargins(DensityUtils.getDip(context, 24), DensityUtils.getDip(context, 2), 0, 0);
		tittleLayout.addView(tabLayout, tabLayoutParams);

		// 标签1
		TextView userView = new TextView(context);
		LinearLayout.LayoutParams userViewParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		userViewParams.setMargins(0, 0, DensityUtils.getDip(context, 34), 0);
		userView.setGravity(Gravity.CENTER);
		userView.setText("验证手机");
		userView.setTextSize(18);
		userView.setTextColor(Color.WHITE);
		tabLayout.addView(userView, userViewParams);

		// 关闭按钮
		ImageView closeView = new ImageView(context);
		closeView.setImageDrawable(ResourceLoader
				.getBitmapDrawable("close_4.png"));
		LayoutParams closeViewParams = new LayoutParams(
				DensityUtils.getDip(context, 30), DensityUtils.getDip(context, 30));
		closeViewParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		closeViewParams.setMargins(0, 0, DensityUtils.getDip(context, 10), 0);
		closeView.setPadding(DensityUtils.getDip(context, 8), DensityUtils.getDip(context, 8),
				DensityUtils.getDip(context, 8), DensityUtils.getDip(context, 8));
		closeView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// 关闭页面
				finishListener.onFinish();
			}
		});
		tittleLayout.addView(closeView, closeViewParams);
		
		ImageView backView = new ImageView(context);
		backView.setImageDrawable(ResourceLoader
				.getBitmapDrawable("go_back2.png"));
		LayoutParams backViewParams = new LayoutParams(
				DensityUtils.getDip(context, 30), DensityUtils.getDip(context, 30));
		backViewParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		backViewParams.setMargins(DensityUtils.getDip(context, 6), 0, 0, 0);
		backView.setPadding(DensityUtils.getDip(context, 8), DensityUtils.getDip(context, 8),
				DensityUtils.getDip(context, 8), DensityUtils.getDip(context, 8));
		// Back does the same as close: both only call finishListener.
		backView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// 返回
				finishListener.onFinish();
			}
		});
		tittleLayout.addView(backView, backViewParams);
	}

	@Override
	protected void initContent(Context context) {
		// 内容
		RelativeLayout bodyLayout = new RelativeLayout(context);
		LayoutParams bodyLayoutParams;
		if(GameSdkCore.getInstance(context).isLandscape()){
			bodyLayoutParams = new LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		} else {
			bodyLayoutParams = new LayoutParams(
					LayoutParams.MATCH_PARENT, DensityUtils.getDip(context, 232));
		}
		bodyLayoutParams.setMargins(0, DensityUtils.getDip(context, 38), 0, 0);
		// With 50 dp of bottom padding, bottom-aligned children sit 50 dp above the body's lower
		// edge, and the 26 dp send button sits there. The phone row and the underline have their
		// own 50 dp margins, so they sit 50 dp higher and leave 24 dp between the row and the
		// button.
		bodyLayout.setPadding(0, 0, 0, DensityUtils.getDip(context, 50));
		mainLayout.addView(bodyLayout, bodyLayoutParams);
		
		TextView tipsView = new TextView(context);
		LayoutParams tipsViewParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// The 82 dp bottom margin keeps the account text above the phone row, whose top is 80 dp
		// (50 + 30) above the padded bottom, leaving a 2 dp gap.
		tipsViewParams.setMargins(0, DensityUtils.getDip(context, 10), 0, DensityUtils.getDip(context, 82));
		tipsView.setGravity(Gravity.CENTER);
		// Shows the logged-in account from GameSdkCore's user info, coloured by inline font tags.
		tipsView.setText(Html
				.fromHtml("<font color=\"#343434\">当前账号 : </font><font color=\"#ED741E\">"
						+ GameSdkCore.getInstance(context).getUserInfo().getLoginAccount()
						+ "</font>"));
		tipsView.setTextSize(12);
		bodyLayout.addView(tipsView, tipsViewParams);

		// 发送短信按钮
		OrangeButton okButton = new OrangeButton(context);
		LayoutParams loginButtonParams = new LayoutParams(DensityUtils.getDip(context, 240), DensityUtils.getDip(context, 26));
		loginButtonParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		loginButtonParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		okButton.setText("发送短信");
		okButton.setTextSize(12);
		okButton.setTextColor(Color.WHITE);
		okButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				phoneNumber = phoneEditText.getText().toString();
				// An empty or malformed number stops here with a toast; a Toast duration of 0 is
				// LENGTH_SHORT.
				if (StringChecker.isEmpty(phoneNumber)) {
					Toast.makeText(context, "手机号不能为空", 0).show();
					return;
				}
				if (!StringChecker.isPhoneNumber(phoneNumber)) {
					Toast.makeText(context, "请输入11位的手机号", 0).show();
					return;
				}
				long currentTime = System.currentTimeMillis();
				// Taps within 3 s of the last accepted tap are dropped without notice.
				// lastSendTime is set before the request is made, so a failed send still starts
				// the 3 s wait. Example: a tap at 10,000 ms sends, a tap at 12,500 ms is ignored,
				// and a tap at 13,000 ms sends.
				if (currentTime - lastSendTime >= 3000) {
					lastSendTime = currentTime;
					// An empty ext means no image code has been entered yet.
					sendSms("");
				}
			}

		});
		bodyLayout.addView(okButton, loginButtonParams);

		RelativeLayout phoneLayout = new RelativeLayout(context);
		LayoutParams phoneLayoutParams = new LayoutParams(DensityUtils.getDip(context, 240), DensityUtils.getDip(context, 30));
		phoneLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		phoneLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		phoneLayoutParams.setMargins(0, 0, 0, DensityUtils.getDip(context, 50));

		phoneLayout.setGravity(Gravity.CENTER_VERTICAL);
		bodyLayout.addView(phoneLayout, phoneLayoutParams);

		TextView loginAccountLabel = new TextView(context);
		LayoutParams loginAccountLabelParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		loginAccountLabelParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		loginAccountLabel.setPadding(DensityUtils.getDip(context, 10), 0, 0, 0);
		loginAccountLabel.setGravity(Gravity.CENTER_VERTICAL);

		Drawable accountDrawable = ResourceLoader
				.getBitmapDrawable("zendanix_phone.png");
		// The icon is 18 dp square; together with the label's 10 dp left padding it fits inside
		// the edit text's 40 dp left padding.
		accountDrawable.setBounds(0, 0, DensityUtils.getDip(getContext(), 18),
				DensityUtils.getDip(getContext(), 18));
		loginAccountLabel.setCompoundDrawables(accountDrawable, null, null,
				null);
		phoneLayout.addView(loginAccountLabel, loginAccountLabelParams);

		phoneEditText = new EditText(context);
		LayoutParams phoneEditTextParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, DensityUtils.getDip(context, 30));
		phoneEditTextParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		phoneEditTextParams.addRule(RelativeLayout.CENTER_VERTICAL);
		phoneEditText.setPadding(DensityUtils.getDip(context, 40), 0, 0, 0);
		phoneEditText.setBackgroundColor(0);
		// Numeric keypad; the 20-character filter only limits typing, and the number is checked
		// again on send.
		phoneEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
		phoneEditText.setImeOptions(EditorInfo.IME_ACTION_DONE);
		phoneEditText.setHint("输入手机号");
		phoneEditText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(20) });
		phoneEditText.setHintTextColor(0xffbfbfbf);
		phoneEditText
				.setTextColor(0xff646464);
		phoneEditText.setTextSize(12);
		phoneEditText.setSingleLine();
		phoneLayout.addView(phoneEditText, phoneEditTextParams);

		// 分割线
		TextView lineTextView = new TextView(context);
		LayoutParams lineTextViewParams = new LayoutParams(DensityUtils.getDip(context, 240), DensityUtils.getDip(context, 1));
		lineTextViewParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		lineTextViewParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		// Same width and bottom margin as the phone row, so this 1 dp line sits along the row's
		// bottom edge as an underline.
		lineTextViewParams.setMargins(0, 0, 0, DensityUtils.getDip(context, 50));
		lineTextView.setBackgroundColor(0xffc1c1c1);
		bodyLayout.addView(lineTextView, lineTextViewParams);
	}

	/**
	 * Asks the server through UserActionReporter.requestMobileToken to text a code to phoneNumber
	 * for the current account, core user and session. ext is empty on the first try and carries
	 * the image code on retries; retries from the image dialog skip the 3 s throttle.
	 */
	private void sendSms(String ext) {
		UserActionReporter.requestMobileToken(context,0,0,GameSdkCore.getInstance(context).getUserInfo().getLoginAccount(),GameSdkCore.getInstance(context).getUserInfo().getCoreUser(),GameSdkCore.getInstance(context).getUserInfo().getSessionId(),phoneNumber,ext, new ResponseCallback<ServiceVerifyResult>(){
			@Override
			public void onSuccess(ServiceVerifyResult result) {
				// A code of "0" counts as sent: the keyboard is hidden and the number goes to
				// sendSuccessCallback.
				if("0".equals(result.getCode())){
					GameSdkCore.showToast(getContext(), "短信已发送");
					InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE); 
					imm.hideSoftInputFromWindow(getWindowToken(), 0); 
					sendSuccessCallback.onSendSuccess(phoneNumber);
				} else if("0".equals(result.getService())){
					// 需要图形验证码，输入后带上验证码重新发送
					final VerifyCodeDialog imageVerifyCodeDlalog = new VerifyCodeDialog(context,phoneNumber,"0");
					// When the user enters the image code, the dialog closes and sendSms runs
					// again with that code as ext; if the server asks for another image code, the
					// loop repeats.
					imageVerifyCodeDlalog.setVerifyCodeListener(new VerifyCodeView.VerifyCodeListener() {
						@Override
						public void onVerifyCodeEntered(String code) {
							imageVerifyCodeDlalog.dismiss();
							sendSms(code);
						}
					});
					imageVerifyCodeDlalog.show();
				} else {
					// Any other reply shows the server's message.
					Toast.makeText(context, result.getMessage(), 0).show();
				}
			}

			@Override
			public void onError(int errorCode, String errorMessage) {
				// A failed request only shows a toast; the view stays as it is.
				Toast.makeText(context, errorMessage, 0).show();
			}
		});
	}

	@Override
	protected void initEvents(Context context) {
	}

	/**
	 * Implemented by the host to learn which number an SMS was sent to.
	 */
	public interface SendSuccessCallback{
		void onSendSuccess(String phone);
	}
	
}
