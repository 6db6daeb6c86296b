/*
 * Connects the generic game-method interface to ZendaNixSDKManager. Lifecycle, login, logout,
 * payment, exit and anti-addiction requests go to that SDK, mostly posted onto the activity's UI
 * thread. Results come back asynchronously through the one sdkListener, which turns SDK state
 * codes into calls on the inherited listeners. applicationInit loads configuration into Constants
 * first. onCreate must run before onResume, onPause or onDestroy, because only initSdk assigns
 * sdkManager. Role data from saveRoleInfo is cached and copied into later payment requests, and
 * role and coin events are reported to the SDK.
 */
package mobi.zendanix.integrate.game.method;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.veldezo.entity.CallbackInfo;
import com.veldezo.entity.ConsumptionGameGold;
import com.veldezo.entity.GainGameGold;
import com.veldezo.entity.GameRoleInfo;
import com.veldezo.entity.SDKInitInfo;
import com.veldezo.entity.SDKLoginInfo;
import com.veldezo.entity.SDKPaymentInfo;
import com.veldezo.listener.OnPreventAddictionListener;
import com.veldezo.listener.OnSDKListener;
import com.veldezo.zendanix.sdk.app.GameApplication;
import com.veldezo.zendanix.sdk.resource.ResourceLoader;
import com.veldezo.zendanix.sdk.game.ZendaNixSDKManager;

import java.text.SimpleDateFormat;
import java.util.Date;

import mobi.zendanix.integrate.game.Constants;
import mobi.zendanix.integrate.game.DefaultGameMethod;
import mobi.zendanix.integrate.game.GameCoinInfo;
import mobi.zendanix.integrate.game.PayInfo;
import mobi.zendanix.integrate.game.RoleInfo;
import mobi.zendanix.integrate.game.UserInfo;
import mobi.zendanix.integrate.util.ConfigUtil;
import mobi.zendanix.integrate.util.FileUtil;

import org.json.JSONObject;

/**
 * 手盟SDK实现
 */
public class BaseGameMethod extends DefaultGameMethod {
	/**
	 * Set by reportRoleInfo and read by startPay. They stay null until a role has been saved with
	 * a non-null activity and roleInfo, so a payment made before that carries null role fields.
	 */
	private String roleId;
	private String roleName;
	private String serverName;
	/**
	 * Only initSdk assigns this field. The lifecycle callbacks use it, while the other entry
	 * points call getInstance each time.
	 */
	private ZendaNixSDKManager sdkManager;

	protected BaseGameMethod(Context context) {
		super(context);
	}

	@Override
	public String getInnerChannelLabel() {
		return "zendanix";
	}

	@Override
	public String getChannelLabel() {
		return getInnerChannelLabel();
	}

	@Override
	public String getVersion() {
		return "3.2.3";
	}

