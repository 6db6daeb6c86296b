/*
 * Runs the SDK login screen: a background view with the account login view, optionally a phone
 * login view, and overlays for password recovery added over it. Login, registration, recovery and
 * view switching all arrive through the callback interfaces the class implements, so the views
 * call back into it instead of holding the logic. Recovery keeps shared state across steps in
 * userAccount, password, verifyEmail, useEmailReset and fromFindPassword, and later steps read
 * what earlier ones stored. Phone registration sends an SMS, then polls the server on a timer
 * until it succeeds, fails or reaches maxSmsCount. A finished login saves credentials and then
 * closes the activity.
 */
package com.veldezo.zendanix.sdk.game.login.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.SmsManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.veldezo.zendanix.sdk.adapter.HistoryAdapter;
import com.veldezo.zendanix.sdk.app.analytics.StatReporter;
import com.veldezo.zendanix.sdk.app.analytics.StatisticsTracker;
import com.veldezo.zendanix.sdk.app.analytics.UserActionReporter;
import com.veldezo.zendanix.sdk.game.GameSdkCore;
import com.veldezo.zendanix.sdk.game.SdkLog;
import com.veldezo.zendanix.sdk.game.activity.BaseActivity;
import com.veldezo.zendanix.sdk.game.activity.dialog.LoginDialogView;
import com.veldezo.zendanix.sdk.game.activity.dialog.OverlayView;
import com.veldezo.zendanix.sdk.game.activity.dialog.VerifyCodeView;
import com.veldezo.zendanix.sdk.game.core.ApiResponse;
import com.veldezo.zendanix.sdk.game.core.LoginResult;
import com.veldezo.zendanix.sdk.game.core.NoticeResult;
import com.veldezo.zendanix.sdk.game.core.ServiceVerifyResult;
import com.veldezo.zendanix.sdk.game.core.UserInfo2;
import com.veldezo.zendanix.sdk.game.core.VerifyAndModifyResult;
import com.veldezo.zendanix.sdk.game.parser.LoginParser;
import com.veldezo.zendanix.sdk.game.parser.NoticeParser;
import com.veldezo.zendanix.sdk.game.parser.ServiceResultParser;
import com.veldezo.zendanix.sdk.game.parser.VerifyParser;
import com.veldezo.zendanix.sdk.game.dialog.LoadingDialog;
import com.veldezo.zendanix.sdk.game.dialog.VerifyCodeDialog;
import com.veldezo.zendanix.sdk.game.dialog.BaseDialog.OnDialogClickListener;
import com.veldezo.zendanix.sdk.game.listener.OnFinishListener;
import com.veldezo.zendanix.sdk.game.login.LoginManager;
import com.veldezo.zendanix.sdk.game.login.callback.AccountViewBinder;
import com.veldezo.zendanix.sdk.game.login.callback.ClearCallback;
import com.veldezo.zendanix.sdk.game.login.callback.CountdownCallback;
import com.veldezo.zendanix.sdk.game.login.callback.CredentialCallback;
import com.veldezo.zendanix.sdk.game.login.callback.DismissCallback;
import com.veldezo.zendanix.sdk.game.login.callback.MessageCallback;
import com.veldezo.zendanix.sdk.game.login.callback.UserInfoCallback;
import com.veldezo.zendanix.sdk.game.login.dialog.SmsVerifyDialog;
import com.veldezo.zendanix.sdk.game.login.dialog.WebInfoDialog;
import com.veldezo.zendanix.sdk.game.login.storage.CredentialStore;
import com.veldezo.zendanix.sdk.game.login.view.AccountVerifyView;
import com.veldezo.zendanix.sdk.game.login.view.BackgroundLayout;
import com.veldezo.zendanix.sdk.game.login.view.FindPasswordView;
import com.veldezo.zendanix.sdk.game.login.view.LoginView2;
import com.veldezo.zendanix.sdk.game.login.view.PhoneLoginView2;
import com.veldezo.zendanix.sdk.game.login.view.ResetPasswordView;
import com.veldezo.zendanix.sdk.game.login.view.ResetPasswordView2;
import com.veldezo.zendanix.sdk.net.HttpPostTask;
import com.veldezo.zendanix.sdk.net.ResponseCallback;
import com.veldezo.zendanix.sdk.util.LocalAccountStore;
import com.veldezo.zendanix.sdk.util.Logger2;
import com.veldezo.zendanix.sdk.util.PrefsStore;
import com.veldezo.zendanix.sdk.util.SdkThemeColors;
import com.veldezo.zendanix.sdk.util.StringUtil2;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each implemented interface is one channel through which a login or recovery view reports a user
 * action, and each maps to one method below.
 */
