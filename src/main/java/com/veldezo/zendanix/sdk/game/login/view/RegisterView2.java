/*
 * Builds and drives a phone-registration panel in one of two layouts chosen by
 * SdkThemeColors.themeStyle. For styles 1 and 2, init draws its own form (account, password with a
 * show/hide toggle, a register button and a one-key phone button), and the accessors and listener
 * setters use those widgets directly. For any other style it hosts a RegisterView and a
 * UserAgreementView in the same box, swaps their visibility, and stores which one is showing under
 * REGISTER_VIEW_KEY in PrefsStore. onClick validates the inline form before handing the
 * credentials to the registered listener, and runs the one-key phone login paths that finish the
 * host Activity once a user is returned.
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
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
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

import com.veldezo.zendanix.sdk.app.analytics.StatisticsTracker;
import com.veldezo.zendanix.sdk.base.BaseToggleView;
import com.veldezo.zendanix.sdk.game.GameSdkCore;
import com.veldezo.zendanix.sdk.game.UiHelper;
import com.veldezo.zendanix.sdk.game.core.UserInfo2;
import com.veldezo.zendanix.sdk.game.login.LoginManager;
import com.veldezo.zendanix.sdk.game.login.callback.UserInfoCallback;
import com.veldezo.zendanix.sdk.game.login.dialog.PhoneAuthDialog;
import com.veldezo.zendanix.sdk.net.ResponseCallback;
import com.veldezo.zendanix.sdk.resource.ResourceLoader;
import com.veldezo.zendanix.sdk.util.DensityUtils;
import com.veldezo.zendanix.sdk.util.FileUtil;
import com.veldezo.zendanix.sdk.util.LocalAccountStore;
import com.veldezo.zendanix.sdk.util.PrefsStore;
import com.veldezo.zendanix.sdk.util.SdkThemeColors;
import com.veldezo.zendanix.sdk.util.StringUtil2;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import mobi.zendanix.sdk.util.StringUtil;

/**
 * 手机注册窗口View
 */
public class RegisterView2 extends BaseToggleView implements View.OnClickListener {

    /**
     * PrefsStore key whose int value records the visible child in the delegating layout: 1 after
     * switching to the UserAgreementView, 0 after returning to the RegisterView.
     */
    public static final String REGISTER_VIEW_KEY = "register_view";

    /**
     * Receives the account and password only after every check in onClick has passed; in the
     * delegating layout it is handed to RegisterView instead.
     */
    public interface OnRegisterOkListener {
        void onRegister(String username, String password);
    }

    /**
     * Fired by the back button of the inline layout, or passed to RegisterView in the delegating
     * layout.
     */
    public interface OnCancelListener {
        void onCancel();
    }

    /**
     * Used in the delegating layout to flip between the RegisterView and the UserAgreementView.
     */
    public interface OnSwitchListener {
        void onSwitch();
    }

    /**
     * Set only in the delegating layout, so it stays null for theme styles 1 and 2.
     */
    private RegisterView loginView;
    /**
     * Created next to loginView and kept GONE until RegisterView asks to show it.
     */
    private UserAgreementView registerForm;
    private RelativeLayout mainLayout;
    /**
     * Used only by the inline layout; the delegating layout forwards the listener to RegisterView.
     */
    private OnRegisterOkListener registerOkListener;
    private OnCancelListener cancelListener;
    private TextView titleLabel;
    private TextView backButton;
    private Button registerButton;
    private Button oneKeyButton;
    private Context mContext;
    private EditText accountEdit;
    private EditText passwordEdit;
    /**
     * Read by the toggle listener. When true, the text is masked with
     * PasswordTransformationMethod; when false, HideReturnsTransformationMethod shows it. Its
     * starting value of false therefore shows the password in plain text.
     */
    private boolean passwordVisible = false;
    private ImageView passwordToggle;
    private Drawable toggleDrawable;
    private final int requestCode=1001;
    /**
     * Both constructors leave all layout work to init, which sets mContext and builds every
     * widget.
     */
    public RegisterView2(Context context) {
        super(context);
    }

    public RegisterView2(Activity context) {
        super(context);
    }

