/*
 * Shows a modal dialog where the signed-in user picks a new account name and password to link to
 * their current session. Local checks run first, then the pair is posted with the session id and
 * core user to a register endpoint, and the reply is parsed into UserInfo2. A reply code of "0"
 * updates the shared user info held by GameSdkCore, closes the dialog, stores the credentials and
 * reports the account to the registered callback. A single static instance is handed out by
 * getInstance and cleared by dismissInstance; close, back and success all go through
 * dismissInstance, so the next getInstance builds a fresh, empty dialog. setCorrelationCallBack
 * must be called before a submission can succeed, because the success path invokes the callback
 * directly.
 */
package com.veldezo.zendanix.sdk.game.floatview.center.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.veldezo.zendanix.sdk.button.OrangeButton;
import com.veldezo.zendanix.sdk.game.GameSdkCore;
import com.veldezo.zendanix.sdk.game.UiHelper;
import com.veldezo.zendanix.sdk.game.activity.dialog.OverlayView;
import com.veldezo.zendanix.sdk.game.core.UserInfo2;
import com.veldezo.zendanix.sdk.game.parser.UserInfoParser;
import com.veldezo.zendanix.sdk.game.dialog.BaseDialog;
import com.veldezo.zendanix.sdk.game.floatview.center.view.CorrelateAccountView;
import com.veldezo.zendanix.sdk.game.login.storage.CredentialStore;
import com.veldezo.zendanix.sdk.net.HttpPostTask;
import com.veldezo.zendanix.sdk.net.ResponseCallback;
import com.veldezo.zendanix.sdk.resource.ResourceLoader;
import com.veldezo.zendanix.sdk.util.DensityUtils;
import com.veldezo.zendanix.sdk.util.SdkThemeColors;
import com.veldezo.zendanix.sdk.util.StringUtil2;

import java.util.HashMap;

/**
 * Acts as its own click listener for the close icon, the confirm button and the clear icon; the
 * password visibility toggle has its own anonymous listener.
 */
public class AccountLinkDialog extends BaseDialog implements OnClickListener {

	private EditText accountInput;
	private EditText passwordInput;
	private RelativeLayout contentLayout;
	private OrangeButton confirmButton;
	/**
	 * The constructor's context, used to build every view and to start the request, and captured
	 * by the response callback.
	 */
	private Context mContext;
	/**
	 * The icon currently shown on the password toggle; it is reassigned on every flip, together
	 * with the transformation method.
	 */
	private Drawable toggleDrawable;
	/**
	 * True means the password is masked; the toggle listener flips it, and addPasswordInput reads
	 * it to choose the starting state.
	 */
	private boolean passwordHidden = true;
	private ImageView clearButton;
	private ImageView closeView;
	/**
	 * Receives the new account name once the server accepts the link.
	 */
	private CorrelateAccountView.CorrelateAccountCallBack correlationCallBack;
	private ImageView passwordToggle;
	public AccountLinkDialog(Context context) {
		super(context);
		this.mContext = context;
	}

	public void setCorrelationCallBack(CorrelateAccountView.CorrelateAccountCallBack callback){
		this.correlationCallBack = callback;
	}
	
	/**
	 * Holds the context of whichever caller created it until dismissInstance sets it back to null.
	 */
	private static AccountLinkDialog instance;

	/**
	 * A dialog is built only on the first call after a dismiss; while one exists, the context
	 * passed here is ignored and the existing dialog, bound to the earlier context, is returned.
	 */
	public static AccountLinkDialog getInstance(Context context) {
		if (instance == null) {
			synchronized (AccountLinkDialog.class) {
				if (instance == null) {
					instance = new AccountLinkDialog(context);
				}
			}
		}
		return instance;
	}