public class LoginActivity extends BaseActivity implements CountdownCallback, MessageCallback,
		CredentialCallback, AccountViewBinder, ClearCallback, DismissCallback,
		AccountVerifyView.OnVerifyListener, ResetPasswordView.OnVerifyButtonClickListener{
    
	/**
	 * Set to this activity in onCreate and used by handlers and callbacks that outlive the method
	 * that created them.
	 */
	private Context context;
	// 登录账号历史记录管理器
	private HistoryAdapter accountAdapter;

	/**
	 * Singleton that performs the network logins and finishes the SDK login flow; onCreate must
	 * assign it before any callback can log in.
	 */
	private LoginManager loginManager;
	/**
	 * Parent of the background, loginView and the optional phone view; recovery views are added
	 * with addContentView instead, so they sit above this layout.
	 */
	private RelativeLayout rootLayout;

	// 默认登录视图
	private LoginView2 loginView;

	// 电话登录视图
	private PhoneLoginView2 resetPasswordView;

	// 忘记密码方式选择视图
	private FindPasswordView findPasswordMethodsView;
	// 忘记密码验证视图
	private AccountVerifyView findPasswordView;
	// 消息验证视图
	private ResetPasswordView verifyMessageView;

	/**
	 * Request and button codes shared by the verify, reset and SMS callbacks to say which step of
	 * recovery or phone registration a call belongs to.
	 */
	public static final int CODE_RESET_BY_EMAIL = 1;
	public static final int CODE_RESET_BY_PHONE = 2;
	public static final int CODE_BACK_TO_LOGIN = 3;
	public static final int CODE_VERIFY_PHONE = 4;
	public static final int CODE_REGISTER_PHONE = 5;
	public static final int CODE_VERIFY_DONE = 6;

	/** 本次重置密码是否通过邮件操作 */
	private boolean useEmailReset = true;
	/** 本次登录是否来自找回密码 */
	private boolean fromFindPassword = false;
	public String userAccount;
	public String password;
	private String verifyEmail;

	// 查询短信验证结果的请求地址与参数
	private String smsCheckUrl;
	private JSONObject smsCheckJson;

	/**
	 * Number of SMS check requests made so far; reset to 0 whenever polling stops.
	 */
	private int smsRetryCount = 0;// 短信发送重复次数
	/**
	 * Gate so that only one SMS check is in flight: the handler clears it before each request and
	 * a non-final response sets it back to true.
	 */
	private boolean canResendSms = true;// 判断是否重复发送短信

	/**
	 * Period in milliseconds between timer ticks that may start an SMS check.
	 */
	private long smsTimerPeriod = 1000;// 重复发送短信的时间间隔
	/**
	 * Default poll limit; replaced by the server's query count when the SMS verification request
	 * succeeds.
	 */
	private int maxSmsCount = 15;// 重复发送短信最多次数

	/**
	 * Timer and task are created together and always cancelled and nulled together, so a null task
	 * means no polling is running.
	 */
	private Timer smsTimer;// 定时器
	private TimerTask smsTimerTask;// 轮询短信验证结果的任务
	private SmsResultReceiver smsReceiver = null;// 短信发送结果验证
	private LoginDialogView loadingDialog;
	private OverlayView smsDialog;
	/**
	 * Holds the latest SMS check request; each poll replaces it with a new task.
	 */
	private HttpPostTask<LoginResult> httpTask;// 实现网络访问

	private final int TYPE_ACCOUNT = 1;
	private final int TYPE_PHONE = 2;
	private final int TYPE_EMAIL = 3;
	private final int TYPE_THIRD_PARTY = 4;
	private final int TYPE_GUEST = 5;

	private boolean isActive = true;
	private final int MSG_RESERVED = 3001;
	private final int MSG_SHOW_LOGIN = 1009;
	private final int MSG_FIND_PSW_SUCCESS = 1008;

	// 定时器Handler，1=循环查询短信是否到达
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Message 1 comes from the SMS timer task; the handler was created on the activity's
			// thread, so the request starts there and not on the timer thread. It counts the
			// attempt and closes the gate before sending, so the next tick cannot start a second
			// check until this one answers.
			if (msg.what == 1) {
				SdkLog.debugLog("i---===" + smsRetryCount);
				smsRetryCount++;
				canResendSms = false;
				SdkLog.debugLog("json == " + smsCheckJson.toString() + "  handler" + smsRetryCount);
				httpTask = new HttpPostTask<LoginResult>(LoginActivity.this, null, new LoginParser(),
						new SmsRegisterCallback(CODE_REGISTER_PHONE));
				httpTask.execute(smsCheckUrl, smsCheckJson.toString());
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * Reports analytics for the login page being shown (1009) and for password recovery succeeding
	 * (1008); messages can be posted from any thread and are handled on the activity's thread.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1008:
				UserActionReporter.getInstance(context).reportEventDetail("show_find_psw_success", "找回密码成功", "", "", 0);
				break;
			case 1009:
				UserActionReporter.getInstance(context).reportEventDetail("show_longin", "登录界面", "", "", 0);
				StatisticsTracker.getInstance(context).onLoginPage(context);
				break;
			default:
				break;
			}
		}
	};
	
	/**
	 * Account history rows shown in the drop-down; item clicks and deletes index into it, so it
	 * must stay in step with the adapter.
	 */
	private List<Map<String, String>> list;

	/**
	 * Orientation follows the SDK's landscape setting. The background goes in first so the login
	 * views draw above it.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		if (GameSdkCore.getInstance(context).isLandscape()) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		} else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
		}
		rootLayout = new RelativeLayout(this);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		rootLayout.addView(new BackgroundLayout(this, "game_bg.jpg"), params);

		loginManager = LoginManager.getInstance(this);
		loginView = new LoginView2(this);
		loginView.setOnLoginListener(this);
		loginView.setOnRegisterListener(this);
		loginView.setOnForgetPasswordListener(this);
		loginView.setOnSkipToPhoneLoginListener(this);
		loginView.setOnAccountDropListener(this);

		rootLayout.addView(loginView, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		
		// 根据主题样式选择从哪个页面进入游戏
		if (SdkThemeColors.themeStyle == 1 || SdkThemeColors.themeStyle == 2) {
			// For theme styles 1 and 2 the phone login view is built up front. Its finish action
			// returns to account login and stores login_view 0 so the next launch opens the
			// account view.
			resetPasswordView = new PhoneLoginView2(this);
			resetPasswordView.setFinishListener(new OnFinishListener() {
				@Override
				public void onFinish() {
					resetPasswordView.setVisibility(View.GONE);
					loginView.setVisibility(View.VISIBLE);
					PrefsStore.create(context).putInt("login_view", 0);
				}
			});
			resetPasswordView.setLoginListener(this);
			resetPasswordView.setRegisterListener(this);
			rootLayout.addView(resetPasswordView, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			// The stored login_view chooses the starting view: 0, the default when nothing is
			// stored, shows account login; any other value shows phone login.
			if (PrefsStore.create(context).getInt("login_view", 0) == 0) {
				resetPasswordView.setVisibility(View.GONE);
			} else {
				loginView.setVisibility(View.GONE);
			}
		}
		setContentView(rootLayout);
		// Posts the page-shown event from a new thread; mHandler still handles it on the
		// activity's thread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					mHandler.sendEmptyMessage(MSG_SHOW_LOGIN);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	public void onLoginCancel() {

	}

	private void saveUserInfo(UserInfo2 userInfo) {
		loginManager.finishLogin(userInfo);
	}

	/**
	 * Type 0 logs in with account and password, type 1 with phone number and verification code;
	 * any other type does nothing. Both routes end in onLoginFinished through the manager's
	 * listener.
	 */
	@Override
	public void onCredentials(final String loginAccount, final String password, final int type) {
		if (type == 0) {
			loginManager.loginByAccount(loginAccount, password, loginManager.new AutoLoginListener(TYPE_ACCOUNT, new UserInfoCallback() {
				@Override
				public void onUserInfo(UserInfo2 userInfo) {
					onLoginFinished(userInfo);
				}
			}));
		} else if (type == 1) {
			// 手机号登录
			loginManager.loginByVerifyCode(loginAccount, password, loginManager.new AutoLoginListener(5, new UserInfoCallback() {
				@Override
				public void onUserInfo(UserInfo2 userInfo) {
					onLoginFinished(userInfo);
				}
			}));
		}
	}

	/**
	 * Reports the quick-register event, opens RegisterActivity and closes this screen, so the user
	 * does not come back here with Back.
	 */
	@Override
	public void onClear() {
		UserActionReporter.getInstance(this).reportEventDetail("reg_show", "快速注册", "", "", 0);
		Intent intent = new Intent(this, RegisterActivity.class);
		startActivity(intent);
		finish();
	}

	/**
	 * Branches are checked in order and only the first visible view is handled. Back from the
	 * account or phone login view cancels the whole login and notifies the manager; from a
	 * recovery view it steps back one screen. If none is visible, Back does nothing.
	 */
	@Override
	public void onBackPressed() {
		if (loginView != null && loginView.getVisibility() == View.VISIBLE) {
			finish();
			loginManager.notifyCancel();
		} else if (findPasswordView != null && findPasswordView.getVisibility() == View.VISIBLE) {
			if (loginView != null) {
				loginView.setVisibility(View.VISIBLE);
			}
			findPasswordView.setVisibility(View.INVISIBLE);
		} else if (verifyMessageView != null && verifyMessageView.getVisibility() == View.VISIBLE) {
			verifyMessageView.cancelCountdown();
			verifyMessageView.setVisibility(View.INVISIBLE);
			verifyMessageView.setButtonClickListener(this);
			findPasswordView.setVisibility(View.VISIBLE);
		} else if (findPasswordMethodsView != null && findPasswordMethodsView.getVisibility() == View.VISIBLE) {
			findPasswordMethodsView.setVisibility(View.INVISIBLE);
			findPasswordView.setVisibility(View.VISIBLE);
		} else if (resetPasswordView != null && resetPasswordView.getVisibility() == View.VISIBLE) {
			finish();
			loginManager.notifyCancel();
		}
	}

	/**
	 * The SMS receiver is registered only once an SMS has been sent, so it is unregistered only if
	 * it exists.
	 */
	@Override
	protected void onDestroy() {
		if (smsReceiver != null) {
			unregisterReceiver(smsReceiver);// 注销广播接收器
		}
		Log.e("sdk_debug", "LoginActivity onDestroy");
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * Starts password recovery. Theme styles 1 and 2 layer a new account verification view over
	 * the login view; other themes open SmsVerifyDialog, whose reset callback logs in right away
	 * with the new password and marks the login as coming from recovery.
	 */
	@Override
	public void onMessage(String loginAccount) {
		if (SdkThemeColors.themeStyle == 1 || SdkThemeColors.themeStyle == 2) {
			loginView.setVisibility(View.INVISIBLE);
			findPasswordView = createFindPasswordView(this);
			findPasswordView.setOnVerifyListener(this);
		} else {
			SmsVerifyDialog findPasswordDialog = SmsVerifyDialog.getInstance(this, loginAccount);
			findPasswordDialog.setResetCallback(new ResetPasswordView2.ResetPasswordCallback() {
				@Override
				public void onResetPassword(final String account, String password) {
					SmsVerifyDialog.release();
					fromFindPassword = true;
					userAccount = account;
					LoginActivity.this.password = password;
					loginManager.loginByAccount(userAccount, LoginActivity.this.password,
							loginManager.new AutoLoginListener(TYPE_ACCOUNT, new UserInfoCallback() {
						@Override
						public void onUserInfo(UserInfo2 userInfo) {
							onLoginFinished(userInfo);
						}
					}));
				}
			});
			findPasswordDialog.show();
		}
	}

	/** 登录完成 */
	private void onLoginFinished(UserInfo2 userInfo) {		
    	// Which credentials are saved depends on where the login came from. After recovery the
    	// stored userAccount and password are used. Otherwise login_view 0 saves what the account
    	// view holds, and the phone view saves the returned account and auth through
    	// LocalAccountStore. The password is stored only when GameSdkCore.showFloatView is set,
    	// otherwise as an empty string.
    	if (!fromFindPassword) {
    		if (PrefsStore.create(context).getInt("login_view", 0) == 0) {
    			if (GameSdkCore.showFloatView) {
    				CredentialStore.saveCredentials(context, loginView.getLoginAccount(), loginView.getPassword());
    			} else {
    				CredentialStore.saveCredentials(context, loginView.getLoginAccount(), "");
    			}
    		} else {
    			LocalAccountStore.savePhoneInfo(userInfo.getLoginAccount(), userInfo.getLoginAuth());
    		}
    	} else {
    		if (GameSdkCore.showFloatView) {
    			CredentialStore.saveCredentials(context, userAccount, password);
    		} else {
    			CredentialStore.saveCredentials(context, userAccount, "");
    		}
    	}
		finish();
	}

	/**
	 * CODE_RESET_BY_EMAIL asks the server to send a reset email for the account, behind a
	 * non-cancellable loading dialog. CODE_REGISTER_PHONE switches to the code-based reset and
	 * requests a token. CODE_RESET_BY_PHONE opens the method chooser and CODE_BACK_TO_LOGIN
	 * returns to login; other codes do nothing.
	 */
	@Override
	public void onVerify(int code, String account) {
		if (code == CODE_RESET_BY_EMAIL || code == CODE_REGISTER_PHONE) {
			try {
				if (code == CODE_RESET_BY_EMAIL) {
					useEmailReset = true;
					String url = "http://www.game-portal.example/api/v1/reset_password_email_send";
					userAccount = account;
					JSONObject jsonObj = new JSONObject();
					jsonObj.put("login_account", userAccount);
					HttpPostTask<VerifyAndModifyResult> httpRequest = new HttpPostTask<VerifyAndModifyResult>(
							LoginActivity.this, new VerifyParser(), new ResetPasswordCallback(CODE_RESET_BY_EMAIL));
					LoadingDialog dialog = LoadingDialog.getInstance(LoginActivity.this);
					dialog.setContent("加载中...");
					dialog.setRequest(httpRequest);
					dialog.setShowCancel(false);
					httpRequest.setProgressView(dialog);
					httpRequest.execute(url, jsonObj.toString());
				} else {
					useEmailReset = false;
					// Calls less than 3000 ms after the last accepted one are dropped; for
					// example, a second tap 1200 ms after the first returns without sending.
					long now = System.currentTimeMillis();
					if (now - lastEmailSendTime < 3000) {
						return;
					}
					lastEmailSendTime = now;
					sendResetEmail(account, "");
				}
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
		} else {
			// Each CODE_RESET_BY_PHONE call adds a new method chooser view over the content.
			if (code == CODE_RESET_BY_PHONE) {
				findPasswordView.setVisibility(View.INVISIBLE);
				findPasswordMethodsView = createFindPasswordMethodsView(this);
				findPasswordMethodsView.setOnFindMethodClickListener(this);
			} else if (code == CODE_BACK_TO_LOGIN) {
				if (findPasswordView != null && findPasswordView.getVisibility() == View.VISIBLE) {
					loginView.setVisibility(View.VISIBLE);
					findPasswordView.setVisibility(View.INVISIBLE);
				}
			}
		}
	}
	
	/**
	 * Time in milliseconds of the last accepted token request; 0 lets the first request through.
	 */
	private long lastEmailSendTime = 0;
	/**
	 * Requests a verification code for the account. Code "0" shows a toast and opens the
	 * code-and-new-password view. Service "3" asks for an image code and calls this method again
	 * with what the user enters, so it can repeat until the server accepts. Any other reply shows
	 * its message.
	 */
	private void sendResetEmail(final String accountstr, String verifyCode){
		UserActionReporter.requestMobileToken(this, 0, 3, accountstr, "", "", "", verifyCode, new ResponseCallback<ServiceVerifyResult>() {
			@Override
			public void onSuccess(ServiceVerifyResult result) {
				if ("0".equals(result.getCode())){
			    	GameSdkCore.showToast(LoginActivity.this, result.getMessage());
			        userAccount = accountstr;
			        verifyMessageView = createVerifyMessageView(LoginActivity.this, "");
			        findPasswordView.setVisibility(View.INVISIBLE);
			        verifyMessageView.setButtonClickListener(LoginActivity.this);
				}else {
					if ("3".equals(result.getService())){
						final VerifyCodeDialog imageVerifyCodeDialog = new VerifyCodeDialog(LoginActivity.this, "", "3");
						imageVerifyCodeDialog.setVerifyCodeListener(new VerifyCodeView.VerifyCodeListener(){
							@Override
							public void onVerifyCodeEntered(String verifyCode) {
								imageVerifyCodeDialog.dismiss();
								sendResetEmail(accountstr, verifyCode);
							}
						});
						imageVerifyCodeDialog.show();
					}else {
						Toast.makeText(LoginActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
					}
				}
			}
			@Override
			public void onError(int errorCode, String errorMessage) {
				Toast.makeText(LoginActivity.this, errorMessage, Toast.LENGTH_SHORT).show();
			}
		});
	}
	/**
	 * The method chooser's back action: hides the chooser and shows the account verification view
	 * again.
	 */
	@Override
	public void onCountdown(int code) {
		findPasswordMethodsView.setVisibility(View.INVISIBLE);
		findPasswordView.setVisibility(View.VISIBLE);
	}

	/**
	 * CODE_RESET_BY_PHONE submits the code and the new password; CODE_BACK_TO_LOGIN leaves the
	 * verify view and cancels its countdown. Other codes are ignored, and any exception is only
	 * printed.
	 */
	@Override
	public void onButtonClick(int code, String verifyCode, final String newPSW) {
		if (code == CODE_RESET_BY_PHONE) {
			try {
				SdkLog.verboseLog("reset password verify");
				// The email route sends the account, new password, code and the address stored by
				// showVerifyAddress. The reply goes to ResetPasswordCallback, which logs in with
				// the password saved here.
				if (useEmailReset) {
					String url = "http://www.game-portal.example/api/v1/reset_password_email_verify";
					HttpPostTask<VerifyAndModifyResult> request = new HttpPostTask<VerifyAndModifyResult>(
							this, new VerifyParser(), new ResetPasswordCallback(CODE_RESET_BY_PHONE));
					LoadingDialog dialog = LoadingDialog.getInstance(this);
					dialog.setContent("加载中...");
					dialog.setRequest(request);
					dialog.setShowCancel(false);
					request.setProgressView(dialog);
					password = newPSW;
					JSONObject jsonObj = new JSONObject();
					jsonObj.put("login_account", userAccount);
					jsonObj.put("password", newPSW);
					jsonObj.put("verify", verifyCode);
					if (useEmailReset) {
						jsonObj.put("email", verifyEmail);
					} 
					request.execute(url, jsonObj.toString());
				} else {
					// Client checks on the code route, in this order: code present, code exactly 6
					// characters, password present, 6 to 20 characters, letters and digits only.
					// Each failure shows a toast and stops before any request.
					if (StringUtil2.isEmpty(verifyCode)) {
						Toast.makeText(this, "请输入6位数字的验证码", Toast.LENGTH_LONG).show();
						return;
					}
					if (verifyCode.length() != 6) {
						Toast.makeText(this, "验证码为6位纯数字", Toast.LENGTH_LONG).show();
						return;
					}
					if (StringUtil2.isEmpty(newPSW)) {
						Toast.makeText(this, "请输入密码", Toast.LENGTH_LONG).show();
						return;
					}
					if (newPSW.length() < 6 || newPSW.length() > 20) {
						Toast.makeText(this, "密码格式错误", Toast.LENGTH_LONG).show();
						return;
					}
					// For example "abc123" passes, "abc12" fails on length and "abc_123" fails on
					// this pattern.
					String Regex = "[A-Za-z0-9]+";
					if (!newPSW.matches(Regex)) {
						Toast.makeText(this, "密码不能包含特殊字符", Toast.LENGTH_LONG).show();
						return;
					}
					password = newPSW;
					
					
					// On code "0" the reset succeeded, so it logs in with the new password and
					// reports recovery success; any other code shows the server message.
					HttpPostTask<ApiResponse> request = new HttpPostTask<ApiResponse>(
							LoginActivity.this, new ServiceResultParser(), new ResponseCallback<ApiResponse>() {
								
								@Override
								public void onSuccess(ApiResponse object) {
									if ("0".equals(object.getCode())){
										fromFindPassword = true;
										loginManager.loginByAccount(userAccount, newPSW, loginManager.new AutoLoginListener(TYPE_ACCOUNT, new UserInfoCallback() {
											@Override
											public void onUserInfo(UserInfo2 userInfo) {
												onLoginFinished(userInfo);
											}
										}));
										new Thread(new Runnable() {
											@Override
											public void run() {
												try {
													mHandler.sendEmptyMessage(MSG_FIND_PSW_SUCCESS);
												} catch (Exception e) {
													e.printStackTrace();
												}
											}
										}).start();
									}else {
										GameSdkCore.showToast(LoginActivity.this, object.getMessage());
									}
								}
								
								@Override
								public void onError(int errorCode, String errorMessage) {
									GameSdkCore.showToast(LoginActivity.this, errorMessage);
								}
							});
					LoadingDialog dialog = LoadingDialog.getInstance(this);
					dialog.setContent("加载中...");
					dialog.setRequest(request);
					dialog.setShowCancel(false);
					request.setProgressView(dialog);
					// Common SDK parameters plus the reset fields, sent form-encoded; type is
					// always "1" here.
					HashMap<String, String> map = GameSdkCore.buildCommonParams();
					map.put("password", newPSW);
					map.put("verify_code", verifyCode);
					map.put("login_account", userAccount);
					map.put("type", "1");
					request.execute("http://passport.account-center.example/user_api/forget_password", StringUtil2.encodeParams(map));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (code == CODE_BACK_TO_LOGIN) {
			if (verifyMessageView != null && verifyMessageView.getVisibility() == View.VISIBLE) {
				verifyMessageView.cancelCountdown();
				verifyMessageView.setVisibility(View.INVISIBLE);
				verifyMessageView.setButtonClickListener(this);
				loginView.setVisibility(View.VISIBLE);
			}
		}
	}

	/** 记录验证地址并显示验证页面 */
	public void showVerifyAddress(String verifyAddress) {
		// Stores the address for the email verify request, then layers a new verify view over the
		// account verification view.
		verifyEmail = verifyAddress;
		verifyMessageView = createVerifyMessageView(this, verifyAddress);
		findPasswordView.setVisibility(View.INVISIBLE);
		verifyMessageView.setButtonClickListener(this);
	}

	/**
	 * Switches to phone login, building the phone view on first use with the same finish behaviour
	 * as onCreate, and stores login_view 1 so the next launch starts there.
	 */
	@Override
	public void onDismiss() {
		loginView.setVisibility(View.INVISIBLE);
		if (resetPasswordView == null) {
			resetPasswordView = new PhoneLoginView2(this);
			resetPasswordView.setFinishListener(new OnFinishListener() {
				@Override
				public void onFinish() {
					resetPasswordView.setVisibility(View.GONE);
					loginView.setVisibility(View.VISIBLE);
					PrefsStore.create(context).putInt("login_view", 0);
				}
			});
			resetPasswordView.setLoginListener(this);
			resetPasswordView.setRegisterListener(this);
			rootLayout.addView(resetPasswordView, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		} else {
			resetPasswordView.setVisibility(View.VISIBLE);
		}
		// Stored whether the view was just built or only shown again.
		PrefsStore.create(context).putInt("login_view", 1);
	}

	/**
	 * Fills the account drop-down from stored history and wires row selection and deletion; the
	 * list is reversed twice, so its stored order is kept.
	 */
	@Override
	public void bindViews(final ListView listView, final EditText name, final EditText password) {
		list = CredentialStore.getAccountHistory(this);
		Collections.reverse(list);

		Collections.reverse(list);
		accountAdapter = new HistoryAdapter(getApplicationContext(), list);
		listView.setAdapter(accountAdapter);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				// A row fills both name and password fields and closes the drop-down; each row
				// needs "name" and "password" entries.
				name.setText(list.get(position).get("name").toString());
				password.setText(list.get(position).get("password").toString());
				listView.setVisibility(View.GONE);
			}
		});
		accountAdapter.setListener(new HistoryAdapter.DeleteListener() {
			@Override
			public void onDelete(int position) {
				// Deleting reports the account, clears the stored login_account and password
				// values, then drops the row; the drop-down hides once the last row is gone.
				CredentialStore.reportAccount(LoginActivity.this,
						list.get(position).get("name"));
				CredentialStore.removeStoredValue(LoginActivity.this, "login_account");
				CredentialStore.removeStoredValue(LoginActivity.this, "password");
				list.remove(position);
				accountAdapter.notifyDataSetChanged();
				if (list.size() == 0) {
					listView.setVisibility(View.GONE);
				}
			}
		});
	}

	/**
	 * The three factory methods add a new full-screen view to the activity on every call and
	 * return it; none reuses an earlier instance.
	 */
	public AccountVerifyView createFindPasswordView(Activity activity) {
		AccountVerifyView findPasswordView = new AccountVerifyView(activity);
		activity.addContentView(findPasswordView, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		return findPasswordView;
	}

	public FindPasswordView createFindPasswordMethodsView(Activity activity) {
		FindPasswordView findPasswordMethods = new FindPasswordView(activity);
		activity.addContentView(findPasswordMethods, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		return findPasswordMethods;
	}

	public ResetPasswordView createVerifyMessageView(Activity activity, String email) {
		ResetPasswordView verifyMessageView = new ResetPasswordView(activity, email);
		activity.addContentView(verifyMessageView, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		return verifyMessageView;
	}

	/** 找回密码的响应回调 */
	private class ResetPasswordCallback implements ResponseCallback<VerifyAndModifyResult> {
		/**
		 * Step that started the request, one of the CODE_ values; it decides how a success is
		 * handled.
		 */
		private int requestType;

		public ResetPasswordCallback(int requestType) {
			this.requestType = requestType;
		}

		/**
		 * Result 1 means success and any other result goes to onError with the server message.
		 * After an email or code request it shows the verify view for the returned email or
		 * mobile, picked by useEmailReset. After the verify step it logs in with the stored
		 * account and new password.
		 */
		@Override
		public void onSuccess(VerifyAndModifyResult object) {
			try {
				if (object.getResult() == 1) {
					if (requestType == CODE_RESET_BY_EMAIL) {
						if (useEmailReset) {
							showVerifyAddress(object.getEmail());
						} else {
							showVerifyAddress(object.getMobile());
						}
					} else if (requestType == CODE_RESET_BY_PHONE) {
						// Both values must come from earlier steps; if either is empty no login is
						// tried and a parameter error is shown.
						if (!userAccount.equals("") && !password.equals("")) {
							fromFindPassword = true;
							loginManager.loginByAccount(userAccount, password, loginManager.new AutoLoginListener(TYPE_ACCOUNT, new UserInfoCallback() {
								@Override
								public void onUserInfo(UserInfo2 userInfo) {
									onLoginFinished(userInfo);
								}
							}));
							new Thread(new Runnable() {
								@Override
								public void run() {
									try {
										mHandler.sendEmptyMessage(MSG_FIND_PSW_SUCCESS);
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							}).start();
						} else {
							loginManager.showToast(LoginActivity.this, "参数有误");
						}
					} else if (requestType == CODE_BACK_TO_LOGIN) {
					}
					loginManager.showToast(LoginActivity.this, object.getMessage());
				} else {
					// The server's result value is passed on as the error code.
					onError(object.getResult(), object.getMessage());
				}
			} catch (Exception e) {
				if (Logger2.ENABLE) {
					e.printStackTrace();
				}
			}
		}

		@Override
		public void onError(int errorCode, String errorMessage) {
			loginManager.showToast(LoginActivity.this, errorMessage);
		}
	}

	/**
	 * Opens RegisterActivity with a start type naming why phone registration fell back (1 verify
	 * failed, 2 SMS send failed, 3 result -1, 4 polling exhausted, 6 exception) and closes this
	 * screen.
	 */
	private void openRegisterWithType(int startType) {
		Intent registerIntent = new Intent(this,RegisterActivity.class);
		registerIntent.putExtra("startType", startType);
		startActivity(registerIntent);
		finish();
	}
    
	/**
	 * Asks the server for a login notice for the user's session. If one exists, it is shown and
	 * the login is completed when the user dismisses it. If there is none or the request fails,
	 * the login is completed right away.
	 */
	public void showNotice(final UserInfo2 userInfo) {
		HttpPostTask<NoticeResult> request = new HttpPostTask<NoticeResult>(
				context, null, new NoticeParser(), new ResponseCallback<NoticeResult>() {
					@Override
					public void onSuccess(final NoticeResult result) {
						if ("0".equals(result.getCode())) {
							WebInfoDialog dialog = new WebInfoDialog(context, result.getTitle(), result.getContent());
							dialog.setOnDialogClickListener(new OnDialogClickListener() {
								@Override
								public void onDialogClick(Dialog dialog, int which) {
									StatReporter.requireInstance().setLoginAccount(userInfo.getLoginAccount());
									StatReporter.requireInstance().uploadUserAction("notice_show", result.getId() + "", ""); //公告事件上传
									
									dialog.dismiss();
									finish();
									// When the init result's login picture window flag is "1", the
									// manager's popup check handles the user; otherwise the login
									// is finished directly.
									if (GameSdkCore.getInstance(context).getInitResult() != null && "1".equals(GameSdkCore.getInstance(context).getInitResult().getLoginPicWindow())) {
										loginManager.checkLoginPopup(userInfo);
									} else {
										saveUserInfo(userInfo);
									}
								    SdkLog.debugLog("公告-登录结束");								
								}
							});
							dialog.show();
						} else {
							finish();
							if (GameSdkCore.getInstance(context).getInitResult() != null && "1".equals(GameSdkCore.getInstance(context).getInitResult().getLoginPicWindow())) {
								loginManager.checkLoginPopup(userInfo);
							} else if (userInfo != null){
								saveUserInfo(userInfo);
							}
						}
					}
					
					@Override
					public void onError(int errorCode, String errorMessage) {
						SdkLog.debugLog("公告-登录结束onFailure："+errorCode+"-"+errorMessage);
						// A failed notice request must not block login, so it finishes the same
						// way as having no notice.
						if (GameSdkCore.getInstance(context).getInitResult() != null && "1".equals(GameSdkCore.getInstance(context).getInitResult().getLoginPicWindow())) {
							loginManager.checkLoginPopup(userInfo);
						} else if (userInfo != null) {
							saveUserInfo(userInfo);
						}
			    		finish();
					}
				});
	    	// The request needs the core user and session from the finished login, so userInfo
	    	// must not be null here.
	    	HashMap<String, String> map = GameSdkCore.buildCommonParams();
	    	map.put("core_user", userInfo.getCoreUser());
	    	map.put("session_id", userInfo.getSessionId());
	    	map.put("post_type", "2");
	    	request.execute("http://api.game-portal.example/service_api/entry/message/send_msg", StringUtil2.encodeParams(map));
	}

	/**
	 * Receives the sent-status broadcast of the registration SMS. A failure stops polling and
	 * falls back to registration with type 2.
	 */
	private class SmsResultReceiver extends BroadcastReceiver {// 发送短信的反馈
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals("com.zendanix.send.sms.fail")) {
				// getResultCode carries the radio's result for the sent PendingIntent; RESULT_OK
				// means the SMS left the device.
				switch (getResultCode()) {
				case Activity.RESULT_OK:
					SdkLog.debugLog("发送成功1");
					break;
				default:
					SdkLog.debugLog("发送失败1");
					canResendSms = false;
					if (smsDialog != null) {
						smsDialog.close();
					}
					smsRetryCount = 0;// 重复短信次数归零
					if (smsTimerTask != null) {
						smsTimerTask.cancel();
						smsTimerTask = null;
						smsTimer.cancel();
						smsTimer.purge();
						smsTimer = null;
					}
					openRegisterWithType(2);// 短信发送失败，直接转到注册页面
					break;
				}
			}
			if (action.equals("com.zendanix.send.sms.success")) {
				switch (getResultCode()) {
				case Activity.RESULT_OK:
					SdkLog.debugLog("发送成功2");
					break;
				default:
					SdkLog.debugLog("发送失败2");
					break;
				}
			}
		}
	}

	/**
	 * Handles the SMS registration requests. CODE_VERIFY_PHONE sends the SMS and starts polling;
	 * CODE_REGISTER_PHONE handles each poll result. An exception in either falls back to
	 * registration.
	 */
	private class SmsRegisterCallback implements ResponseCallback<LoginResult> {// 处理登录返回信息

		private int requestType;

		public SmsRegisterCallback(int requestType) {
			this.requestType = requestType;
		}

		@Override
		public void onSuccess(LoginResult object) {
			try {
				if (requestType == CODE_VERIFY_PHONE) {
					if (object.getResult() == 1) {
						// The server sets how many polls to allow; for example, 10 with the 1000
						// ms period allows about ten seconds of checks.
						maxSmsCount = object.getQueryTime();
						SdkLog.debugLog("requst_num----" + maxSmsCount);
						IntentFilter filter = new IntentFilter();
						filter.addAction("com.zendanix.send.sms.fail");
						smsReceiver = new SmsResultReceiver();
						// The receiver is registered before the SMS is sent so a quick failure
						// broadcast is not missed.
						LoginActivity.this.registerReceiver(smsReceiver, filter);// 注册接收器
						Intent sentIntent = new Intent();
						sentIntent.setAction("com.zendanix.send.sms.fail");
						PendingIntent sendPI = PendingIntent.getBroadcast(
								LoginActivity.this, 0, sentIntent, 0);
						Intent deliverIntent = new Intent();
						deliverIntent.setAction("com.zendanix.send.sms.success");
						PendingIntent deliverPI = PendingIntent.getBroadcast(
								LoginActivity.this, 0, deliverIntent, 0);
						SmsManager smsManage = SmsManager.getDefault();
						smsManage.sendTextMessage(object.getSmsAddr(),
								null, object.getMessage(), sendPI, deliverPI);// 发送短信
						// The returned message is both the SMS text and the unique code that each
						// poll sends to the check endpoint.
						smsCheckUrl = "http://www.game-portal.example/api/v1/mobile_register_check";
						smsCheckJson = new JSONObject();
							smsCheckJson.put("code", object.getMessage());// 短信验证唯一码
						if (smsDialog == null) {
							smsDialog = new OverlayView(LoginActivity.this);
						}
						smsDialog.show();
						// Polling starts only when no task exists, so a repeated verify does not
						// start a second timer.
						if (smsTimerTask == null) {
							smsTimerTask = new TimerTask() {
								@Override
								public void run() {
									// When the count reaches the limit, the task stops the timer
									// from its own thread. With a limit of 3, ticks send checks 1,
									// 2 and 3, and the next tick after the count hits 3 stops the
									// timer.
									if (smsRetryCount == maxSmsCount) {
										smsRetryCount = 0;
										smsTimerTask.cancel();
										smsTimerTask = null;
										smsTimer.cancel();
										smsTimer.purge();
										smsTimer = null;
									}
									// A tick sends a check only when the previous one has
									// answered, so slow replies skip ticks and do not stack
									// requests.
									if (canResendSms) {
										handler.sendEmptyMessage(1);
									}
								}
							};
							smsTimer = new Timer();
							// First tick after 1000 ms, then every smsTimerPeriod ms.
							smsTimer.schedule(smsTimerTask, 1000, smsTimerPeriod);
						}
					} else {
						openRegisterWithType(1);
					}
				} else if (requestType == CODE_REGISTER_PHONE) {
					// Result 1 means the server has registered the phone: polling stops, the
					// returned account is saved, the password comes by SMS, and the screen closes.
					if (object.getResult() == 1) {
						canResendSms = false;
						if (smsDialog != null) {
							smsDialog.close();
						}
						smsRetryCount = 0;// 重复短信次数归零
						if (smsTimerTask != null) {
							smsTimerTask.cancel();
							smsTimerTask = null;
							smsTimer.cancel();
							smsTimer.purge();
							smsTimer = null;
						}
						// Built from the poll result so finishLogin gets the same fields as other
						// logins.
						UserInfo2 userInfo = new UserInfo2();
						userInfo.setCode(object.getResult() + "");
						userInfo.setMessage(object.getMessage());
						userInfo.setUserId(object.getUserId());
						userInfo.setLoginAccount(object.getLoginAccount());
						userInfo.setSessionId(object.getSessionId());
						saveUserInfo(userInfo);
						CredentialStore.saveAccount(LoginActivity.this,
								object.getLoginAccount());
						CredentialStore.savePassword(LoginActivity.this,
								object.getSavePassword());
						CredentialStore.saveCredentials(LoginActivity.this,
								object.getLoginAccount(), object.getSavePassword());
						LoginManager.showToast(LoginActivity.this,
								"手机号注册成功，帐号与密码请查收短信");
						finish();
					} else if (object.getResult() == -1) {
						canResendSms = false;
						if (smsDialog != null) {
							smsDialog.close();
						}
						smsRetryCount = 0;// 重复短信次数归零
						if (smsTimerTask != null) {
							smsTimerTask.cancel();
							smsTimerTask = null;
							smsTimer.cancel();
							smsTimer.purge();
							smsTimer = null;
						}
						openRegisterWithType(3);
					} else {
						// Any other result opens the gate for the next poll. Once the count has
						// reached the limit it stops and falls back with type 4.
						canResendSms = true;
						if (smsRetryCount == maxSmsCount) {
							if (smsDialog != null) {
								smsDialog.close();
							}
							smsRetryCount = 0;// 重复短信次数归零
							if (smsTimerTask != null) {
								smsTimerTask.cancel();
								smsTimerTask = null;
								smsTimer.cancel();
								smsTimer.purge();
								smsTimer = null;
							}
							openRegisterWithType(4);
						}
					}
				}
			} catch (Exception e) {
				// Any exception while handling a response, including a failed SMS send, falls back
				// to registration with type 6.
				openRegisterWithType(6);// 出错时跳转注册
				if (Logger2.ENABLE) {
					e.printStackTrace();
				}
			}
		}

		/**
		 * A failed verify request falls back right away; a failed poll behaves like a
		 * not-yet-registered result, allowing the next poll until the limit is reached.
		 */
		@Override
		public void onError(int errorCode, String errorMessage) {
			SdkLog.debugLog("登录失败。。。");
			if (requestType == CODE_VERIFY_PHONE) {
				openRegisterWithType(1);// 产生错误直接跳转
			}
			if (requestType == CODE_REGISTER_PHONE) {
				SdkLog.debugLog("errorCode == " + errorCode + " errorMessage == "
						+ errorMessage + " i == " + smsRetryCount);
				canResendSms = true;
				if (smsRetryCount == maxSmsCount) {
					if (smsDialog != null) {
						smsDialog.close();
					}
					smsRetryCount = 0;// 重复短信次数归零
					if (smsTimerTask != null) {
						smsTimerTask.cancel();
						smsTimerTask = null;
						smsTimer.cancel();
						smsTimer.purge();
						smsTimer = null;
					}
					openRegisterWithType(4);
				}
			}
		}
	}

}
