// Stand-in for the Tenpay service helper (com.tenpay.android.service.TenpayServiceHelper); no Tenpay service
// is bundled: pay answers a failed result ("not paid"), unless a test sets payStatusCode ("0" = paid).
package com.tenpay.android.service;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;

import java.util.HashMap;

public class TenpayServiceHelper {
	public static String payStatusCode = "-1";

	public TenpayServiceHelper(Context context) {
	}

	public void setLogEnabled(boolean enabled) {
	}

	public boolean isTenpayServiceInstalled(int version) {
		return true;
	}

	public void installTenpayService(DialogInterface.OnCancelListener cancelListener, String path) {
	}

	public void pay(HashMap<String, String> payInfo, Handler handler, int what) {
		handler.obtainMessage(what, "{\"statusCode\":\"" + payStatusCode + "\",\"info\":\"unavailable\",\"result\":\"\"}")
				.sendToTarget();
	}
}
