/*
 * Presents a lazily created, process-wide dialog that asks the user to authorize phone-number
 * login and then signs in with that number. getInstance builds the dialog from the first context
 * it receives, and dismissInstance both closes it and clears the reference, so the next
 * getInstance starts fresh. A click on the authorization view takes the phone number from local
 * storage or, when the init result allows it, from an asynchronous request. It then passes that
 * number with loginCallback to LoginManager.loginByPhoneFast. Each exit this class wires up, the
 * back key included, goes through dismissInstance.
 */
package com.veldezo.zendanix.sdk.game.login.dialog;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.veldezo.zendanix.sdk.game.GameSdkCore;
import com.veldezo.zendanix.sdk.game.login.LoginManager;
import com.veldezo.zendanix.sdk.game.listener.OnFinishListener;
import com.veldezo.zendanix.sdk.game.dialog.BaseDialog;
import com.veldezo.zendanix.sdk.game.login.callback.ResultCallback;
import com.veldezo.zendanix.sdk.game.login.view.AuthorizationLayout;
import com.veldezo.zendanix.sdk.net.ResponseCallback;
import com.veldezo.zendanix.sdk.resource.ResourceLoader;
import com.veldezo.zendanix.sdk.util.DensityUtils;
import com.veldezo.zendanix.sdk.util.LocalAccountStore;
import com.veldezo.zendanix.sdk.util.PrefsStore;

import mobi.zendanix.sdk.util.StringUtil;

public class PhoneAuthDialog extends BaseDialog{

	private PhoneAuthDialog(Context context) {
		super(context);
		mContext = context;
	}
	private Context mContext;
	/**
	 * A no-argument Handler binds to the looper of the thread that constructs the dialog, so posts
	 * from the phone request callback run there.
	 */
	private Handler handler=new Handler();
	private static PhoneAuthDialog instance;
	private ResultCallback loginCallback;

	/**
	 * This is read only when the authorization view is clicked, so it must be set before the user
	 * taps.
	 */
	public void setLoginCallback(ResultCallback loginCallback) {
		this.loginCallback = loginCallback;
	}

	/**
	 * The context is used only on the first call after a reset; later calls return the existing
	 * dialog whatever context they pass.
	 */
	public static PhoneAuthDialog getInstance(Context context) {
		if (null == instance) {
			synchronized (PhoneAuthDialog.class) {
				if (null == instance) {
					instance = new PhoneAuthDialog(context);
				}
			}
		}

		return instance;
	}

	/**
	 * Clearing the static reference lets the next getInstance create a dialog with freshly built
	 * views.
	 */
	public static void dismissInstance() {
		if (null != instance) {
			instance.dismiss();
			instance = null;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setupWindow();
		initContent();
	}

	private void initContent() {

		LinearLayout backgroudLayout = new LinearLayout(getContext());
		backgroudLayout.setBackgroundColor(0x44EFEFEF);
		
		LinearLayout.LayoutParams backgroudParams = new LinearLayout.LayoutParams(
				DensityUtils.getDip(getContext(), 300),
				DensityUtils.getDip(getContext(), 250));
		backgroudLayout.setOrientation(LinearLayout.HORIZONTAL);
		backgroudLayout.setGravity(Gravity.CENTER);
		backgroudLayout.setLayoutParams(backgroudParams);
		setContentView(backgroudLayout);
		
		
		RelativeLayout relativeLayoutMain = new RelativeLayout(mContext);
		relativeLayoutMain
				.setBackgroundDrawable(ResourceLoader
						.getNinePatchDrawable("login_bg.9.png"));
		
		LinearLayout.LayoutParams layoutParams;
		layoutParams = new LinearLayout.LayoutParams(
				DensityUtils.getDip(mContext, 300),
				DensityUtils.getDip(mContext, 250));

		relativeLayoutMain.setGravity(Gravity.CENTER);
		relativeLayoutMain.setLayoutParams(layoutParams);

		backgroudLayout.addView(relativeLayoutMain);
		AuthorizationLayout authorizationGetPhoneView = new AuthorizationLayout(
				mContext, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The flag is written before any outcome is known, so it is stored even
						// when getting the number fails afterwards.
						PrefsStore.create(mContext).putString(
								"hadAuthorization", "true");
						// The stored record is keyed by device id, and a phone value of "none" is
						// handled the same as an empty one.
						String phoneString = (String) LocalAccountStore
								.findOneKeyInfo(
										GameSdkCore.getInstance(mContext)
												.getDeviceId()).get("phone");
						if (!StringUtil.isEmpty(phoneString)
								&& !"none".equals(phoneString)) {
							// 已有保存的手机号，直接登录
							dismissInstance();
							LoginManager
									.loginByPhoneFast(phoneString,
											loginCallback);
						} else if ("1".equals(GameSdkCore
								.getInstance(mContext).getInitResult().getAuthGetDeviceInfo())) {
							// 请求手机号后登录
							GameSdkCore.getInstance(mContext).requestPhoneNumber(mContext, new ResponseCallback() {
								@Override
								public void onSuccess(Object object) {
									String phone = (String) object;
									onPhoneReceived(phone);
								}
								public void onPhoneReceived(String phome) {
									dismissInstance();
									LoginManager.loginByPhoneFast(phome,loginCallback);
								}
								@Override
								public void onError(int errorCode, String errorMessage) {
									// Posting runs the toast on the handler's looper whichever
									// thread delivers the error; the dialog is dismissed at once
									// without waiting for it.
									handler.post(new Runnable() {
										@Override
										public void run() {
											Toast.makeText(mContext,"获取手机号码失败",Toast.LENGTH_SHORT).show();
										}
									});
									dismissInstance();
								}
							});
						}
						else {
							// There is neither a stored number nor permission to request one, so
							// the dialog closes with a toast and loginCallback is never called.
							dismissInstance();
							Toast.makeText(mContext,
									"手机号获取失败", Toast.LENGTH_SHORT).show();
							return;
						}
					}
				});
		authorizationGetPhoneView.setFinishListener(new OnFinishListener() {
			@Override
			public void onFinish() {
				dismissInstance();
			}
		});
		RelativeLayout.LayoutParams lowSecurityViewParams;
		lowSecurityViewParams = new RelativeLayout.LayoutParams(DensityUtils
				.getDip(mContext, 300), DensityUtils.getDip(
				mContext, 250));
		relativeLayoutMain.addView(authorizationGetPhoneView,
				lowSecurityViewParams);

	}

	private void setupWindow() {
		Window dialogWindow = getWindow();
		dialogWindow.setLayout(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
		dialogWindow.requestFeature(Window.FEATURE_NO_TITLE);
		dialogWindow.setGravity(Gravity.CENTER);
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN;
		lp.x = 0;
		lp.y = 0;
		dialogWindow.setAttributes(lp);
		setCanceledOnTouchOutside(false);
	}

	@Override
	public void onBackPressed() {
		// Unlike AdDialog, back here closes the dialog and clears the singleton.
		dismissInstance();
		return;
	}
}
