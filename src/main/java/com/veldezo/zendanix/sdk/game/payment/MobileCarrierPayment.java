/*
 * Charges through a mobile carrier: payWay "china_mobile", "china_unicom" or "china_telecom"
 * selects pay id "3", "4" or "5", and the order is posted. The server's SimpleResult is final:
 * code 1 reports success, and any other code goes to onPayFailed unchanged. No separate activity
 * or plugin is involved.
 */
package com.veldezo.zendanix.sdk.game.payment;

import com.veldezo.zendanix.sdk.app.analytics.UserActionReporter;
import com.veldezo.zendanix.sdk.widget.OverlayDialog;
import com.veldezo.zendanix.sdk.game.GameSdkCore;
import com.veldezo.zendanix.sdk.game.SdkConstants;
import com.veldezo.zendanix.sdk.game.payment.data.SimpleResult;
import com.veldezo.zendanix.sdk.game.payment.parser.SimpleResultParser;
import com.veldezo.zendanix.sdk.net.HttpPostTask;
import com.veldezo.zendanix.sdk.net.ResponseCallback;
import com.veldezo.zendanix.sdk.util.StringUtil2;

public class MobileCarrierPayment extends BasePayment{

	@Override
	public void requestPayOrder() {
		String payId = "";
		// getPayWay must be non-null, since equals is called on it. Unmatched values leave payId
		// at its initial value.
		if(payInfo.getPayWay().equals("china_mobile")){
			payId = "3";
		}else if(payInfo.getPayWay().equals("china_unicom")){
			payId = "4";
		}else if(payInfo.getPayWay().equals("china_telecom")){
			payId = "5";
		}
		HttpPostTask<SimpleResult> request = new HttpPostTask<SimpleResult>(activity, new OverlayDialog(activity),
				new SimpleResultParser(), new CarrierOrderCallback());
		request.execute(
				"http://pay.gamepay.example/recharge_api/get_order_id", StringUtil2.encode(
						UserActionReporter.buildPayParams(activity,GameSdkCore.getInstance(activity).getUserInfo().getCoreUser(),
								payId, SdkConstants.phoneNumber,"",payInfo.getTotalFee()+"",payInfo.getCpOrderId(),payInfo.getGameServerId()+"")
				));
	}

	private class CarrierOrderCallback implements ResponseCallback<SimpleResult> {
		@Override
		public void onSuccess(SimpleResult object) {
			// For example, code 2 with message "m" gives onPayFailed(2, "m").
			if (object.getCode() == 1) {//success
				payCallback.onPaySuccess();
			} else {
				payCallback.onPayFailed(object.getCode(), object.getMessage());
			}
		}
		@Override
		public void onError(int errorCode, String errorMessage) {
			payCallback.onPayFailed(errorCode, errorMessage);
		}
	}
}
