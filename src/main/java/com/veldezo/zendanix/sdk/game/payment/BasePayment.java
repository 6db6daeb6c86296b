/*
 * Holds the state every payment channel shares and gives no-op defaults. startPay stores the
 * activity and order that subclasses read in requestPayOrder and in their result handlers, and
 * setPayCallback supplies the listener they report to. Both must be called before a request is
 * sent.
 */
package com.veldezo.zendanix.sdk.game.payment;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

public class BasePayment implements PayHandler {

	protected Activity activity;
	protected PaymentOrder payInfo;
	protected PayCallback payCallback;

	public void setPayCallback(PayCallback payCallback) {
		this.payCallback = payCallback;
	}

	@Override
	public void startPay(Activity context, PaymentOrder payInfo) {
		this.activity = context;
		this.payInfo = payInfo;
	}

	@Override
	public void requestPayOrder(){}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {}

	protected void makeToast(String string) {
		Toast.makeText(activity, string, Toast.LENGTH_SHORT).show();
	}

}
