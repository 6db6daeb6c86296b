// Stand-in for the Allinpay payment plug-in entry (com.allinpay.appayassistex.APPayAssistEx); no plug-in is
// bundled, so starting a payment fails ("not paid").
package com.allinpay.appayassistex;

import android.app.Activity;

public class APPayAssistEx {
	public static void startPay(Activity activity, String payParams, String serverMode, String processName) {
		throw new UnsupportedOperationException("Allinpay plug-in unavailable");
	}
}
