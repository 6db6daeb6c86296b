// Stand-in for the outside "fast access channel" framework's channel base class: keeps the current
// activity, stores the host's callbacks, and answers saveCallbackInfo/validateSid from their input (no server).
package com.belrevex.open.fastaccess.channel;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.Log;

import com.belrevex.open.fastaccess.channel.callback.IInitCallback;
import com.belrevex.open.fastaccess.channel.callback.ILoginCallback;
import com.belrevex.open.fastaccess.channel.callback.ILoginResponse;

import java.util.Map;

public abstract class AbstractChannelInterfaceImpl {
	private static final String TAG = "ChannelInterface";

	protected BuildPackageInfo buildPackageInfo;
	protected IInitCallback initCallback;
	protected ILoginCallback loginCallback2;
	protected PayCallback payCallback;
	protected String channelUid;
	protected String sessionId;
	protected String nickName;
	protected UserLoginResponse userLoginResponse;
	private Context currentContext;

	public AbstractChannelInterfaceImpl(BuildPackageInfo buildPackageInfo) {
		this.buildPackageInfo = buildPackageInfo;
	}

	/** Host init: stores the init callback, then runs the channel's applicationInit. */
	public void init(Context context, IInitCallback callback) {
		initCallback = callback;
		applicationInit(context);
	}

	public void setLoginCallback(ILoginCallback callback) {
		loginCallback2 = callback;
	}

	public void setUserExtData(Context context, Map<String, String> map) {
		setUserExtData0(context, map);
	}

	public void onCreate(Context context) {
		currentContext = context;
	}

	public void applicationInit(Context context) {
	}

	public void login(Context context, Object obj) {
	}

	public void logout(Context context, Object obj) {
	}

	public void pay(Context context, PayParams payParams, PayCallback callback) {
		payCallback = callback;
	}

	public void exit(Context context, Object obj, ExitCallback callback) {
	}

	public void onStart(Context context) {
	}

	public void onResume(Context context) {
		currentContext = context;
	}

	public void onPause(Context context) {
	}

	public void onRestart(Context context) {
	}

	public void onStop(Context context) {
	}

	public void onDestroy(Context context) {
	}

	public void onActivityResult(Context context, int requestCode, int resultCode, Intent data) {
	}

	public void onConfigurationChanged(Context context, Configuration newConfig) {
	}

	public void onNewIntent(Intent intent) {
	}

	protected void setUserExtData0(Context context, Map<String, String> map) {
	}

	protected void onSaveCallbackInfoSuccess(Context context, String orderId, PayParams payParams) {
	}

	protected Context getCurrentContext() {
		return currentContext;
	}

	/** The session counts as valid when the channel login gave both a uid and a session id. */
	protected void validateSid(Context context, ILoginResponse response) {
		if (TextUtils.isEmpty(channelUid) || TextUtils.isEmpty(sessionId)) {
			response.fail("{\"code\":-1,\"msg\":\"sid invalid\"}");
			return;
		}
		userLoginResponse = new UserLoginResponse(channelUid, sessionId, nickName);
		response.success(userLoginResponse);
	}

	protected void sendLoginCallbck(String msg) {
		Log.i(TAG, "login callback: " + msg);
	}

	protected void sendInvokeChannelLogin() {
		Log.i(TAG, "invoke channel login");
	}

	/** Records the order; an order with an id is accepted and the channel's pay continues. */
	protected void saveCallbackInfo(Context context, String orderId, PayParams payParams) {
		if (TextUtils.isEmpty(orderId) || payParams == null) {
			Log.e(TAG, "saveCallbackInfo: no order");
			return;
		}
		onSaveCallbackInfoSuccess(context, orderId, payParams);
	}
}
