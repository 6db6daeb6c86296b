/*
 * Builds a password-reset panel in code. It has a verification-code field, a masked new-password
 * field with a show/hide toggle, a submit button and a back button, and it reports the user's
 * choice through OnVerifyButtonClickListener. onClick checks both fields before passing
 * ACTION_SUBMIT, or passes ACTION_CLOSE with no values. Requesting a code starts a 60-second
 * countdown that runs across two threads: countdownTask sleeps on countThread and sends the
 * seconds left to countdownHandler, which relabels getCodeButton and posts the task again until
 * the count reaches zero. requestVerifyCode, cancelCountdown and the task all share
 * countdownSeconds and countdownCancelled.
 */
package com.veldezo.zendanix.sdk.game.login.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.InputType;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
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

import com.veldezo.zendanix.sdk.base.BaseToggleView;
import com.veldezo.zendanix.sdk.game.GameSdkCore;
import com.veldezo.zendanix.sdk.game.core.PaymentResult;
import com.veldezo.zendanix.sdk.game.parser.PayCardResultParser;
import com.veldezo.zendanix.sdk.game.dialog.LoadingDialog;
import com.veldezo.zendanix.sdk.game.UiHelper.ShapeDrawables;
import com.veldezo.zendanix.sdk.net.HttpPostTask;
import com.veldezo.zendanix.sdk.net.ResponseCallback;
import com.veldezo.zendanix.sdk.resource.ResourceLoader;
import com.veldezo.zendanix.sdk.util.DensityUtils;
import com.veldezo.zendanix.sdk.util.SdkThemeColors;

/**
 * init must run before onClick, requestVerifyCode or setToggleImage, because it creates every
 * widget and both handlers those methods use; until then all of them are null.
 */
