package mobi.zendanix.integrate.game;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;

import org.json.JSONObject;

import mobi.zendanix.integrate.util.ConfigUtil;

/**
 * 融合SDK默认实现：保存单例、游戏回调和配置，生命周期方法默认只打日志。
 */
public abstract class DefaultGameMethod {
	private static final String TAG = "zendanix_debug";

	/** 由 GameMethod.getInstance(Context) 创建 */
	protected static DefaultGameMethod instance;

	protected Context context;
	protected JSONObject configJson;

	protected GameSDKInitListener initListener;
	protected GameSDKLoginListener loginListener;
	protected GameSDKLogoutListener logoutListener;
	protected GameSDKPaymentListener payListener;
	protected GameSDKExitListener exitListener;
	protected GameSDKPreventAddictionListener preventAddictionListener;

	private String gameName;
	private String loginAccount;

	protected DefaultGameMethod(Context context) {
		this.context = context.getApplicationContext();
	}

	public static DefaultGameMethod getInstance() {
		if (instance == null) {
			Log.w(TAG, "GameMethod未初始化，请在Application中调用GameMethod.getInstance(context)");
		}
		return instance;
	}

	/** 设置游戏屏幕方向：1为竖屏，2为横屏 */
	public static void setScreentOrient(int screentOrient) {
		Constants.SCREENT_ORIENT = screentOrient;
	}

	public static void setDebug(boolean debug) {
		ConfigUtil.debug = debug;
	}

	public void setGameName(String gameName) {
		this.gameName = gameName;
	}

	public void setGameSDKInitListener(GameSDKInitListener listener) {
		this.initListener = listener;
	}

	public void setGameSDKLoginListener(GameSDKLoginListener listener) {
		this.loginListener = listener;
	}

	public void setGameSDKLogoutListener(GameSDKLogoutListener listener) {
		this.logoutListener = listener;
	}

	public void setGameSDKPaymentListener(GameSDKPaymentListener listener) {
		this.payListener = listener;
	}

	public void setGameSDKExitListener(GameSDKExitListener listener) {
		this.exitListener = listener;
	}

	public void setGameSDKPreventAddictionListener(GameSDKPreventAddictionListener listener) {
		this.preventAddictionListener = listener;
	}

	public abstract String getInnerChannelLabel();

	public String getChannelLabel() {
		return getInnerChannelLabel();
	}

	public abstract String getVersion();

	public void applicationInit(Context context) {
		log("applicationInit");
	}

	public void onCreate(Activity activity) {
		log("onCreate");
	}

	public void onStart(Activity activity) {
		log("onStart");
	}

	public void onRestart(Activity activity) {
		log("onRestart");
	}

	public void onResume(Activity activity) {
		log("onResume");
	}

	public void onPause(Activity activity) {
		log("onPause");
	}

	public void onStop(Activity activity) {
		log("onStop");
	}

	public void onDestroy(Activity activity) {
		log("onDestroy");
	}

	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		log("onActivityResult requestCode=" + requestCode + " resultCode=" + resultCode);
	}

	public void onConfigurationChanged(Activity activity, Configuration newConfig) {
		log("onConfigurationChanged");
	}

	public void onNewIntent(Activity activity, Intent intent) {
		log("onNewIntent");
	}

	public abstract void login(Activity activity);

	public abstract void logout(Activity activity);

	public abstract void pay(Activity activity, PayInfo payInfo);

	public abstract void exit(Activity activity);

	public abstract void checkPreventAddiction(Activity activity, boolean show);

	public void showFloatButton(Activity activity, boolean show) {
		log("showFloatButton:" + show);
	}

	public void saveRoleInfo(Activity activity, RoleInfo roleInfo) {
		log("saveRoleInfo:" + roleInfo);
	}

	public void gainGameCoin(Activity activity, GameCoinInfo gameCoinInfo) {
		log("gainGameCoin:" + gameCoinInfo.getCoinNumber());
	}

	public void consumeGameCoin(Activity activity, GameCoinInfo gameCoinInfo) {
		log("consumeGameCoin:" + gameCoinInfo.getCoinNumber());
	}

	public void setLoginAccount(String loginAccount) {
		this.loginAccount = loginAccount;
	}

	public String getLoginAccount() {
		return loginAccount;
	}

	protected void log(String msg) {
		if (ConfigUtil.debug) {
			Log.v(TAG, msg);
		}
	}

	protected void logInfo(String msg) {
		Log.i(TAG, msg);
	}
}
