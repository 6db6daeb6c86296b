/*
 * Ipaynow payment fixed to channel type "25", which requests pay id "72".
 */
package com.veldezo.zendanix.sdk.game.payment;

public class NowQqPayment extends IpaynowPayment {

	public NowQqPayment() {
		super("25");
	}

}