	@Override
	public void applicationInit(Context context) {
		try {
			// getInt throws if ZENDANIX_GAME_ID is missing. That skips the rest of this block, but
			// the catch lets the resource and application init below still run.
			String configContent = FileUtil.readAssetFile(context, "data.sm");
			ConfigUtil.loadConfig(configContent);
			configJson = new JSONObject(configContent);

			Constants.ZENDANIX_GAME_ID = configJson.getInt("ZENDANIX_GAME_ID");
			// Falls back to 0 when the key is absent.
			Constants.ZENDANIX_PACKET_ID = configJson.optInt("ZENDANIX_PACKET_ID", 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		ResourceLoader.init(context);
		GameApplication.init(context);
	}

	/***************************** SDK回调 ****************************************/
	private OnSDKListener sdkListener = new OnSDKListener() {

		@Override
		public void onLogout(int stateCode) {
			// Code 0 means success; any other code is passed on as a failure with that code.
			if (stateCode == 0) {
				logoutListener.onLogoutSuccess();
			} else {
				logoutListener.onLogoutFailed(stateCode, "登出失败");
			}
		}

		@Override
		public void onLogin(CallbackInfo callBack, int stateCode) {
			// Success is delivered only when a callback object is present. 201 maps to cancel and
			// 203 to failure; other codes trigger no listener call.
			if (stateCode == 0) {
				if (callBack != null) {
					UserInfo userInfo = new UserInfo();
					userInfo.setLoginAccount(callBack.getUserAccount());
					userInfo.setChannelLabel(instance.getChannelLabel());
					userInfo.setSessionId(callBack.getTokenInfo());
					// Stores the account in the base class before the game is notified.
					setLoginAccount(callBack.getUserAccount());
					loginListener.onLoginSuccess(userInfo);
				}
			} else if (201 == stateCode) {
				loginListener.onLoginCancel();
			} else if (203 == stateCode) {
				loginListener.onLoginFailed(stateCode, "登录失败");
			}
		}

		@Override
		public void onInit(int stateCode) {
			if (stateCode == 0) {
				initListener.onInitSuccess();
			} else {
				initListener.onInitFailed(stateCode, "");
			}
		}

		@Override
		public void onPay(int stateCode) {
			if (stateCode == 0) {
				log("onPay支付结果：支付成功->" + stateCode);
				payListener.onPaySuccess();
			} else if (402 == stateCode) {
				log("onPay支付结果：待确认->" + stateCode);
				payListener.onPayFailed(stateCode, "待确认");
			} else {
				log("onPay支付结果：支付失败或取消支付->" + stateCode);
				payListener.onPayFailed(stateCode, "支付失败或取消支付");
			}
		}

		@Override
		public void onExit(int stateCode) {
			// 0 confirms the exit and 201 cancels it, each forwarded only when an exit listener is
			// set; other codes are ignored.
			if (stateCode == 0) {
				log("确定退出");
				if (exitListener != null)
					exitListener.onExit(0, "exit");
			} else if (201 == stateCode) {
				log("退出取消");
				if (exitListener != null)
					exitListener.onCancel(1, "cancel");
			}
		}
	};

	/***************************** SDK初始化 ****************************************/
	private void initSdk(Activity activity) {
		// The singleton is obtained with this activity and cached for the lifecycle methods.
		sdkManager = ZendaNixSDKManager.getInstance(activity);

		SDKInitInfo info = new SDKInitInfo();
		info.setContext(activity);
		info.setDebug(ConfigUtil.debug);
		// Init, login, logout, pay and exit results all arrive later through this one listener.
		info.setSdkListener(sdkListener);

		// 2 表示横屏
		if (Constants.SCREENT_ORIENT == 2) {
			info.setIslandspace(true);
		} else {
			info.setIslandspace(false);
		}

		sdkManager.sdkInit(info);

	}

	/***************************** 登录 ****************************************/
	private void startLogin(Activity activity) {
		SDKLoginInfo info = new SDKLoginInfo();
		info.setActivity(activity);
		ZendaNixSDKManager.getInstance(activity).sdkLogin(info);
	}

	/***************************** 登出 ****************************************/
	private void performLogout(final Activity activity) {
		// The SDK call is posted to the UI thread, and the outcome arrives in
		// sdkListener.onLogout.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				ZendaNixSDKManager.getInstance(activity).sdkLogout();
			}
		});
	}

	/***************************** 浮动按钮显示隐藏 ****************************************/
	private void setFloatButtonVisible(Activity activity, boolean show) {
		ZendaNixSDKManager.getInstance(activity).sdkFloat(show);
	}

	@Override
	public void showFloatButton(final Activity activity, boolean show) {
		// The base class updates its own state first, then the SDK float button is toggled.
		super.showFloatButton(activity, show);
		setFloatButtonVisible(activity, show);
	}

	@Override
	public void onCreate(final Activity activity) {
		// Init is posted to the UI thread, so sdkManager stays unset until this runnable has run.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				initSdk(activity);
			}
		});
	};

	@Override
	public void onDestroy(Activity activity) {
		// Depends on the init posted by onCreate having already assigned sdkManager.
		sdkManager.sdkDestroy();
	}

	@Override
	public void onResume(Activity activity) {
		sdkManager.onSdkResume(activity);
	};

	@Override
	public void onPause(Activity activity) {
		sdkManager.onSdkPause(activity);
	}

	@Override
	public void login(final Activity activity) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				startLogin(activity);
			}
		});
	}

	@Override
	public void logout(Activity activity) {
		performLogout(activity);
	}

	/***************************** 支付 ****************************************/
	private void startPay(Activity activity, PayInfo payInfo) {
		SDKPaymentInfo info = new SDKPaymentInfo();

		info.setCpOrderId(payInfo.getCpOrderId());
		info.setGameGold(payInfo.getCoinName());
		info.setMoney(payInfo.getTotalFee());
		info.setRate(payInfo.getRatio());
		// isChange true maps to pay type 0, false to 1.
		info.setPayType(payInfo.isChange() ? 0 : 1);
		info.setProductName(payInfo.getCoinName());
		// Role id, role name and server name come from the last saved role, not from payInfo; only
		// the server id is taken from payInfo.
		info.setRoleId(roleId);
		info.setRoleName(roleName);
		info.setServerId(String.valueOf(payInfo.getGameServerId()));
		info.setServerName(serverName);

		ZendaNixSDKManager.getInstance(activity).sdkPay(info);
	}

	@Override
	public void pay(final Activity activity, final PayInfo payInfo) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				startPay(activity, payInfo);
			}
		});
	}

	@Override
	public void exit(final Activity activity) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				ZendaNixSDKManager.getInstance(activity).exit();
			}
		});
	}

	@Override
	public void saveRoleInfo(Activity activity, RoleInfo roleInfo) {
		// Reports to the SDK before the base save. The try around the base call keeps its
		// exceptions from reaching the caller.
		reportRoleInfo(activity, roleInfo);
		try {
			super.saveRoleInfo(activity, roleInfo);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void reportRoleInfo(final Activity activity, final RoleInfo roleInfo) {
		if (activity == null) {
			logInfo("saveRoleInfo() activty is null");
			return;
		}
		if (roleInfo == null) {
			logInfo("saveRoleInfo() roleInfo is null");
			return;
		}
		// Cached even when no SDK role call follows, so later payments still carry the latest
		// role.
		serverName = roleInfo.getArea();
		roleId = roleInfo.getRoleId();
		roleName = roleInfo.getRoleName();

		logInfo("saveRoleInfo():" + roleInfo.toString());

		String type = roleInfo.getRoleType();
		long createTime = roleInfo.getRoleCreateTime();

		// With no role type or a zero creation time, no SDK role interface is called, though the
		// cached fields above are already updated.
		if (TextUtils.isEmpty(type) || createTime == 0) {
			log("1.3.2及之前旧版融合sdk,不需调用手盟sdk角色接口");
		} else {

			// The two types are checked separately; any other type string makes no SDK call.
			if (type.equals("createRole")) {
				GameRoleInfo gameRoleInfo = new GameRoleInfo();
				// The creation time is in seconds and is turned into text by getTime.
				gameRoleInfo.setCreationTime(getTime(createTime));
				gameRoleInfo.setRoleName(roleInfo.getRoleName());
				// 区id
				gameRoleInfo.setServerId(roleInfo.getAreaId());
				ZendaNixSDKManager.getInstance(activity).sdkRoleInfo(gameRoleInfo);
				log("角色创建接口已调用");
			}
			if (type.equals("enterServer")) {
				// The area name is passed as the server name, and the area id goes alongside it.
				ZendaNixSDKManager.getInstance(activity).sdkLoginRoleInfo(roleInfo.getVip(), roleInfo.getLevel(),
						roleInfo.getRoleName(), roleInfo.getRoleId(), roleInfo.getArea(), roleInfo.getAreaId(),
						roleInfo.getTotalCoin(), roleInfo.getSociaty());
				log("角色登录接口已调用");
			}
		}
	}

	public String getTime(long l) {
		// Formats in the device's default time zone. For example, l = 90 becomes 90000 ms, which
		// is 00:01:30 after the epoch in UTC, shown shifted to the local zone.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// The input is seconds; multiplying by 1000 gives the milliseconds that Date expects.
		Date d = new Date(l * 1000);
		String s = formatter.format(d);
		Log.e("msg", s);
		return s;
	}

	@Override
	public void gainGameCoin(Activity activity, GameCoinInfo gameCoinInfo) {
		// The base class handles the gain before it is reported to the SDK.
		super.gainGameCoin(activity, gameCoinInfo);
		reportGainGameCoin(activity, gameCoinInfo);
	}

	private void reportGainGameCoin(Activity activity, GameCoinInfo gameCoinInfo) {
		GainGameGold gainGameGold = new GainGameGold();
		gainGameGold.setGainGameGoldTime(getTime(gameCoinInfo.getCoinTime()));
		gainGameGold.setGainGameGoldnumber(gameCoinInfo.getCoinNumber());
		gainGameGold.setRoleName(gameCoinInfo.getRoleName());
		gainGameGold.setServerId(gameCoinInfo.getServerId());
		// Level defaults to 0. "12" parses to 12, but null or "abc" throws NumberFormatException,
		// which is caught and leaves 0.
		int roleLevel = 0;
		try {
			roleLevel = Integer.parseInt(gameCoinInfo.getRoleLevel());
		} catch (Exception e) {
			e.printStackTrace();
		}
		gainGameGold.setRoleLevel(roleLevel);
		ZendaNixSDKManager.getInstance(activity).sdkGainGameGold(gainGameGold);
	}

	@Override
	public void consumeGameCoin(Activity activity, GameCoinInfo gameCoinInfo) {
		super.consumeGameCoin(activity, gameCoinInfo);
		reportConsumeGameCoin(activity, gameCoinInfo);
	}

	private void reportConsumeGameCoin(Activity activity, GameCoinInfo gameCoinInfo) {
		ConsumptionGameGold csptGameGold = new ConsumptionGameGold();
		csptGameGold.setCsptGameGoldTime(getTime(gameCoinInfo.getCoinTime()));
		csptGameGold.setCsptGameGoldnumber(gameCoinInfo.getCoinNumber());
		csptGameGold.setRoleName(gameCoinInfo.getRoleName());
		csptGameGold.setServerId(gameCoinInfo.getServerId());

		// Same fallback as in reportGainGameCoin: text that cannot be parsed leaves the level at
		// 0.
		int roleLevel = 0;
		try {
			roleLevel = Integer.parseInt(gameCoinInfo.getRoleLevel());
		} catch (Exception e) {
			e.printStackTrace();
		}
		csptGameGold.setRoleLevel(roleLevel);

		ZendaNixSDKManager.getInstance(activity).sdkCsptGameGold(csptGameGold);
	}

	@Override
	public void checkPreventAddiction(Activity activity, boolean show) {
		// The SDK answers asynchronously. The result is forwarded only if the inherited listener
		// is set; otherwise it is just logged.
		ZendaNixSDKManager.getInstance(activity).sdkPreventAddiction(new OnPreventAddictionListener() {

			@Override
			public void onResult(boolean isPlay) {
				if (null != preventAddictionListener) {
					preventAddictionListener.onResult(isPlay);
				} else {
					log("gameSDKPreventAddictionListener  为空");
				}
			}
		});
	}
}
