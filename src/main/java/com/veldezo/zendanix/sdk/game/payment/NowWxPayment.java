/*
 * Ipaynow payment fixed to channel type "13", which requests pay id "73".
 */
package com.veldezo.zendanix.sdk.game.payment;

public class NowWxPayment extends IpaynowPayment {

	public NowWxPayment() {
		super("13");
	}
}
