package com.veldezo.zendanix.sdk.game.payment;

/**
 * Outcome listener that each payment handler reports to.
 */
public interface PayCallback {

	void onPaySuccess();


	void onPayCancelled();

	/**
	 * 支付失败
	 * 
	 * @param errorCode
	 *            错误码
	 * @param errorMessage
	 *            错误信息
	 */
	void onPayFailed(int errorCode, String errorMessage);

}
