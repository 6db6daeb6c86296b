/*
 * Builds a login screen whose layout depends on SdkThemeColors.themeStyle. For any value other
 * than 1 or 2, it stacks a LoginView and a PhoneLoginView2 in one container and swaps their
 * visibility, storing which one was last shown under the "login_view" preference. For 1 or 2, it
 * builds its own form: account and password fields, a dropdown of saved accounts, register and
 * login buttons, and links for password recovery, SMS login and one-tap phone login. The listener
 * setters apply the same theme test to decide whether a listener goes to a sub-panel or to a field
 * here, so the theme must not change after init runs. onClick dispatches the self-built form's
 * clicks by comparing the view against stored fields, and an optional remark bar at the bottom
 * shows three global texts and opens a link.
 */
package com.veldezo.zendanix.sdk.game.login.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.veldezo.zendanix.sdk.app.analytics.StatisticsTracker;
import com.veldezo.zendanix.sdk.base.BaseToggleView;
import com.veldezo.zendanix.sdk.game.GameSdkCore;
import com.veldezo.zendanix.sdk.game.core.UserInfo2;
import com.veldezo.zendanix.sdk.game.dialog.ServiceDialog;
import com.veldezo.zendanix.sdk.game.login.LoginManager;
import com.veldezo.zendanix.sdk.game.login.callback.AccountViewBinder;
import com.veldezo.zendanix.sdk.game.login.callback.ClearCallback;
import com.veldezo.zendanix.sdk.game.login.callback.CredentialCallback;
import com.veldezo.zendanix.sdk.game.login.callback.DismissCallback;
import com.veldezo.zendanix.sdk.game.login.callback.MessageCallback;
import com.veldezo.zendanix.sdk.game.listener.OnFinishListener;
import com.veldezo.zendanix.sdk.game.login.callback.UserInfoCallback;
import com.veldezo.zendanix.sdk.game.login.dialog.PhoneAuthDialog;
import com.veldezo.zendanix.sdk.game.UiHelper.ShapeDrawables;
import com.veldezo.zendanix.sdk.net.ResponseCallback;
import com.veldezo.zendanix.sdk.resource.ResourceLoader;
import com.veldezo.zendanix.sdk.util.DensityUtils;
import com.veldezo.zendanix.sdk.util.LinkUtil;
import com.veldezo.zendanix.sdk.util.LocalAccountStore;
import com.veldezo.zendanix.sdk.util.PrefsStore;
import com.veldezo.zendanix.sdk.util.SdkThemeColors;
import com.veldezo.zendanix.sdk.util.StringUtil2;

import java.util.Map;

import mobi.zendanix.sdk.util.StringUtil;

/**
 * Serves as the OnClickListener for the register, login, dropdown, clear, find-password and remark
 * views, each of which passes this to setOnClickListener; the other links use anonymous listeners.
 */
public class LoginView2 extends BaseToggleView implements OnClickListener {

	/**
	 * Both panels are created only in the default theme branch and stay null for theme styles 1
	 * and 2, which is why getLoginAccount and getPassword check them for null.
	 */
	private LoginView loginPanel;
	private PhoneLoginView2 registerPanel;

	/**
	 * These listener fields are read only by the theme 1/2 form; in the default theme the setters
	 * forward to the panels and leave these null, except phoneLoginListener, which is always
	 * stored.
	 */
	private CredentialCallback loginListener;
	private ClearCallback registerListener;
	private MessageCallback forgetPasswordListener;
	private AccountViewBinder accountDropListener;
	private DismissCallback phoneLoginListener;
	private String accountName;
	/**
	 * Starts GONE; the dropdown button toggles it, and a tap on the account field closes it.
	 */
	private ListView accountDropList;
	private EditText accountInput;
	private EditText passwordInput;
	private ImageView clearAccountButton;
	private Button loginButton;
	private Button registerButton;
	private DropdownImageView pullDownButton;
	private RelativeLayout mainLayout;
	/**
	 * buttonLayout, passwordLayout and bottomLinksLayout are set back to VISIBLE whenever the
	 * dropdown list is closed from the account field or the dropdown button.
	 */
	public RelativeLayout buttonLayout;
	public static String username;
	public FrameLayout passwordLayout;
	public static String loginAccountCache;

	/**
	 * Ids used only as anchors for the RelativeLayout BELOW and ALIGN rules inside mainLayout;
	 * they must stay distinct among mainLayout's children or the rules would attach to the wrong
	 * sibling.
	 */
	private final int ID_TITLE = 0x1001;
	private final int ID_ACCOUNT_LAYOUT = 0x1002;
	private final int ID_PASSWORD_LAYOUT = 0x1003;
	private final int ID_SAVE_CHECK = 0x1004;
	private final int ID_BUTTON_LAYOUT = 0x1005;
	/**
	 * Flipped by each click on the save-password label; init sets it to true again before wiring
	 * the label.
	 */
	private boolean rememberPassword = true;
	/**
	 * Holds the drawable currently shown beside the save-password label; it is replaced on every
	 * toggle and passed to setCheckIcon.
	 */
	private Drawable checkIcon = null;

	private TextView findPasswordText;
	public RelativeLayout bottomLinksLayout;
	private TextView savePasswordCheck;
	public RelativeLayout helpLayout;

