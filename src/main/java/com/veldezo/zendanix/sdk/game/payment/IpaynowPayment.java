/*
 * Gets a signed order from the recharge endpoint and passes it to the Ipaynow plugin, then maps
 * the plugin's response codes onto payCallback. The channel type given to the constructor picks
 * the pay id sent to the server. Results come back through onIpaynowTransResult, because this
 * object is registered as the plugin's receiver, or through onActivityResult. Both read "00" as
 * success, "02" as cancelled, and "01" or "03" as failed.
 */
package com.veldezo.zendanix.sdk.game.payment;

import android.content.Intent;

import com.ipaynow.plugin.api.IpaynowPlugin;
import com.ipaynow.plugin.manager.route.dto.ResponseParams;
import com.ipaynow.plugin.manager.route.impl.ReceivePayResult;
import com.veldezo.zendanix.sdk.app.analytics.UserActionReporter;
import com.veldezo.zendanix.sdk.widget.OverlayDialog;
import com.veldezo.zendanix.sdk.game.GameSdkCore;
import com.veldezo.zendanix.sdk.game.SdkConstants;
import com.veldezo.zendanix.sdk.game.SdkLog;
import com.veldezo.zendanix.sdk.game.payment.data.OrderCheckResult;
import com.veldezo.zendanix.sdk.game.payment.parser.CheckResultParser;
import com.veldezo.zendanix.sdk.net.HttpPostTask;
import com.veldezo.zendanix.sdk.net.ResponseCallback;
import com.veldezo.zendanix.sdk.util.StringUtil2;

public class IpaynowPayment extends BasePayment implements ReceivePayResult {

	String payChannelType = "13";

	public IpaynowPayment(String payChannelType){
		this.payChannelType = payChannelType;
	}

	@Override
	public void requestPayOrder() {
		String payId = "";
		// Channel type "13" maps to pay id "73" and "25" maps to "72". Other types leave payId at
		// its initial value.
		if("13".equals(payChannelType)){
			payId = "73";
		}else if("25".equals(payChannelType)){
			payId = "72";
		}
		HttpPostTask<OrderCheckResult> request = new HttpPostTask<OrderCheckResult>(activity, new OverlayDialog(activity),
				new CheckResultParser(), new ResponseCallback<OrderCheckResult>() {
			@Override
			public void onSuccess(OrderCheckResult nowPayResult) {
				SdkLog.verboseLog("doPay   nowPayResult=" + nowPayResult);
				// A null parse result is routed through onError, so it reaches payCallback as
				// failure -1.
				if (nowPayResult != null) {
					// init runs before every pay, so the plugin is bound to the current activity.
					// Registering this object as the receiver routes the outcome to
					// onIpaynowTransResult.
					IpaynowPlugin.getInstance().init(activity);
					IpaynowPlugin.getInstance().setCallResultReceiver(IpaynowPayment.this).pay(nowPayResult.getCheckMsg());
				}else{
					onError(-1, "数据为空");
				}
			}
			@Override
			public void onError(int errorCode, String errorMessage) {
				SdkLog.verboseLog("doPay   errorMessage=" + errorMessage +", errorCode = " + errorCode);
				payCallback.onPayFailed(errorCode, errorMessage);
			}
		});
		request.execute(
				"http://pay.gamepay.example/recharge_api/get_order_id", StringUtil2.encode(
						UserActionReporter.buildPayParams(activity,GameSdkCore.getInstance(activity).getUserInfo().getCoreUser(),
								payId, SdkConstants.phoneNumber,"",payInfo.getTotalFee()+"",payInfo.getCpOrderId(),payInfo.getGameServerId()+"")
				));
	}


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The extras are read only when data is non-null, and a respCode outside the four known
		// values reports nothing here. For example, respCode "01" with errorCode "E1" and respMsg
		// "x" gives onPayFailed(-1, "E1:x").
		if(data != null){
			String respCode = data.getExtras().getString("respCode");
			String errorCode = data.getExtras().getString("errorCode");
			String respMsg = data.getExtras().getString("respMsg");
			if (respCode.equals("00")) {
				payCallback.onPaySuccess();
			}
			if (respCode.equals("02")) {
				payCallback.onPayCancelled();
			}
			if (respCode.equals("01")) {
				payCallback.onPayFailed(-1, errorCode + ":" + respMsg);
			}
			if (respCode.equals("03")) {
				payCallback.onPayFailed(-1, errorCode + ":" + respMsg);
			}
		}
	}

	@Override
	public void onIpaynowTransResult(ResponseParams responseParams) {
		String respCode = responseParams.respCode;
		String errorCode = responseParams.errorCode;
		String errorMsg = responseParams.respMsg;
		StringBuilder sb = new StringBuilder();
		// Unlike onActivityResult, this chain sends any unknown respCode to onPayFailed. Each
		// plugin result therefore produces exactly one callback.
		if (respCode.equals("00")) {
			payCallback.onPaySuccess();
		}else if (respCode.equals("02")) {
			payCallback.onPayCancelled();
		}else if (respCode.equals("01")) {
			payCallback.onPayFailed(-1, errorCode + ":" + errorMsg);
		}else if (respCode.equals("03")) {
			payCallback.onPayFailed(-1, errorCode + ":" + errorMsg);
		}else{
			payCallback.onPayFailed(-1, errorCode + ":" + errorMsg);
		}
	}
}
