package com.veldezo.listener;

import com.veldezo.entity.CallbackInfo;

/**
 * SDK回调，stateCode 见 StateCodes
 */
public interface OnSDKListener {
	void onInit(int stateCode);

	void onLogin(CallbackInfo callbackInfo, int stateCode);

	void onLogout(int stateCode);

	void onPay(int stateCode);

	void onExit(int stateCode);
}
