/*
 * Callback interface for a payment outcome, with separate methods for success and for
 * cancellation.
 */
package com.veldezo.zendanix.sdk.game;

public interface PayListener {

	public void onPaySuccess();

	public void onPayCancelled();
}
