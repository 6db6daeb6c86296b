/*
 * Requests a payment order for the current user and hands the returned Alipay URI to whichever app
 * handles it. requestPayOrder posts the user and order fields with pay id "2". PayUriParser turns
 * the reply into a PayOrderResult, and AlipayOrderCallback acts on it. It reads activity and
 * payInfo, so BasePayment.startPay must run first. Results reach payCallback only as failures,
 * since this code never reports success.
 */
package com.veldezo.zendanix.sdk.game.payment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.veldezo.zendanix.sdk.app.analytics.UserActionReporter;
import com.veldezo.zendanix.sdk.widget.OverlayDialog;
import com.veldezo.zendanix.sdk.game.GameSdkCore;
import com.veldezo.zendanix.sdk.game.SdkConstants;
import com.veldezo.zendanix.sdk.game.payment.data.PayOrderResult;
import com.veldezo.zendanix.sdk.game.payment.parser.PayUriParser;
import com.veldezo.zendanix.sdk.net.HttpPostTask;
import com.veldezo.zendanix.sdk.net.ResponseCallback;
import com.veldezo.zendanix.sdk.util.StringUtil2;

public class AlipayWapPayment extends BasePayment {

	@Override
	public void requestPayOrder() {
		HttpPostTask<PayOrderResult> request = new HttpPostTask<PayOrderResult>(activity, new OverlayDialog(activity),
				new PayUriParser(),
				new AlipayOrderCallback());
		request.execute(
				"http://pay.gamepay.example/recharge_api/get_order_id",StringUtil2.encode(
						UserActionReporter.buildPayParams(activity,GameSdkCore.getInstance(activity).getUserInfo().getCoreUser(),
								"2", SdkConstants.phoneNumber,"",payInfo.getTotalFee()+"",payInfo.getCpOrderId(),payInfo.getGameServerId()+"")
				));
	}

	/**
	 * A code of "0" means the order exists. Any other code is passed on as failure -1 with the
	 * text "code : message", for example code "5" and message "x" give "5 : x".
	 */
	private class AlipayOrderCallback implements ResponseCallback<PayOrderResult> {

		@Override
		public void onSuccess(final PayOrderResult object) {
			if("0".equals(object.getCode())){
				if (object.getUri().startsWith("alipays:") || object.getUri().startsWith("alipay")) {
					// startActivity throws when no app handles the scheme. The dialog then asks
					// the user to install the Alipay client and offers to open its download page.
					// Because finish is skipped on this path, the activity stays open behind the
					// dialog.
					try {
						activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(object.getUri())));
						activity.finish();
					} catch (Exception e) {
						new AlertDialog.Builder(activity).setMessage("未检测到支付宝客户端，请安装后重试。")
								.setPositiveButton("立即安装", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialogInterface, int i) {
										Uri alipayUrl = Uri.parse("https://d.alipay.com");
										activity.startActivity(new Intent("android.intent.action.VIEW", alipayUrl));
									}
								}).setNegativeButton("取消", null).show();
					}
				}
			}else{
				payCallback.onPayFailed(-1, object.getCode() + " : " + object.getMessage());
			}
		}

		@Override
		public void onError(int errorCode,String errorMessage) {
			payCallback.onPayFailed(errorCode,errorMessage);
		}

	}

}
