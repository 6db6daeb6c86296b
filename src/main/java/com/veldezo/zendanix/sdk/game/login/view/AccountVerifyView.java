/*
 * Builds the account-verification screen of the forgot-password flow entirely in code: a white
 * rounded card with a title row and a "<" back arrow, an account field, email and SMS verify
 * buttons, and an underlined "no phone bound?" link. All four clickable views share one listener,
 * onClick, which checks the account text and forwards a VERIFY_* code plus the account to the
 * OnVerifyListener set through setOnVerifyListener. The account field is prefilled from the static
 * savedAccount. The one-argument constructor also starts a thread that posts a message to
 * mHandler, which reports a show event on the handler's own thread.
 */
package com.veldezo.zendanix.sdk.game.login.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldezo.zendanix.sdk.app.analytics.UserActionReporter;
import com.veldezo.zendanix.sdk.base.BaseToggleView;
import com.veldezo.zendanix.sdk.game.GameSdkCore;
import com.veldezo.zendanix.sdk.game.UiHelper;
import com.veldezo.zendanix.sdk.game.dialog.ServiceDialog;
import com.veldezo.zendanix.sdk.resource.ResourceLoader;
import com.veldezo.zendanix.sdk.util.DensityUtils;
import com.veldezo.zendanix.sdk.util.SdkConfigUtil;
import com.veldezo.zendanix.sdk.util.SdkThemeColors;

/**
 * 忘记密码-验证相关视图
 *
 */
public class AccountVerifyView extends BaseToggleView implements View.OnClickListener {
	/**
	 * Shared by every instance; init copies it into the account field only when it is non-empty,
	 * so it has to be set before init runs to take effect.
	 */
	public static String savedAccount;
	/**
	 * Codes passed as verifyType to OnVerifyListener.onVerify. onClick sends VERIFY_EMAIL for the
	 * email button, VERIFY_PHONE for the SMS button, and VERIFY_BACK with an empty account for the
	 * back arrow. The values are not consecutive.
	 */
	public static final int VERIFY_EMAIL = 1;
	public static final int VERIFY_PHONE = 5;
	public static final int VERIFY_ACCOUNT = 2;
	public static final int VERIFY_BACK = 3;

	/** 账号输入框 */
	private EditText accountInput;
	/** 邮箱验证按钮 */
	private Button emailVerifyButton;
	/** 手机验证按钮 */
	private Button phoneVerifyButton;
	/** 未绑定手机号码的提示文本(其他找回方式) */
	private TextView unboundPhoneText;

	/** 验证方式回调 */
	private OnVerifyListener verifyListener;

	private TextView backButton;
	/**
	 * Created on the first tap of the unbound-phone link and kept, so later taps show the same
	 * dialog instance again.
	 */
	private ServiceDialog helpDialog;

	private final int retryCount = 3;
	/**
	 * Used as the view id of the title text inside the title RelativeLayout.
	 */
	private final int titleId = 4;
	private boolean initialized = false;
	
	/**找回密码**/
	private final int findPasswordMessage=1009;
	
	/**
	 * Built with the no-argument Handler constructor, so it is bound to the Looper of the thread
	 * constructing this view. handleMessage therefore runs there, even though the message is sent
	 * from a worker thread.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {

			// Only the one-argument constructor posts this message, so views created with an
			// AttributeSet report no show event.
			case findPasswordMessage:
				UserActionReporter.getInstance(getContext()).reportEventDetail("show_findPassword",
						"\u627e\u56de\u5bc6\u7801",
						"", "", 0);
				break;
			default:
				break;
			}
		}
	};
	
	public AccountVerifyView(Context context) {
		super(context);
		
		// The thread only enqueues one empty message and then ends; the reporting itself happens
		// later in handleMessage. Any exception from sending is printed and otherwise ignored.
		new Thread(
				new Runnable(){
					@Override
					public void run() {
						try {
							mHandler.sendEmptyMessage(findPasswordMessage);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
				).start();
	}

	public AccountVerifyView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AccountVerifyView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * 设置接口对象
	 * 
	 * @param onVerifyListener
	 */
	public void setOnVerifyListener(OnVerifyListener onVerifyListener) {
		// Replaces any earlier listener; with null, onClick ignores every click.
		this.verifyListener = onVerifyListener;
	}

