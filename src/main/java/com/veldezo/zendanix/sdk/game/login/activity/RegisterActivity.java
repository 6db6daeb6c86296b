/*
 * Quick-registration screen that prefills a generated account and completes sign-up through
 * LoginManager. onCreate sets the orientation and background, adds the register view on top, and
 * shows the account in a toast. The view's OK listener calls onRegister, which passes this
 * activity as the result callback. On success the account and password are stored, the user goes
 * to LoginManager, an account summary image is saved and a success event is reported. On failure
 * the message is shown and reported. Cancel and back return to LoginActivity.
 */
package com.veldezo.zendanix.sdk.game.login.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.ViewGroup;

import com.veldezo.zendanix.sdk.app.analytics.StatisticsTracker;
import com.veldezo.zendanix.sdk.app.analytics.UserActionReporter;
import com.veldezo.zendanix.sdk.game.activity.BaseActivity;
import com.veldezo.zendanix.sdk.game.SdkLog;
import com.veldezo.zendanix.sdk.game.core.UserInfo2;
import com.veldezo.zendanix.sdk.game.GameSdkCore;
import com.veldezo.zendanix.sdk.game.login.callback.LoginCallback2;
import com.veldezo.zendanix.sdk.game.login.LoginManager;
import com.veldezo.zendanix.sdk.game.login.storage.CredentialStore;
import com.veldezo.zendanix.sdk.game.login.view.BackgroundLayout;
import com.veldezo.zendanix.sdk.game.login.view.RegisterView2;
import com.veldezo.zendanix.sdk.util.PrefsStore;
import com.veldezo.zendanix.sdk.util.LocalAccountStore;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import mobi.zendanix.sdk.util.RandomGenerator;

/**
 * 快速注册
 * 
 */
public class RegisterActivity extends BaseActivity implements LoginCallback2,
		RegisterView2.OnCancelListener, RegisterView2.OnRegisterOkListener {

	private RegisterView2 registerView;
	private Context context;
	private LoginManager loginManager;
	private String failureMessage;// 失败消息
	/**
	 * What-codes handed from the result callbacks to mHandler.
	 */
	private final int MSG_SUCCESS = 1008;
	private final int MSG_FAILURE = 1009;

	public static int instanceCount = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		// The orientation is fixed once at creation from GameSdkCore.
		if (GameSdkCore.getInstance(context).isLandscape()) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		} else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
		}
		setContentView(new BackgroundLayout(this, "game_bg.jpg"));
		loginManager = LoginManager.getInstance(this);
		// Must follow setContentView, because createRegisterView uses addContentView to layer the
		// form over the background.
		registerView = createRegisterView(this);
		registerView.setRegisterOkListener(this);
		registerView.setCancelListener(this);
		/**
		 * 不做本地存储
		 */
		registerView.setRemember(false);
		// Only used to build the account name; the value from getRandomNumber(8) gets the "jw"
		// prefix.
		String passWord = RandomGenerator.getRandomNumber(8);
		String loginAccount = "jw" + passWord;
		registerView.setLoginAccount(loginAccount);

		Intent intent = getIntent();
		if (intent != null && intent.getExtras() != null) {
			// A missing startType defaults to 5; every branch only logs and the same flow
			// continues.
			int startType = intent.getExtras().getInt("startType", 5);
			switch (startType) {
			case 1:// 直接注册
				SdkLog.debugLog("直接注册");
				break;
			case 2:// 发送短信失败
				SdkLog.debugLog("发送短信失败,随机生成帐号");
				break;
			case 3:// 手机号已注册
				SdkLog.debugLog("手机号已注册，随机生成帐号");
				break;
			case 4:// 轮询失败
				SdkLog.debugLog("轮询检查失败");
				break;
			case 6:// 发送短信失败
				SdkLog.debugLog("发送短信失败,随机生成帐号");
				break;
			default:
				SdkLog.debugLog("直接注册");
				break;
			}
		}
		LoginManager.showToast(this, "随机生成帐号：" + loginAccount);
		StatisticsTracker.getInstance(context).onFastRegState(context);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onRegister(String loginAccount, String password) {
		LoginManager.register(loginAccount, password, this);
	}

	@Override
	public void onBackPressed() {
		// A stored "register_view" of 0 (the default) leaves for the login screen; any other value
		// lets the form handle back itself.
		int isInit = PrefsStore.create(context).getInt(
				"register_view", 0);
		if (isInit == 0) {
			onCancel();
		} else {
			registerView.onBackPressed();
		}
	}

	@Override
	public void onCancel() {
		Intent intent = new Intent(this, LoginActivity.class);
		startActivity(intent);
		finish();
	}

	@Override
	public void onLoginSuccess(final UserInfo2 userInfo) {
		// The credentials are saved before LoginManager handles the user, and auto-login after
		// logout is turned off.
		CredentialStore.saveAccount(context, registerView.getLoginAccount());
		CredentialStore.savePassword(context, registerView.getPassword());
		CredentialStore.saveCredentials(context,
				registerView.getLoginAccount(), registerView.getPassword());
		PrefsStore.create(context).putString("logout_autologin", "false");
		loginManager.onLoginSuccess(userInfo, true);
		List<String> list = new ArrayList<String>();
		list.add("星河游戏平台账号信息");
		list.add("帐号：" + userInfo.getLoginAccount());
		// The registration time in local time, yyyy-MM-dd HH:mm:ss, goes into the saved summary
		// lines.
		list.add("注册时间：" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		LocalAccountStore.saveScreenshotImage(list);
		// The thread only queues the message; the reporting itself runs in mHandler on the thread
		// that created it.
		new Thread(new Runnable() {
			public void run() {
				try {
					sendResult(MSG_SUCCESS, userInfo, mHandler);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();

		finish();
	}

	/**
	 * The message is obtained from the given handler, so sendToTarget delivers it there with the
	 * user in obj.
	 */
	public void sendResult(final int resultCode, final UserInfo2 entity,
			Handler mHandler) {
		Message msg = mHandler.obtainMessage();
		msg.what = resultCode;
		msg.obj = entity;
		msg.sendToTarget();
	}

	@Override
	public void onFailure(int errorCode, String errorMessage) {
		LoginManager.showToast(this, errorMessage);
		// Stored before posting so the failure report can read it; a null message is sent as the
		// text "null".
		failureMessage = errorMessage;
		new Thread(new Runnable() {
			public void run() {
				try {
					mHandler.sendEmptyMessage(MSG_FAILURE);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * Success reports the register-success event plus third-party register and login with the
	 * account; failure reports the register-fail event with the stored message.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_SUCCESS:
				UserInfo2 userInfo = (UserInfo2) msg.obj;
				UserActionReporter.getInstance(context)
						.reportEventDetail("show_register_success",
								"快速注册成功并登录成功", "", "", 0);
				// 向热云报数据
				UserActionReporter.getInstance(context).reportThirdRegister(userInfo.getLoginAccount());
				UserActionReporter.getInstance(context).reportThirdLogin(userInfo.getLoginAccount());
				break;
			case MSG_FAILURE:
				UserActionReporter.getInstance(context)
						.reportEventDetail("show_register_fail", "快速注册失败",
								failureMessage + "", "", 0);
				break;
			default:
				break;
			}
		}
	};

	// 创建注册视图（RegisterView）
	public RegisterView2 createRegisterView(Activity activity) {
		RegisterView2 registerView = new RegisterView2(activity);
		activity.addContentView(registerView, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		return registerView;
	}

}