	/**
	 * Created on the thread that builds this view; the one-tap error callback posts through it so
	 * its Toast runs on that thread, whatever thread the callback arrives on.
	 */
	private Handler handler = new Handler();
	private TextView remarkLinkText;
	/**
	 * Kept for the anonymous listeners; the one-tap login callbacks cast it to Activity and call
	 * finish, so those paths require an Activity context.
	 */
	private Context mContext;

	private ServiceDialog sdkState;

	/**
	 * Both constructors only delegate to BaseToggleView; all views are built in the init override.
	 */
	public LoginView2(Activity context) {
		super(context);
	}

	/**
	 * Accepts any Context, but the theme 1/2 one-tap login callbacks cast the context to Activity,
	 * so an Activity is needed for those paths to finish the screen.
	 */
	public LoginView2(Context context) {
		super(context);
	}

	/**
	 * Builds the shared root and the centered mainLayout, then fills mainLayout by theme, then
	 * adds the optional remark bar; the theme test is repeated in each step and in every setter,
	 * so all of them follow the value read here.
	 */
	@Override
	protected void init(Context context) {
		this.mContext = context;

		// This view fills its parent, and its transparent background lets only the nine-patch
		// panel and the remark bar show.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		setLayoutParams(params);

		// 背景透明
		this.setBackgroundColor(Color.TRANSPARENT);

		// Root container holding the centered mainLayout and, when shown, the remark bar pinned to
		// its bottom.
		RelativeLayout allLayout = new RelativeLayout(context);
		allLayout.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
		this.addView(allLayout);

		// 主界面布局
		mainLayout = new RelativeLayout(context);
		RelativeLayout.LayoutParams mainParams = null;
		// The panel is 300 by 250 dp for the default theme and 330 by 280 dp for themes 1 and 2,
		// which need room for the title, two fields, the save row, the buttons and the links.
		if (SdkThemeColors.themeStyle != 1 && SdkThemeColors.themeStyle != 2) {
			mainParams = new RelativeLayout.LayoutParams(
					DensityUtils.getDip(context, 300),
					DensityUtils.getDip(context, 250));
		} else {
			mainParams = new RelativeLayout.LayoutParams(
					DensityUtils.getDip(context, 330),
					DensityUtils.getDip(context, 280));
		}
		mainLayout.setBackgroundDrawable(ResourceLoader
				.getNinePatchDrawable("login_bg.9.png"));
		mainLayout.setGravity(Gravity.CENTER);
		mainParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		allLayout.addView(mainLayout, mainParams);

		// 两套界面切换
		if (SdkThemeColors.themeStyle != 1 && SdkThemeColors.themeStyle != 2) {
			// 登入
			loginPanel = new LoginView(context);
			// Switching to the phone panel hides loginPanel and stores 1, so the next init opens
			// on the phone panel.
			loginPanel.setPhoneLoginListener(new DismissCallback() {

				@Override
				public void onDismiss() {
					registerPanel.setVisibility(View.VISIBLE);
					loginPanel.setVisibility(View.INVISIBLE);
					// The preference is written on every switch, so it always names the panel that
					// was visible last.
					PrefsStore.create(mContext).putInt("login_view", 1);
				}
			});
			mainLayout.addView(loginPanel);

			// 手机登录
			registerPanel = new PhoneLoginView2(context);
			// Finishing the phone panel brings loginPanel back and stores 0, undoing the switch
			// above.
			registerPanel.setFinishListener(new OnFinishListener() {

				@Override
				public void onFinish() {
					loginPanel.setVisibility(View.VISIBLE);
					registerPanel.setVisibility(View.INVISIBLE);
					PrefsStore.create(mContext).putInt("login_view", 0);

				}
			});
			mainLayout.addView(registerPanel);

			// 初始页面
			if (PrefsStore.create(context).getInt("login_view", 0) == 0) {
				registerPanel.setVisibility(View.INVISIBLE);
			} else {
				loginPanel.setVisibility(View.INVISIBLE);
			}

		} else {

			// Base 5 dp gap used above and below each field; the button row doubles it to 10 dp on
			// top.
			int margins = DensityUtils.getDip(context, 5);

			// 标题布局
			RelativeLayout tittleLayout = new RelativeLayout(context);
			tittleLayout.setId(ID_TITLE);
			RelativeLayout.LayoutParams tittleLayoutParams = new RelativeLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			tittleLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			// -1 is RelativeLayout.TRUE, so this two-argument addRule has the same effect as the
			// one-argument form used elsewhere.
			tittleLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
			tittleLayout.setGravity(Gravity.CENTER);
			mainLayout.addView(tittleLayout, tittleLayoutParams);
			// 标题
			TextView tittleText = new TextView(context);
			// Fixed 244 by 44 dp box for the title text, centered in the title row.
			RelativeLayout.LayoutParams imageLayout = new RelativeLayout.LayoutParams(
					DensityUtils.getDip(context, 244),
					DensityUtils.getDip(context, 44));
			imageLayout.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
			tittleText.setGravity(Gravity.CENTER);
			tittleText.setPadding(DensityUtils.getDip(context, 8),
					DensityUtils.getDip(context, 8),
					DensityUtils.getDip(context, 8),
					DensityUtils.getDip(context, 8));
			tittleText.setText("登录");
			tittleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
			tittleText.setLayoutParams(imageLayout);
			tittleText.setTextColor(Color.BLACK);
			tittleLayout.addView(tittleText, imageLayout);

			// 用户名布局
			FrameLayout loginAccountLayout = new FrameLayout(context);
			loginAccountLayout.setId(ID_ACCOUNT_LAYOUT);
			loginAccountLayout.setBackgroundDrawable(ResourceLoader
					.getNinePatchDrawable("edit_text.9.png"));
			RelativeLayout.LayoutParams loginAccountLayoutParams = new RelativeLayout.LayoutParams(
					DensityUtils.getDip(context, 280),
					DensityUtils.getDip(context, 44));
			loginAccountLayoutParams.setMargins(0, margins, 0, margins);
			loginAccountLayoutParams.addRule(RelativeLayout.BELOW, ID_TITLE);
			loginAccountLayoutParams
					.addRule(RelativeLayout.CENTER_HORIZONTAL);
			mainLayout.addView(loginAccountLayout, loginAccountLayoutParams);

			// 用户名标签
			TextView loginAccountLabel = new TextView(context);
			loginAccountLabel.setLayoutParams(new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));

			// The 5 dp left padding plus the 18 dp icon fit inside the EditText's 35 dp left
			// padding, so typed text starts after the icon.
			loginAccountLabel.setPadding(DensityUtils.getDip(context, 5), 0, 0,
					0);
			loginAccountLabel.setGravity(Gravity.CENTER_VERTICAL);
			// setCompoundDrawables uses the drawable's bounds as given, so the bounds must be set
			// first; here they fix the icon at 18 by 18 dp.
			Drawable idapng = ResourceLoader
					.getBitmapDrawable("zendanix_user_account.png");
			idapng.setBounds(0, 0, DensityUtils.getDip(getContext(), 18),
					DensityUtils.getDip(getContext(), 18));
			loginAccountLabel.setCompoundDrawables(idapng, null, null, null);
			loginAccountLayout.addView(loginAccountLabel);

			// 首个缓存用户账号
			Map<String, String> users = LocalAccountStore
					.getFirstUserAccount();
			String LoginAccount = users != null ? users.get("name") : "";
			// 用户名输入
			accountInput = new EditText(context);
			accountInput.setLayoutParams(new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			accountInput.setPadding(DensityUtils.getDip(context, 35), 0,
					DensityUtils.getDip(context, 50), 0);
			accountInput.setBackgroundColor(Color.TRANSPARENT);
			accountInput
					.setInputType(InputType.TYPE_CLASS_TEXT);
			accountInput.setImeOptions(5);
			accountInput.setHint("6-20位数字或字母的账号");
			accountInput.setHintTextColor(Color.argb(0xFF, 0xCF, 0xCF, 0xCF));
			accountInput.setText(LoginAccount);
			loginAccountLayout.addView(accountInput);
			// Tapping the account field while the dropdown is open closes it and restores the
			// views below, the same as the dropdown button's close branch.
			accountInput.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (accountDropList.getVisibility() == View.VISIBLE) {
						accountDropList.setVisibility(View.GONE);
						passwordLayout.setVisibility(View.VISIBLE);
						buttonLayout.setVisibility(View.VISIBLE);
						bottomLinksLayout.setVisibility(View.VISIBLE);
					}
				}
			});

			// The watcher is registered after the prefill setText because clearAccountButton does
			// not exist yet at that point; the initial visibility for the prefilled text is set
			// separately once the button is built.
			accountInput.addTextChangedListener(new TextWatcher() {
				@Override
				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {
				}

				@Override
				public void onTextChanged(CharSequence s, int start,
						int before, int count) {
				}

				// Runs after both typing and programmatic setText, so the clear button also
				// follows a dropdown selection or the clear action.
				@Override
				public void afterTextChanged(Editable s) {
					String input = s.toString();
					if (TextUtils.isEmpty(input)) {
						clearAccountButton.setVisibility(View.GONE);
					} else {
						clearAccountButton.setVisibility(View.VISIBLE);
					}
				}
			});

			// 密码布局
			passwordLayout = new FrameLayout(context);
			passwordLayout.setId(ID_PASSWORD_LAYOUT);
			passwordLayout.setBackgroundDrawable(ResourceLoader
					.getNinePatchDrawable("edit_text.9.png"));
			RelativeLayout.LayoutParams passwordLayoutParams = new RelativeLayout.LayoutParams(
					DensityUtils.getDip(context, 280),
					DensityUtils.getDip(context, 44));
			passwordLayoutParams.setMargins(0, margins, 0, margins);
			passwordLayoutParams.addRule(RelativeLayout.BELOW, ID_ACCOUNT_LAYOUT);
			passwordLayoutParams
					.addRule(RelativeLayout.CENTER_HORIZONTAL);
			mainLayout.addView(passwordLayout, passwordLayoutParams);

			// 密码标签
			TextView passwordLabel = new TextView(context);
			passwordLabel.setLayoutParams(new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));

			passwordLabel.setPadding(DensityUtils.getDip(context, 5), 0, 0, 0);
			passwordLabel.setGravity(Gravity.CENTER_VERTICAL);
			Drawable password = ResourceLoader
					.getBitmapDrawable("zendanix_password.png");
			password.setBounds(0, 0, DensityUtils.getDip(getContext(), 18),
					DensityUtils.getDip(getContext(), 18));
			passwordLabel.setCompoundDrawables(password, null, null, null);
			passwordLayout.addView(passwordLabel);

			// 密码输入
			passwordInput = new EditText(context);
			passwordInput.setLayoutParams(new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			passwordInput.setPadding(DensityUtils.getDip(context, 35), 0,
					DensityUtils.getDip(context, 50), 0);
			passwordInput.setBackgroundColor(Color.TRANSPARENT);
			// The password variation masks the typed characters; it only takes effect combined
			// with TYPE_CLASS_TEXT.
			passwordInput
					.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
			passwordInput.setImeOptions(6);
			passwordInput.setHint("6-20位的密码");
			passwordInput.setHintTextColor(Color.argb(0xFF, 0xCF, 0xCF, 0xCF));
			// Uses the same stored account map as the account prefill, so the saved name and
			// password come from one entry.
			String LoginPassword = users != null ? users.get("password") : "";
			passwordInput.setText(LoginPassword);
			
			passwordLayout.addView(passwordInput);
			
			// Row for the save-password label, placed under the password field and aligned to its
			// left edge.
			LinearLayout saveCheckLayout = new LinearLayout(context);
			saveCheckLayout.setId(ID_SAVE_CHECK);
			RelativeLayout.LayoutParams savePasswLayoutParam = new RelativeLayout.LayoutParams(
					DensityUtils.getDip(context, 280),
					DensityUtils.getDip(context, 28));

			savePasswLayoutParam.addRule(RelativeLayout.BELOW, ID_PASSWORD_LAYOUT);
			savePasswLayoutParam.addRule(RelativeLayout.ALIGN_LEFT, ID_PASSWORD_LAYOUT);
			savePasswLayoutParam.addRule(RelativeLayout.CENTER_VERTICAL);

			mainLayout.addView(saveCheckLayout, savePasswLayoutParam);

			savePasswordCheck = new TextView(context);
			LinearLayout.LayoutParams checkBoxParams = new LinearLayout.LayoutParams(
					DensityUtils.getDip(context, 120),
					DensityUtils.getDip(context, 28));
			savePasswordCheck.setLayoutParams(checkBoxParams);
			savePasswordCheck.setText("保存密码");
			
			// Reset to true on every init, so the toggle starts from the same state each time the
			// form is built.
			rememberPassword = true;

			// The returned instance is discarded; the static showFloatView flag starts true
			// whenever this form is built.
			GameSdkCore.getInstance(context);
			GameSdkCore.showFloatView = true;

			savePasswordCheck.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
			savePasswordCheck.setGravity(Gravity.CENTER_VERTICAL
					| Gravity.LEFT);
			savePasswordCheck.setTextColor(Color.BLACK);

			checkIcon = ResourceLoader
					.getBitmapDrawable("gou.png");

			// Trace from the initial state: the first click sets rememberPassword false and
			// showFloatView true and shows gou.png; the second sets rememberPassword true and
			// showFloatView false and shows kuang.png; later clicks alternate between these two.
			savePasswordCheck.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (rememberPassword) {
						rememberPassword = false;
						GameSdkCore.showFloatView = true;
						checkIcon = ResourceLoader
								.getBitmapDrawable("gou.png");
						setCheckIcon(checkIcon);
					} else {
						rememberPassword = true;
						GameSdkCore.showFloatView = false;
						checkIcon = ResourceLoader
								.getBitmapDrawable("kuang.png");
						setCheckIcon(checkIcon);
					}
				}
			});

			// Applies the initial icon before the label is added, because setCheckIcon reads
			// savePasswordCheck and needs it already built.
			setCheckIcon(checkIcon);
			saveCheckLayout.addView(savePasswordCheck);
			// 按钮布局
			buttonLayout = new RelativeLayout(context);
			buttonLayout.setId(ID_BUTTON_LAYOUT);
			RelativeLayout.LayoutParams buttonLayoutParam = new RelativeLayout.LayoutParams(
					DensityUtils.getDip(context, 280),
					DensityUtils.getDip(context, 44));

			buttonLayoutParam.setMargins(0, margins * 2, 0, margins);
			buttonLayoutParam.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
			buttonLayoutParam.addRule(RelativeLayout.BELOW, ID_SAVE_CHECK);
			mainLayout.addView(buttonLayout, buttonLayoutParam);

			// Each button is 135 dp wide, with 10 dp of margin on the side facing the other
			// button.
			RelativeLayout.LayoutParams leftLayoutParams = new RelativeLayout.LayoutParams(
					DensityUtils.getDip(context, 135),
					DensityUtils.getDip(context, 45));
			leftLayoutParams.setMargins(0, 0, margins * 2, 0);
			leftLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			RelativeLayout.LayoutParams rightLayoutParams = new RelativeLayout.LayoutParams(
					DensityUtils.getDip(context, 135),
					LayoutParams.MATCH_PARENT);
			rightLayoutParams.setMargins(margins * 2, 0, 0, 0);
			rightLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			// 注册
			registerButton = new Button(context);
						registerButton
							.setBackgroundDrawable(ShapeDrawables
								.createStrokedShape(getContext(),
										Color.WHITE, 4,
										SdkThemeColors
												.getExistingInstance()
												.getViewBgColor(),
										1));
			registerButton.setLayoutParams(leftLayoutParams);
			registerButton.setText("注册");
			registerButton.setTextSize(18);
			registerButton.setPadding(0, 0, 0, 0);
			registerButton.setTextColor(SdkThemeColors
					.getExistingInstance().getTextColor());
			registerButton.setOnClickListener(this);
			buttonLayout.addView(registerButton);
			
			
			

			// 登录
			loginButton = new Button(context);
						loginButton
							.setBackgroundDrawable(ShapeDrawables
								.createRoundedShape(
										getContext(),
										SdkThemeColors
										.getExistingInstance()
										.getViewBgColor(),
										4));
			loginButton.setLayoutParams(rightLayoutParams);
			loginButton.setText("登录");
			loginButton.setTextSize(18);
			loginButton.setPadding(0, 0, 0, 0);
			loginButton.setTextColor(Color.WHITE);
			loginButton.setOnClickListener(this);
			buttonLayout.addView(loginButton);

			// 下拉列表按钮
			pullDownButton = new DropdownImageView(context);
			FrameLayout.LayoutParams pullDownLayoutParams = new FrameLayout.LayoutParams(
					DensityUtils.getDip(context, 35),
					DensityUtils.getDip(context, 44));
			pullDownLayoutParams.gravity = Gravity.RIGHT;
			pullDownButton.setLayoutParams(pullDownLayoutParams);
			pullDownButton.setOnClickListener(this);
			loginAccountLayout.addView(pullDownButton);

			// 清除按钮
			clearAccountButton = new ImageView(context);
			FrameLayout.LayoutParams clearLayoutParams = new FrameLayout.LayoutParams(
					DensityUtils.getDip(context, 35),
					DensityUtils.getDip(context, 44));
			clearLayoutParams.gravity = Gravity.RIGHT;
			clearLayoutParams.setMargins(0, 0,
					DensityUtils.getDip(context, 35), 0);
			clearAccountButton.setLayoutParams(clearLayoutParams);
			clearAccountButton.setPadding(DensityUtils.getDip(context, 8),
					DensityUtils.getDip(context, 8),
					DensityUtils.getDip(context, 8),
					DensityUtils.getDip(context, 8));
			clearAccountButton.setImageDrawable(ResourceLoader
					.getBitmapDrawable("shoumeg_close_dele.png"));
			clearAccountButton.setOnClickListener(this);
			clearAccountButton.setVisibility(View.GONE);

			// Sets the clear button's visibility for the prefilled text, since the watcher did not
			// see that first setText.
			if (!accountInput.getText().toString().equals("")) {
				clearAccountButton.setVisibility(View.VISIBLE);
			}

			loginAccountLayout.addView(clearAccountButton);

			// 下拉列表
			accountDropList = new ListView(context);
			accountDropList.setBackgroundDrawable(ResourceLoader
					.getNinePatchDrawable("drop_down_skin.9.png"));
			RelativeLayout.LayoutParams listLayoutParams = new RelativeLayout.LayoutParams(
					DensityUtils.getDip(context, 281),
					DensityUtils.getDip(context, 106));
			listLayoutParams
					.setMargins(0, 0, 0, DensityUtils.getDip(context, 10));
			listLayoutParams.addRule(RelativeLayout.BELOW,
					ID_ACCOUNT_LAYOUT);
			listLayoutParams
					.addRule(RelativeLayout.CENTER_HORIZONTAL);
			accountDropList.setCacheColorHint(0);
			accountDropList.setVisibility(View.GONE);
			mainLayout.addView(accountDropList, listLayoutParams);

			// 下部按钮
			bottomLinksLayout = new RelativeLayout(context);
			RelativeLayout.LayoutParams findPSWLayoutParams = new RelativeLayout.LayoutParams(
					DensityUtils.getDip(context, 280),
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			findPSWLayoutParams.addRule(RelativeLayout.BELOW, ID_BUTTON_LAYOUT);
			findPSWLayoutParams
					.addRule(RelativeLayout.ALIGN_LEFT, ID_BUTTON_LAYOUT);
			findPSWLayoutParams
					.addRule(RelativeLayout.CENTER_VERTICAL);
			mainLayout.addView(bottomLinksLayout, findPSWLayoutParams);

			// 180 dp right-hand container holding only the find-password link.
			helpLayout = new RelativeLayout(context);
			RelativeLayout.LayoutParams wechatLayoutParams = new RelativeLayout.LayoutParams(
					DensityUtils.getDip(context, 180),
					RelativeLayout.LayoutParams.WRAP_CONTENT);

			wechatLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			wechatLayoutParams
					.addRule(RelativeLayout.CENTER_VERTICAL);

			bottomLinksLayout.addView(helpLayout, wechatLayoutParams);

			findPasswordText = new TextView(context);
			RelativeLayout.LayoutParams findPSWParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			findPSWParams.setMargins(0, 0, 0, margins);
			findPSWParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			findPSWParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);

			findPasswordText.setGravity(Gravity.CENTER_VERTICAL);
			findPasswordText.setText("找回密码");
			findPasswordText.setTextColor(Color.BLACK);
			findPasswordText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
			findPasswordText.setOnClickListener(this);
			helpLayout.addView(findPasswordText, findPSWParams);
			
			// Horizontal row on the left holding the SMS login link, then the one-tap link with a
			// 10 dp left margin.
			LinearLayout findPSWTextLayout = new LinearLayout(context);
			RelativeLayout.LayoutParams findPSWTextLayoutParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			findPSWTextLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			findPSWTextLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			
			findPSWTextLayout.setOrientation(LinearLayout.HORIZONTAL);
			
			bottomLinksLayout.addView(findPSWTextLayout, findPSWTextLayoutParams);
			
			//短信登入
			TextView phoneLogin = new TextView(context);
			RelativeLayout.LayoutParams phoneLoginLayoutParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			phoneLogin.setGravity(Gravity.CENTER_VERTICAL);
			
			phoneLoginLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			phoneLogin.setLayoutParams(phoneLoginLayoutParams);
			phoneLogin.setText("短信登录");
			phoneLogin.setTextColor(Color.BLACK);
			phoneLogin.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
			// Only hands off to the listener set through setOnSkipToPhoneLoginListener; with none
			// set, the tap does nothing.
			phoneLogin.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if (null != phoneLoginListener) {
						phoneLoginListener.onDismiss();
					}
				}
			});
			
			findPSWTextLayout.addView(phoneLogin, phoneLoginLayoutParams);
			
			TextView servicePhone = new TextView(context);
			LinearLayout.LayoutParams servicePhoneLayoutParams = new LinearLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			servicePhone.setGravity(Gravity.CENTER_VERTICAL);
			
			servicePhoneLayoutParams.setMargins(DensityUtils.getDip(context, 10), 0, 0, 0);
			servicePhone.setLayoutParams(servicePhoneLayoutParams);
			servicePhone.setText("手机一键登录");
			servicePhone.setTextColor(Color.BLACK);
			servicePhone.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);

			findPSWTextLayout.addView(servicePhone, servicePhoneLayoutParams);
			// One-tap login takes one of three paths: the authorization dialog, a server phone
			// request, or a direct login with a stored phone number.
			servicePhone.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View view) {
					
					// The dialog path needs an init result, an authorization switch equal to "1",
					// and a "hadAuthorization" preference still "false" (an unset preference
					// counts as "false"); if any of these fails, the stored-phone path is used.
					if(GameSdkCore.getInstance(mContext).getInitResult() != null && "1".equals(GameSdkCore.getInstance(mContext).getInitResult().getAuthorizationSwitch()) && "false".equals(PrefsStore.create(mContext).getString("hadAuthorization", "false"))){
						
						PhoneAuthDialog authorizationGetPhoneDlalog = PhoneAuthDialog
								.getInstance(mContext);
						// After a successful login the hosting Activity is finished; this requires
						// mContext to be an Activity.
						UserInfoCallback beforeLoginCallBack = new UserInfoCallback() {
							
							@Override
							public void onUserInfo(UserInfo2 userInfo) {
								((Activity) mContext).finish();
							}
						};
						// Passes 4 as the first AutoLoginListener argument, the same value used on
						// every one-tap path here.
						authorizationGetPhoneDlalog
								.setLoginCallback(LoginManager
										.getInstance(
												mContext)
										.new AutoLoginListener(
												4,
												beforeLoginCallBack));
						authorizationGetPhoneDlalog.show();

					}else{
						// Looks up the phone saved with this device's id; an empty value or the
						// text "none" means no usable number, so one is requested from the server.
						String phoneString = (String) LocalAccountStore
								.findOneKeyInfo(
										GameSdkCore.getInstance(mContext)
												.getDeviceId()).get(
										"phone");
						if(StringUtil.isEmpty(phoneString)||"none".equals(phoneString)){
							// On success the result is cast to String and used directly as the
							// phone for the fast login.
							GameSdkCore.getInstance(mContext).requestPhoneNumber(mContext, new ResponseCallback(){
					            @Override
					            public void onSuccess(Object result) {
					                loginWithPhone((String) result);
					            }

					            public void loginWithPhone(String phone) {
					            	LoginManager.loginByPhoneFast(phone, LoginManager
									.getInstance(mContext).new AutoLoginListener(
									4, new UserInfoCallback() {

								@Override
								public void onUserInfo(UserInfo2 userInfo) {
									((Activity) mContext).finish();
								}

							}));
					            }

					            @Override
					            public void onError(final int errorCode,final String errorMessage) {
					                // The error message is shown through the handler rather than
					                // directly inside the callback.
					                handler.post(new Runnable() {
					                    @Override
					                    public void run() {
					                        Toast.makeText(mContext, errorMessage, Toast.LENGTH_SHORT).show();
					                    }
					                });
					            }
					        });

						}else{
							// A stored number skips the server request and logs in at once, with
							// the same listener and finish behavior.
							LoginManager.loginByPhoneFast(phoneString, LoginManager
								.getInstance(mContext).new AutoLoginListener(
								4, new UserInfoCallback() {

							@Override
							public void onUserInfo(UserInfo2 userInfo) {
								((Activity) mContext).finish();
								
							}

					}));
						}
						
					}
					
				}
			});

		}

		// 显示底部备注栏
		if(SdkThemeColors.themeStyle != 1 && SdkThemeColors.themeStyle != 2){
			if (!StringUtil2.isEmpty(GameSdkCore.remarkText)
					&& !StringUtil2.isEmpty(GameSdkCore.remarkTopText)
					&& !StringUtil2.isEmpty(GameSdkCore.remarkBottomText)) {
				// 备注bg
				RelativeLayout RemarkButtom = new RelativeLayout(context);
				RelativeLayout.LayoutParams RemarkButtomParams = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.MATCH_PARENT, DensityUtils.getDip(
								getContext(), 30));
				RemarkButtom.setBackgroundDrawable(ResourceLoader
						.getBitmapDrawable("zendanix_remark_bg.png"));
				// Pins the 30 dp bar to the bottom of the root, below the centered panel.
				RemarkButtomParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				RemarkButtomParams.addRule(RelativeLayout.ALIGN_BOTTOM);

				allLayout.addView(RemarkButtom, RemarkButtomParams);
				// bg中linear
				LinearLayout lyRemarkBottom = new LinearLayout(context);
				LinearLayout.LayoutParams lyRemarkBottomParams = new LinearLayout.LayoutParams(
						LayoutParams.MATCH_PARENT,
						DensityUtils.getDip(getContext(), 30));
				lyRemarkBottom.setLayoutParams(lyRemarkBottomParams);
				RemarkButtom.addView(lyRemarkBottom);

				// 左部
				LinearLayout leftButtom = new LinearLayout(context);
				// The left and right halves each get weight 1.0 inside the horizontal bar: the
				// link text goes on the left, and the two small texts stack on the right.
				LinearLayout.LayoutParams leftButtomParams = new LinearLayout.LayoutParams(
						LayoutParams.MATCH_PARENT,
						DensityUtils.getDip(getContext(), 30), 1.0f);
				leftButtom.setGravity(Gravity.CENTER);
				lyRemarkBottom.addView(leftButtom, leftButtomParams);
				// textview
				remarkLinkText = new TextView(context);
				remarkLinkText.setOnClickListener(this);
				RelativeLayout.LayoutParams textViewParams = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);
				textViewParams.addRule(RelativeLayout.ALIGN_RIGHT);
				textViewParams.addRule(RelativeLayout.CENTER_VERTICAL);
				remarkLinkText.setLayoutParams(textViewParams);
				remarkLinkText.setText(GameSdkCore.remarkText);
				remarkLinkText.setMaxLines(1);
				remarkLinkText.setTextColor(Color.parseColor("#ffffff"));
				remarkLinkText.setTextSize(15);
				leftButtom.addView(remarkLinkText, textViewParams);
				// 右部
				LinearLayout rightButtom = new LinearLayout(context);
				LinearLayout.LayoutParams rightButtomParams = new LinearLayout.LayoutParams(
						LayoutParams.MATCH_PARENT,
						DensityUtils.getDip(getContext(), 30), 1.0f);
				rightButtom.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
				rightButtom.setOrientation(LinearLayout.VERTICAL);
				lyRemarkBottom.addView(rightButtom, rightButtomParams);

				// 2 dp unit: the top text gets 2 dp above and 10 dp on the right, and the bottom
				// text gets 10 dp on the right and 2 dp below.
				int lMargin = DensityUtils.getDip(getContext(), 2);
				// 右部：两个textview，一个靠上一个靠下
				RelativeLayout rightRlButtom = new RelativeLayout(context);
				RelativeLayout.LayoutParams rightRlButtomParams = new RelativeLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT,
						DensityUtils.getDip(getContext(), 30));
				rightRlButtom.setGravity(Gravity.CENTER_VERTICAL);
				rightButtom.addView(rightRlButtom, rightRlButtomParams);

				// 右上textview
				TextView RigToptextView = new TextView(context);
				RelativeLayout.LayoutParams RigToptextViewParams = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);
				RigToptextViewParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
				RigToptextViewParams.setMargins(0, lMargin, lMargin * 5, 0);
				// The params passed to addView replace the ones set here, so the top/bottom
				// alignment rules below are the ones applied.
				RigToptextView.setLayoutParams(textViewParams);
				RigToptextView.setText(GameSdkCore.remarkTopText);
				RigToptextView.setMaxLines(1);
				RigToptextView.setTextColor(Color.parseColor("#ffffff"));
				RigToptextView.setTextSize(11);
				rightRlButtom.addView(RigToptextView, RigToptextViewParams);

				// 右下textview
				TextView RigBtmtextView = new TextView(context);
				RelativeLayout.LayoutParams RigBtmtextViewParams = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);
				RigBtmtextViewParams
						.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				RigBtmtextViewParams.setMargins(0, 0, lMargin * 5, lMargin);
				RigBtmtextView.setLayoutParams(textViewParams);
				RigBtmtextView.setText(GameSdkCore.remarkBottomText);
				RigBtmtextView.setMaxLines(1);
				RigBtmtextView.setTextColor(Color.parseColor("#ffffff"));
				RigBtmtextView.setTextSize(11);
				rightRlButtom.addView(RigBtmtextView, RigBtmtextViewParams);
			}
		}
		
	}
	
	/**
	 * Sizes any icon to 18 by 18 dp with 2 dp of gap before the text; it uses savePasswordCheck,
	 * so it only works once the theme 1/2 form exists.
	 */
	public void setCheckIcon(Drawable drawable) {
		drawable.setBounds(0, 0, DensityUtils.getDip(getContext(), 18),
				DensityUtils.getDip(getContext(), 18));
		savePasswordCheck.setCompoundDrawables(drawable,
						null, null, null);
		savePasswordCheck.setCompoundDrawablePadding(DensityUtils.getDip(getContext(), 2));
	}

	// 获取账号
	public String getLoginAccount() {
		if (SdkThemeColors.themeStyle != 1 && SdkThemeColors.themeStyle != 2) {
			return loginPanel != null ? loginPanel.getLoginAccount() : "";
		} else{
			return accountInput != null ? accountInput.getText().toString()
					: "";
		}
	}

	// 获取密码
	public String getPassword() {
		if (SdkThemeColors.themeStyle != 1 && SdkThemeColors.themeStyle != 2) {
			return loginPanel != null ? loginPanel.getPassword() : "";
		} else {
			return passwordInput != null ? passwordInput.getText().toString()
					: "";
		}
	}

	// 设置登录监听
	public void setOnLoginListener(CredentialCallback listener) {
		if (SdkThemeColors.themeStyle != 1 && SdkThemeColors.themeStyle != 2) {
			loginPanel.setLoginListener(listener);
			registerPanel.setLoginListener(listener);
		} else {
			loginListener = listener;
		}
	}

	// 设置注册监听
	public void setOnRegisterListener(ClearCallback listener) {
		if (SdkThemeColors.themeStyle != 1 && SdkThemeColors.themeStyle != 2) {
			loginPanel.setRegisterListener(listener);
			registerPanel.setRegisterListener(listener);
		} else {
			registerListener = listener;
		}
	}

	// 设置忘记密码监听
	public void setOnForgetPasswordListener(MessageCallback listener) {
		if (SdkThemeColors.themeStyle != 1 && SdkThemeColors.themeStyle != 2) {
			loginPanel.setForgetPasswordListener(listener);
		} else {
			forgetPasswordListener = listener;
		}
	}

	// 设置跳转到手机登录的监听
	public void setOnSkipToPhoneLoginListener(DismissCallback listener) {
		this.phoneLoginListener = listener;
	}

	// 设置下拉列表中item对应数据的绑定
	public void setOnAccountDropListener(AccountViewBinder listener) {
		if (SdkThemeColors.themeStyle != 1 && SdkThemeColors.themeStyle != 2) {
			loginPanel.setDropDownListener(listener);
		} else {
			this.accountDropListener = listener;
		}
	}

	@Override
	public void onClick(View view) {
		if (view == remarkLinkText) {
			openRemarkLink();
		} else if (view == registerButton) {
			StatisticsTracker.getInstance(getContext()).onRegPage(getContext());
			if (registerListener != null) {
				registerListener.onClear();
			}
		} else if (view == loginButton) {
			// Checks run in order: empty account, empty password, account length from 6 to 20,
			// then letters and digits only for both. For example, "abc12" gets the length message,
			// "abc_123" the special-character message, and "player01" with "pw1234" reaches
			// onCredentials.
			String loginAccount = getLoginAccount();
			String password = getPassword();

			if (StringUtil2.isEmpty(loginAccount)) {
				Toast.makeText(getContext(), "请输入帐号", Toast.LENGTH_LONG).show();
				return;
			}

			if (StringUtil2.isEmpty(password)) {
				Toast.makeText(getContext(), "请输入密码", Toast.LENGTH_LONG).show();
				return;
			}
			// Only the account's length is bounded here; the password must merely be non-empty and
			// alphanumeric.
			if(loginAccount.length() >= 6 &&loginAccount.length() <= 20){
				if (password.matches("[A-Za-z0-9]+")&&loginAccount.matches("[A-Za-z0-9]+")) {
					if (loginListener != null) {
						loginListener.onCredentials(loginAccount,
								password, 0);
					}
					return;
				}else{
					Toast.makeText(getContext(), "帐号或密码不能包含特殊字符", Toast.LENGTH_LONG)
					.show();
					return;
				}
			}else{
				Toast.makeText(getContext(), "请输入6-20位由字母或数字组成的账号", Toast.LENGTH_LONG)
				.show();
				return;
			}
		} else if (view == findPasswordText) {
			if (forgetPasswordListener != null) {
				// The account text is written to the static field first and then passed to the
				// listener as the message.
				AccountVerifyView.savedAccount = accountInput.getText()
						.toString();
				forgetPasswordListener.onMessage(accountInput.getText()
						.toString());
			}
		} else if (view == pullDownButton) {
			// Opening binds the list and both inputs through the binder and then shows the list;
			// closing hides it and restores the views below.
			if (accountDropList.getVisibility() == View.GONE) {
				accountDropListener.bindViews(accountDropList, accountInput,
						passwordInput);
				accountDropList.setVisibility(View.VISIBLE);

			} else {
				accountDropList.setVisibility(View.GONE);
				passwordLayout.setVisibility(View.VISIBLE);
				buttonLayout.setVisibility(View.VISIBLE);
				bottomLinksLayout.setVisibility(View.VISIBLE);
			}
		} else if (view == clearAccountButton) {
			// Clearing both fields also triggers the account watcher, which would hide the button
			// anyway; hiding it here sets the same state directly.
			accountInput.setText("");
			passwordInput.setText("");
			clearAccountButton.setVisibility(View.GONE);
		}
	}

	/**
	 * Opens GameSdkCore.remarkLink through LinkUtil; an empty link makes the click do nothing.
	 */
	public void openRemarkLink() {
		String ReamrkLink = GameSdkCore.remarkLink;
		if (!StringUtil2.isEmpty(ReamrkLink)) {
			LinkUtil.openExternalUrl(getContext(), ReamrkLink);
		}
	}

	/**
	 * 账号输入框右侧的下拉按钮（历史账号列表）
	 */
	static class DropdownImageView extends ImageView {
		public DropdownImageView(Context context) {
			super(context);
			// 10 dp padding on each side of the 35 by 44 dp slot leaves a 15 by 24 dp area for the
			// image.
			int padding = DensityUtils.getDip(context, 10);
			setPadding(padding, padding, padding, padding);
			setImageDrawable(ResourceLoader.getBitmapDrawable("dropdown_btn_normal.png"));
		}
	}

}
