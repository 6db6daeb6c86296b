/*
 * Single callback that receives the current countdown value as an int.
 */
package com.veldezo.zendanix.sdk.game.login.callback;

/**
 * 获取验证码后的倒计时回调
 * 
 */
public interface CountdownCallback {

	public void onCountdown(int time);

}
