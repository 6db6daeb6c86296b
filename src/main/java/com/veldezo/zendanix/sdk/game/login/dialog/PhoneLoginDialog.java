/*
 * Shows a singleton dialog with no title that takes the player from entering a phone number to
 * entering the SMS code. Both views are stacked in one 300x250 dp container and swapped by
 * visibility. When the phone view reports a successful send, it is hidden and the SMS view is
 * shown, built the first time it is needed. Either view's finish listener, or back pressed on the
 * phone view, closes the dialog through dismissInstance, which clears the shared static. Only the
 * back-key path also calls GameSdkCore.checkRealName afterwards.
 */
package com.veldezo.zendanix.sdk.game.login.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.veldezo.zendanix.sdk.game.GameSdkCore;
import com.veldezo.zendanix.sdk.game.listener.OnFinishListener;
import com.veldezo.zendanix.sdk.game.dialog.BaseDialog;
import com.veldezo.zendanix.sdk.game.login.view.PhoneVerifyView;
import com.veldezo.zendanix.sdk.game.login.view.SmsResetView;
import com.veldezo.zendanix.sdk.resource.ResourceLoader;
import com.veldezo.zendanix.sdk.util.DensityUtils;

/**
 * 手机登录
 */
public class PhoneLoginDialog extends BaseDialog {

	/**
	 * Non-null from the first getInstance call until dismissInstance; each new instance starts
	 * with no SMS view.
	 */
	private static PhoneLoginDialog instance;
	private Context mContext;
	private RelativeLayout container;
	private PhoneVerifyView phoneView;
	private SmsResetView smsView;

	private PhoneLoginDialog(Context context) {
		super(context);
		mContext = context;
	}

	/**
	 * Returns the existing dialog when there is one, so the context argument of later calls is
	 * ignored.
	 */
	public static PhoneLoginDialog getInstance(Context context) {
		if (instance == null) {
			synchronized (PhoneLoginDialog.class) {
				if (instance == null) {
					instance = new PhoneLoginDialog(context);
				}
			}
		}
		return instance;
	}

	/**
	 * Dismisses and drops the shared dialog; does nothing when none exists.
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

		// The no-title feature must be requested before buildLayout calls setContentView.
		configureWindow();
		buildLayout();
	}

	private void buildLayout() {
		LinearLayout backgroudLayout = new LinearLayout(getContext());
		backgroudLayout.setBackgroundColor(0x44EFEFEF);
		LinearLayout.LayoutParams backgroudParams =
				new LinearLayout.LayoutParams(DensityUtils.getDip(getContext(), 300),
						DensityUtils.getDip(getContext(), 250));
		backgroudLayout.setOrientation(LinearLayout.HORIZONTAL);
		backgroudLayout.setGravity(Gravity.CENTER);
		backgroudLayout.setLayoutParams(backgroudParams);
		setContentView(backgroudLayout);

		container = new RelativeLayout(mContext);
		container.setBackgroundDrawable(ResourceLoader.getNinePatchDrawable("login_bg.9.png"));
		ViewGroup.LayoutParams layoutParams =
				new ViewGroup.LayoutParams(DensityUtils.getDip(mContext, 300),
						DensityUtils.getDip(mContext, 250));
		container.setGravity(Gravity.CENTER);
		container.setLayoutParams(layoutParams);
		backgroudLayout.addView(container);

		phoneView = new PhoneVerifyView(mContext);
		RelativeLayout.LayoutParams safeBindViewParams =
				new RelativeLayout.LayoutParams(DensityUtils.getDip(mContext, 300),
						DensityUtils.getDip(mContext, 250));
		phoneView.setFinishListener(new OnFinishListener() {
			@Override
			public void onFinish() {
				dismissInstance();
			}
		});

		// Receives the phone number the verify view sent the SMS to.
		phoneView.setSendSMSListener(new PhoneVerifyView.OnSendSMSListener() {

			@Override
			public void onSendSuccess(String phoneNumber) {
				phoneView.setVisibility(View.GONE);

				// The SMS view is built once, on the first submit. Later submits reuse it, update the
				// phone number and clear the old code.
				if (smsView == null) {
					// The SMS view is sized like the phone view and added on top of it, so
					// swapping visibility keeps the dialog the same size.
					smsView = new SmsResetView(mContext, "验证并进入游戏", false);
					smsView.setPhoneNumber(phoneNumber);
					RelativeLayout.LayoutParams smsVerificationViewParams =
							new RelativeLayout.LayoutParams(DensityUtils.getDip(mContext, 300),
									DensityUtils.getDip(mContext, 250));
					smsView.setFinishListener(new OnFinishListener() {
						@Override
						public void onFinish() {
							dismissInstance();
						}
					});

					smsView.setGoBackListener(new SmsResetView.GoBackListener() {

						@Override
						public void goBack() {
							// Only visibility changes here, so the phone view reappears with its
							// earlier input still in place.
							smsView.setVisibility(View.GONE);
							phoneView.setVisibility(View.VISIBLE);
						}
					});

					container.addView(smsView, smsVerificationViewParams);
				} else {
					smsView.setPhoneNumber(phoneNumber);
					// Clearing the field means a code typed for the previous number is not left in
					// place for the new one.
					smsView.getCodeInput().setText("");
					smsView.setVisibility(View.VISIBLE);
				}
			}
		});

		container.addView(phoneView, safeBindViewParams);
	}

	private void configureWindow() {
		Window dialogWindow = getWindow();

		dialogWindow.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
		dialogWindow.requestFeature(Window.FEATURE_NO_TITLE);
		dialogWindow.setGravity(Gravity.CENTER);
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		// Overwrites every existing window flag with fullscreen alone.
		lp.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN;
		lp.x = 0; // 新位置X坐标
		lp.y = 0; // 新位置Y坐标
		dialogWindow.setAttributes(lp);
		// Touches outside the dialog do not close it.
		setCanceledOnTouchOutside(false);
	}

	@Override
	public void onBackPressed() {
		// Back from the SMS step returns to the phone step instead of closing the dialog.
		if (smsView != null && smsView.getVisibility() == View.VISIBLE) {
			smsView.setVisibility(View.GONE);
			phoneView.setVisibility(View.VISIBLE);
		} else {
			dismissInstance();
			// Runs after the dialog is closed, so the real-name check follows only a close by the
			// back key; the finish listeners close without it.
			GameSdkCore.getInstance(mContext).checkRealName();
		}
	}

}
