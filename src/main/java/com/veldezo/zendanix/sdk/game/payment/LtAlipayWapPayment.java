/*
 * Requests an order with pay id "203". When the reply's retcode is "SUCCESS", it wraps the
 * returned URL in an Alipay launch link, opens that link in WebActivity in portrait, and finishes
 * the current activity. Other replies and transport errors go to payCallback.onPayFailed, and
 * success is not reported from here.
 */
package com.veldezo.zendanix.sdk.game.payment;

import android.content.Intent;

import com.veldezo.zendanix.sdk.app.analytics.UserActionReporter;
import com.veldezo.zendanix.sdk.widget.OverlayDialog;
import com.veldezo.zendanix.sdk.game.GameSdkCore;
import com.veldezo.zendanix.sdk.game.SdkConstants;
import com.veldezo.zendanix.sdk.game.activity.WebActivity;
import com.veldezo.zendanix.sdk.game.payment.data.AlipayOrderInfo;
import com.veldezo.zendanix.sdk.game.payment.parser.PaySignParser;
import com.veldezo.zendanix.sdk.net.HttpPostTask;
import com.veldezo.zendanix.sdk.net.ResponseCallback;
import com.veldezo.zendanix.sdk.util.StringUtil2;

import java.net.URLEncoder;

public class LtAlipayWapPayment extends BasePayment {

	@Override
	public void requestPayOrder() {
		HttpPostTask<AlipayOrderInfo> request = new HttpPostTask<AlipayOrderInfo>(activity, new OverlayDialog(activity),
				new PaySignParser(),
				new WebOrderCallback());
		request.execute(
				"http://pay.gamepay.example/recharge_api/get_order_id", StringUtil2.encode(
						UserActionReporter.buildPayParams(activity,GameSdkCore.getInstance(activity).getUserInfo().getCoreUser(),
								"203", SdkConstants.phoneNumber,"",payInfo.getTotalFee()+"",payInfo.getCpOrderId(),payInfo.getGameServerId()+"")
				));
	}

	private class WebOrderCallback implements ResponseCallback<AlipayOrderInfo> {
		@Override
		public void onSuccess(AlipayOrderInfo object) {
			// Any retcode other than "SUCCESS" is a failure with code -1 and the text "code :
			// message".
			if(object != null && "SUCCESS".equals(object.getRetcode())){
				String url = LtAlipayWapPayment.buildAlipayUrl(object.getUrl());
				Intent intent = new Intent(activity, WebActivity.class);
				intent.putExtra("URL", url);
				intent.putExtra("isportrait", true);
				activity.startActivity(intent);
				activity.finish();
			} else {
				payCallback.onPayFailed(-1, object.getCode() + " : " + object.getMessage());
			}
		}
		@Override
		public void onError(int errorCode, String errorMessage) {
			payCallback.onPayFailed(errorCode, errorMessage);
		}
	}

	/**
	 * Builds the link in two encoded layers. First, "?_s=web-other" is appended to qrurl and the
	 * result is URL-encoded as the qrcode parameter of an alipays scheme URI. That URI is then
	 * encoded again as the scheme parameter of the https link, so the outer page receives the
	 * inner URI intact.
	 */
	private static String buildAlipayUrl(String qrurl) {
		String appUrl = "https://ds.alipay.com/?from=mobilecodec&scheme=" + URLEncoder.encode("alipays://platformapi/startapp?saId=10000007&clientVersion=3.7.0.0718&qrcode=" + URLEncoder.encode(qrurl + "?_s=web-other"));
		return appUrl;
	}

}
