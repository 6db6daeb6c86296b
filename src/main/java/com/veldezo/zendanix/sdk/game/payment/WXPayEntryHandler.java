/*
 * Activity that receives WeChat pay results. It shows a white screen with a label saying payment
 * is finished and it is redirecting. It passes its launching intent, and any later one, to the
 * WeChat API, and onResp forwards pay results to PaySdk before closing. Only pay-type responses
 * are acted on; other types leave the activity open.
 */
package com.veldezo.zendanix.sdk.game.payment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.veldezo.zendanix.sdk.game.SdkLog;
import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXPayEntryHandler extends Activity implements IWXAPIEventHandler {

	private IWXAPI wxApi;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
				LinearLayout lin = new LinearLayout(this);
				LayoutParams params =
						new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
				lin.setLayoutParams(params);
				lin.setBackgroundColor(Color.WHITE);
				setContentView(lin);

				TextView label = new TextView(this);
				LayoutParams layParams =
						new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

				label.setLayoutParams(layParams);
				label.setTextSize(14);
				label.setTextColor(Color.BLACK);
				label.setText("支付结束，正在跳转...");

				lin.addView(label);

		wxApi = WXAPIFactory.createWXAPI(this, "");

		wxApi.handleIntent(this.getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent keeps getIntent in step with the latest delivery when this activity is reused.
		setIntent(intent);
		wxApi.handleIntent(intent, this);
	}

	//接收请求
	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {

		if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
			SdkLog.debugLog("onPayFinish,errCode=" + resp.errCode);
			// Code 0 reports success. -2 and every other code, -1 included, report cancellation,
			// so no WeChat pay result reaches PaySdk as a failure. The activity finishes in every
			// case.
			switch (resp.errCode) {
				case 0:
					PaySdk.getInstance(this).notifySuccess();
					break;
				case -1:
				default:
					PaySdk.getInstance(this).notifyCancelled();
					break;
				case -2:
					PaySdk.getInstance(this).notifyCancelled();
					break;
			}
			finish();
		}
	}
}
