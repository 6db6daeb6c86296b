// Stand-in for the Ipaynow payment plug-in (com.ipaynow.plugin.api.IpaynowPlugin); no plug-in is bundled:
// pay answers a failed result "03" ("not paid"), unless a test sets payRespCode ("00" = paid).
package com.ipaynow.plugin.api;

import android.content.Context;

import com.ipaynow.plugin.manager.route.dto.ResponseParams;
import com.ipaynow.plugin.manager.route.impl.ReceivePayResult;

public class IpaynowPlugin {
	public static String payRespCode = "03";
	private static IpaynowPlugin instance;
	private ReceivePayResult receiver;

	public static synchronized IpaynowPlugin getInstance() {
		if (instance == null) {
			instance = new IpaynowPlugin();
		}
		return instance;
	}

	public IpaynowPlugin init(Context context) {
		return this;
	}

	public IpaynowPlugin setCallResultReceiver(ReceivePayResult receiver) {
		this.receiver = receiver;
		return this;
	}

	public void pay(String payData) {
		ResponseParams params = new ResponseParams();
		params.respCode = payRespCode;
		params.errorCode = "-1";
		params.respMsg = "unavailable";
		receiver.onIpaynowTransResult(params);
	}
}