public class ResetPasswordView extends BaseToggleView implements
        View.OnClickListener {
    /**
     * onClick passes ACTION_SUBMIT with the trimmed code and the untrimmed password, or
     * ACTION_CLOSE with both strings null.
     */
    public interface OnVerifyButtonClickListener {
        public void onButtonClick(int action, String verifyCode,
                String newPassword);
    }

    public static final int ACTION_CODE = 1;
    public static final int ACTION_SUBMIT = 2;
    public static final int ACTION_CLOSE = 3;
    /**
     * Starts true, but init sets it to false. The toggle's click handler flips it on every tap and
     * picks the transformation and icon from its old value.
     */
    private boolean passwordVisible = true;

    private OnVerifyButtonClickListener buttonClickListener;

    private Button getCodeButton;

    public ResetPasswordView(Context context) {
        super(context);
    }

    public ResetPasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ResetPasswordView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ResetPasswordView(Context context, String str) {
        super(context, str);
    }

    /**
     * While this is null, onClick ignores every click, including the one on the code button.
     */
    public void setButtonClickListener(
            OnVerifyButtonClickListener onVerifyViewButtonClickListener) {
        buttonClickListener = onVerifyViewButtonClickListener;
    }

    @Override
    public void onClick(View view) {
        // With no listener nothing happens at all; the code-button branch does not use the
        // listener but still sits behind this check.
        if (buttonClickListener != null) {
            if (view == getCodeButton) {
                requestVerifyCode(getContext());
            } else if (view == submitButton) {

                // The code is trimmed before the empty check, so a code of only spaces is
                // rejected, while a code such as " 123456 " passes and is sent as "123456".
                if (verifyCodeEdit.getText().toString().trim().equals("")) {
                    GameSdkCore.getInstance(getContext()).makeToast("请输入校验码");
                } else if (newPswEdit.getText().toString().trim().equals("")
                        || newPswEdit.getText().length() < 6) {
                    GameSdkCore.getInstance(getContext()).makeToast(
                            "请输入大于6位字符的新密码");
                } else {
                    // Reached only when the trimmed code is not empty and the raw password has at
                    // least 6 characters; for example "abcde" (5) is rejected and "abcdef" passes.
                    // The password is passed untrimmed, so leading or trailing spaces are kept and
                    // count toward its length, though a password of spaces only fails the trimmed
                    // empty check.
                    buttonClickListener.onButtonClick(ACTION_SUBMIT,
                            verifyCodeEdit.getText().toString().trim(),
                            newPswEdit.getText().toString());
                }
            } else if (view == closeButton) {
                // Closing sends no field values, so listeners must accept null for both strings.
                buttonClickListener.onButtonClick(ACTION_CLOSE, null, null);
            }
        }
    }

    private EditText newPswEdit;
    private EditText verifyCodeEdit;
    private Button submitButton;
    private TextView closeButton;
    /**
     * View id given to closeButton in init; onClick matches the button by reference, not by this
     * id.
     */
    private final int closeButtonId = 4;
    /**
     * Passed as the priority argument when init creates countThread.
     */
    private final int countThreadPriority = 5;
    /**
     * Background thread whose looper runs countdownTask, so the one-second sleep in each tick does
     * not block the thread that handles countdownHandler messages.
     */
    private HandlerThread countThread;
    private Handler countThreadHandler;
    /**
     * Seconds left on the code countdown. requestVerifyCode resets it to 60, each run of
     * countdownTask takes one off, and cancelCountdown forces it to 0.
     */
    private int countdownSeconds = 60;
    private ImageView passwordToggle;
    private Drawable iconDrawable;
    private Drawable toggleDrawable;
    private TextView newPswIcon;
    private TextView verifyIcon;
    private TextView hintText;
    private Button confirmButton;
    /**
     * When true, the next run of countdownTask reports 0 whatever countdownSeconds holds;
     * requestVerifyCode clears it.
     */
    private boolean countdownCancelled = false;

    /**
     * Builds the whole view tree and the countdown thread. Every widget field is assigned here,
     * and most spacing derives from margin, which is 5 passed through DensityUtils.getDip.
     */
    @Override
    protected void init(Context context) {
        // getLooper returns null for a HandlerThread that is not alive, so start must come before
        // the Handler is built on its looper.
        countThread = new HandlerThread("count", countThreadPriority);
        countThread.start();
        countThreadHandler = new Handler(countThread.getLooper());
        // Created with no Looper argument, so it handles messages on the thread that calls init;
        // all getCodeButton changes happen there, not on countThread.
        countdownHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // A positive arg1 shows that many seconds (59 becomes "59s") and queues the next
                // one-second tick. A value of 0 ends the chain: it re-enables the button, clears
                // its text and restores the getverifycode image that requestVerifyCode swapped
                // out.
                if (msg.arg1 > 0) {
                    getCodeButton.setText(msg.arg1 + "s");
                    countThreadHandler.post(countdownTask);
                } else {
                    getCodeButton.setEnabled(true);
                    getCodeButton.setText("");
                    getCodeButton.setBackgroundDrawable(ResourceLoader
                            .getBitmapDrawable("getverifycode.png"));
                }
            }
        };

        setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT));
        setGravity(Gravity.CENTER);

        // Outer white rounded card of 330 by 280, with mainLayout (320 by 270) centered inside it,
        // so a 5-unit rim of the card shows on each side.
        LinearLayout backgroundLayout = new LinearLayout(context);
        backgroundLayout.setLayoutParams(new LinearLayout.LayoutParams(
                DensityUtils.getDip(context, 330),
                DensityUtils.getDip(context, 280)));
        backgroundLayout.setBackgroundDrawable(ShapeDrawables
                .createRoundedShape(context, Color.WHITE, 8));
        backgroundLayout.setGravity(Gravity.CENTER);
        addView(backgroundLayout);
        LinearLayout mainLayout = new LinearLayout(context);
        mainLayout.setLayoutParams(new LinearLayout.LayoutParams(
                DensityUtils.getDip(context, 320),
                DensityUtils.getDip(context, 270)));
        mainLayout.setBackgroundDrawable(ResourceLoader
                .getNinePatchDrawable("login_bg.9.png"));
        mainLayout.setOrientation(LinearLayout.VERTICAL);
        mainLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        // This color call replaces the nine-patch set two lines up, so the panel ends up plain
        // white.
        mainLayout.setBackgroundColor(Color.WHITE);
        backgroundLayout.addView(mainLayout);

        int margin = DensityUtils.getDip(context, 5);
        // Title row of 300 by 44: the "<" close text is pinned to the left and centered
        // vertically, and the title is centered over the full row.
        RelativeLayout tittleLayout = new RelativeLayout(context);
        LinearLayout.LayoutParams tittleLayoutParams = new LinearLayout.LayoutParams(
                DensityUtils.getDip(context, 300),
                DensityUtils.getDip(context, 44));
        tittleLayout.setLayoutParams(tittleLayoutParams);
        mainLayout.addView(tittleLayout);

        closeButton = new TextView(getContext());
        RelativeLayout.LayoutParams closeButtonParams = new RelativeLayout.LayoutParams(
                DensityUtils.getDip(getContext(), 50),
                DensityUtils.getDip(getContext(), 24));
        closeButtonParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        closeButtonParams.addRule(RelativeLayout.CENTER_VERTICAL);
        closeButton.setGravity(Gravity.CENTER_VERTICAL);
        closeButton.setText("<");
        closeButton.setId(closeButtonId);
        closeButton.setTextColor(Color.parseColor("#595959"));
        closeButton.setLayoutParams(closeButtonParams);
        closeButton.setOnClickListener(this);
        tittleLayout.addView(closeButton);

        TextView tittleText = new TextView(context);
        RelativeLayout.LayoutParams tittleTextParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        tittleTextParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        tittleText.setLayoutParams(tittleTextParams);
        tittleText.setText("设置密码");
        tittleText.setTextColor(Color.BLACK);
        tittleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        tittleLayout.addView(tittleText);

        LinearLayout contentLayout = new LinearLayout(context);
        contentLayout.setLayoutParams(new LinearLayout.LayoutParams(
                DensityUtils.getDip(context, 320),
                DensityUtils.getDip(context, 228)));
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        contentLayout.setBackgroundColor(Color.WHITE);
        mainLayout.addView(contentLayout);

        TextView methodOneText = new TextView(context);
        RelativeLayout.LayoutParams methodOneTextParams = new RelativeLayout.LayoutParams(
                DensityUtils.getDip(context, 280),
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Top and bottom margins are margin * 2, which is 10 units; the side margins are 5.
        methodOneTextParams.setMargins(margin, margin * 2, margin, margin * 2);
        methodOneText.setLayoutParams(methodOneTextParams);
        methodOneText.setText("请输入6位的短信验证码和新密码");
        methodOneText.setTextColor(Color.BLACK);
        methodOneText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        contentLayout.addView(methodOneText);

        // Each input is a FrameLayout on an edit_text nine-patch. It stacks a TextView that draws
        // only an 18-unit icon at left padding 10 under a transparent EditText.
        FrameLayout verifyLayout = new FrameLayout(context);
        verifyLayout
                .setBackgroundDrawable(ResourceLoader
                        .getNinePatchDrawable("edit_text.9.png"));
        LinearLayout.LayoutParams verifyLayoutParams = new LinearLayout.LayoutParams(
                DensityUtils.getDip(context, 280),
                DensityUtils.getDip(context, 44));
        verifyLayoutParams.setMargins(0, DensityUtils.getDip(context, 10), 0,
                margin);
        verifyLayout.setLayoutParams(verifyLayoutParams);
        contentLayout.addView(verifyLayout);

        verifyIcon = new TextView(context);
        verifyIcon.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        verifyIcon.setPadding(DensityUtils.getDip(context, 10), 0, 0, 0);
        verifyIcon.setGravity(Gravity.CENTER_VERTICAL);
        Drawable verificationDrawable = ResourceLoader
                .getBitmapDrawable("zendanix_verification.png");
        verificationDrawable.setBounds(0, 0,
                DensityUtils.getDip(getContext(), 18),
                DensityUtils.getDip(getContext(), 18));
        verifyIcon.setCompoundDrawables(verificationDrawable, null, null, null);
        verifyLayout.addView(verifyIcon);

        verifyCodeEdit = new EditText(context);
        verifyCodeEdit.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        // Left padding of 35 keeps typed text clear of the icon, which ends at 10 + 18 = 28 units.
        verifyCodeEdit.setPadding(DensityUtils.getDip(context, 35), 0, 0, 0);
        verifyCodeEdit.setBackgroundColor(Color.TRANSPARENT);
        verifyCodeEdit.setInputType(InputType.TYPE_CLASS_TEXT);
        verifyCodeEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
        verifyCodeEdit.setHint("输入6位验证码");
        verifyCodeEdit.setHintTextColor(Color.argb(255, 207, 207, 207));
        verifyLayout.addView(verifyCodeEdit);

        // The code button is configured here but not attached to any layout
        getCodeButton = new Button(context);
        RelativeLayout.LayoutParams getCodeButtonParams = new RelativeLayout.LayoutParams(
                DensityUtils.getDip(context, 80),
                RelativeLayout.LayoutParams.MATCH_PARENT);
        getCodeButtonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        getCodeButton.setLayoutParams(getCodeButtonParams);
        // This getverifycode image is the idle state. requestVerifyCode swaps in regetverifycode
        // while the countdown runs, and handleMessage restores this one at zero.
        getCodeButton.setBackgroundDrawable(ResourceLoader
                .getBitmapDrawable("getverifycode.png"));
        getCodeButton.setOnClickListener(this);

        FrameLayout newPSWLayout = new FrameLayout(context);
        newPSWLayout.setBackgroundDrawable(ResourceLoader
                .getNinePatchDrawable("edit_text.9.png"));
        LinearLayout.LayoutParams newPSWLayoutParams = new LinearLayout.LayoutParams(
                DensityUtils.getDip(context, 280),
                DensityUtils.getDip(context, 44));
        newPSWLayoutParams.setMargins(0, DensityUtils.getDip(context, 8), 0,
                margin);
        newPSWLayout.setLayoutParams(newPSWLayoutParams);
        contentLayout.addView(newPSWLayout);

        newPswIcon = new TextView(context);
        newPswIcon.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        newPswIcon.setPadding(DensityUtils.getDip(context, 10), 0, 0, 0);
        newPswIcon.setGravity(Gravity.CENTER_VERTICAL);
        Drawable newPswDrawable = ResourceLoader.getBitmapDrawable("zendanix_password.png");
        newPswDrawable.setBounds(0, 0,
                DensityUtils.getDip(getContext(), 18),
                DensityUtils.getDip(getContext(), 18));
        newPswIcon.setCompoundDrawables(newPswDrawable, null, null, null);
        newPSWLayout.addView(newPswIcon);

        newPswEdit = new EditText(context);
        newPswEdit.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        newPswEdit.setPadding(DensityUtils.getDip(context, 35), 0, 0, 0);
        newPswEdit.setBackgroundColor(Color.TRANSPARENT);
        // The password variation and the PasswordTransformationMethod set below keep the field
        // masked when the view first shows.
        newPswEdit.setInputType(InputType.TYPE_CLASS_TEXT
                | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        newPswEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
        newPswEdit.setHint("输入新密码");
        newPswEdit.setHintTextColor(Color.argb(255, 207, 207, 207));
        newPSWLayout.addView(newPswEdit);

        // The toggle is 38 by 44 at the right edge with a 10-unit right margin; 8-unit padding on
        // each side leaves a 22 by 28 area for the icon.
        passwordToggle = new ImageView(context);
        FrameLayout.LayoutParams clearLayoutParams = new FrameLayout.LayoutParams(
                DensityUtils.getDip(context, 38),
                DensityUtils.getDip(context, 44));
        clearLayoutParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        clearLayoutParams.setMargins(0, 0, DensityUtils.getDip(context, 10), 0);
        passwordToggle.setLayoutParams(clearLayoutParams);
        passwordToggle.setPadding(DensityUtils.getDip(context, 8),
                DensityUtils.getDip(context, 8),
                DensityUtils.getDip(context, 8),
                DensityUtils.getDip(context, 8));
        // Sets the starting state to masked with the ycmm icon, the same result the click
        // handler's else branch produces.
        passwordVisible = false;
        newPswEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        toggleDrawable = ResourceLoader.getBitmapDrawable("zendanix_ycmm.png");
        passwordToggle.setOnClickListener(this);
        // This anonymous listener replaces the one set on the previous line, so taps on the toggle
        // run only this code and never reach onClick.
        passwordToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Branches on the old flag value. When true, it switches to
                // HideReturnsTransformationMethod with the xsmm icon; when false, it switches to
                // PasswordTransformationMethod with the ycmm icon. Both branches flip the flag.
                if (passwordVisible) {
                    passwordVisible = false;
                    newPswEdit
                            .setTransformationMethod(HideReturnsTransformationMethod
                                    .getInstance());
                    toggleDrawable = ResourceLoader
                            .getBitmapDrawable("zendanix_xsmm.png");
                    setToggleImage(toggleDrawable);
                } else {
                    passwordVisible = true;
                    newPswEdit
                            .setTransformationMethod(PasswordTransformationMethod
                                    .getInstance());
                    toggleDrawable = ResourceLoader
                            .getBitmapDrawable("zendanix_ycmm.png");
                    setToggleImage(toggleDrawable);
                }
            }
        });
        setToggleImage(toggleDrawable);
        newPSWLayout.addView(passwordToggle);

        submitButton = new Button(context);
        // Rounded fill in the theme's view background color, with a corner radius of 4.
        submitButton.setBackgroundDrawable(ShapeDrawables
                .createRoundedShape(getContext(), SdkThemeColors
                        .getExistingInstance().getViewBgColor(), 4));
        LinearLayout.LayoutParams resetPSWButtonParams = new LinearLayout.LayoutParams(
                DensityUtils.getDip(context, 280),
                DensityUtils.getDip(context, 44));
        // A top margin of margin * 4, which is 20 units, separates the button from the password
        // field.
        resetPSWButtonParams.setMargins(0, margin * 4, 0, margin);
        submitButton.setLayoutParams(resetPSWButtonParams);
        submitButton.setOnClickListener(this);
        submitButton.setText("修改并登录");
        submitButton.setTextSize(18);
        submitButton.setTextColor(Color.WHITE);
        submitButton.setOnClickListener(this);
        contentLayout.addView(submitButton);
    }

    /**
     * Takes effect on the next tick: the running countdownTask then reports 0 and handleMessage
     * resets the button. If no countdown is running, nothing visible changes, and
     * requestVerifyCode clears both values again.
     */
    public void cancelCountdown() {
        countdownCancelled = true;
        countdownSeconds = 0;
    }

    /**
     * Built in init; each tick of countdownTask obtains and sends its message through this
     * handler.
     */
    public Handler countdownHandler;

    /**
     * Handles the code request result. Success disables the button and posts countdownTask again,
     * which starts its own chain of ticks over the shared countdownSeconds. An error only shows
     * the server's message as a toast and leaves the countdown that requestVerifyCode already
     * started to run down to zero.
     */
    private class CodeRequestCallback implements
            ResponseCallback<PaymentResult> {
        @Override
        public void onSuccess(PaymentResult object) {
            getCodeButton.setEnabled(false);
            countThreadHandler.post(countdownTask);
        }

        @Override
        public void onError(int errorCode, String errorMessage) {
            GameSdkCore.getInstance(getContext()).makeToast(errorMessage);
        }
    }

    /**
     * Builds the HTTP request with a PayCardResultParser and a CodeRequestCallback and attaches a
     * LoadingDialog with no cancel option as its progress view. It then starts the countdown at
     * once: it sets the seconds to 60, clears the cancel flag, and disables the button showing
     * "60s" and the regetverifycode image.
     */
    public void requestVerifyCode(Context context) {
        HttpPostTask<PaymentResult> request = new HttpPostTask<PaymentResult>(
                context, new PayCardResultParser(), new CodeRequestCallback());
        LoadingDialog dialog = LoadingDialog.getInstance(context);
        dialog.setContent("加载中...");
        dialog.setRequest(request);
        dialog.setShowCancel(false);
        request.setProgressView(dialog);

        countdownCancelled = false;
        countdownSeconds = 60;
        getCodeButton.setText("60s");
        getCodeButton.setEnabled(false);
        getCodeButton.setBackgroundDrawable(ResourceLoader
                .getBitmapDrawable("regetverifycode.png"));
        // The first tick runs on countThread and sends 59 after one second; handleMessage receives
        // 0 after 60 ticks.
        countThreadHandler.post(countdownTask);
    }

    // Waits one second, then reports the remaining seconds to the UI handler
    Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            // The message is obtained before sleeping, so both branches below send the same
            // message.
            Message msg = countdownHandler.obtainMessage();
            try {
                // An interrupt is swallowed, so the tick then fires early rather than being
                // dropped.
                Thread.sleep(1000);
            } catch (Exception e) {
            }
            // Decrements only while time remains and no cancel is pending; otherwise it sends 0,
            // which handleMessage treats as the end. For example, countdownSeconds of 1 becomes 0
            // and sends arg1 0, so to the handler the final tick looks the same as a cancelled
            // one.
            if (countdownSeconds > 0 && !countdownCancelled) {
                countdownSeconds--;
                msg.arg1 = countdownSeconds;
                countdownHandler.sendMessage(msg);
            } else {
                msg.arg1 = 0;
                countdownHandler.sendMessage(msg);
            }
        }
    };

    /**
     * Swaps only the toggle icon; it does not change the masking or passwordVisible.
     */
    public void setToggleImage(Drawable drawable) {
        passwordToggle.setImageDrawable(drawable);
    }
}