    /**
     * Has an effect only in the delegating layout; with theme styles 1 or 2 loginView is null and
     * the call is ignored.
     */
    public void setRemember(boolean isChecked) {
        if (loginView != null) {
            loginView.setPasswordVisible(isChecked);
        }
    }
    /**
     * A no-argument Handler binds to the Looper of the thread that builds this view. onError uses
     * it to post its Toast back onto that thread.
     */
    private Handler handler=new Handler();
    /**
     * Builds the entire view tree. Styles 1 and 2 create the fields accountEdit, passwordEdit,
     * passwordToggle, registerButton, oneKeyButton and backButton. Every other style creates
     * mainLayout, loginView and registerForm instead. The accessors below must check the same
     * style value, because only one of these field sets is ever non-null.
     */
    @SuppressWarnings("deprecation")
    @Override
    protected void init(Context context) {
        mContext = context;
        // The view wraps its content and centers it, so the fixed-size white card sets the panel's
        // size.
        this.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT));
        this.setBackgroundColor(Color.TRANSPARENT);
        this.setGravity(Gravity.CENTER);
        if (SdkThemeColors.themeStyle == 1 || SdkThemeColors.themeStyle == 2) {
            // One unit of 5 dp; margins below are multiples of it, for example space * 3 is 15 dp.
            int space = DensityUtils.getDip(context, 5);
            LinearLayout backgroundLayout = new LinearLayout(context);
            // An outer 330x280 dp rounded white card frames an inner 320x270 dp column, leaving a
            // 5 dp white edge on each side when centered.
            backgroundLayout.setLayoutParams(new LinearLayout.LayoutParams(DensityUtils.getDip(context, 330),
                    DensityUtils.getDip(context, 280)));
            backgroundLayout.setBackgroundDrawable(UiHelper.ShapeDrawables
                    .createRoundedShape(context, Color.WHITE, 8));
            backgroundLayout.setGravity(Gravity.CENTER);
            addView(backgroundLayout);
            LinearLayout mainLayout = new LinearLayout(context);
            mainLayout.setLayoutParams(new LinearLayout.LayoutParams(DensityUtils.getDip(context, 320),
                    DensityUtils.getDip(context, 270)));
            mainLayout.setBackgroundDrawable(ResourceLoader.getNinePatchDrawable("login_skin_bg.9.png"));
            mainLayout.setOrientation(LinearLayout.VERTICAL);
            mainLayout.setGravity(Gravity.CENTER_HORIZONTAL);
            mainLayout.setBackgroundColor(Color.WHITE);
            backgroundLayout.addView(mainLayout);

            FrameLayout tittleFrame = new FrameLayout(context);
            LinearLayout.LayoutParams tittleFrameLayoutParams = new LinearLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, DensityUtils.getDip(context, 40));
            tittleFrame.setLayoutParams(tittleFrameLayoutParams);
            mainLayout.addView(tittleFrame);

            backButton = new TextView(context);
            FrameLayout.LayoutParams backButtonLayoutParams = new FrameLayout.LayoutParams(
                    DensityUtils.getDip(context, 50),
                    DensityUtils.getDip(context, 24));
            // Places the back arrow 10 dp from the top-left corner of the 40 dp title strip.
            backButtonLayoutParams.setMargins(space * 2, space * 2, 0, 0);
            backButton.setGravity(Gravity.CENTER_VERTICAL);
            backButton.setLayoutParams(backButtonLayoutParams);
            backButton.setText("<");
            backButton.setTextColor(Color.parseColor( "#595959"));
            backButton.setOnClickListener(this);
            backButton.setCompoundDrawablePadding(DensityUtils.getDip(getContext(), 0));
            tittleFrame.addView(backButton);

            LinearLayout tittleLayout = new LinearLayout(context);
            FrameLayout.LayoutParams tittleLayoutParams = new FrameLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            tittleLayoutParams.setMargins(0, space * 2, 0, space);
            tittleLayout.setLayoutParams(tittleLayoutParams);
            tittleLayout.setOrientation(LinearLayout.HORIZONTAL);
            tittleLayout.setGravity(Gravity.CENTER);
            tittleFrame.addView(tittleLayout);

            // The logo is prepared with a click handler but is not added to the title layout
            ImageView imageView=new ImageView(context);
            imageView.setImageDrawable(ResourceLoader.getBitmapDrawable("logo_login_201606.png"));
            LinearLayout.LayoutParams imageLayout = new LinearLayout.LayoutParams(
                    DensityUtils.getDip(context, 140),
                    DensityUtils.getDip(context, 40));
            imageView.setLayoutParams(imageLayout);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View arg0) {

                    FileUtil.openUrl(getContext(), "http://m.game-portal.example");
                }
            });

            TextView tittleText = new TextView(context);
            RelativeLayout.LayoutParams tittleTextParams = new RelativeLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            tittleTextParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            tittleText.setLayoutParams(tittleTextParams);

            tittleText.setText("注册");
            tittleText.setTextColor(Color.BLACK);
            tittleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
            tittleLayout.addView(tittleText);

            LinearLayout contentLayout = new LinearLayout(context);
            contentLayout.setLayoutParams(new LinearLayout.LayoutParams(DensityUtils.getDip(context, 320),
                    DensityUtils.getDip(context, 220)));
            contentLayout.setOrientation(LinearLayout.VERTICAL);
            contentLayout.setGravity(Gravity.CENTER_HORIZONTAL);
            contentLayout.setBackgroundColor(Color.WHITE);

            mainLayout.addView(contentLayout);

            // 设置账号
            FrameLayout loginAccountLayout = new FrameLayout(context);
            loginAccountLayout.setBackgroundDrawable(ResourceLoader
                    .getNinePatchDrawable("edit_text.9.png"));
            LinearLayout.LayoutParams loginAccountLayoutParams = new LinearLayout.LayoutParams(
                    DensityUtils.getDip(context, 280), DensityUtils.getDip(context, 40));
            loginAccountLayoutParams.setMargins(0, space * 2, 0, 0);
            loginAccountLayout.setLayoutParams(loginAccountLayoutParams);
            contentLayout.addView(loginAccountLayout);

            // The label only shows an 18x18 dp icon at the left edge of the field. The EditText on
            // top of it is padded so typed text starts past the icon.
            TextView loginAccountLabel = new TextView(context);
            loginAccountLabel.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
            loginAccountLabel.setPadding(DensityUtils.getDip(context, 5), 0, 0, 0);
            Drawable drawable1 = ResourceLoader.getBitmapDrawable("zendanix_user_account.png");
            drawable1.setBounds(0, 0, DensityUtils.getDip(getContext(), 18),
                    DensityUtils.getDip(getContext(), 18));
            loginAccountLabel.setCompoundDrawables(drawable1, null, null, null);
            loginAccountLabel.setGravity(Gravity.CENTER);
            loginAccountLayout.addView(loginAccountLabel);

            accountEdit = new EditText(context);
            accountEdit.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            // 35 dp of left padding keeps the text clear of the 5 dp padding plus the 18 dp icon
            // beneath it.
            accountEdit.setPadding(DensityUtils.getDip(context, 35), 0, 0, 0);
            accountEdit.setBackgroundColor(Color.TRANSPARENT);
            accountEdit.setInputType(InputType.TYPE_CLASS_TEXT);
            accountEdit.setImeOptions(EditorInfo.IME_ACTION_NEXT);
            accountEdit.setHint("6-20位数字或字母组成的账号");
            accountEdit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            accountEdit.setHintTextColor(Color.argb(255, 207, 207, 207));
            loginAccountLayout.addView(accountEdit);

            FrameLayout passwordLayout = new FrameLayout(context);
            passwordLayout.setBackgroundDrawable(ResourceLoader
                    .getNinePatchDrawable("edit_text.9.png"));
            LinearLayout.LayoutParams passwordLayoutParams = new LinearLayout.LayoutParams(
                    DensityUtils.getDip(context, 280), DensityUtils.getDip(context, 40));
            passwordLayoutParams.setMargins(0, space * 3, 0, 0);
            passwordLayout.setLayoutParams(passwordLayoutParams);
            contentLayout.addView(passwordLayout);

            TextView passwordLabel = new TextView(context);
            passwordLabel.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
            passwordLabel.setPadding(DensityUtils.getDip(context, 5), 0, 0, 0);
            Drawable drawable2 = ResourceLoader.getBitmapDrawable("zendanix_password.png");
            drawable2.setBounds(0, 0, DensityUtils.getDip(getContext(), 18),
                    DensityUtils.getDip(getContext(), 18));
            passwordLabel.setCompoundDrawables(drawable2, null, null, null);
            passwordLabel.setGravity(Gravity.CENTER);
            passwordLayout.addView(passwordLabel);

            passwordEdit = new EditText(context);
            passwordEdit.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            // 40 dp of right padding reserves the space taken by the toggle icon, which is 38 dp
            // wide and sits 10 dp from the right edge, so long input does not run under it.
            passwordEdit.setPadding(DensityUtils.getDip(context, 35), 0, DensityUtils.getDip(context, 40), 0);
            passwordEdit.setBackgroundColor(Color.TRANSPARENT);
            passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT);
            passwordEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
            passwordEdit.setHint("6-20位数字或字母的密码");
            passwordEdit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            passwordEdit.setHintTextColor(Color.argb(255, 207, 207, 207));
            passwordLayout.addView(passwordEdit);

            //切换显示密码

            passwordToggle = new ImageView(context);

            FrameLayout.LayoutParams clearLayoutParams = new FrameLayout.LayoutParams(
                    DensityUtils.getDip(context, 38), DensityUtils.getDip(context, 44));
            // Pinned to the right edge and centered vertically inside the password FrameLayout,
            // drawn over the EditText.
            clearLayoutParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
            clearLayoutParams.setMargins(0, 0, DensityUtils.getDip(context, 10), 0);

            passwordToggle.setLayoutParams(clearLayoutParams);
            passwordToggle.setPadding(DensityUtils.getDip(context, 8),
                    DensityUtils.getDip(context, 8), DensityUtils.getDip(context, 8),
                    DensityUtils.getDip(context, 8));

            // Stays hidden while the field is empty; the TextWatcher below shows it once text is
            // entered.
            passwordToggle.setVisibility(View.GONE);

            // Sets the starting icon and transformation to match passwordVisible. Both branches
            // must stay in step with the click listener, or the icon will not match the masking
            // state.
            if (this.passwordVisible) {

                toggleDrawable = ResourceLoader.getBitmapDrawable( "zendanix_ycmm.png");
                passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
            } else {
                toggleDrawable = ResourceLoader.getBitmapDrawable("zendanix_xsmm.png");
                passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            }

            // Each tap inverts passwordVisible and swaps both the transformation method and the
            // icon. From the start state false, one tap masks the text and shows the other icon.
            passwordToggle.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (passwordVisible) {
                        passwordVisible = false;
                        passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                        toggleDrawable = ResourceLoader.getBitmapDrawable("zendanix_xsmm.png");
                        updatePasswordToggle(toggleDrawable);
                    } else {
                        passwordVisible = true;
                        passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                        toggleDrawable = ResourceLoader.getBitmapDrawable("zendanix_ycmm.png");
                        updatePasswordToggle(toggleDrawable);
                    }

                }
            });

            // Applies the initial icon chosen above; before this call the ImageView has no image.
            updatePasswordToggle(toggleDrawable);
            passwordLayout.addView(passwordToggle);

            passwordEdit.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                                          int arg3) {

                }

                @Override
                public void beforeTextChanged(CharSequence arg0, int arg1,
                                              int arg2, int arg3) {

                }

                @Override
                public void afterTextChanged(Editable arg0) {
                    // Checks the whole field after each edit, so deleting the last character hides
                    // the toggle again.
                    String content = arg0.toString();
                    if (TextUtils.isEmpty(content)) {
                        passwordToggle.setVisibility(View.GONE);
                    } else {
                        passwordToggle.setVisibility(View.VISIBLE);
                    }

                }
            });


            // 注册按钮

            registerButton = new Button(context);
            // Outlined button: white fill with a border and text in the theme's view color. The
            // one-key button below uses the reverse, a solid theme-color fill with white text.
            registerButton.setBackgroundDrawable(UiHelper.ShapeDrawables.createStrokedShape(getContext(), Color.WHITE, 4, SdkThemeColors.getExistingInstance().getViewBgColor(), 1.0f));
            LinearLayout.LayoutParams okButtonParams = new LinearLayout.LayoutParams(
                    DensityUtils.getDip(context, 280), DensityUtils.getDip(context, 40));
            okButtonParams.setMargins(0, space * 3, 0, 0);
            registerButton.setText("注册");
            registerButton.setTextSize(16);
            registerButton.setPadding(0, 0, 0, 0);
            registerButton.setTextColor(SdkThemeColors.getExistingInstance().getViewBgColor());

            registerButton.setOnClickListener(this);
            contentLayout.addView(registerButton, okButtonParams);
            //一键注册
            oneKeyButton = new Button(context);
            oneKeyButton.setBackgroundDrawable(UiHelper.ShapeDrawables.createRoundedShape(getContext(), SdkThemeColors.getExistingInstance().getViewBgColor(), 4));
            LinearLayout.LayoutParams oneKeyButtonParams = new LinearLayout.LayoutParams(
                    DensityUtils.getDip(context, 280), DensityUtils.getDip(context, 40));
            oneKeyButtonParams.setMargins(0, space * 2, 0, 0);
            oneKeyButton.setText("手机一键注册");
            oneKeyButton.setTextSize(16);
            oneKeyButton.setPadding(0, 0, 0, 0);
            oneKeyButton.setTextColor(Color.WHITE);

            oneKeyButton.setOnClickListener(this);
            contentLayout.addView(oneKeyButton, oneKeyButtonParams);

        } else {
            // Delegating layout: a full-size RelativeLayout centers a 300x250 dp box. RegisterView
            // and UserAgreementView are stacked in that box, and only one of them is visible at a
            // time.
            RelativeLayout allLayout = new RelativeLayout(mContext);
            allLayout.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT));
            addView(allLayout);

            mainLayout = new RelativeLayout(mContext);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    DensityUtils.getDip(context, 300), DensityUtils.getDip(context, 250));
            mainLayout.setBackgroundDrawable(ResourceLoader.getNinePatchDrawable("login_bg.9.png"));
            mainLayout.setGravity(Gravity.CENTER);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            allLayout.addView(mainLayout, layoutParams);

            loginView = new RegisterView(mContext);
            mainLayout.addView(loginView);

            registerForm = new UserAgreementView(mContext);
            mainLayout.addView(registerForm);
            registerForm.setVisibility(View.GONE);

            // Switching to the agreement hides the form, loads the agreement text and records 1
            // under REGISTER_VIEW_KEY.
            loginView.setShowAgreementListener(new OnSwitchListener() {
                @Override
                public void onSwitch() {
                    loginView.setVisibility(View.GONE);
                    registerForm.setVisibility(View.VISIBLE);
                    registerForm.loadAgreement();
                    final PrefsStore prefsStore=PrefsStore.create(mContext);
                    prefsStore.putInt(REGISTER_VIEW_KEY,1);
                }
            });

            // Returning from the agreement restores the form and records 0, the same state
            // onBackPressed sets.
            registerForm.setAgreementListener(new OnSwitchListener() {
                @Override
                public void onSwitch() {
                    loginView.setVisibility(View.VISIBLE);
                    registerForm.setVisibility(View.GONE);
                    final PrefsStore prefsStore=PrefsStore.create(mContext);
                    prefsStore.putInt(REGISTER_VIEW_KEY,0);
                }

            });
        }
    }

    /**
     * Requires passwordToggle, which exists only in theme styles 1 and 2.
     */
    public void updatePasswordToggle(Drawable toggleDrawable) {
        passwordToggle.setImageDrawable(toggleDrawable);
    }

    /**
     * Reads from the widgets of whichever layout init built, and returns an empty string instead
     * of null when they are absent.
     */
    public String getLoginAccount() {
        if (SdkThemeColors.themeStyle == 1 || SdkThemeColors.themeStyle == 2) {
            return accountEdit != null ? accountEdit.getText().toString() : "";
        }
        return loginView != null ? loginView.getLoginAccount() : "";
    }

    /**
     * Neither branch checks for null, so this must only be called after init has built the layout
     * for the current style.
     */
    public void setLoginAccount(String loginAccount) {
        if (SdkThemeColors.themeStyle == 1 || SdkThemeColors.themeStyle == 2) {
            accountEdit.setText(loginAccount);
            return;
        }
        loginView.setLoginAccount(loginAccount);
    }

    /**
     * Same layout split as getLoginAccount. onClick validates the value returned here.
     */
    public String getPassword() {
        if (SdkThemeColors.themeStyle == 1 || SdkThemeColors.themeStyle == 2) {
            return passwordEdit != null ? passwordEdit.getText().toString() : "";
        }
        return loginView != null ? loginView.getPassword() : "";
    }

    /**
     * Like setLoginAccount, this requires init to have already built the widgets for the current
     * style.
     */
    public void setPassword(String password) {
        if (SdkThemeColors.themeStyle == 1 || SdkThemeColors.themeStyle == 2) {
            passwordEdit.setText(password);
            return;
        }
        loginView.setPassword(password);
    }

    /**
     * In styles 1 and 2 the listener is kept for onClick. Otherwise it is passed straight to
     * RegisterView and is not stored here.
     */
    public void setRegisterOkListener(final OnRegisterOkListener onRegisterOKListener) {
        if (SdkThemeColors.themeStyle == 1 || SdkThemeColors.themeStyle == 2) {
            registerOkListener = onRegisterOKListener;
            return;
        }
        loginView.setRegisterOKListener(onRegisterOKListener);
    }

    /**
     * Only the inline back button calls a stored cancelListener; the delegating layout hands it to
     * RegisterView.
     */
    public void setCancelListener(final OnCancelListener onRegisterCancelListener) {
        if (SdkThemeColors.themeStyle == 1 || SdkThemeColors.themeStyle == 2) {
            cancelListener = onRegisterCancelListener;
            return;
        }
        loginView.setRegisterCancelListener(onRegisterCancelListener);
    }

    /**
     * Handles the three inline buttons, which are the only views that register this class as their
     * click listener.
     */
    @Override
    public void onClick(View v) {
        // Checks run in a fixed order and stop at the first failure with a Toast. The order is:
        // empty account, empty password, first character, account length, password characters,
        // then password length and the combined character checks. Account-rule failures are
        // counted with countAccountError and password-length failures with countPasswordError.
        if (v == registerButton) {

            String loginName = getLoginAccount();
            String password = getPassword();

            // Both empty checks come first, so an empty form only produces the account message.
            if (StringUtil2.isEmpty(loginName)) {

                Toast.makeText(getContext(), "请输入帐号", Toast.LENGTH_LONG).show();
                return;
            }

            if (StringUtil2.isEmpty(password)) {
                Toast.makeText(getContext(), "请输入密码", Toast.LENGTH_LONG).show();
                return;
            }
            // Runs before the length check, so an account failing StringUtil2.startsWithLetter
            // gets this message whatever its length.
            if (!StringUtil2.startsWithLetter(loginName)) {
                Toast.makeText(getContext(), "账号首位必须为字母", Toast.LENGTH_LONG).show();
                StatisticsTracker.getInstance(mContext).countAccountError(mContext);
                return;
            }
            // Counts UTF-16 chars. For example, "abc12" has length 5 and is rejected here, while a
            // 20-character account passes.
            if (loginName.length() < 6 || loginName.length() > 20) {
                Toast.makeText(getContext(), "请输入6-20位由字母或数字组成的账号", Toast.LENGTH_LONG).show();
                StatisticsTracker.getInstance(mContext).countAccountError(mContext);
                return;
            }
            // String.matches requires the whole password to fit, so "abc123" passes while "abc!23"
            // is rejected.
            String regEx = "[A-Za-z0-9]+";
            if (!password.matches(regEx)) {
                Toast.makeText(getContext(), "密码不能包含特殊字符", Toast.LENGTH_LONG).show();
                return;
            }
            // The password length check, the combined checks and the callback all run only when a
            // listener has been set. With no listener, a password that passed the character check
            // is never length-checked and nothing is submitted.
            if (registerOkListener != null) {
                if (password.length() < 6 || password.length() > 20) {

                    Toast.makeText(getContext(), "请输入6-20位由字母或数字组成的密码", Toast.LENGTH_LONG).show();
                    StatisticsTracker.getInstance(mContext).countPasswordError(mContext);
                    return;

                }
                // One message covers all four checks; the nested tests below decide whether the
                // account counter, the password counter or both are increased.
                if (!isAlphanumeric(loginName)
                        || !isAlphanumeric(password)
                        || !isNonChinese(loginName)
                        || !isNonChinese(password)) {

                    Toast.makeText(getContext(), "用户名或密码不能包含中文或非法字符", Toast.LENGTH_LONG).show();
                    if(!isAlphanumeric(loginName)
                        || !isNonChinese(loginName)) {
                        StatisticsTracker.getInstance(mContext).countAccountError(mContext);
                    }
                    if(!isAlphanumeric(password)
                        || !isNonChinese(password)){
                        StatisticsTracker.getInstance(mContext).countPasswordError(mContext);
                    }
                    return;
                }
                // Reached only after every check has passed. The listener gets exactly the text
                // returned by getLoginAccount and getPassword.
                registerOkListener.onRegister(loginName, password);
            }
        } else if (v == backButton) {

            // Silently does nothing when no cancel listener was set.
            if (cancelListener != null) {
                cancelListener.onCancel();
            }
        } else if (v==oneKeyButton){

            // The authorization dialog is shown only if three things hold: the init result exists,
            // its authorization switch is "1", and the stored "hadAuthorization" flag reads
            // "false". That flag defaults to "false" when it is unset. In every other case the
            // flow falls through to the stored or requested phone number.
            if (GameSdkCore.getInstance(mContext).getInitResult() != null && "1".equals(GameSdkCore.getInstance(mContext).getInitResult().getAuthorizationSwitch())
                    && "false".equals(PrefsStore.create(mContext).getString("hadAuthorization","false"))) {
                // On success, the AutoLoginListener callback finishes the host; the cast requires
                // mContext to be an Activity.
                PhoneAuthDialog authorizationGetPhoneDlalog = PhoneAuthDialog.getInstance(mContext);
                authorizationGetPhoneDlalog.setLoginCallback(LoginManager.getInstance(mContext).new AutoLoginListener(
                        3, new UserInfoCallback() {
                    @Override
                    public void onUserInfo(UserInfo2 userInfo) {
                        ((Activity) mContext).finish();
                    }
                }));
                authorizationGetPhoneDlalog.show();
            } else {
                // Looks up one-key data stored for this device id. A missing phone, or the literal
                // "none", means a number must be requested.
                Map<?, ?> oneKeyInfo = LocalAccountStore.findOneKeyInfo(GameSdkCore.getInstance(mContext).getDeviceId());
                String phoneString = (String) oneKeyInfo.get("phone");
                // Uses StringUtil.isEmpty here, while the checks above use StringUtil2.isEmpty.
                if (StringUtil.isEmpty(phoneString) || "none".equals(phoneString)) {
                    // Asynchronous request. Login continues in onSuccess, which treats the result
                    // data as the phone number string.
                    GameSdkCore.getInstance(mContext).requestPhoneNumber(mContext, new ResponseCallback() {
                        @Override
                        public void onSuccess(Object data) {
                            handlePhone((String) data);
                        }

                        // Same login call as the stored-phone branch below, so both paths finish
                        // the Activity once a user is returned.
                        public void handlePhone(String data) {
                            LoginManager.loginByPhoneFast(data,
                                    LoginManager.getInstance(mContext).new AutoLoginListener(
                                            3, new UserInfoCallback() {
                                        @Override
                                        public void onUserInfo(UserInfo2 userInfo) {
                                            ((Activity) mContext).finish();
                                        }
                                    }));
                        }

                        @Override
                        public void onError(int resultCode, final String msg) {
                            // Posts the error Toast to the Handler's thread, because the
                            // callback's own thread is not assumed to be that one.
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    });
                } else {
                    // The phone number is already stored, so login starts at once without a
                    // network lookup.
                    LoginManager.loginByPhoneFast(phoneString,
                            LoginManager.getInstance(mContext).new AutoLoginListener(
                                    3, new UserInfoCallback() {
                                @Override
                                public void onUserInfo(UserInfo2 userInfo) {
                                    ((Activity) mContext).finish();
                                }
                            }));
                }
            }
        }

    }

    /**
     * Returns true only for a non-empty string made entirely of ASCII letters and digits. For
     * example, "ab12" is true, while "ab_1" and "" are false.
     */
    public boolean isAlphanumeric(String userName) {
        String regex = "([a-z]|[A-Z]|[0-9])+";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(userName);
        return m.matches();
    }

    /**
     * True when the string is non-empty and has no character in the character-class range built
     * from these two escapes. An empty string is false, which onClick never reaches because empty
     * input is rejected earlier.
     */
    public boolean isNonChinese(String userName) {
        String regex = "([^\u4e00-\\u9fa5])+";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(userName);
        return m.matches();
    }

    /**
     * In styles 1 and 2 this does nothing. Otherwise it always returns to the RegisterView and
     * resets REGISTER_VIEW_KEY to 0, even if the form was already showing.
     */
    public void onBackPressed() {
        if (SdkThemeColors.themeStyle == 1 || SdkThemeColors.themeStyle == 2) {

        } else if (loginView != null && registerForm != null) {
            loginView.setVisibility(View.VISIBLE);
            registerForm.setVisibility(View.GONE);
            final PrefsStore prefsStore=PrefsStore.create(mContext);
            prefsStore.putInt(REGISTER_VIEW_KEY,0);
        }

    }

}
