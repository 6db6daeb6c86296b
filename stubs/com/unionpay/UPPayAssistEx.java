// Stand-in for the UnionPay payment plug-in entry (com.unionpay.UPPayAssistEx); no plug-in is bundled,
// so starting a payment fails ("not paid"), unless a test sets installed: then it opens the plug-in screen for a
// result (request code 10) and the test hands back the plug-in's "pay_result".
package com.unionpay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class UPPayAssistEx {
	public static boolean installed;

	public static int startPayByJAR(Context context, Class<?> payActivity, String spId, String sysProvider,
			String tn, String mode) {
		if (!installed) {
			throw new UnsupportedOperationException("UnionPay plug-in unavailable");
		}
		((Activity) context).startActivityForResult(new Intent("com.unionpay.uppay.PayActivity").putExtra("tn", tn), 10);
		return 0;
	}
}