	/**
	 * Creates the whole view tree and stores references to the input, the buttons, the back arrow
	 * and the link, which onClick compares against by identity.
	 */
	@Override
	protected void init(Context context) {
		this.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		this.setGravity(Gravity.CENTER);
		LinearLayout backgroundLayout = new LinearLayout(context);
		// The outer card is 330x280 dip and the inner column is 320x270 dip, centred inside it,
		// which leaves a 5 dip white border on each side ((330-320)/2).
		backgroundLayout.setLayoutParams(new LinearLayout.LayoutParams(DensityUtils.getDip(context, 330),
				DensityUtils.getDip(context, 280)));
		backgroundLayout.setBackgroundDrawable(UiHelper.ShapeDrawables.createRoundedShape(context, Color.WHITE, 8));
		backgroundLayout.setGravity(Gravity.CENTER);
        this.addView(backgroundLayout);
		LinearLayout mainLayout = new LinearLayout(context);
		mainLayout.setLayoutParams(new LinearLayout.LayoutParams(DensityUtils.getDip(context, 320),
				DensityUtils.getDip(context, 270)));
		mainLayout.setBackgroundDrawable(ResourceLoader.getNinePatchDrawable("login_skin_bg.9.png"));
        mainLayout.setOrientation(LinearLayout.VERTICAL);
        mainLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        mainLayout.setBackgroundColor(Color.WHITE);
        backgroundLayout.addView(mainLayout);
		
		int margin = DensityUtils.getDip(context, 5);

		RelativeLayout tittleLayout = new RelativeLayout(context);
		LinearLayout.LayoutParams tittleLayoutParams = new LinearLayout.LayoutParams(DensityUtils.getDip(context, 300),
				DensityUtils.getDip(context, 45));
		// The 300 dip title row with a 5 dip left and a 10 dip right margin fills 315 of the 320
		// dip column.
		tittleLayoutParams.setMargins(margin, 0, margin*2, 0);
		tittleLayout.setLayoutParams(tittleLayoutParams);
		tittleLayout.setGravity(Gravity.CENTER_VERTICAL);
		mainLayout.addView(tittleLayout);

		// 返回按钮
		backButton = new TextView(context);
		RelativeLayout.LayoutParams backButtonLayoutParams = new RelativeLayout.LayoutParams(DensityUtils.getDip(context, 50),
				DensityUtils.getDip(context, 24));
		backButtonLayoutParams.setMargins(margin*2, margin*2, 0, 0);
		backButton.setGravity(Gravity.CENTER_VERTICAL);
		backButton.setLayoutParams(backButtonLayoutParams);
		backButton.setText("<");
		backButton.setTextColor(Color.parseColor("#595959"));
		backButton.setOnClickListener(this);
		backButton.setCompoundDrawablePadding(DensityUtils.getDip(getContext(), 0));
        tittleLayout.addView(backButton, backButtonLayoutParams);

		TextView tittleText = new TextView(context);
		RelativeLayout.LayoutParams tittleTextParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// CENTER_IN_PARENT centres the title across the whole row, whatever the width of the back
		// arrow sharing the same RelativeLayout.
		tittleTextParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		tittleText.setGravity(Gravity.CENTER_VERTICAL);
		tittleTextParams.setMargins(0, 0, 0, margin*2);
		tittleText.setLayoutParams(tittleTextParams);
		tittleText.setText("验证账号");
		tittleText.setTextColor(Color.BLACK);
		tittleText.setId(titleId);
		// A dip unit is not scaled by the user's font-size setting, unlike the sp default.
		tittleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20f);
		tittleLayout.addView(tittleText, tittleTextParams);
		
		LinearLayout contentLayout = new LinearLayout(context);
		contentLayout.setLayoutParams(new LinearLayout.LayoutParams(DensityUtils.getDip(context, 320),
				DensityUtils.getDip(context, 270)));
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		contentLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		contentLayout.setBackgroundColor(Color.WHITE);
		mainLayout.addView(contentLayout);

		// 第一种方式
		LinearLayout methodOneLayout = new LinearLayout(context);
		RelativeLayout.LayoutParams methodOneLayoutParams = new RelativeLayout.LayoutParams(DensityUtils.getDip(context, 280),
				LayoutParams.WRAP_CONTENT);
		methodOneLayoutParams.setMargins(0, margin*2, 0, margin*2);
		methodOneLayout.setOrientation(LinearLayout.HORIZONTAL);
		methodOneLayout.setLayoutParams(methodOneLayoutParams);
		methodOneLayout.setGravity(Gravity.CENTER_VERTICAL);
		contentLayout.addView(methodOneLayout);

