/*
 * Builds, entirely in code, a centred password dialog with two tabs: one for the account login
 * password and one for the payment password. The constructor's mode picks the starting tab and
 * which form initContent places in bodyLayout; later tab taps hide one form and show, or build on
 * first use, the other. One shared submit button drives every action, and onClick chooses what to
 * do by comparing its current label with fixed strings, so each build method must set the label
 * its branch expects. The payment flow runs in a fixed order: sendSmsCode requests an SMS code,
 * then swaps in a code-and-password form whose submit posts both to the server. The login forms
 * post directly and report the result with a toast or a TipsDialog.
 */
package com.veldezo.zendanix.sdk.game.activity.dialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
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
import com.veldezo.zendanix.sdk.game.activity.OtherActivity;
import com.veldezo.zendanix.sdk.game.listener.OnFinishListener;
import com.veldezo.zendanix.sdk.game.core.ApiResponse;
import com.veldezo.zendanix.sdk.game.core.CoinPasswordResult;
import com.veldezo.zendanix.sdk.game.core.ServiceVerifyResult;
import com.veldezo.zendanix.sdk.game.parser.CoinPwdParser;
import com.veldezo.zendanix.sdk.game.parser.ServiceResultParser;
import com.veldezo.zendanix.sdk.game.dialog.LoadingDialog;
import com.veldezo.zendanix.sdk.game.dialog.VerifyCodeDialog;
import com.veldezo.zendanix.sdk.net.HttpPostTask;
import com.veldezo.zendanix.sdk.net.ResponseCallback;
import com.veldezo.zendanix.sdk.resource.ResourceLoader;
import com.veldezo.zendanix.sdk.util.DensityUtils;
import com.veldezo.zendanix.sdk.util.StringUtil2;

import java.util.HashMap;

import mobi.zendanix.sdk.util.StringUtil;

/**
 * Overrides the init, initStyle, initEvents and initContent hooks of BaseLayoutView. The view is
 * itself the click listener for the two tabs and the submit button, so onClick tells them apart by
 * reference.
 */
