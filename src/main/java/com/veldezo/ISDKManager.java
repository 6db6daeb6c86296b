package com.veldezo;

import android.app.Activity;

import com.veldezo.entity.ConsumptionGameGold;
import com.veldezo.entity.GainGameGold;
import com.veldezo.entity.GameRoleInfo;
import com.veldezo.entity.SDKInitInfo;
import com.veldezo.entity.SDKLoginInfo;
import com.veldezo.entity.SDKPaymentInfo;
import com.veldezo.listener.OnPreventAddictionListener;

/**
 * SDK对外接口
 */
public interface ISDKManager {
	void sdkInit(SDKInitInfo sdkInitInfo);

	void onSdkResume(Activity activity);

	void onSdkPause(Activity activity);

	void sdkLogin(SDKLoginInfo sdkLoginInfo);

	void sdkPay(SDKPaymentInfo sdkPaymentInfo);

	void sdkRoleInfo(GameRoleInfo roleInfo);

	void sdkFloat(boolean isShow);

	void sdkGainGameGold(GainGameGold gainGameGold);

	void sdkCsptGameGold(ConsumptionGameGold csptGameGold);

	void sdkPreventAddiction(OnPreventAddictionListener onPreventAddictionListener);
}
