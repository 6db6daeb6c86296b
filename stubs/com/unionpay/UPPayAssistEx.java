// Stand-in for the UnionPay payment plug-in entry (com.unionpay.UPPayAssistEx); no plug-in is bundled,
// so starting a payment fails ("not paid").
package com.unionpay;

import android.content.Context;

public class UPPayAssistEx {
	public static int startPayByJAR(Context context, Class<?> payActivity, String spId, String sysProvider,
			String tn, String mode) {
		throw new UnsupportedOperationException("UnionPay plug-in unavailable");
	}
}