public class PasswordManageView extends BaseLayoutView implements
		OnClickListener {
	/**
	 * Modes passed in as tabNumber. Modes 1 and 2 both open on the payment tab with the SMS tips
	 * form. Mode 3 opens the set-login-password form and mode 4 the change-login-password form.
	 * Any other value leaves currentTab at 0 and adds no form.
	 */
	public static final int MODE_PAY_PASSWORD_VERIFY = 1;
	public static final int MODE_PAY_PASSWORD_RESET = 2;
	public static final int MODE_LOGIN_PASSWORD_SET = 3; // 设置帐号密码
	public static final int MODE_LOGIN_PASSWORD_CHANGE = 4; // 修改帐号密码

	/**
	 * Fixed-size card centred in this view. It holds the title bar and the body, and a TipsDialog
	 * is added to it after a successful change.
	 */
	private RelativeLayout mainLayout;
	/**
	 * Parent of the tab strip, the submit button and every form layout.
	 */
	private RelativeLayout bodyLayout;
	private LinearLayout tabLayout;
	private TextView loginTab;
	private TextView payTab;
	/**
	 * Its text doubles as the form state: onClick matches it against 发送验证码, 确定修改, 确定 and 立即验证 to
	 * pick a branch.
	 */
	private OrangeButton submitButton;

	/**
	 * Last label set by a payment form and by a login form. Because the button is shared,
	 * switching back to a tab restores that tab's label from here. Each field is empty until the
	 * matching form has been built.
	 */
	private String payButtonLabel = "";
	private String loginButtonLabel = "";

	private EditText verifyCodeEdit;
	private EditText payPasswordEdit;
	/**
	 * The SMS tips form. sendSmsCode hides it once the code has been sent.
	 */
	private RelativeLayout payTipsLayout;
	/**
	 * Whichever payment form is current, first the tips form and later the code-and-password form.
	 * Tab switching shows or hides this reference, and null on the pay tab means no payment form
	 * has been built yet.
	 */
	private RelativeLayout payMidLayout;
	/**
	 * Whichever login form was built, either set or change. On the login tab, null means the
	 * set-password form still has to be built.
	 */
	private RelativeLayout loginMidLayout;

	/**
	 * Masking state for each password field, where true means the text is shown as dots. Each eye
	 * view's listener flips its own flag and swaps the transformation method and the icon
	 * together.
	 */
	private boolean payPasswordHidden = true;
	private boolean newPasswordHidden = true;
	private boolean loginPasswordHidden = true;
	private ImageView payEyeView;
	private Drawable payPasswordEyeDrawable;
	private EditText loginPasswordEdit;
	private ImageView newPasswordEyeView;
	private Drawable newPasswordEyeDrawable;
	private Drawable loginPasswordEyeDrawable;
	private ImageView loginEyeView;

	/**
	 * 1 for the login tab and 2 for the pay tab. It is set from initialTab in initContent, and
	 * onClick uses it to ignore taps on the tab that is already selected.
	 */
	private int currentTab;

	/**
	 * Time in milliseconds of the last accepted send-code tap. Starting at 0 lets the first tap
	 * through.
	 */
	private long lastSendTime = 0;

	/**
	 * Mode from the constructor. It must be set before init runs, because initContent reads it.
	 */
	private int initialTab;

	private EditText oldPasswordEdit;

	private EditText newPasswordEdit;

	/**
	 * Kept from init so that click and network callbacks can show toasts, fetch system services
	 * and start activities.
	 */
	private Context context;

	/**
	 * Builds nothing: unlike the two-argument constructor, this one never calls init, so no child
	 * views or fields are set.
	 */
	public PasswordManageView(Context context) {
		super(context);
	}

	/**
	 * Stores the mode first and then calls init, so initContent sees the chosen tab.
	 */
	public PasswordManageView(Context context, int tabNumber) {
		super(context);
		initialTab = tabNumber;
		init(context);
	}

	/**
	 * Invoked by the close and back buttons, by the pay tab when no phone is bound, and by the
	 * success dialogs. It must be set before any of those can be tapped.
	 */
	private OnFinishListener finishCallback;

	public void setFinishCallback(OnFinishListener onFinishActivity) {
		this.finishCallback = onFinishActivity;
	}

	/**
	 * Adds a translucent backdrop, then the card, then the title bar (initStyle), the event step
	 * and the body (initContent). initStyle and initContent both add into mainLayout, so the card
	 * must be created before them.
	 */
	@Override
	protected void init(Context context) {
		this.context = context;
		LinearLayout backgroundLayout = new LinearLayout(context);
		RelativeLayout.LayoutParams backgroundLayoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// A full-size backdrop behind the card. An alpha of 0x22 is 34 of 255, about 13% opacity.
		backgroundLayout.setBackgroundColor(0x22000000);
		addView(backgroundLayout, backgroundLayoutParams);

		mainLayout = new RelativeLayout(context);
		RelativeLayout.LayoutParams mianLayoutParams;
		// Card size in dp is 490 by 270 in landscape and 320 by 470 in portrait.
		// DensityUtils.getDip converts these to pixels, and the card is centred in the parent.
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
		mainLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		addView(mainLayout, mianLayoutParams);

		LinearLayout backGroudLayout = new LinearLayout(context);
		RelativeLayout.LayoutParams backGroudLayoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// The nine-patch background starts 20dp down, so the 38dp title bar added later by
		// initStyle overlaps its top edge.
		backGroudLayoutParams.setMargins(0, DensityUtils.getDip(context, 20),
				0, 0);
		if (GameSdkCore.getInstance(context).isLandscape()) {
			backGroudLayout.setBackgroundDrawable(ResourceLoader
					.getNinePatchDrawable("float_big_bg.9.png"));
		} else {
			backGroudLayout.setBackgroundDrawable(ResourceLoader
					.getNinePatchDrawable("portrait_float_big_bg.9.png"));
		}
		mainLayout.addView(backGroudLayout, backGroudLayoutParams);

		initStyle(context);
		initEvents(context);
		initContent(context);

	}

	/**
	 * Builds the 38dp title bar across the top of mainLayout. It holds a heading, a close button
	 * on the right and a back button on the left. The bar is added after the background, so it
	 * draws above it.
	 */
	@Override
	protected void initStyle(Context context) {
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
		mainLayout.addView(tittleLayout, tittleLayoutParams);

		LinearLayout tabLayout = new LinearLayout(context);
		tabLayout.setOrientation(LinearLayout.HORIZONTAL);
		tabLayout.setGravity(Gravity.BOTTOM);
		RelativeLayout.LayoutParams tabLayoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		tabLayoutParams.setMargins(DensityUtils.getDip(context, 24),
				DensityUtils.getDip(context, 2), 0, 0);
		tittleLayout.addView(tabLayout, tabLayoutParams);

		TextView userView = new TextView(context);
		LinearLayout.LayoutParams userViewParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// The heading fills the tab row minus the row's 24dp left margin and this 34dp right
		// margin, and its text is centred in that span.
		userViewParams.setMargins(0, 0, DensityUtils.getDip(context, 34), 0);
		userView.setGravity(Gravity.CENTER);
		userView.setText("修改密码");
		userView.setTextSize(18);
		userView.setTextColor(Color.WHITE);
		tabLayout.addView(userView, userViewParams);

		ImageView closeView = new ImageView(context);
		closeView.setImageDrawable(ResourceLoader
				.getBitmapDrawable("close_4.png"));
		RelativeLayout.LayoutParams closeViewParams = new RelativeLayout.LayoutParams(
				DensityUtils.getDip(context, 30),
				DensityUtils.getDip(context, 30));
		closeViewParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		closeViewParams.setMargins(0, 0, DensityUtils.getDip(context, 10),
				0);

		// 8dp padding on each side of a 30dp box leaves a 14dp icon inside a larger touch area.
		closeView.setPadding(DensityUtils.getDip(context, 8),
				DensityUtils.getDip(context, 8), DensityUtils.getDip(context, 8),
				DensityUtils.getDip(context, 8));
		// The close and back buttons do the same thing: both call finishCallback and keep nothing
		// that was typed.
		closeView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finishCallback.onFinish();
			}
		});
		tittleLayout.addView(closeView, closeViewParams);

		ImageView backView = new ImageView(context);
		backView.setImageDrawable(ResourceLoader
				.getBitmapDrawable("go_back2.png"));
		RelativeLayout.LayoutParams backViewParams = new RelativeLayout.LayoutParams(
				DensityUtils.getDip(context, 30),
				DensityUtils.getDip(context, 30));
		backViewParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		backViewParams.setMargins(DensityUtils.getDip(context, 6), 0, 0, 0);

		backView.setPadding(DensityUtils.getDip(context, 8), DensityUtils.getDip(context, 8),
				DensityUtils.getDip(context, 8), DensityUtils.getDip(context, 8));
		backView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finishCallback.onFinish();
			}
		});
		tittleLayout.addView(backView, backViewParams);

	}

	/**
	 * Adds bodyLayout under the title bar, then the two-tab strip and the shared submit button,
	 * and finally the form for initialTab. In landscape the body fills the card; in portrait it
	 * gets a fixed 232dp height. The 26dp top and bottom padding, together with each form's own
	 * 26dp margins, keeps the forms clear of the tab strip at the top and the button at the
	 * bottom.
	 */
	@Override
	protected void initContent(Context context) {
		bodyLayout = new RelativeLayout(context);
		RelativeLayout.LayoutParams bodyLayoutParams;
		if (GameSdkCore.getInstance(context).isLandscape()) {
			bodyLayoutParams = new RelativeLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		} else {

			bodyLayoutParams = new RelativeLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, DensityUtils.getDip(context, 232));
		}

		// This 38dp top margin equals the title bar height, so the body starts directly below it.
		bodyLayoutParams.setMargins(0, DensityUtils.getDip(context, 38), 0, 0);
		bodyLayout.setPadding(0, DensityUtils.getDip(context, 26), 0,
				DensityUtils.getDip(context, 26));
		mainLayout.addView(bodyLayout, bodyLayoutParams);

		tabLayout = new LinearLayout(context);
		tabLayout.setOrientation(LinearLayout.HORIZONTAL);
		RelativeLayout.LayoutParams tabLayoutParams = new RelativeLayout.LayoutParams(
				DensityUtils.getDip(context, 220), DensityUtils.getDip(context, 26));
		tabLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

		// The strip's background image marks the selected half: option_right for pay and
		// option_left for login. onClick swaps the same two images when the tab changes.
		if (initialTab == MODE_PAY_PASSWORD_VERIFY
				|| initialTab == MODE_PAY_PASSWORD_RESET) {
			tabLayout.setBackgroundDrawable(ResourceLoader
					.getBitmapDrawable("option_right.png"));
			currentTab = 2;
		} else if (initialTab == MODE_LOGIN_PASSWORD_SET
				|| initialTab == MODE_LOGIN_PASSWORD_CHANGE) {
			tabLayout.setBackgroundDrawable(ResourceLoader
					.getBitmapDrawable("option_left.png"));
			currentTab = 1;
		}

		bodyLayout.addView(tabLayout, tabLayoutParams);

		loginTab = new TextView(context);
		RelativeLayout.LayoutParams loginPasswordViewParams = new RelativeLayout.LayoutParams(
				DensityUtils.getDip(context, 110), LayoutParams.MATCH_PARENT);
		loginTab.setGravity(Gravity.CENTER);
		loginTab.setText("登录密码");
		loginTab.setOnClickListener(this);
		// The selected tab gets 11sp dark text and the unselected one 10sp grey text. onClick
		// applies the same pairs when switching.
		if (initialTab == MODE_PAY_PASSWORD_VERIFY
				|| initialTab == MODE_PAY_PASSWORD_RESET) {
			loginTab.setTextSize(10f);
			loginTab.setTextColor(0xff999999);
		} else if (initialTab == MODE_LOGIN_PASSWORD_SET
				|| initialTab == MODE_LOGIN_PASSWORD_CHANGE) {
			loginTab.setTextSize(11f);
			loginTab.setTextColor(0xff343434);
		}
		tabLayout.addView(loginTab, loginPasswordViewParams);

		payTab = new TextView(context);
		RelativeLayout.LayoutParams payPasswordViewParams = new RelativeLayout.LayoutParams(
				DensityUtils.getDip(context, 110), LayoutParams.MATCH_PARENT);
		payTab.setGravity(Gravity.CENTER);
		payTab.setText("支付密码");
		payTab.setOnClickListener(this);
		if (initialTab == MODE_PAY_PASSWORD_VERIFY
				|| initialTab == MODE_PAY_PASSWORD_RESET) {
			payTab.setTextSize(11f);
			payTab.setTextColor(0xff343434);
		} else if (initialTab == MODE_LOGIN_PASSWORD_SET
				|| initialTab == MODE_LOGIN_PASSWORD_CHANGE) {
			payTab.setTextSize(10f);
			payTab.setTextColor(0xff999999);

		}
		tabLayout.addView(payTab, payPasswordViewParams);

		submitButton = new OrangeButton(context);
		RelativeLayout.LayoutParams loginButtonParams = new RelativeLayout.LayoutParams(
				DensityUtils.getDip(context, 240), DensityUtils.getDip(context, 26));
		// The button is pinned to the bottom centre of bodyLayout, and the body's bottom padding
		// keeps it off the edge.
		loginButtonParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		loginButtonParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		// Default label. The build method chosen below replaces it.
		submitButton.setText("发送验证码");
		submitButton.setTextSize(12);
		submitButton.setTextColor(Color.WHITE);
		submitButton.setOnClickListener(this);
		bodyLayout.addView(submitButton, loginButtonParams);

		// Both payment modes start with the same SMS tips form. The code-and-password form appears
		// only after sendSmsCode succeeds.
		if (initialTab == MODE_PAY_PASSWORD_VERIFY) {

			buildPayPasswordTipsView(context);
		} else if (initialTab == MODE_PAY_PASSWORD_RESET) {

			buildPayPasswordTipsView(context);
		} else if (initialTab == MODE_LOGIN_PASSWORD_SET) {
			buildSetLoginPasswordView(context);
		} else if (initialTab == MODE_LOGIN_PASSWORD_CHANGE) {
			buildChangeLoginPasswordView(context);
		}

	}

	/**
	 * Form for mode 4. It has an old-password row and a new-password row, each with a 1dp
	 * underline, and it labels submitButton 立即验证 so that onClick runs the change-login branch. It
	 * registers itself as loginMidLayout. Only the new-password row gets an eye toggle.
	 */
	private void buildChangeLoginPasswordView(Context context) {
		RelativeLayout loginChangeMidLayout = new RelativeLayout(context);
		loginMidLayout = loginChangeMidLayout;
		RelativeLayout.LayoutParams loginChangeMidLayoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		loginChangeMidLayoutParams.setMargins(0,
				DensityUtils.getDip(context, 26), 0, DensityUtils.getDip(context, 26));
		bodyLayout.addView(loginChangeMidLayout, loginChangeMidLayoutParams);

		FrameLayout oldPasswordLayout = new FrameLayout(context);
		// Row id referenced by the underline's BELOW rule. The new-password row uses 0x74 in the
		// same way.
		oldPasswordLayout.setId(0x73);
		RelativeLayout.LayoutParams oldPasswordLayoutParams = new RelativeLayout.LayoutParams(
				DensityUtils.getDip(context, 240), DensityUtils.getDip(context, 30));
		// Rows placed at 24dp and 70dp from the top, each 30dp high, leave a 16dp gap between
		// them.
		oldPasswordLayoutParams.setMargins(0, DensityUtils.getDip(context, 24), 0, 0);
		oldPasswordLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		loginChangeMidLayout.addView(oldPasswordLayout, oldPasswordLayoutParams);

		TextView passwordLabel = new TextView(context);
		// Label and field are both added to a FrameLayout with no gravity, so they overlap at the
		// row's start. The field's 40dp left padding keeps typed text clear of the 18dp icon that
		// the label draws.
		passwordLabel.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		passwordLabel
				.setPadding(DensityUtils.getDip(context, 10), 0, 0, 0);
		passwordLabel.setGravity(Gravity.CENTER_VERTICAL);
		Drawable passwordDrawable = ResourceLoader
				.getBitmapDrawable("password.png");
		passwordDrawable.setBounds(0, 0,
				DensityUtils.getDip(getContext(), 18),
				DensityUtils.getDip(getContext(), 18));
		passwordLabel.setCompoundDrawables(passwordDrawable, null, null, null);
		oldPasswordLayout.addView(passwordLabel);

		oldPasswordEdit = new EditText(context);
		oldPasswordEdit.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		oldPasswordEdit.setPadding(DensityUtils.getDip(context, 40), 0,
				DensityUtils.getDip(context, 30), 0);
		oldPasswordEdit.setBackgroundColor(Color.TRANSPARENT);
		oldPasswordEdit.setInputType(InputType.TYPE_CLASS_TEXT
				| InputType.TYPE_TEXT_VARIATION_PASSWORD);
		// NEXT moves focus from the old password to the new one; the new field uses DONE.
		oldPasswordEdit.setImeOptions(EditorInfo.IME_ACTION_NEXT);
		oldPasswordEdit.setHint("6-20位的旧密码");
		oldPasswordEdit.setHintTextColor(0xffbfbfbf);
		oldPasswordEdit.setTextColor(0xff646464);
		oldPasswordEdit.setTextSize(12);
		oldPasswordLayout.addView(oldPasswordEdit);

		TextView oldPasswordLineTextView = new TextView(context);
		RelativeLayout.LayoutParams oldPasswordLineTextViewParams = new RelativeLayout.LayoutParams(
				DensityUtils.getDip(context, 240), DensityUtils.getDip(context, 1));
		oldPasswordLineTextViewParams.addRule(RelativeLayout.BELOW, 0x73);
		oldPasswordLineTextViewParams
				.addRule(RelativeLayout.CENTER_HORIZONTAL);
		// A -1dp top margin pulls the 1dp line up so that it lies on the bottom edge of the row
		// above.
		oldPasswordLineTextViewParams.setMargins(0,
				DensityUtils.getDip(context, -1), 0, 0);
		oldPasswordLineTextView.setBackgroundColor(0xffc1c1c1);
		loginChangeMidLayout.addView(oldPasswordLineTextView,
				oldPasswordLineTextViewParams);

		FrameLayout newPasswordLayout = new FrameLayout(context);
		newPasswordLayout.setId(0x74);
		RelativeLayout.LayoutParams newPasswordLayoutParams = new RelativeLayout.LayoutParams(
				DensityUtils.getDip(context, 240), DensityUtils.getDip(context, 30));
		newPasswordLayoutParams.setMargins(0,
				DensityUtils.getDip(context, 70), 0, 0);
		newPasswordLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		loginChangeMidLayout.addView(newPasswordLayout, newPasswordLayoutParams);

		TextView newPasswordLabel = new TextView(context);
		newPasswordLabel.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		newPasswordLabel.setPadding(DensityUtils.getDip(context, 10), 0, 0, 0);
		newPasswordLabel.setGravity(Gravity.CENTER_VERTICAL);
		// Reuses the Drawable instance from the old-password row with identical bounds, so both
		// labels share one icon object.
		passwordDrawable.setBounds(0, 0,
				DensityUtils.getDip(getContext(), 18),
				DensityUtils.getDip(getContext(), 18));
		newPasswordLabel.setCompoundDrawables(passwordDrawable, null, null, null);
		newPasswordLayout.addView(newPasswordLabel);

		newPasswordEdit = new EditText(context);
		newPasswordEdit.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		// The 30dp right padding leaves room for the eye icon at the right end of the row.
		newPasswordEdit.setPadding(DensityUtils.getDip(context, 40), 0,
				DensityUtils.getDip(context, 30), 0);
		newPasswordEdit.setBackgroundColor(Color.TRANSPARENT);
		newPasswordEdit.setInputType(InputType.TYPE_CLASS_TEXT
				| InputType.TYPE_TEXT_VARIATION_PASSWORD);
		newPasswordEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
		newPasswordEdit.setHint("6-20位的新密码");
		newPasswordEdit.setHintTextColor(0xffbfbfbf);
		newPasswordEdit.setTextColor(0xff646464);
		newPasswordEdit.setTextSize(12);
		newPasswordLayout.addView(newPasswordEdit);

		newPasswordEyeView = new ImageView(context);
		FrameLayout.LayoutParams newPasswordHideViewParams = new FrameLayout.LayoutParams(
				DensityUtils.getDip(context, 30), DensityUtils.getDip(context, 30));
		// RIGHT combined with CENTER pins the 30dp eye to the row's right end and centres it
		// vertically.
		newPasswordHideViewParams.gravity = Gravity.RIGHT | Gravity.CENTER;
		newPasswordEyeView.setPadding(DensityUtils.getDip(context, 10),
				DensityUtils.getDip(context, 10), DensityUtils.getDip(context, 10),
				DensityUtils.getDip(context, 10));
		newPasswordEyeView.setLayoutParams(newPasswordHideViewParams);
		// Replaces the 10dp padding set just above, so 8dp is what takes effect.
		newPasswordEyeView.setPadding(DensityUtils.getDip(context, 8),
				DensityUtils.getDip(context, 8), DensityUtils.getDip(context, 8),
				DensityUtils.getDip(context, 8));
		// Hidden at first. The TextWatcher below shows it for any non-empty text and hides it
		// again when the field is cleared.
		newPasswordEyeView.setVisibility(GONE);

		// The field starts masked or shown according to newPasswordHidden, with the matching icon.
		// The flag is true at construction, so the field starts masked.
		if (newPasswordHidden) {
			newPasswordEyeDrawable = ResourceLoader
					.getBitmapDrawable("zendanix_ycmm.png");
			newPasswordEdit
					.setTransformationMethod(PasswordTransformationMethod
							.getInstance());
		} else {
			newPasswordEyeDrawable = ResourceLoader
					.getBitmapDrawable("zendanix_xsmm.png");
			newPasswordEdit
					.setTransformationMethod(HideReturnsTransformationMethod
							.getInstance());
		}

		// Each tap flips the flag, then applies the matching transformation and icon, so the flag,
		// the field and the icon stay in step.
		newPasswordEyeView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (newPasswordHidden) {
					newPasswordHidden = false;
					newPasswordEdit
							.setTransformationMethod(HideReturnsTransformationMethod
									.getInstance());
					newPasswordEyeDrawable = ResourceLoader
							.getBitmapDrawable("zendanix_xsmm.png");
					setEyeIcon(newPasswordEyeView, newPasswordEyeDrawable);
				} else {
					newPasswordHidden = true;
					newPasswordEdit
							.setTransformationMethod(PasswordTransformationMethod
									.getInstance());
					newPasswordEyeDrawable = ResourceLoader
							.getBitmapDrawable("zendanix_ycmm.png");
					setEyeIcon(newPasswordEyeView, newPasswordEyeDrawable);
				}
			}
		});
		setEyeIcon(newPasswordEyeView, newPasswordEyeDrawable);
		newPasswordLayout.addView(newPasswordEyeView);

		newPasswordEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence charSequence, int start,
					int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence charSequence, int start,
					int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable editable) {
				String input = editable.toString();
				if (TextUtils.isEmpty(input)) {
					newPasswordEyeView.setVisibility(GONE);
				} else {
					newPasswordEyeView.setVisibility(VISIBLE);
				}
			}
		});

		TextView newPasswordLineTextView = new TextView(context);
		RelativeLayout.LayoutParams newPasswordLineTextViewParams = new RelativeLayout.LayoutParams(
				DensityUtils.getDip(context, 240), DensityUtils.getDip(context, 1));
		newPasswordLineTextViewParams.addRule(RelativeLayout.BELOW, 0x74);
		newPasswordLineTextViewParams
				.addRule(RelativeLayout.CENTER_HORIZONTAL);
		newPasswordLineTextViewParams.setMargins(0,
				DensityUtils.getDip(context, -1), 0, 0);
		newPasswordLineTextView.setBackgroundColor(0xffc1c1c1);
		loginChangeMidLayout.addView(newPasswordLineTextView,
				newPasswordLineTextViewParams);
		// This label routes the submit button into the change-login branch of onClick, and
		// loginButtonLabel keeps it for later tab switches.
		submitButton.setText("立即验证");
		loginButtonLabel = "立即验证";

	}

	/**
	 * Form for mode 3. It is also built the first time the login tab is opened from a payment
	 * mode. It shows a tip line, one password row with an eye toggle and an underline, and the 确定
	 * label.
	 */
	private void buildSetLoginPasswordView(Context context) {
		RelativeLayout loginTipsMidLayout = new RelativeLayout(context);
		loginMidLayout = loginTipsMidLayout;

		RelativeLayout.LayoutParams loginTipsMidLayoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		loginTipsMidLayoutParams.setMargins(0,
				DensityUtils.getDip(context, 26), 0, DensityUtils.getDip(context, 26));
		bodyLayout.addView(loginTipsMidLayout, loginTipsMidLayoutParams);

		TextView tipsView = new TextView(context);
		RelativeLayout.LayoutParams tipsViewParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		tipsViewParams.setMargins(0, DensityUtils.getDip(context, 30), 0, 0);
		tipsView.setGravity(Gravity.CENTER);
		tipsView.setText("设置登录密码之后，可以使用手机+密码登录游戏");
		tipsView.setTextColor(0xffed741e);
		tipsView.setTextSize(12f);
		loginTipsMidLayout.addView(tipsView, tipsViewParams);

		FrameLayout passwordLayout = new FrameLayout(context);
		passwordLayout.setId(0x72);
		RelativeLayout.LayoutParams passwordLayoutParams = new RelativeLayout.LayoutParams(
				DensityUtils.getDip(context, 240), DensityUtils.getDip(context, 30));
		// The row sits 70dp down, below the tip text placed at 30dp.
		passwordLayoutParams.setMargins(0, DensityUtils.getDip(context, 70), 0, 0);
		passwordLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		loginTipsMidLayout.addView(passwordLayout, passwordLayoutParams);

		TextView passwordLabel = new TextView(context);
		passwordLabel.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		passwordLabel
				.setPadding(DensityUtils.getDip(context, 10), 0, 0, 0);
		passwordLabel.setGravity(Gravity.CENTER_VERTICAL);
		Drawable passwordDrawable = ResourceLoader
				.getBitmapDrawable("password.png");
		passwordDrawable.setBounds(0, 0,
				DensityUtils.getDip(getContext(), 18),
				DensityUtils.getDip(getContext(), 18));
		passwordLabel.setCompoundDrawables(passwordDrawable, null, null, null);
		passwordLayout.addView(passwordLabel);

		loginPasswordEdit = new EditText(context);
		loginPasswordEdit.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		loginPasswordEdit.setPadding(DensityUtils.getDip(context, 40), 0,
				DensityUtils.getDip(context, 30), 0);
		loginPasswordEdit.setBackgroundColor(Color.TRANSPARENT);
		loginPasswordEdit.setInputType(InputType.TYPE_CLASS_TEXT
				| InputType.TYPE_TEXT_VARIATION_PASSWORD);
		loginPasswordEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
		loginPasswordEdit.setHint("6-20位的登录密码");
		loginPasswordEdit.setHintTextColor(0xffbfbfbf);
		loginPasswordEdit.setTextColor(0xff646464);
		loginPasswordEdit.setTextSize(12);
		passwordLayout.addView(loginPasswordEdit);

		loginEyeView = new ImageView(context);
		FrameLayout.LayoutParams loginTipsHideViewParams = new FrameLayout.LayoutParams(
				DensityUtils.getDip(context, 30), DensityUtils.getDip(context, 30));
		loginTipsHideViewParams.gravity = Gravity.RIGHT | Gravity.CENTER;
		loginEyeView.setPadding(DensityUtils.getDip(context, 10),
				DensityUtils.getDip(context, 10), DensityUtils.getDip(context, 10),
				DensityUtils.getDip(context, 10));
		loginEyeView.setLayoutParams(loginTipsHideViewParams);
		loginEyeView.setPadding(DensityUtils.getDip(context, 8),
				DensityUtils.getDip(context, 8), DensityUtils.getDip(context, 8),
				DensityUtils.getDip(context, 8));
		// Shown only while the field has text, through the TextWatcher below, in the same way as
		// the other eye views.
		loginEyeView.setVisibility(GONE);

		if (loginPasswordHidden) {
			loginPasswordEyeDrawable = ResourceLoader
					.getBitmapDrawable("zendanix_ycmm.png");
			loginPasswordEdit
					.setTransformationMethod(PasswordTransformationMethod
							.getInstance());
		} else {
			loginPasswordEyeDrawable = ResourceLoader
					.getBitmapDrawable("zendanix_xsmm.png");
			loginPasswordEdit
					.setTransformationMethod(HideReturnsTransformationMethod
							.getInstance());
		}

		// Flips loginPasswordHidden and applies the transformation and icon that match the new
		// value.
		loginEyeView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (loginPasswordHidden) {
					loginPasswordHidden = false;
					loginPasswordEdit
							.setTransformationMethod(HideReturnsTransformationMethod
									.getInstance());
					loginPasswordEyeDrawable = ResourceLoader
							.getBitmapDrawable("zendanix_xsmm.png");
					setEyeIcon(loginEyeView, loginPasswordEyeDrawable);
				} else {
					loginPasswordHidden = true;
					loginPasswordEdit
							.setTransformationMethod(PasswordTransformationMethod
									.getInstance());
					loginPasswordEyeDrawable = ResourceLoader
							.getBitmapDrawable("zendanix_ycmm.png");
					setEyeIcon(loginEyeView, loginPasswordEyeDrawable);
				}
			}
		});
		setEyeIcon(loginEyeView, loginPasswordEyeDrawable);
		passwordLayout.addView(loginEyeView);

		loginPasswordEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence charSequence, int start,
					int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence charSequence, int start,
					int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable editable) {
				String input = editable.toString();
				if (TextUtils.isEmpty(input)) {
					loginEyeView.setVisibility(GONE);
				} else {
					loginEyeView.setVisibility(VISIBLE);
				}
			}
		});

		TextView passwordLineTextView = new TextView(context);
		RelativeLayout.LayoutParams passwordLineTextViewParams = new RelativeLayout.LayoutParams(
				DensityUtils.getDip(context, 240), DensityUtils.getDip(context, 1));
		passwordLineTextViewParams.addRule(RelativeLayout.BELOW, 0x72);
		passwordLineTextViewParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		passwordLineTextViewParams.setMargins(0,
				DensityUtils.getDip(context, -1), 0, 0);
		passwordLineTextView.setBackgroundColor(0xffc1c1c1);
		loginTipsMidLayout.addView(passwordLineTextView,
				passwordLineTextViewParams);
		// 确定 sends the submit button to the set-login branch, which posts only this one field.
		submitButton.setText("确定");
		loginButtonLabel = "确定";
	}

	/**
	 * Second payment step, built by sendSmsCode once the SMS has been sent. It shows a numeric
	 * verification-code row and a payment-password row with an eye toggle. It becomes
	 * payMidLayout, so tab switches now show this form, and it sets the 确定修改 label that sends
	 * onClick to the coin-password request.
	 */
	private void buildChangePayPasswordView(Context context) {
		RelativeLayout payChangeMidLayout = new RelativeLayout(context);
		payMidLayout = payChangeMidLayout;
		RelativeLayout.LayoutParams payChangeMidLayoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		payChangeMidLayoutParams.setMargins(0,
				DensityUtils.getDip(context, 26), 0, DensityUtils.getDip(context, 26));
		bodyLayout.addView(payChangeMidLayout, payChangeMidLayoutParams);

		// Row holding the verification-code field. Its underline is aligned to the row's bottom
		// instead of using a BELOW id, so the row needs no id.
		RelativeLayout phoneLayout = new RelativeLayout(context);
		RelativeLayout.LayoutParams phoneLayoutParams = new RelativeLayout.LayoutParams(
				DensityUtils.getDip(context, 240), DensityUtils.getDip(context, 30));
		phoneLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		phoneLayoutParams.setMargins(0, DensityUtils.getDip(context, 24), 0, 0);
		phoneLayout.setGravity(Gravity.CENTER_VERTICAL);
		payChangeMidLayout.addView(phoneLayout, phoneLayoutParams);

		TextView loginAccountLabel = new TextView(context);
		RelativeLayout.LayoutParams loginAccountLabelParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		loginAccountLabelParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		loginAccountLabel
				.setPadding(DensityUtils.getDip(context, 10), 0, 0, 0);
		loginAccountLabel.setGravity(Gravity.CENTER_VERTICAL);
		Drawable accountDrawable = ResourceLoader
				.getBitmapDrawable("password.png");
		accountDrawable.setBounds(0, 0,
				DensityUtils.getDip(getContext(), 18),
				DensityUtils.getDip(getContext(), 18));
		loginAccountLabel.setCompoundDrawables(accountDrawable, null, null,
				null);
		phoneLayout.addView(loginAccountLabel, loginAccountLabelParams);

		verifyCodeEdit = new EditText(context);
		RelativeLayout.LayoutParams verifyCodeEditTextParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, DensityUtils.getDip(context, 30));
		verifyCodeEditTextParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		verifyCodeEditTextParams.addRule(RelativeLayout.CENTER_VERTICAL);
		verifyCodeEdit.setPadding(DensityUtils.getDip(context, 40), 0, 0, 0);
		verifyCodeEdit.setBackgroundColor(Color.TRANSPARENT);
		// Number-only keyboard. The length filter caps input at 20 characters, while onClick
		// accepts exactly 6.
		verifyCodeEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
		verifyCodeEdit.setImeOptions(EditorInfo.IME_ACTION_NEXT);

		verifyCodeEdit.setHint("请输入6位数字的验证码");
		verifyCodeEdit
				.setFilters(new InputFilter[] { new InputFilter.LengthFilter(20) });
		verifyCodeEdit.setHintTextColor(0xffbfbfbf);
		verifyCodeEdit.setTextColor(0xff646464);
		verifyCodeEdit.setTextSize(12);
		verifyCodeEdit.setSingleLine();
		phoneLayout.addView(verifyCodeEdit, verifyCodeEditTextParams);

		TextView lineTextView = new TextView(context);
		RelativeLayout.LayoutParams lineTextViewParams = new RelativeLayout.LayoutParams(
				DensityUtils.getDip(context, 240), DensityUtils.getDip(context, 1));
		lineTextViewParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		lineTextViewParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		lineTextView.setBackgroundColor(0xffc1c1c1);
		phoneLayout.addView(lineTextView, lineTextViewParams);

		FrameLayout passwordLayout = new FrameLayout(context);
		passwordLayout.setId(0x71);
		RelativeLayout.LayoutParams passwordLayoutParams = new RelativeLayout.LayoutParams(
				DensityUtils.getDip(context, 240), DensityUtils.getDip(context, 30));
		passwordLayoutParams.setMargins(0, DensityUtils.getDip(context, 70), 0,
				0);
		passwordLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		payChangeMidLayout.addView(passwordLayout, passwordLayoutParams);

		TextView passwordLabel = new TextView(context);
		passwordLabel.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		passwordLabel
				.setPadding(DensityUtils.getDip(context, 10), 0, 0, 0);
		passwordLabel.setGravity(Gravity.CENTER_VERTICAL);
		Drawable passwordDrawable = ResourceLoader
				.getBitmapDrawable("password.png");
		passwordDrawable.setBounds(0, 0,
				DensityUtils.getDip(getContext(), 18),
				DensityUtils.getDip(getContext(), 18));
		passwordLabel.setCompoundDrawables(passwordDrawable, null, null, null);
		passwordLayout.addView(passwordLabel);

		payPasswordEdit = new EditText(context);
		payPasswordEdit.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		payPasswordEdit.setPadding(DensityUtils.getDip(context, 40), 0,
				DensityUtils.getDip(context, 30), 0);
		payPasswordEdit.setBackgroundColor(Color.TRANSPARENT);
		payPasswordEdit.setInputType(InputType.TYPE_CLASS_TEXT
				| InputType.TYPE_TEXT_VARIATION_PASSWORD);
		payPasswordEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
		payPasswordEdit.setHint("6-20位的密码");
		payPasswordEdit.setHintTextColor(0xffbfbfbf);
		payPasswordEdit.setTextColor(0xff646464);
		payPasswordEdit.setTextSize(12);
		passwordLayout.addView(payPasswordEdit);

		payEyeView = new ImageView(context);
		FrameLayout.LayoutParams payChangeHideViewParams = new FrameLayout.LayoutParams(
				DensityUtils.getDip(context, 30), DensityUtils.getDip(context, 30));
		payChangeHideViewParams.gravity = Gravity.RIGHT | Gravity.CENTER;
		payEyeView.setPadding(DensityUtils.getDip(context, 10),
				DensityUtils.getDip(context, 10), DensityUtils.getDip(context, 10),
				DensityUtils.getDip(context, 10));
		payEyeView.setLayoutParams(payChangeHideViewParams);
		payEyeView.setPadding(DensityUtils.getDip(context, 8),
				DensityUtils.getDip(context, 8), DensityUtils.getDip(context, 8),
				DensityUtils.getDip(context, 8));
		// Hidden until the password field has text, as with the login eyes.
		payEyeView.setVisibility(GONE);

		if (payPasswordHidden) {
			payPasswordEyeDrawable = ResourceLoader
					.getBitmapDrawable("zendanix_ycmm.png");
			payPasswordEdit
					.setTransformationMethod(PasswordTransformationMethod
							.getInstance());
		} else {
			payPasswordEyeDrawable = ResourceLoader
					.getBitmapDrawable("zendanix_xsmm.png");
			payPasswordEdit
					.setTransformationMethod(HideReturnsTransformationMethod
							.getInstance());
		}

		// Flips payPasswordHidden and applies the transformation and icon that match the new
		// value.
		payEyeView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (payPasswordHidden) {
					payPasswordHidden = false;
					payPasswordEdit
							.setTransformationMethod(HideReturnsTransformationMethod
									.getInstance());
					payPasswordEyeDrawable = ResourceLoader
							.getBitmapDrawable("zendanix_xsmm.png");
					setEyeIcon(payEyeView, payPasswordEyeDrawable);

				} else {
					payPasswordHidden = true;
					payPasswordEdit
							.setTransformationMethod(PasswordTransformationMethod
									.getInstance());
					payPasswordEyeDrawable = ResourceLoader
							.getBitmapDrawable("zendanix_ycmm.png");
					setEyeIcon(payEyeView, payPasswordEyeDrawable);
				}
			}
		});
		setEyeIcon(payEyeView, payPasswordEyeDrawable);
		passwordLayout.addView(payEyeView);

		payPasswordEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence charSequence, int start,
					int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence charSequence, int start,
					int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable editable) {
				String input = editable.toString();
				if (TextUtils.isEmpty(input)) {
					payEyeView.setVisibility(GONE);
				} else {
					payEyeView.setVisibility(VISIBLE);
				}
			}
		});

		TextView passwordLineTextView = new TextView(context);
		RelativeLayout.LayoutParams passwordLineTextViewParams = new RelativeLayout.LayoutParams(
				DensityUtils.getDip(context, 240), DensityUtils.getDip(context, 1));
		passwordLineTextViewParams.addRule(RelativeLayout.BELOW, 0x71);
		passwordLineTextViewParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		passwordLineTextViewParams.setMargins(0,
				DensityUtils.getDip(context, -1), 0, 0);
		passwordLineTextView.setBackgroundColor(0xffc1c1c1);
		payChangeMidLayout.addView(passwordLineTextView,
				passwordLineTextViewParams);
		// Both the button and payButtonLabel change here, so a later tab switch back to pay
		// restores 确定修改 rather than the send-code label.
		submitButton.setText("确定修改");
		payButtonLabel = "确定修改";

	}

	/**
	 * Shared helper that applies an eye icon. The three toggle listeners call it after updating
	 * their drawable field.
	 */
	public void setEyeIcon(ImageView eyeView, Drawable eyeDrawable) {
		eyeView.setImageDrawable(eyeDrawable);
	}

	/**
	 * First payment step. It shows a tip line, the bound phone number from the current user info,
	 * and the 发送验证码 label that makes the submit button request an SMS code. It registers itself as
	 * both payTipsLayout and payMidLayout.
	 */
	private void buildPayPasswordTipsView(Context context) {
		payTipsLayout = new RelativeLayout(context);
		payMidLayout = payTipsLayout;

		RelativeLayout.LayoutParams payTipsMidLayoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		payTipsMidLayoutParams.setMargins(0,
				DensityUtils.getDip(context, 26), 0, DensityUtils.getDip(context, 26));
		bodyLayout.addView(payTipsLayout, payTipsMidLayoutParams);

		TextView tipsView = new TextView(context);
		RelativeLayout.LayoutParams tipsViewParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		tipsViewParams.setMargins(0, DensityUtils.getDip(context, 30), 0, 0);
		tipsView.setGravity(Gravity.CENTER);
		tipsView.setText("修改支付密码需发送短信到绑定手机上");
		tipsView.setTextColor(0xffed741e);
		tipsView.setTextSize(12f);
		payTipsLayout.addView(tipsView, tipsViewParams);

		TextView bundlingPhoneView = new TextView(context);
		RelativeLayout.LayoutParams bundlingPhoneViewParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		bundlingPhoneViewParams.setMargins(0,
				DensityUtils.getDip(context, 70), 0, 0);
		bundlingPhoneView.setGravity(Gravity.CENTER);
		// The phone is read once, when the form is built, from GameSdkCore's user info.
		bundlingPhoneView.setText("绑定手机: "
				+ GameSdkCore.getInstance(context).getUserInfo().getPhone());
		bundlingPhoneView.setTextColor(0xff343434);
		bundlingPhoneView.setTextSize(12);
		payTipsLayout.addView(bundlingPhoneView, bundlingPhoneViewParams);

		submitButton.setText("发送验证码");
		payButtonLabel = "发送验证码";
	}

	/**
	 * No separate wiring step: listeners are attached as views are built in initStyle and
	 * initContent.
	 */
	@Override
	protected void initEvents(Context context) {

	}

	/**
	 * Handles the two tabs and the submit button. A tab tap only changes which form is visible and
	 * restores that tab's stored label. A submit tap branches on the button label, checks the
	 * inputs locally, then starts one HTTP request behind a loading dialog with no cancel option.
	 */
	@Override
	public void onClick(View view) {
		// Switching is blocked while the user info reports isNeedContact. Otherwise the payment
		// form is hidden and the login form is shown, and the set-password form is built if no
		// login form exists yet.
		if (view == loginTab) {
			if (GameSdkCore.getInstance(context).getUserInfo()
					.isNeedContact()) {
				Toast.makeText(context, "无法设置登录密码，请先设置关联账号", Toast.LENGTH_LONG)
						.show();
			} else if (currentTab != 1) {
				currentTab = 1;
				payTab.setTextColor(0xff999999);
				payTab.setTextSize(10f);
				loginTab.setTextColor(0xff343434);
				loginTab.setTextSize(11f);
				tabLayout.setBackgroundDrawable(ResourceLoader
						.getBitmapDrawable("option_left.png"));
				// Set before any build, so if loginButtonLabel is still empty the build below
				// supplies the 确定 text.
				submitButton.setText(loginButtonLabel);
				payMidLayout.setVisibility(GONE);
				if (loginMidLayout != null) {
					loginMidLayout.setVisibility(VISIBLE);
				} else {
					buildSetLoginPasswordView(context);
				}
			}
		} else if (view == payTab) {
			// Switching requires a bound phone. With no phone, this opens OtherActivity with type
			// certification_phone and closes the view through finishCallback instead of switching.
			if (currentTab != 2) {
				if (StringUtil2.isEmpty(GameSdkCore.getInstance(context)
						.getUserInfo().getPhone())) {
					Toast.makeText(context, "设置支付密码前，您需要先绑定手机号码",
							Toast.LENGTH_LONG).show();
					Intent intent = new Intent(getContext(), OtherActivity.class);
					intent.putExtra("type", "certification_phone");
					context.startActivity(intent);
					finishCallback.onFinish();
				} else {
					currentTab = 2;
					loginTab.setTextColor(0xff999999);
					loginTab.setTextSize(10f);
					payTab.setTextColor(0xff343434);
					payTab.setTextSize(11f);
					tabLayout.setBackgroundDrawable(ResourceLoader
							.getBitmapDrawable("option_right.png"));
					loginMidLayout.setVisibility(GONE);
					// Restores the label of whichever payment step was reached. If no payment form
					// exists yet, the tips build below sets 发送验证码.
					submitButton.setText(payButtonLabel);
					if (payMidLayout != null) {
						payMidLayout.setVisibility(VISIBLE);
					} else {
						buildPayPasswordTipsView(context);
					}
				}
			}
		} else if (view == submitButton) {
			// Taps less than 3000 ms apart are dropped. For example, taps at 10,000 ms and 11,500
			// ms send once, and a tap at 13,000 ms sends again. Because lastSendTime starts at 0,
			// the first tap always passes. The empty ext means no image code has been entered yet.
			if ("发送验证码".equals(submitButton.getText().toString())) {
				long currentTime = System.currentTimeMillis();
				if (currentTime - lastSendTime >= 3 * 1000) {
					lastSendTime = currentTime;
					sendSmsCode("");
				}
			} else if ("确定修改".equals(submitButton.getText().toString())) {
				// Checks run in order: the code is present, the code is exactly 6 characters, and
				// the password is 6 to 20 characters. The first failure shows a toast and returns
				// without sending anything.
				String verifyCode = verifyCodeEdit.getText().toString();
				String password = payPasswordEdit.getText().toString();

				if (StringUtil2.isEmpty(verifyCode)) {
					Toast.makeText(context, "请输入6位数字的短信验证码", Toast.LENGTH_SHORT)
							.show();
					return;
				} else if (verifyCode.length() != 6) {
					Toast.makeText(context, "验证码为6位纯数字", Toast.LENGTH_SHORT)
							.show();
					return;
				} else if (StringUtil.isEmpty(password)
						|| password.length() < 6 || password.length() > 20) {

					GameSdkCore.showToast(getContext(), "请输入正确的密码");
					return;
				}

				HttpPostTask<CoinPasswordResult> request = new HttpPostTask<CoinPasswordResult>(
						getContext(), new CoinPwdParser(),
						new ResponseCallback<CoinPasswordResult>() {
							@Override
							public void onSuccess(
									final CoinPasswordResult result) {
								// Code "0" means the server accepted the change. The keyboard is
								// hidden first, yet an empty coin password in the reply is still
								// reported as a failure. Otherwise a TipsDialog is laid over the
								// card, and only its button stores the returned coin password in
								// the user info and closes the view.
								if ("0".equals(result.getCode())) {
									InputMethodManager imm = (InputMethodManager) context
											.getSystemService(Context.INPUT_METHOD_SERVICE);
									imm.hideSoftInputFromWindow(
											PasswordManageView.this
													.getWindowToken(), 0);

									if (StringUtil2.isEmpty(result
											.getCoinPassword())) {
										GameSdkCore
												.showToast(getContext(), "设置密码失败，请稍后重试!");
									} else {
										TipsDialog tipsView = new TipsDialog(
												context, "支付密码修改成功", "确定",
												new OnClickListener() {
													@Override
													public void onClick(
															View v) {
														GameSdkCore
																.getInstance(
																		context)
																.getUserInfo()
																.setCoinPassword(
																		result.getCoinPassword());
														finishCallback
																.onFinish();
													}
												});
										// MATCH_PARENT makes the dialog cover the whole card, and
										// adding it last draws it above the form.
										RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
												LayoutParams.MATCH_PARENT,
												LayoutParams.MATCH_PARENT);
										mainLayout.addView(tipsView, params);
									}
								} else {
									// A non-zero code shows the server's message and leaves the
									// form open for another try.
									GameSdkCore.showToast(getContext(),
											result.getMessage());
								}
							}

							@Override
							public void onError(int errorCode, String errorMsg) {
								GameSdkCore.getInstance(context).makeToast(
										errorMsg);
							}
						});

				// The dialog and the request reference each other and cancel is hidden, so the
				// loading state lasts until the request reports back.
				LoadingDialog dialog = LoadingDialog.getInstance(context);
				dialog.setContent("加载中...");
				dialog.setRequest(request);
				dialog.setShowCancel(false);
				request.setProgressView(dialog);
				// Common parameters plus the session fields. verify_code and wjy_pwd carry the
				// user's input, and input_field is fixed to coin_pwd.
				HashMap<String, String> map = GameSdkCore.buildCommonParams();
				map.put("core_user", GameSdkCore.getInstance(context)
						.getUserInfo().getCoreUser());
				map.put("session_id", GameSdkCore.getInstance(context)
						.getUserInfo().getSessionId());
				map.put("verify_code", verifyCode);
				map.put("wjy_pwd", password);
				map.put("input_field", "coin_pwd");

				// The body string is built from the map by StringUtil2.buildQueryString.
				request.execute("http://passport.accounts.example/user_api/change_coin_psw",
						StringUtil2.buildQueryString(map));
			} else if ("确定".equals(submitButton.getText().toString())) {
				// Only the length is checked here, 6 to 20 characters, so any characters are
				// accepted.
				String loginTipsPasswordText = loginPasswordEdit.getText()
						.toString();
				if (StringUtil2.isEmpty(loginTipsPasswordText)) {
					Toast.makeText(context, "密码不能为空", Toast.LENGTH_SHORT).show();
					return;
				} else if (loginTipsPasswordText.length() < 6
						|| loginTipsPasswordText.length() > 20) {
					Toast.makeText(context, "密码需为6-20位字符",
							Toast.LENGTH_SHORT).show();
					return;
				}

				HttpPostTask<ApiResponse> request = new HttpPostTask<ApiResponse>(
						getContext(), new ServiceResultParser(),
						new ResponseCallback<ApiResponse>() {
							@Override
							public void onSuccess(ApiResponse result) {
								// On success only a toast is shown; the view stays open and
								// finishCallback is not called.
								if ("0".equals(result.getCode())) {
									InputMethodManager imm = (InputMethodManager) context
											.getSystemService(Context.INPUT_METHOD_SERVICE);
									imm.hideSoftInputFromWindow(
											PasswordManageView.this
													.getWindowToken(), 0);
									GameSdkCore.showToast(getContext(), "密码设置成功");
								} else {
									GameSdkCore.showToast(getContext(),
											result.getMessage());
								}
							}

							@Override
							public void onError(int errorCode, String errorMsg) {
								GameSdkCore.getInstance(context).makeToast(
										errorMsg);
							}
						});

				LoadingDialog dialog = LoadingDialog.getInstance(context);
				dialog.setContent("加载中...");
				dialog.setRequest(request);
				dialog.setShowCancel(false);
				request.setProgressView(dialog);
				HashMap<String, String> map = GameSdkCore.buildCommonParams();
				map.put("core_user", GameSdkCore.getInstance(context)
						.getUserInfo().getCoreUser());
				map.put("session_id", GameSdkCore.getInstance(context)
						.getUserInfo().getSessionId());
				// The password key carries the fixed string default_password and repassword
				// carries the typed text. The change branch posts the same keys to the same
				// endpoint with the old and new passwords.
				map.put("password", "default_password");
				map.put("repassword", loginTipsPasswordText);
				request.execute("http://passport.accounts.example/user_api/reset_password",
						StringUtil2.buildQueryString(map));
			} else if ("立即验证".equals(submitButton.getText().toString())) {
				// The old password needs only a length of 6 to 20. The new one must also be ASCII
				// letters and digits only: abc123 passes, while abc_123 is rejected by the pattern
				// below.
				String oldPasswordText = oldPasswordEdit.getText().toString();
				String newPasswordText = newPasswordEdit.getText().toString();

				if (StringUtil2.isEmpty(oldPasswordText)) {
					Toast.makeText(context, "原密码不能为空", Toast.LENGTH_SHORT).show();
					return;
				} else if (StringUtil2.isEmpty(newPasswordText)) {
					Toast.makeText(context, "新密码不能为空", Toast.LENGTH_SHORT).show();
					return;
				} else if (oldPasswordText.length() < 6
						|| oldPasswordText.length() > 20) {
					Toast.makeText(context, "旧密码需为6-20位字符",
							Toast.LENGTH_SHORT).show();
					return;
				} else if (newPasswordText.length() < 6
						|| newPasswordText.length() > 20) {
					Toast.makeText(context, "新密码需为6-20位字符",
							Toast.LENGTH_SHORT).show();
					return;
				} else if (!newPasswordText.matches("[A-Za-z0-9]+")) {
					Toast.makeText(getContext(), "新密码不能包含特殊字符",
							Toast.LENGTH_LONG).show();
					return;
				}

				HttpPostTask<ApiResponse> request = new HttpPostTask<ApiResponse>(
						getContext(), new ServiceResultParser(),
						new ResponseCallback<ApiResponse>() {
							@Override
							public void onSuccess(ApiResponse result) {
								// On success a TipsDialog covers the card and its button closes
								// the view. Unlike the payment branch, no user info is updated.
								if ("0".equals(result.getCode())) {
									InputMethodManager imm = (InputMethodManager) context
											.getSystemService(Context.INPUT_METHOD_SERVICE);
									imm.hideSoftInputFromWindow(
											PasswordManageView.this
													.getWindowToken(), 0);
									TipsDialog tipsView = new TipsDialog(
											context, "密码修改成功", "确定",
											new OnClickListener() {
												@Override
												public void onClick(View v) {
													finishCallback.onFinish();
												}
											});
									RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
											LayoutParams.MATCH_PARENT,
											LayoutParams.MATCH_PARENT);
									mainLayout.addView(tipsView, params);
								} else {
									GameSdkCore.showToast(getContext(),
											result.getMessage());
								}
							}

							@Override
							public void onError(int errorCode, String errorMsg) {
								GameSdkCore.getInstance(context).makeToast(
										errorMsg);
							}
						});

				LoadingDialog dialog = LoadingDialog.getInstance(context);
				dialog.setContent("加载中...");// 设置显示文字
				dialog.setRequest(request);
				dialog.setShowCancel(false);
				request.setProgressView(dialog);

				HashMap<String, String> map = GameSdkCore.buildCommonParams();
				map.put("core_user", GameSdkCore.getInstance(context)
						.getUserInfo().getCoreUser());
				map.put("session_id", GameSdkCore.getInstance(context)
						.getUserInfo().getSessionId());
				// Same request as the set-password branch, with the typed old password instead of
				// the fixed value.
				map.put("password", oldPasswordText);
				map.put("repassword", newPasswordText);
				request.execute("http://passport.accounts.example/user_api/reset_password",
						StringUtil2.buildQueryString(map));
			}
		}

	}

	/**
	 * Asks the server, through UserActionReporter.requestMobileToken, to text a verification code.
	 * It passes the login account, core user and session id from the current user info. ext
	 * carries an image verification code: empty on the first try and filled in when the server
	 * asks for one.
	 */
	private void sendSmsCode(String ext) {
		UserActionReporter.requestMobileToken(context, 0,
				4, GameSdkCore
						.getInstance(context).getUserInfo()
						.getLoginAccount(), GameSdkCore.getInstance(context)
						.getUserInfo().getCoreUser(), GameSdkCore
						.getInstance(context).getUserInfo().getSessionId(),
				"", ext, new ResponseCallback<ServiceVerifyResult>() {
					@Override
					public void onSuccess(ServiceVerifyResult result) {
						// On success the view moves to step two. Because
						// buildChangePayPasswordView sets the label to 确定修改, later taps no longer
						// reach the send branch.
						if ("0".equals(result.getCode())) {
							GameSdkCore.showToast(getContext(), "短信已发送");
							InputMethodManager imm = (InputMethodManager) context
									.getSystemService(Context.INPUT_METHOD_SERVICE);
							imm.hideSoftInputFromWindow(
									PasswordManageView.this.getWindowToken(), 0);

							// The tips form is hidden rather than removed, and the new form added
							// to bodyLayout becomes payMidLayout.
							payTipsLayout.setVisibility(GONE);
							buildChangePayPasswordView(context);
						} else if ("4".equals(result.getService())) {
							final VerifyCodeDialog imageVerifyCodeDlalog = new VerifyCodeDialog(
									context, "", "4");
							imageVerifyCodeDlalog
									.setVerifyCodeListener(new VerifyCodeView.VerifyCodeListener() {
										@Override
										public void onVerifyCodeEntered(
												String verifyCode) {
											imageVerifyCodeDlalog.dismiss();
											sendSmsCode(verifyCode);
										}
									});
							imageVerifyCodeDlalog.show();
						} else {
							Toast.makeText(context, result.getMessage(),
									Toast.LENGTH_SHORT).show();
						}
					}

					@Override
					public void onError(int errorCode, String errorMsg) {

						// A request error only shows its message. lastSendTime has already been
						// updated, so a retry tap within 3 seconds is dropped.
						Toast.makeText(context, errorMsg, Toast.LENGTH_SHORT)
								.show();
					}
				});
	}
}
