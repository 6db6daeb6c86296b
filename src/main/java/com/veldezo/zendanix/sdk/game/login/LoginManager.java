/*
 * Runs the game login flow and hands the signed-in user back to the game. startLogin picks one of
 * three routes: one-key phone login, a silent auto-login with saved credentials, or opening the
 * login or register screen. loginByAccount, loginByVerifyCode and loginByPhoneFast post to the
 * passport service, and LoginCallback2 stores the parsed UserInfo2 in GameSdkCore.
 * AutoLoginListener then shows a welcome toast and, 1.5 s later, posts message 3002 to mHandler,
 * which chains the notice dialog, the popup ad and finishLogin. The static fields mContext,
 * loginListener and loginType are shared by all of these steps.
 */
package com.veldezo.zendanix.sdk.game.login;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.veldezo.zendanix.sdk.app.analytics.StatReporter;
import com.veldezo.zendanix.sdk.app.analytics.StatisticsTracker;
import com.veldezo.zendanix.sdk.app.analytics.UserActionReporter;
import com.veldezo.zendanix.sdk.crypto.Md5Util;
import com.veldezo.zendanix.sdk.game.GameSdkCore;
import com.veldezo.zendanix.sdk.game.ResultListener;
import com.veldezo.zendanix.sdk.game.SdkLog;
import com.veldezo.zendanix.sdk.game.ZendaNixSDKManager;
import com.veldezo.zendanix.sdk.game.core.AdvertisementInfo;
import com.veldezo.zendanix.sdk.game.core.NoticeResult;
import com.veldezo.zendanix.sdk.game.core.UserInfo2;
import com.veldezo.zendanix.sdk.game.parser.ExitAdParser;
import com.veldezo.zendanix.sdk.game.parser.NoticeParser;
import com.veldezo.zendanix.sdk.game.parser.UserInfoParser;
import com.veldezo.zendanix.sdk.game.dialog.LoadingDialog;
import com.veldezo.zendanix.sdk.game.dialog.BaseDialog.OnDialogClickListener;
import com.veldezo.zendanix.sdk.game.login.activity.LoginActivity;
import com.veldezo.zendanix.sdk.game.login.activity.RegisterActivity;
import com.veldezo.zendanix.sdk.game.login.callback.ResultCallback;
import com.veldezo.zendanix.sdk.game.login.callback.UserInfoCallback;
import com.veldezo.zendanix.sdk.game.login.dialog.AdDialog;
import com.veldezo.zendanix.sdk.game.login.dialog.LoginFailedDialog;
import com.veldezo.zendanix.sdk.game.login.dialog.PhoneBindDialog;
import com.veldezo.zendanix.sdk.game.login.dialog.SafeVerifyDialog;
import com.veldezo.zendanix.sdk.game.login.dialog.WebInfoDialog;
import com.veldezo.zendanix.sdk.net.HttpPostTask;
import com.veldezo.zendanix.sdk.net.ImageLoadTask;
import com.veldezo.zendanix.sdk.net.ResponseCallback;
import com.veldezo.zendanix.sdk.resource.ResourceLoader;
import com.veldezo.zendanix.sdk.service.NotificationService;
import com.veldezo.zendanix.sdk.util.DensityUtils;
import com.veldezo.zendanix.sdk.util.LocalAccountStore;
import com.veldezo.zendanix.sdk.util.PrefsStore;
import com.veldezo.zendanix.sdk.util.StringUtil2;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import mobi.zendanix.sdk.util.StringUtil;
import mobi.zendanix.tj.ZendaNixTjEventInfo;
import mobi.zendanix.tj.ZendaNixTjSdk;

public class LoginManager {
	/**
	 * Created lazily by getInstance, and reused for every later call whatever context is passed.
	 */
	private static LoginManager instance;
	/**
	 * Read by all the static login methods and callbacks; set by the first getInstance call and
	 * replaced with the caller's context each time startLogin runs on an initialised SDK.
	 */
	private static Context mContext;
	/**
	 * The game's listener, set in startLogin; onLoginSuccess delivers the user to it and
	 * notifyCancel forwards cancellation to it.
	 */
	public static  ResultListener loginListener;
	/**
	 * Login types, stored in loginType by AutoLoginListener, choose how a failure is shown and
	 * whether the one-key record is rewritten after success.
	 */
	public static final int TYPE_AUTO_LOGIN = 0;
	public static final int TYPE_TOAST_ONE=1;
    public static final int TYPE_TOAST_TWO=2;
    public static final int TYPE_ONE_KEY_REGISTER=3;
    public static final int TYPE_ONE_KEY_REGISTER_ALT=4;
    public static final int TYPE_TOAST_THREE=5;
	/**
	 * Holds -1 until the first AutoLoginListener is built; each constructor overwrites it, so the
	 * most recently built listener's type governs onSuccess, onFailure and mHandler.
	 */
	private static int loginType=-1;

	/**
	 * Compile-time constant so mHandler can use it as a switch case label; sendMessage posts it
	 * and mHandler matches on it.
	 */
	private final int loginSuccessWhat=3002;


