// Stand-in for the Allinpay payment plug-in entry (com.allinpay.appayassistex.APPayAssistEx); no plug-in is
// bundled, so starting a payment fails ("not paid"), unless a test sets installed: then it opens the plug-in
// screen for a result (request code 1356) and the test hands back the plug-in's "result".
package com.allinpay.appayassistex;

import android.app.Activity;
import android.content.Intent;

public class APPayAssistEx {
	public static boolean installed;

	public static void startPay(Activity activity, String payParams, String serverMode, String processName) {
		if (!installed) {
			throw new UnsupportedOperationException("Allinpay plug-in unavailable");
		}
		activity.startActivityForResult(new Intent("com.allinpay.appayassistex.APPayActivity").putExtra("params", payParams), 1356);
	}
}
