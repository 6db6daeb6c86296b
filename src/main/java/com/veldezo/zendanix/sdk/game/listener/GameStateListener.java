package com.veldezo.zendanix.sdk.game.listener;

import com.veldezo.zendanix.sdk.game.core.SdkInitResult;

/**
 * SDK 激活（初始化接口）结果回调
 */
public interface GameStateListener {

	public void onInitResult(SdkInitResult result);

	public void onSystemError(int code, String message);

}