	/**
	 * Captured in startLogin and written to "save_old_login_time" after a successful login, which
	 * resets the seven-day auto-login window.
	 */
	private String currentTime;
	/**
	 * Passed straight to AdDialog as its style argument when the login popup is shown.
	 */
	public int dialogStyle=2;
	
	private LoginManager(Context context) {
		mContext = context;
	}
	
	/**
	 * Double-checked locking, so only the first caller's context builds the instance and later
	 * calls just return it.
	 */
	public static LoginManager getInstance(Context context) {
		if (instance == null) {
			synchronized (LoginManager.class) {
				if (instance == null) {
					instance = new LoginManager(context);
				}
			}
		}
		return instance;
	}


    //登陆

	public void startLogin(Context context, final ResultListener gameSDKLoginListener) {
		// Before SDK init completes, the request is handed to GameSdkCore.loginWithListener
		// instead of running here.
		if (!GameSdkCore.getInstance(mContext).isSdkInited()) {//未初始化
			GameSdkCore.getInstance(mContext).loginWithListener(context,gameSDKLoginListener);
		} else {
			// Later activities and toasts use this caller context.
			mContext = context;

			// The init result's login flag decides the outcome: "1" runs the flow, "2" shows
			// LoginFailedDialog, and any other value or a missing init result does nothing.
			if (GameSdkCore.getInstance(mContext).getInitResult() != null && "1".equals(GameSdkCore.getInstance(mContext).getInitResult().getLogin())) {
				if (gameSDKLoginListener == null) {
					// A null listener stops the flow here with only a toast, because every later
					// success path calls loginListener.
					showToast(mContext, "GameSDKLoginListener can not be null!");
				} else {
					loginListener = gameSDKLoginListener;
					// Saved so the seven-day check below and the saved login time after success
					// both use the same moment.
					currentTime = GameSdkCore.getInstance(context).getCurrentTimeString();//获取当前系统时间并保存
					//一键注册登录
					boolean isOneKeyLogin=false;
					// The one-key record is looked up by device ID; it is used only when isLogin
					// is "true" and the phone is not "none".
					Map<String,String> oneKeyMap=LocalAccountStore.findOneKeyInfo(GameSdkCore.getInstance(mContext).getDeviceId());
					if (oneKeyMap!=null&&"true".equals(oneKeyMap.get("isLogin"))&&!"none".equals(oneKeyMap.get("phone"))){
						isOneKeyLogin=true;
					}else{
						isOneKeyLogin=false;
					}
					if (isOneKeyLogin){
						//手机一键登陆
						loginByPhoneFast(oneKeyMap.get("phone"),new AutoLoginListener(TYPE_AUTO_LOGIN,null));
					}else{
						String username = "";
						String password = "";
						Map<String, String> user = LocalAccountStore.getFirstUserAccount();
						// The "login_view" preference picks the saved credentials: 0 uses the
						// first stored account's name and password, and any other value uses the
						// stored phone number with its loginAuth in place of the password.
						if(PrefsStore.create(context).getInt("login_view",0)==0) {
							if (user != null) {
								username = user.get("name");
							}
							if (user != null) {
								password = user.get("password");
							}
						} else {
							Map<String,String> phoneInfo=LocalAccountStore.loadPhoneInfo();
							if(phoneInfo!=null){
								username = phoneInfo.get("phone");
							}
							if(phoneInfo!=null){
								password = phoneInfo.get("loginAuth");
							}
						}
						// Both flags must read "false" for auto-login; mHandler writes "false" to
						// crash_if_first after a login, and AutoLoginListener writes "false" to
						// logout_autologin.
						String ifFirst=PrefsStore.create(context).getString("crash_if_first","true");
						String logout=PrefsStore.create(context).getString("logout_autologin","false");
						// 处理时间跨度
						String saveOldTime=PrefsStore.create(context).getString("save_old_login_time","2016-11-03 24:00:00");
						// Becomes true when more than seven days have passed since the last
						// successful login, which forces the manual login screen.
						boolean timeT=false;//初始化为false，当时间大于7天时，取消自动登录功能
						try {
							// 604800000 ms is 7 × 24 × 3600 × 1000. For example, a last login at
							// 10:00 on day 1 and a current time of 10:01 on day 8 give a diff just
							// over that, so timeT becomes true. If either string fails to parse,
							// timeT stays false.
							DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
							Date oldTime = df.parse(saveOldTime);
							Date nowTime=df.parse(currentTime);
							long diff = nowTime.getTime() - oldTime.getTime();
							long sevenDays = 604800000L;
							if(diff>sevenDays) {
								timeT = true;
							}
						} catch (ParseException e) {
							SdkLog.debugLog("时间转换异常");
							e.printStackTrace();
						}
						// Manual login is used if the username or password is empty, either flag
						// is not "false", or the window has expired; only when none of these holds
						// does it auto-login with the stored credentials.
						if (StringUtil2.isEmpty(username) || StringUtil2.isEmpty(password) || !"false".equals(ifFirst)||!"false".equals(logout)||timeT) {
							// 正常登录
							SdkLog.debugLog("正常登陆－－＞");
							loginListener = gameSDKLoginListener;
							// A saved account with a non-empty name opens LoginActivity. Otherwise
							// RegisterActivity.instanceCount decides: 1 opens LoginActivity, 2
							// opens RegisterActivity only if registration is enabled, and any
							// other value opens nothing.
							if(LocalAccountStore.getFirstUserAccount()!=null&&!StringUtil2.isEmpty(LocalAccountStore.getFirstUserAccount().get("name"))) {
								Intent intent = new Intent(context, LoginActivity.class);
								context.startActivity(intent);
							} else {
								//切换启动页面
								if(RegisterActivity.instanceCount==1){
									Intent intent = new Intent(context, LoginActivity.class);
									context.startActivity(intent);
								}else if(RegisterActivity.instanceCount==2){
									if (GameSdkCore.getInstance(context).getInitResult() != null && "1".equals(GameSdkCore.getInstance(context).getInitResult().getRegister())) {
										Intent intentReg = new Intent(context, RegisterActivity.class);
										context.startActivity(intentReg);
									} else {
										SdkLog.debugLog("注册功能已被关闭");
									}
								}

							}
						} else {
							// TYPE_AUTO_LOGIN makes a failed silent login fall back to opening
							// LoginActivity.
							loginByAccount(username,password, new AutoLoginListener(TYPE_AUTO_LOGIN,null));
						}
					}
				}
			} else if(GameSdkCore.getInstance(mContext).getInitResult() != null && "2".equals(GameSdkCore.getInstance(mContext).getInitResult().getLogin())){
				try {
					// Any exception while showing the dialog is only printed, so startLogin never
					// throws from this branch.
					new LoginFailedDialog(mContext).show();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

    // 把登录结果发送给Handler
	public void sendMessage(int num, UserInfo2 data, Handler callback) {
		// Obtaining the Message from the target handler and sending it there moves the user data
		// onto that handler's thread; AutoLoginListener calls this from a background thread.
		android.os.Message msg = callback.obtainMessage();
		msg.what = num;
		msg.obj = data;
		msg.sendToTarget();
	}

    /**
     * 通过账号获取个人信息
     * @param loginAccount
     * @param password
     * @param loginCallback
     */
	public static void loginByAccount(String loginAccount, String password, ResultCallback loginCallback) {
		// Before SDK init completes, the request is handed to GameSdkCore.loginWithAccount.
		if (!GameSdkCore.getInstance(mContext).isSdkInited()) {
			GameSdkCore.getInstance(mContext).loginWithAccount(loginAccount, password, loginCallback);
		} else {
			try {
				HashMap<String, String> parameters = GameSdkCore.buildCommonParams();
				parameters.put("login_account", loginAccount);
				// Names the profile fields the server is asked to return in the UserInfo2
				// response.
				parameters.put("input_field", "qq,email,birth,phone,coin,id_num,user_real_name,is_verified,coin_pwd,mobile,password");
				// With login_view 1 the second argument is sent as "login_auth" instead of
				// "password". This matches startLogin passing the stored phone loginAuth in that
				// mode.
				if(PrefsStore.create(mContext).getInt("login_view",0)==1){
					parameters.put("login_auth", password);
				}else{
					parameters.put("password", password);
				}
				// Recorded so the welcome toast can show this account when the response has no
				// nickname.
				GameSdkCore.requestCode=loginAccount;
				// The account is passed along so LoginCallback2 can fill it in when the response
				// leaves it empty.
				HttpPostTask<UserInfo2> request = new HttpPostTask<>(mContext, new UserInfoParser(), new LoginCallback2(loginCallback, loginAccount));
				final String url="http://passport.sdk-host.example/user_api/login";
				// The shared loading dialog is tied to this request with its cancel button hidden
				// while the POST runs.
				LoadingDialog progressView = LoadingDialog.getInstance(mContext);
				progressView.setContent("登录中...");
				progressView.setRequest(request);
				progressView.setShowCancel(false);
				request.setProgressView(progressView);
				// The first argument is the URL and the second is the form-encoded body built from
				// the common parameters plus the login fields.
				request.execute(new String[] { url, StringUtil2.toQueryString(parameters) });
			} catch (Exception e) {
				// Any exception while building or starting the request ends in a toast;
				// loginCallback is not called on this path.
				e.printStackTrace();
				showToast(mContext, "登录失败，请稍后再试！");
			}
		}
	}

	/**
	 * 手机登陆
	 * @param phone    手机号
	 * @param password  验证码
	 * @param loginCallback
	 */
	public static void loginByVerifyCode(String phone, String password, ResultCallback loginCallback) {
		if (!GameSdkCore.getInstance(mContext).isSdkInited()) {
			// Before SDK init completes, the request is handed to GameSdkCore.loginWithPhoneCode.
			GameSdkCore.getInstance(mContext).loginWithPhoneCode(phone, password, loginCallback);
		} else {
			try {
				HashMap<String, String> parameters = GameSdkCore.buildCommonParams();
				parameters.put("phone", phone);
				// The method's password argument is the verification code and is sent under
				// "verify_code".
				parameters.put("verify_code", password);
				parameters.put("input_field", "qq,email,birth,phone,coin,id_num,user_real_name,is_verified,coin_pwd,mobile");
				GameSdkCore.requestCode=phone;
				HttpPostTask<UserInfo2> request = new HttpPostTask<>(mContext, new UserInfoParser(), new LoginCallback2(loginCallback, phone));
				final String url="http://passport.sdk-host.example/user_api/login_mobile";
				LoadingDialog progressView = LoadingDialog.getInstance(mContext);
				progressView.setContent("加载中...");
				progressView.setRequest(request);
				progressView.setShowCancel(false);
				request.setProgressView(progressView);
				request.execute(new String[] { url, StringUtil2.toQueryString(parameters) });
			} catch (Exception e) {
				e.printStackTrace();
				showToast(mContext, "登录失败，请稍后再试！");
			}
		}
	}
	/**
	 * 一键登陆
	 * @param phone    手机号
	 * @param loginCallback
	 */
	public static void loginByPhoneFast(String phone, ResultCallback loginCallback) {
		if (!GameSdkCore.getInstance(mContext).isSdkInited()) {
			// Before SDK init completes, the request is handed to GameSdkCore.loginWithPhone.
			GameSdkCore.getInstance(mContext).loginWithPhone(phone, loginCallback);
		} else {
			try {
				// Whole seconds since the epoch; the same string is sent as "time" and used in the
				// signature.
				long nowStamp=System.currentTimeMillis()/1000;//转化成时间戳
				String time=String.valueOf(nowStamp);
				SdkLog.debugLog("time = "+time);
				HashMap<String, String> parameters = GameSdkCore.buildCommonParams();
				parameters.put("time",time);
				parameters.put("phone", phone);
				// The signature is the MD5 of device ID, phone, time and the stored one-key key,
				// joined with no separators in that order. If no one-key record exists, calling
				// get on null throws, and the catch below shows the failure toast.
				String sign=Md5Util.encode(GameSdkCore.getInstance(mContext).getDeviceId()+phone+time+((String) LocalAccountStore.findOneKeyInfo(GameSdkCore.getInstance(mContext).getDeviceId()).get("key")));
				parameters.put("sign",sign);
				parameters.put("input_field", "qq,email,birth,phone,coin,id_num,user_real_name,is_verified,coin_pwd,mobile");
				GameSdkCore.requestCode=phone;
				HttpPostTask<UserInfo2> request = new HttpPostTask<>(mContext, new UserInfoParser(), new LoginCallback2(loginCallback, phone));
				final String url="http://passport.sdk-host.example/user_api/login_mobile_fast";
				LoadingDialog progressView = LoadingDialog.getInstance(mContext);
				progressView.setContent("登录中...");
				progressView.setRequest(request);
				progressView.setShowCancel(false);
				request.setProgressView(progressView);
				request.execute(new String[] { url, StringUtil2.toQueryString(parameters) });
			} catch (Exception e) {
				e.printStackTrace();
				showToast(mContext, "登录失败，请稍后再试！");
			}
		}
	}

	/**
	 * Adapts the HTTP response callback to the caller's ResultCallback: it stores a successful
	 * user and maps error codes to failure messages.
	 */
	private static class LoginCallback2 implements ResponseCallback<UserInfo2> {
		private ResultCallback loginCallback;
		private String loginAccount;

		private LoginCallback2(ResultCallback loginCallback, String loginAccount) {
			this.loginCallback = loginCallback;
			this.loginAccount = loginAccount;
		}

		public void handleLoginResult(UserInfo2 userInfo) {
			// Code "0" means success; any other code is reported through onFailure or the
			// phone-number retry.
			if ("0".equals(userInfo.getCode())) {
				if (StringUtil2.isEmpty(userInfo.getLoginAccount())) {
					userInfo.setLoginAccount(loginAccount);
				}
				// The user is stored before the callback because later steps read core_user,
				// session_id and phone from GameSdkCore.
				GameSdkCore.getInstance(mContext).setUserInfo(userInfo);
				// For a newly registered user, one event object is sent twice, first as "register"
				// and then re-keyed as "third_register". Reporting errors are swallowed so they
				// never stop the login.
				if ("true".equals(userInfo.getIsRegister())) {
					try {
						ZendaNixTjEventInfo event = new ZendaNixTjEventInfo();
						event.setEventKey("register");
						event.setLoginAccount(userInfo.getLoginAccount());
						event.setCoreUser(userInfo.getCoreUser());
						ZendaNixTjSdk.tjEvent(mContext, event);

						event.setEventKey("third_register");
						event.getExtInfo().setAccout(userInfo.getLoginAccount());
						ZendaNixTjSdk.tjEvent(mContext, event);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				loginCallback.onSuccess(userInfo);
			} else {
				// U_024 gives a fixed message, and U_142 fetches a phone number and retries with
				// loginByPhoneFast using the same callback. Any other code passes the server
				// message through.
				if("U_024".equals(userInfo.getCode())){
					loginCallback.onFailure(-1, "账号/密码错误");
				}else if("U_142".equals(userInfo.getCode())){
					/**
					 * 手机一键登陆获取号码，这里又会发起一次一键登陆请求
					 */
					GameSdkCore.getInstance(mContext).requestPhoneNumber(mContext, new ResponseCallback() {
						@Override
						public void onSuccess(Object obj) {
							// The phone number arrives untyped from requestPhoneNumber and is cast
							// to String here.
							String phone=(String)obj;
							onPhoneProvided(phone);
						}
						@Override
						public void onError(int code, String msg) {
							loginCallback.onFailure(code, msg);
						}
						public void onPhoneProvided(String phone){
							// 一键登陆
							loginByPhoneFast(phone, loginCallback);
						}
					});
				}else {
					// The -1 code marks a failure reported by the server, as opposed to the
					// transport codes passed on by onError.
					loginCallback.onFailure(-1, userInfo.getMessage());
				}
			}
		}

		@Override
		public void onSuccess(UserInfo2 object) {
			// The parsed response always goes to handleLoginResult, which checks the code itself.
			handleLoginResult(object);
		}

		@Override
		public void onError(int code, String msg) {
			// Transport or parse errors keep their own code and message.
			loginCallback.onFailure(code, msg);
		}
	}

	/**
	 * 注册接口
	 * @param loginAccount
	 * @param password
	 * @param registerCallback
	 */
	public static void register(String loginAccount, String password, com.veldezo.zendanix.sdk.game.login.callback.LoginCallback2 registerCallback) {
		if (!GameSdkCore.getInstance(mContext).isSdkInited()) {
			// Before SDK init completes, registration is handed to
			// GameSdkCore.registerWithAccount.
			GameSdkCore.getInstance(mContext).registerWithAccount(loginAccount, password, registerCallback);
		} else {
			try {
				HashMap<String, String> parameters = GameSdkCore.buildCommonParams();
				parameters.put("login_account", loginAccount);
				parameters.put("input_field", "qq,email,birth,phone");
				parameters.put("password", password);
				// input_id and subject_id are always sent as "1".
				parameters.put("input_id", "1");
				parameters.put("subject_id", "1");

				// Unlike the login methods, GameSdkCore.requestCode is not updated here.
				HttpPostTask<UserInfo2> request = new HttpPostTask<>(mContext, new UserInfoParser(), new RegisterCallback(registerCallback, loginAccount));
				final String url="http://passport.sdk-host.example/user_api/register";
				LoadingDialog progressView = LoadingDialog.getInstance(mContext);
				progressView.setContent("注册中...");
				progressView.setRequest(request);
				progressView.setShowCancel(false);
				request.setProgressView(progressView);
				request.execute(new String[] { url, StringUtil2.toQueryString(parameters) });
			} catch (Exception e) {
				// On an exception it shows a toast and records a failed login with status 0;
				// registerCallback is not called on this path.
				showToast(mContext, "注册失败，请稍后再试！");
				StatisticsTracker.getInstance(mContext).onLogin(mContext, loginAccount, "", 0, "网络错误", 0);
			}
		}
	}

	/**
	 * Handles registration responses: on code "0" it stores the user, sends a register event and
	 * calls onLoginSuccess.
	 */
	private static class RegisterCallback implements ResponseCallback<UserInfo2> {
		private com.veldezo.zendanix.sdk.game.login.callback.LoginCallback2 registerCallback;
		private String loginAccount;

		private RegisterCallback(com.veldezo.zendanix.sdk.game.login.callback.LoginCallback2 registerCallback, String loginAccount) {
			this.registerCallback = registerCallback;
			this.loginAccount = loginAccount;
		}

		public void handleRegisterResult(UserInfo2 userInfo) {
			if ("0".equals(userInfo.getCode())) {
				if (StringUtil2.isEmpty(userInfo.getLoginAccount())) {
					userInfo.setLoginAccount(loginAccount);
				}
				// Stored before the callback, as in LoginCallback2, so later steps can read the
				// new user.
				GameSdkCore.getInstance(mContext).setUserInfo(userInfo);

				try {
					// Only the "register" event is sent here, unlike the login path, which also
					// sends "third_register".
					ZendaNixTjEventInfo event = new ZendaNixTjEventInfo();
					event.setEventKey("register");
					event.setLoginAccount(userInfo.getLoginAccount());
					event.setCoreUser(userInfo.getCoreUser());
					ZendaNixTjSdk.tjEvent(mContext, event);
				} catch (Exception e) {
					e.printStackTrace();
				}

				registerCallback.onLoginSuccess(userInfo);
			} else {
				// U_023 is recorded with status 1 and every other failure code with status 0; both
				// then report the server message.
				if("U_023".equals(userInfo.getCode())){
					StatisticsTracker.getInstance(mContext).onLogin(mContext, loginAccount, "", 1, userInfo.getMessage(), 0);
				}else{
					StatisticsTracker.getInstance(mContext).onLogin(mContext, loginAccount, "", 0, userInfo.getMessage(), 0);
				}
				registerCallback.onFailure(-1, userInfo.getMessage());
			}
		}

		@Override
		public void onSuccess(UserInfo2 object) {
			handleRegisterResult(object);
		}

		@Override
		public void onError(int code, String msg) {
			registerCallback.onFailure(code, msg);
		}
	}

    /**
     * An inner class because it needs this instance's mHandler, sendMessage and currentTime.
     */
    public class AutoLoginListener implements  ResultCallback{
        private  UserInfoCallback callBack;
        public AutoLoginListener(int type,UserInfoCallback callBack) {
        	// Writing the shared static loginType here means building a new listener changes the
        	// type seen by any listener still waiting.
        	loginType=type;
			this.callBack=callBack;
        }

        @Override
        public void onSuccess(final UserInfo2 userInfo) {
            // Only code "0" has any effect; any other code ends silently here.
            if("0".equals(userInfo.getCode())) {
                if(callBack!=null){
					callBack.onUserInfo(userInfo);
				}
				// Auto-login, the two toast types and TYPE_TOAST_THREE need no extra bookkeeping
				// here.
				if(loginType==TYPE_AUTO_LOGIN||loginType==TYPE_TOAST_ONE||loginType==TYPE_TOAST_TWO) {

				}else if(loginType==TYPE_ONE_KEY_REGISTER||loginType==TYPE_ONE_KEY_REGISTER_ALT){
					// 成功后修改键值对存储中的isLogin状态//只要登录成功后就保存状态为true
					Map<String,String> currentMap=LocalAccountStore.findOneKeyInfo(GameSdkCore.getInstance(mContext).getDeviceId());
					// The one-key record is rewritten with isLogin "true", keeping its phone and
					// key, so the next startLogin takes the one-key path.
					LocalAccountStore.saveOneKeyInfo(GameSdkCore.getInstance(mContext).getDeviceId(),currentMap.get("phone"),"true",currentMap.get("key"));

				}else if(loginType==TYPE_TOAST_THREE){//不做任何操作

				}

                // Clearing the logout flag and saving currentTime keeps the next startLogin on
                // auto-login for another seven days.
                PrefsStore.create(mContext).putString("logout_autologin","false");
                PrefsStore.create(mContext).putString("save_old_login_time", currentTime);

                // A custom top-aligned toast, 300 × 60 dip, using a packaged background image,
                // welcomes the user.
                Toast toast=new Toast(mContext);
                toast.setDuration(Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.TOP, 0, 0);
                TextView tv=new TextView(mContext);
                tv.setBackgroundDrawable(ResourceLoader.getBitmapDrawable("zendanix_login_progress_bg.png"));
                // With no nickname it falls back to the last account or phone number stored in
                // GameSdkCore.requestCode.
                String nickName= StringUtil.isEmpty(userInfo.getNickName())?GameSdkCore.requestCode:userInfo.getNickName();
                tv.setText(nickName+"欢迎回来");
				tv.setTextColor(mContext.getResources().getColor(android.R.color.white));
                tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                tv.setGravity(Gravity.CENTER);
                tv.setHeight(DensityUtils.getDip(mContext, 60));
                tv.setWidth(DensityUtils.getDip(mContext, 300));
                toast.setView(tv);
                toast.show();
				// Waits 1500 ms on a background thread so the toast is seen, then posts to
				// mHandler, which runs the rest of the flow on its own thread. If the thread is
				// interrupted, the message is never sent.
				new Thread(new Runnable() {
					@Override
					public void run() {
						try {
							Thread.sleep(1500);
							sendMessage(loginSuccessWhat, userInfo, mHandler);
							SdkLog.debugLog("sendData.................");
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}).start();
            }
        }
        @Override
        public void onFailure(int code, String message) {
            // Auto-login failure opens LoginActivity, the toast types show the server message, and
            // the one-key types show a fixed message.
            if(loginType==TYPE_AUTO_LOGIN){
            	Intent intent = new Intent(mContext,LoginActivity.class);
            	mContext.startActivity(intent);
            }else if(loginType==TYPE_TOAST_ONE){
            	Toast.makeText(mContext,message,Toast.LENGTH_SHORT).show();
            }else if(loginType==TYPE_TOAST_TWO){
            	Toast.makeText(mContext,message,Toast.LENGTH_SHORT).show();
            }else if(loginType==TYPE_ONE_KEY_REGISTER||loginType==TYPE_ONE_KEY_REGISTER_ALT){
            	Toast.makeText(mContext,"手机一键注册失败",Toast.LENGTH_SHORT).show();
            }else if(loginType==TYPE_TOAST_THREE){
            	Toast.makeText(mContext,message,Toast.LENGTH_SHORT).show();
            }
        }
    }
    
    public static void showToast(Context context, String message) {
    	Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

	/**
	 * Does nothing if startLogin never set a listener.
	 */
	public void notifyCancel() {
		if(loginListener != null){
			loginListener.onCancel();
		}
	}

	/**
	 * Built by the no-argument Handler constructor, so it runs on the Looper of the thread that
	 * creates this LoginManager.
	 */
	private Handler mHandler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case loginSuccessWhat:
				final UserInfo2 userInfo=(UserInfo2)msg.obj;
				// Starts NotificationService with the account and session ID under a fixed action.
				final Intent intent=new Intent(mContext,NotificationService.class);
				intent.putExtra("login_account", userInfo.getLoginAccount());
				intent.putExtra("sid", userInfo.getSessionId());
				intent.setAction("com.meng.notification.start");
				mContext.startService(intent);

				GameSdkCore.debugMode=false;
				// Writing "false" here is one of the conditions startLogin checks before
				// auto-login.
				PrefsStore.create(mContext).putString("crash_if_first", "false");

				// 检查公告-登录结束
				try {
					// The post-login chain: if the message window flag is "1", the notice goes
					// first and may lead on to the popup; otherwise a picture window flag of "1"
					// goes to the popup; otherwise it finishes at once. Exceptions are printed.
					if (GameSdkCore.getInstance(mContext).getInitResult() != null && "1".equals(GameSdkCore.getInstance(mContext).getInitResult().getLoginMsgWindow())) {
						checkNoticeThenLogin(userInfo);
					} else if(GameSdkCore.getInstance(mContext).getInitResult() != null && "1".equals(GameSdkCore.getInstance(mContext).getInitResult().getLoginPicWindow())) {
						checkLoginPopup(userInfo);
					} else {
						finishLogin(userInfo);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				// Only auto-login sends its extra report; the other types' branches are empty.
				if(loginType==TYPE_AUTO_LOGIN){
					UserActionReporter.getInstance(mContext).reportEventDetail("show_autoLongin","自动登录","","",0);
				}else if(loginType==TYPE_TOAST_ONE){

				}else if(loginType==TYPE_TOAST_TWO){

				}else if(loginType==TYPE_ONE_KEY_REGISTER||loginType==TYPE_ONE_KEY_REGISTER_ALT){

				}
				// Runs for every login type after the chain has been started.
				UserActionReporter.getInstance(mContext).reportThirdLogin(userInfo.getLoginAccount());
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Fetches the login notice. Every outcome continues to checkLoginPopup or finishLogin; on a
	 * shown notice this waits until the dialog is clicked.
	 */
	public void checkNoticeThenLogin(final UserInfo2 userInfo) {
		HttpPostTask<NoticeResult> request = new HttpPostTask<>(mContext, null, new NoticeParser(),
				new ResponseCallback<NoticeResult>() {
					@Override
					public void onSuccess(final NoticeResult result) {
						if ("0".equals(result.getCode())) {
							WebInfoDialog dialog = new WebInfoDialog(mContext, result.getTitle(), result.getContent());
							dialog.setOnDialogClickListener(new OnDialogClickListener() {
								@Override
								public void onDialogClick(Dialog dialog, int which) {
									StatReporter.requireInstance().setLoginAccount(userInfo.getLoginAccount());
									// The notice ID is converted to a string by concatenating it
									// with an empty string.
									StatReporter.requireInstance().uploadUserAction("notice_show", result.getId()+"","");

									dialog.dismiss();
									// The same picture window check as in mHandler decides whether
									// the popup follows the notice.
									if (GameSdkCore.getInstance(mContext).getInitResult() != null && "1".equals(GameSdkCore.getInstance(mContext).getInitResult().getLoginPicWindow())) {
										checkLoginPopup(userInfo);
									} else {
										finishLogin(userInfo);
									}
									SdkLog.debugLog("公告-登录结束");
								}
							});
							dialog.show();
						} else {
							// 广告-登录结束
							if (GameSdkCore.getInstance(mContext).getInitResult() != null && "1".equals(GameSdkCore.getInstance(mContext).getInitResult().getLoginPicWindow())) {
								// A non-"0" notice code skips the dialog and continues the chain
								// as if no notice existed.
								checkLoginPopup(userInfo);
							} else {
								if(userInfo != null){
									finishLogin(userInfo);
								}
							}
						}
					}

					@Override
					public void onError(int code, String msg) {
						SdkLog.debugLog("公告-登录结束onFailure：" + code + "-" + msg);
						// 广告-登录结束
						if (GameSdkCore.getInstance(mContext).getInitResult() != null && "1".equals(GameSdkCore.getInstance(mContext).getInitResult().getLoginPicWindow())) {
							// A request error also continues the chain, so a failed notice fetch
							// does not stop the login.
							checkLoginPopup(userInfo);
						} else {
							if(userInfo != null){
								finishLogin(userInfo);
							}
						}
					}
				});

		HashMap<String, String> parameters = GameSdkCore.buildCommonParams();
		// Reads the session stored by LoginCallback2, so this must run after a successful login.
		parameters.put("core_user", GameSdkCore.getInstance(mContext).getUserInfo().getCoreUser());
		parameters.put("session_id", GameSdkCore.getInstance(mContext).getUserInfo().getSessionId());
		parameters.put("post_type", "2");

		// Posted to the service API with the common parameters plus the session fields and
		// post_type "2".
		request.execute(new String[]{"http://api.sdk-service.example/service_api/entry/message/send_msg", StringUtil2.toQueryString(parameters)});
	}

	/**
	 * Two requests in sequence, the ad data and then its image; each handled outcome ends in
	 * finishLogin when userInfo is non-null, after a click if the dialog is shown.
	 */
	public void checkLoginPopup(final UserInfo2 userInfo) {
		HttpPostTask<AdvertisementInfo> request = new HttpPostTask<>(mContext, null, new ExitAdParser(),
				new ResponseCallback<AdvertisementInfo>() {
					@Override
					public void onSuccess(final AdvertisementInfo result) {
						if ("0".equals(result.getCode())) {
							ImageLoadTask request = new ImageLoadTask(mContext, null, new ResponseCallback<Bitmap>() {
								@Override
								public void onSuccess(Bitmap bitmap) {
									if (bitmap != null) {
										// The dialog uses the SDK's init activity rather than
										// mContext, with the link type parsed from a string to an
										// int.
										final AdDialog imgDialog = new AdDialog(ZendaNixSDKManager.initActivity, Integer.parseInt(result.getLinkType()), dialogStyle,
												result.getLink(), bitmap, result.getTitle());
										imgDialog.setOnClickListener(new View.OnClickListener() {
											@Override
											public void onClick(View v) {
												// Dismissed before finishLogin so the dialog is
												// closed before the game is notified.
												imgDialog.dismiss();
												if (userInfo != null) {
													finishLogin(userInfo);
												}
											}
										});
										imgDialog.show();
									} else {
										if (userInfo != null) {
											finishLogin(userInfo);
										}
									}
								}

								@Override
								public void onError(int code, String msg) {
									SdkLog.debugLog(msg);
									if (userInfo != null) {
										finishLogin(userInfo);
									}
								}
							});
							// The image URL comes from the ad response just parsed.
							request.execute(new String[] { result.getImageUrl() });
						} else {
							if (userInfo != null) {
								finishLogin(userInfo);
							}
						}
					}

					@Override
					public void onError(int code, String message) {
						if (userInfo != null) {
							finishLogin(userInfo);
						}
					}
				});

		// Sends only the common parameters, with no session fields.
		request.execute(new String[] { "http://api.sdk-service.example/service_api/entry/push/login_pop", StringUtil2.toQueryString(GameSdkCore.buildCommonParams()) });
	}

	// 登录回调结束
	public void finishLogin(final UserInfo2 userInfo) {
		// Always passes false, so the registration statistic in onLoginSuccess is skipped on this
		// path.
		onLoginSuccess(userInfo, false);//true-来自注册且是注册成功的回调
	}

	public void onLoginSuccess(UserInfo2 userInfo, boolean isFromRegister) {
		// Order: online report, delivery to the game's listener, "login" event, an optional
		// registration statistic, then the phone-binding check.
		StatReporter.getInstance(mContext).reportOnlineEvent();
		Log.i("sdk_debug","登录回调成功");
		loginListener.onSuccess(userInfo);

		try {
			ZendaNixTjEventInfo event = new ZendaNixTjEventInfo();
			event.setEventKey("login");
			event.setLoginAccount(userInfo.getLoginAccount());
			event.setCoreUser(userInfo.getCoreUser());
			ZendaNixTjSdk.tjEvent(mContext, event);
		} catch (Exception e) {
			e.printStackTrace();
		}

		if(isFromRegister) {
			StatisticsTracker.getInstance(mContext).onEvent(mContext, "", 1);
		}
		// Runs after the game has already received the user.
		checkAuthorization();
	}

	/**
	 * Users with neither phone nor mobile are prompted at most once every three days. Phone
	 * without mobile opens SafeVerifyDialog, anyone else goes straight to checkRealName, and with
	 * no stored user nothing happens.
	 */
	private void checkAuthorization() {
		if (GameSdkCore.getInstance(mContext).getUserInfo() != null) {
			if(StringUtil2.isEmpty(GameSdkCore.getInstance(mContext).getUserInfo().getPhone()) && StringUtil2.isEmpty(GameSdkCore.getInstance(mContext).getUserInfo().getMobile())) {
				// 259200000 ms is 3 × 24 × 3600 × 1000; a parse failure skips the wait and calls
				// checkRealName directly.
				String saveOldTime=PrefsStore.create(mContext).getString("none_hint", "2017-12-22 24:00:00");
				try {
					DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
					Date oldTime = df.parse(saveOldTime);
					Date nowTime = df.parse(GameSdkCore.getInstance(mContext).getCurrentTimeString());
					long diff = nowTime.getTime() - oldTime.getTime();
					long thirdDays = 259200000L;
					// 弹出认证手机提示
					if (diff > thirdDays) {
						// A network type of 0 or 1 leads to the real-name check; any other type
						// shows PhoneBindDialog.
						if (GameSdkCore.getInstance(mContext).getDeviceInfo().getNetworkType() == 0 ||
								GameSdkCore.getInstance(mContext).getDeviceInfo().getNetworkType() == 1) {
							GameSdkCore.getInstance(mContext).checkRealName();
						} else {
							PhoneBindDialog authorizationDialog = PhoneBindDialog.getInstance(mContext);
							authorizationDialog.show();
						}
					}
				} catch (ParseException e) {
					SdkLog.debugLog("时间转换异常");
					e.printStackTrace();
					GameSdkCore.getInstance(mContext).checkRealName();
				}


			} else if (!StringUtil2.isEmpty(GameSdkCore.getInstance(mContext).getUserInfo().getPhone()) && StringUtil2.isEmpty(GameSdkCore.getInstance(mContext).getUserInfo().getMobile())) {
					// 弹出认证旧手机提示
					SafeVerifyDialog certificationPhoneDialog = SafeVerifyDialog.getInstance(mContext);
					// A shared dialog instance, fetched with getInstance, is shown.
					certificationPhoneDialog.show();
			} else {
				//直接验证真实姓名
				GameSdkCore.getInstance(mContext).checkRealName();
			}
		}
	}

}