	/**
	 * Does nothing when no dialog exists; otherwise it dismisses the dialog and drops it, so stale
	 * input is not shown again.
	 */
	public static void dismissInstance() {
		if (instance != null) {
			instance.dismiss();
			instance = null;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before initViews, because Window.requestFeature has to be called before
		// setContentView or Android throws.
		setupWindow();
		initViews();
	}

	private void initViews() {
		LinearLayout backgroudLayout = new LinearLayout(getContext());
		// The 0x44 alpha gives the 300x250 dip backdrop a faint translucent tint behind the card.
		backgroudLayout.setBackgroundColor(0x44efefef);
		LayoutParams backgroudParams = new LayoutParams(DensityUtils.getDip(mContext, 300), DensityUtils.getDip(mContext, 250));
		backgroudLayout.setOrientation(LinearLayout.HORIZONTAL);
		backgroudLayout.setGravity(Gravity.CENTER);
		backgroudLayout.setLayoutParams(backgroudParams);
		this.setContentView(backgroudLayout);

		contentLayout = new RelativeLayout(mContext);
		// The card matches the backdrop's 300x250 dip size and uses a nine-patch background.
		contentLayout.setBackgroundDrawable(ResourceLoader.getNinePatchDrawable("login_bg.9.png"));
		LayoutParams layoutParams = new LayoutParams(DensityUtils.getDip(mContext, 300), DensityUtils.getDip(mContext, 250));
		contentLayout.setGravity(Gravity.CENTER);
		contentLayout.setLayoutParams(layoutParams);
		backgroudLayout.addView(contentLayout);

		TextView userView = new TextView(mContext);
		LinearLayout.LayoutParams userViewParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		userView.setPadding(0, DensityUtils.getDip(mContext, 18), 0, 0);
		userView.setGravity(Gravity.CENTER);
		userView.setText("注册关联账号");
		userView.setTextSize(18);
		userView.setTextColor(0xff333333);
		contentLayout.addView(userView, userViewParams);

		closeView = new ImageView(mContext);
		closeView.setImageDrawable(ResourceLoader.getBitmapDrawable("close_3.png"));
		RelativeLayout.LayoutParams closeViewParams = new RelativeLayout.LayoutParams(DensityUtils.getDip(mContext, 30), DensityUtils.getDip(mContext, 30));
		// Pins the close icon to the card's top-right corner, inset 10 dip, with 8 dip padding to
		// enlarge the touch area.
		closeViewParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		closeViewParams.setMargins(0, DensityUtils.getDip(mContext, 10), DensityUtils.getDip(mContext, 10), 0);
		closeView.setPadding(DensityUtils.getDip(mContext, 8), DensityUtils.getDip(mContext, 8), DensityUtils.getDip(mContext, 8), DensityUtils.getDip(mContext, 8));
		closeView.setOnClickListener(this);
		contentLayout.addView(closeView, closeViewParams);
		
		RelativeLayout bodyLayout = new RelativeLayout(mContext);
		RelativeLayout.LayoutParams bodyLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// The 38 dip top margin keeps the body below the title, and the 30 dip bottom padding
		// keeps the bottom-aligned button off the card edge.
		bodyLayoutParams.setMargins(0, DensityUtils.getDip(mContext, 38), 0, 0);
		bodyLayout.setPadding(0, DensityUtils.getDip(mContext, 26), 0, DensityUtils.getDip(mContext, 30));
		contentLayout.addView(bodyLayout, bodyLayoutParams);
		
		TextView tipsView = new TextView(mContext);
		RelativeLayout.LayoutParams tipsViewParams = new RelativeLayout.LayoutParams(DensityUtils.getDip(mContext, 240), LayoutParams.WRAP_CONTENT);
		tipsViewParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		tipsView.setText("账号安全性低，注册关联账号，提升安全性，关联账号只能为新账号");
		// Theme styles 1 and 2 take the tip colour from the shared SdkThemeColors instance; any
		// other style uses a fixed orange.
		if (SdkThemeColors.themeStyle == 1 || SdkThemeColors.themeStyle == 2) {
			tipsView.setTextColor(SdkThemeColors.getExistingInstance().getViewBgColor());
		} else {
			tipsView.setTextColor(0xffed741e);
		}
		tipsView.setTextSize(12);
		bodyLayout.addView(tipsView, tipsViewParams);
		
		confirmButton = new OrangeButton(mContext);
		RelativeLayout.LayoutParams loginButtonParams = new RelativeLayout.LayoutParams(DensityUtils.getDip(mContext, 240), DensityUtils.getDip(mContext, 26));
		// The same theme split applies here: styles 1 and 2 get a rounded shape with radius 4 in
		// the theme colour, and all others get the orange nine-patch.
		if (SdkThemeColors.themeStyle == 1 || SdkThemeColors.themeStyle == 2) {
			confirmButton.setPadding(0, 0, 0, 0);		
			confirmButton.setBackgroundDrawable(UiHelper.ShapeDrawables
					.createRoundedShape(getContext(),SdkThemeColors.getExistingInstance()
							.getViewBgColor(), 4));
		} else {
			confirmButton.setBackgroundDrawable(ResourceLoader.getNinePatchDrawable("zendanix_orange_press.9.png"));
		}
		loginButtonParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		loginButtonParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		confirmButton.setText("完成设置");
		confirmButton.setTextSize(12);
		confirmButton.setTextColor(0xFFffffff);
		confirmButton.setOnClickListener(this);
		bodyLayout.addView(confirmButton, loginButtonParams);

		// The inputs are added after the button, but their positions come from the layout rules,
		// not from the order they are added in.
		addAccountInput(bodyLayout, mContext);
		addPasswordInput(bodyLayout, mContext);
	}

	private void addAccountInput(RelativeLayout parent, Context context) {
		FrameLayout loginAccountLayout = new FrameLayout(context);
		// Id 102 is the anchor that both the account underline and the password row reference with
		// BELOW, so changing it means changing both rules.
		loginAccountLayout.setId(102);
		RelativeLayout.LayoutParams loginAccountLayoutParams = new RelativeLayout.LayoutParams(DensityUtils.getDip(context, 240), DensityUtils.getDip(context, 30));
		loginAccountLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		// The 40 dip top offset leaves room for the tip text above the account row.
		loginAccountLayoutParams.setMargins(0, DensityUtils.getDip(context, 40), 0, 0);
		parent.addView(loginAccountLayout, loginAccountLayoutParams);
		
		TextView loginAccountLabel = new TextView(context);
		loginAccountLabel.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
		loginAccountLabel.setPadding(DensityUtils.getDip(context, 10), 0, 0, 0);
		loginAccountLabel.setGravity(Gravity.CENTER_VERTICAL);
		Drawable accountDrawable = ResourceLoader.getBitmapDrawable("zendanix_user_account.png");
		accountDrawable.setBounds(0, 0,
				DensityUtils.getDip(getContext(), 18),
				DensityUtils.getDip(getContext(), 18));
		loginAccountLabel.setCompoundDrawables(accountDrawable, null, null, null);
		loginAccountLayout.addView(loginAccountLabel);

		accountInput = new EditText(context);
		accountInput.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		// The 40 dip left padding keeps typed text clear of the label's 18 dip icon, which sits 10
		// dip from the left (10 + 18 = 28 dip).
		accountInput.setPadding(DensityUtils.getDip(context, 40), 0, 0, 0);

		accountInput.setBackgroundColor(Color.TRANSPARENT);
		accountInput.setInputType(InputType.TYPE_CLASS_TEXT);
		accountInput.setImeOptions(EditorInfo.IME_ACTION_NEXT);
		accountInput.setHint("6-20位字母、数字,首位为字母");
		accountInput.setHintTextColor(0xFFbfbfbf);
		accountInput.setTextColor(0xFF646464);
		accountInput.setTextSize(12);
		loginAccountLayout.addView(accountInput);
		
		clearButton = new ImageView(context);
		FrameLayout.LayoutParams clearLayoutParams = new FrameLayout.LayoutParams(DensityUtils.getDip(context, 30), DensityUtils.getDip(context, 30));
		clearLayoutParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
		clearButton.setLayoutParams(clearLayoutParams);
		clearButton.setPadding(DensityUtils.getDip(context, 8), DensityUtils.getDip(context, 8), DensityUtils.getDip(context, 8), DensityUtils.getDip(context, 8));
		clearButton.setImageDrawable(ResourceLoader.getBitmapDrawable("shoumeg_close_dele.png"));
		clearButton.setOnClickListener(this);
		clearButton.setVisibility(View.GONE);
		// The field was created just above and is still empty, so the clear icon starts hidden;
		// the watcher below drives it after that.
		if (!accountInput.getText().toString().equals("")) {
			clearButton.setVisibility(View.VISIBLE);
		}
		loginAccountLayout.addView(clearButton);

		accountInput.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

			}

			@Override
			public void afterTextChanged(Editable arg0) {
				String s = arg0.toString();
				if (TextUtils.isEmpty(s)) {
					clearButton.setVisibility(View.GONE);
				} else {
					clearButton.setVisibility(View.VISIBLE);
				}
			}
		});
		
		TextView lineTextView = new TextView(context);
		RelativeLayout.LayoutParams lineTextViewParams = new RelativeLayout.LayoutParams(DensityUtils.getDip(context, 240), DensityUtils.getDip(context, 1));
		lineTextViewParams.addRule(RelativeLayout.BELOW, 102);
		lineTextViewParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		// The -1 dip top margin pulls the 1 dip divider up so it overlaps the bottom edge of the
		// row above it.
		lineTextViewParams.setMargins(0, DensityUtils.getDip(context, -1), 0, 0);
		lineTextView.setBackgroundColor(0xFFc1c1c1);
		parent.addView(lineTextView,lineTextViewParams);
	}

	private void addPasswordInput(RelativeLayout parent, Context context) {
		FrameLayout passwordLayout = new FrameLayout(context);
		// Id 103 anchors the password underline; the row itself sits 22 dip below the account row
		// (id 102).
		passwordLayout.setId(103);
		RelativeLayout.LayoutParams passwordLayoutParams = new RelativeLayout.LayoutParams(DensityUtils.getDip(context, 240), DensityUtils.getDip(context, 30));
		passwordLayoutParams.addRule(RelativeLayout.BELOW, 102);
		passwordLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		passwordLayoutParams.setMargins(0, DensityUtils.getDip(context, 22), 0, 0);
		parent.addView(passwordLayout, passwordLayoutParams);

		TextView passwordLabel = new TextView(context);
		passwordLabel.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
		passwordLabel.setPadding(DensityUtils.getDip(context, 10), 0, 0, 0);
		passwordLabel.setGravity(Gravity.CENTER_VERTICAL);
		Drawable passwordDrawable = ResourceLoader.getBitmapDrawable("zendanix_password.png");
		passwordDrawable.setBounds(0, 0,
				DensityUtils.getDip(getContext(), 18),
				DensityUtils.getDip(getContext(),18));
		passwordLabel.setCompoundDrawables(passwordDrawable, null, null, null);
		passwordLayout.addView(passwordLabel);

		passwordInput = new EditText(context);
		passwordInput.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		// The 30 dip right padding keeps text out from under the 30 dip toggle icon on the right.
		passwordInput.setPadding(DensityUtils.getDip(context, 40), 0, DensityUtils.getDip(context, 30), 0);
		passwordInput.setBackgroundColor(Color.TRANSPARENT);
		passwordInput.setInputType(InputType.TYPE_CLASS_TEXT| InputType.TYPE_TEXT_VARIATION_PASSWORD);
		passwordInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
		passwordInput.setHint("6-20位的密码");
		passwordInput.setHintTextColor(0xFFbfbfbf);
		passwordInput.setTextColor(0xFF646464);
		passwordInput.setTextSize(12);
		passwordLayout.addView(passwordInput);
		
		passwordToggle = new ImageView(context);
		FrameLayout.LayoutParams clearLayoutParams = new FrameLayout.LayoutParams(DensityUtils.getDip(context, 30), DensityUtils.getDip(context, 30));
		clearLayoutParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
		passwordToggle.setPadding(DensityUtils.getDip(context, 10), DensityUtils.getDip(context, 10), DensityUtils.getDip(context, 10), DensityUtils.getDip(context, 10));
		passwordToggle.setLayoutParams(clearLayoutParams);
		passwordToggle.setPadding(DensityUtils.getDip(context, 8), DensityUtils.getDip(context, 8), DensityUtils.getDip(context, 8),DensityUtils.getDip(context, 8));
		// Picks the icon and transformation from the current flag, so the field starts out
		// matching passwordHidden (masked when true).
		if (passwordHidden) {
			toggleDrawable = ResourceLoader.getBitmapDrawable("zendanix_ycmm.png");
			passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
		} else {
			toggleDrawable = ResourceLoader.getBitmapDrawable("zendanix_xsmm.png");
			passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
		}
		passwordToggle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Each click flips the flag, the transformation method and the icon together, so
				// the three never disagree.
				if (passwordHidden) {
					passwordHidden = false;
					passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
					toggleDrawable = ResourceLoader.getBitmapDrawable("zendanix_xsmm.png");
					setToggleIcon(toggleDrawable);
				} else {
					passwordHidden = true;
					passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
					toggleDrawable = ResourceLoader.getBitmapDrawable("zendanix_ycmm.png");
					setToggleIcon(toggleDrawable);
				}
			}
		});
		// The toggle is hidden until the password field has text; the watcher below shows and
		// hides it.
		passwordToggle.setVisibility(View.GONE);
		setToggleIcon(toggleDrawable);
		passwordLayout.addView(passwordToggle);

		passwordInput.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {}

			@Override
			public void afterTextChanged(Editable arg0) {
				String s = arg0.toString();
				if (TextUtils.isEmpty(s)) {
					passwordToggle.setVisibility(View.GONE);
				} else {
					passwordToggle.setVisibility(View.VISIBLE);
				}
			}
		});
		
		TextView lineTextView = new TextView(context);
		RelativeLayout.LayoutParams lineTextViewParams = new RelativeLayout.LayoutParams(DensityUtils.getDip(context, 240), DensityUtils.getDip(context, 1));
		lineTextViewParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		lineTextViewParams.addRule(RelativeLayout.BELOW, 103);
		lineTextViewParams.setMargins(0, DensityUtils.getDip(context, -1), 0, 0);
		lineTextView.setBackgroundColor(0xFFc1c1c1);
		parent.addView(lineTextView,lineTextViewParams);

	}

	/**
	 * Only valid after addPasswordInput has created passwordToggle; calling it earlier
	 * dereferences a null field.
	 */
	public void setToggleIcon(Drawable drawable) {
		passwordToggle.setImageDrawable(drawable);
	}

	private void setupWindow() {
		Window dialogWindow = getWindow();
		// 设置dialog大小
		dialogWindow.setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
		// 去掉标题栏
		dialogWindow.requestFeature(Window.FEATURE_NO_TITLE);
		// 居中显示
		dialogWindow.setGravity(Gravity.CENTER);
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		// Assigning rather than OR-ing replaces all existing window flags with FLAG_FULLSCREEN
		// alone; x and y are zero offsets from the centre gravity.
		lp.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN;
		lp.x = 0;
		lp.y = 0;
		dialogWindow.setAttributes(lp);

		// Touches outside the dialog do not dismiss it, so it closes only through the close icon,
		// the back key or a successful link.
		setCanceledOnTouchOutside(false);
	}

	@Override
	public void onBackPressed() {
		dismissInstance();
	}

	@Override
	public void onClick(View view) {
		if (view == closeView) {
			dismissInstance();
		} else if (view == confirmButton) {
			// The checks run in this order and stop at the first failure: empty account, empty
			// password, account length 6–20, first character a letter, then letters and digits
			// only in both fields. For example, "a1b2" fails the length check, "1abcdef" fails the
			// first-letter check, and "abc_def1" fails the character check. The password's length
			// is not checked, so "a" passes.
			final String account = accountInput.getText().toString();
			final String pwd = passwordInput.getText().toString();
			if (StringUtil2.isEmpty(account)) {
				Toast.makeText(getContext(),"请输入帐号",Toast.LENGTH_LONG).show();
				return;
			}
			if (StringUtil2.isEmpty(pwd)) {
				Toast.makeText(getContext(),"请输入密码",Toast.LENGTH_LONG).show();
				return;
			}
			if (account.length() < 6 || account.length() > 20) {
				Toast.makeText(getContext(),"请输入6-20位由字母或数字组成的账号",Toast.LENGTH_LONG).show();
				return;
			}
			if (!StringUtil2.startsWithLetter(account)) {
				Toast.makeText(getContext(),"账号首位必须为字母",Toast.LENGTH_LONG).show();
				return;
			}
			if (!pwd.matches("[A-Za-z0-9]+")|| !account.matches("[A-Za-z0-9]+")) {
				Toast.makeText(getContext(),"帐号或密码不能包含特殊字符",Toast.LENGTH_LONG).show();
				return;
			}
			try {
				// Starts from the common SDK parameters and adds the session id and core user from
				// GameSdkCore's current user info, so a signed-in user must exist.
				HashMap<String, String> user = GameSdkCore.buildCommonParams();				
				user.put("input_id", "5");
				user.put("session_id", GameSdkCore.getInstance(mContext).getUserInfo().getSessionId());
				user.put("login_account", account);
				user.put("input_field","qq,email,birth,phone,coin,id_num,user_real_name,is_verified,coin_pwd,mobile");
				user.put("password", pwd);
				user.put("contact_user", GameSdkCore.getInstance(mContext).getUserInfo().getCoreUser());
				
				// The OverlayView is passed to the task with the parser that turns the response
				// into UserInfo2, and the callback below handles the result.
				HttpPostTask<UserInfo2> request  = new HttpPostTask<UserInfo2>(mContext, new OverlayView(mContext), new UserInfoParser(), new ResponseCallback() {
					
					@Override
					public void onSuccess(Object result) {
						handleUserInfo((UserInfo2) result);
					}
					
					public void handleUserInfo(UserInfo2 object){
						// On code "0", the shared user info is updated before the dialog is
						// dismissed, and the credentials are saved before the callback is told the
						// new account name.
						if("0".equals(object.getCode())){
							GameSdkCore.getInstance(mContext).getUserInfo().setLoginAccount(account);
							GameSdkCore.getInstance(mContext).getUserInfo().setNeedContact(object.isNeedContact());
							AccountLinkDialog.dismissInstance();
							CredentialStore.saveCredentials(mContext, account, pwd);
							correlationCallBack.onAccountCorrelated(account);
						}else{
							// On any other code the server's message is shown and the dialog stays
							// open with its input, so the user can correct it and retry.
							Toast.makeText(mContext, object.getMessage(),Toast.LENGTH_SHORT).show();
						}
					}
					
					@Override
					public void onError(int errorCode, String errorMessage) {
						// Network or parse failures reported by the task only show the message;
						// the dialog and the fields stay as they are.
						Toast.makeText(mContext, errorMessage,Toast.LENGTH_SHORT).show();
					}
				});
				// The task receives the endpoint and the parameter map serialized by
				// StringUtil2.toQueryString as its two string arguments.
				request.execute(new String[]{"https://passport.sdk.example/user_api/register", StringUtil2.toQueryString(user)});
			} catch (Exception e) {
				// Any exception thrown while building or starting the request is printed and
				// swallowed, leaving the dialog open with no message to the user.
				e.printStackTrace();
			}
		}else if (view == clearButton) {
			// Clears both fields, not just the account; the password watcher then hides the
			// toggle, and the clear icon is hidden directly.
			accountInput.setText("");
			passwordInput.setText("");
			clearButton.setVisibility(View.GONE);
		}
		
	}
}