		TextView methodOneText = new TextView(context);
		RelativeLayout.LayoutParams methodOneTextParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		methodOneTextParams.setMargins(margin, 0, margin, 0);
		methodOneText.setLayoutParams(methodOneTextParams);
		methodOneText.setText("输入您的账号");
		methodOneText.setTextColor(Color.BLACK);
		methodOneText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15f);
		methodOneLayout.addView(methodOneText);
		
		// The FrameLayout stacks the icon label and the EditText on top of each other rather than
		// placing them side by side.
		FrameLayout accountLayout = new FrameLayout(context);
		accountLayout.setBackgroundDrawable(ResourceLoader.getNinePatchDrawable("edit_text.9.png"));
		LinearLayout.LayoutParams loginAccountLayoutParams = new LinearLayout.LayoutParams(DensityUtils
				.getDip(context, 280), DensityUtils.getDip(context, 50));
		loginAccountLayoutParams.setMargins(0, margin*2, 0, margin*2);
		accountLayout.setLayoutParams(loginAccountLayoutParams);
		contentLayout.addView(accountLayout);

		TextView accountLabel = new TextView(context);
		accountLabel.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		accountLabel.setPadding(DensityUtils.getDip(context, 5), 0, 0, 0);
		accountLabel.setGravity(Gravity.CENTER_VERTICAL);

        Drawable accountDrawable = ResourceLoader.getBitmapDrawable("zendanix_user_account.png");
        // setCompoundDrawables draws using the drawable's existing bounds, so these 18x18 dip
        // bounds must be set first or the icon would not show at the intended size.
        accountDrawable.setBounds(0, 0, DensityUtils.getDip(getContext(), 18), DensityUtils.getDip(getContext(), 18));
        accountLabel.setCompoundDrawables(accountDrawable, null, null, null);
		accountLayout.addView(accountLabel);

		accountInput = new EditText(context);
		accountInput.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		// 35 dip of left padding keeps typed text clear of the icon, which ends at 23 dip (5 dip
		// label padding plus 18 dip icon).
		accountInput.setPadding(DensityUtils.getDip(context, 35), 0, 0, 0);
		accountInput.setBackgroundColor(Color.TRANSPARENT);
		accountInput.setHint("输入6-20位的账号");
		accountInput.setInputType(InputType.TYPE_CLASS_TEXT);
		accountInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
		// TextUtils.isEmpty treats null and "" alike, so an unset savedAccount leaves the hint
		// visible.
		if(!TextUtils.isEmpty(savedAccount)){
			accountInput.setText(savedAccount);
		}
		accountLayout.addView(accountInput);
		
		LinearLayout verifyButtonLinearLayout = new LinearLayout(context);
		RelativeLayout.LayoutParams verifyButtonLayoutParams = new RelativeLayout.LayoutParams(
				DensityUtils.getDip(context, 280), DensityUtils.getDip(context, 70));
		verifyButtonLayoutParams.setMargins(0, 0, 0, margin*4);
		verifyButtonLinearLayout.setLayoutParams(verifyButtonLayoutParams);
		verifyButtonLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
		verifyButtonLinearLayout.setGravity(Gravity.CENTER);
		contentLayout.addView(verifyButtonLinearLayout);

		// 邮箱验证按钮
		emailVerifyButton = new Button(context);
		emailVerifyButton.setBackgroundDrawable(ResourceLoader.
				getBitmapDrawable("zendanix_orange_press.png"));
		LinearLayout.LayoutParams verifyEmailButtonParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, DensityUtils.getDip(context, 50));
		verifyEmailButtonParams.setMargins(0, 0, margin*2, 0);
		// Both buttons have weight 1 in a horizontal row, so they split the 280 dip width, with a
		// 10 dip gap to the right of the email button.
		verifyEmailButtonParams.weight = 1;
		emailVerifyButton.setLayoutParams(verifyEmailButtonParams);
		emailVerifyButton.setOnClickListener(this);
		emailVerifyButton.setTextColor(Color.WHITE);
		emailVerifyButton.setText("邮箱验证");
		emailVerifyButton.setGravity(Gravity.CENTER);
		verifyButtonLinearLayout.addView(emailVerifyButton);

		// 手机验证按钮
		phoneVerifyButton = new Button(context);
		phoneVerifyButton.setBackgroundDrawable(
        		UiHelper.ShapeDrawables.createRoundedShape(
        				getContext(), SdkThemeColors.getExistingInstance().getViewBgColor(), 4));
		
		LinearLayout.LayoutParams verifyPhoneButtonParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                DensityUtils.getDip(context, 40));
		verifyPhoneButtonParams.setMargins(0, 0, 0, 0);
		verifyPhoneButtonParams.weight = 1;
		phoneVerifyButton.setLayoutParams(verifyPhoneButtonParams);
		phoneVerifyButton.setOnClickListener(this);
		phoneVerifyButton.setPadding(0, 0, 0, 0);
		phoneVerifyButton.setText("获取短信验证码");
		// The one-argument setTextSize uses sp, so this text follows the user's font scale, while
		// the other labels here are sized in dip.
		phoneVerifyButton.setTextSize(16);
		phoneVerifyButton.setTextColor(Color.WHITE);
		
		phoneVerifyButton.setGravity(Gravity.CENTER);
		verifyButtonLinearLayout.addView(phoneVerifyButton);

		//SDK总开关未开放邮箱验证功能时，隐藏邮箱按钮
		if (!SdkConfigUtil.isEmailOpen(context)) {
			emailVerifyButton.setVisibility(View.GONE);
		}
		
        
        LinearLayout methodTwoTextLayout = new LinearLayout(context);
		LinearLayout.LayoutParams methodTwoTextLayoutParams 
												= new LinearLayout.LayoutParams(
				DensityUtils.getDip(context, 280), DensityUtils.getDip(context, 30));
		methodTwoTextLayoutParams.setMargins(0, margin*6, 0, margin);
		methodTwoTextLayout.setLayoutParams(methodTwoTextLayoutParams);
		methodTwoTextLayout.setOrientation(LinearLayout.HORIZONTAL);
		methodTwoTextLayout.setGravity(Gravity.CENTER_VERTICAL);
		contentLayout.addView(methodTwoTextLayout);

		unboundPhoneText = new TextView(context);
		LinearLayout.LayoutParams methodTwoTextParams2 = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		unboundPhoneText.setLayoutParams(methodTwoTextParams2);
		unboundPhoneText.setText("未绑定手机？");
		unboundPhoneText.getPaint().setFakeBoldText(false);
		unboundPhoneText.setTextColor(Color.BLACK);
		unboundPhoneText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15f);
		TextPaint otherMethodsTp = unboundPhoneText.getPaint();
		// The underline marks the text as a link; its click opens helpDialog through onClick.
		otherMethodsTp.setUnderlineText(true);
		unboundPhoneText.setOnClickListener(this);
		methodTwoTextLayout.addView(unboundPhoneText);

		
	}

	/**
	 * Dispatches by comparing the clicked view with the stored fields, since the back arrow, both
	 * buttons and the link all use this listener.
	 */
	@Override
	public void onClick(View view) {
		// Without a listener every click is ignored, including the help link, which does not use
		// the listener itself.
		if (verifyListener != null) {
			if (view == emailVerifyButton || view == phoneVerifyButton) {
				// Only an exact empty string is rejected with a toast. An account of spaces such
				// as "  " is passed on unchanged, and no length check against the 6-20 hint is
				// made here.
				if (accountInput.getText().toString().equals("")) {
					GameSdkCore.getInstance(getContext()).makeToast("账号不能为空");
				} else {
					if (view == emailVerifyButton) {
						
						verifyListener.onVerify(VERIFY_EMAIL, accountInput.getText().toString());
					} else {
						verifyListener.onVerify(VERIFY_PHONE, accountInput.getText().toString());
					}
				}
			} else if(view == unboundPhoneText){
			    // Lazy creation keeps a single dialog for the life of this view.
			    if (helpDialog == null) {
	                helpDialog = new ServiceDialog(getContext());
                }
			    helpDialog.show();
			} else if(view == backButton){
				// Back sends an empty account string, so receivers should not rely on the account
				// value for VERIFY_BACK.
				verifyListener.onVerify(VERIFY_BACK, "");
			}
		}
	}

	/**
	 * 验证方式回调接口 用以切换到相应的界面
	 * 
	 * 
	 */
	public static interface OnVerifyListener {
		/**
		 * 回调方法
		 * 
		 * @param verifyType VERIFY数值
		 *            验证方式
		 * @param account
		 *            用户输入的登录账号
		 */
		void onVerify(int verifyType, String account);
	}
}
