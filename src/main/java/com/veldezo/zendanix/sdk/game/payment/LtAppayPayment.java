/*
 * Requests an order with pay id "205", builds a JSON parameter set from the reply and starts the
 * Allinpay assist SDK with it. The outcome is read later in onActivityResult. The JSON combines
 * server fields (callback URL, merchant, order id, time, product, user, sign) with fixed values
 * and the fee from payInfo, and the name from getProcessName is passed along. Failures use code
 * 99, except transport errors, which keep their own code.
 */
package com.veldezo.zendanix.sdk.game.payment;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;

import com.allinpay.appayassistex.APPayAssistEx;
import com.veldezo.zendanix.sdk.app.analytics.UserActionReporter;
import com.veldezo.zendanix.sdk.widget.OverlayDialog;
import com.veldezo.zendanix.sdk.game.GameSdkCore;
import com.veldezo.zendanix.sdk.game.SdkConstants;
import com.veldezo.zendanix.sdk.game.SdkLog;
import com.veldezo.zendanix.sdk.game.payment.data.PayResult;
import com.veldezo.zendanix.sdk.game.payment.parser.PayOrderParser;
import com.veldezo.zendanix.sdk.net.HttpPostTask;
import com.veldezo.zendanix.sdk.net.ResponseCallback;
import com.veldezo.zendanix.sdk.util.StringUtil2;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LtAppayPayment extends BasePayment {

	@Override
	public void requestPayOrder() {
		HttpPostTask<PayResult> request = new HttpPostTask<PayResult>(activity, new OverlayDialog(activity),
				new PayOrderParser(),
				new AllinpayOrderCallback());
		request.execute(
				"http://pay.gamepay.example/recharge_api/get_order_id", StringUtil2.encode(
						UserActionReporter.buildPayParams(activity,GameSdkCore.getInstance(activity).getUserInfo().getCoreUser(),
								"205", SdkConstants.phoneNumber,"",payInfo.getTotalFee()+"",payInfo.getCpOrderId(),payInfo.getGameServerId()+"")
				));
	}

	private class AllinpayOrderCallback implements ResponseCallback<PayResult> {
		@Override
		public void onSuccess(PayResult object) {
			if("0".equals(object.getCode())){
				JSONObject paaParams = new JSONObject();
				try {
					// The inner catch only logs a JSONException, so startPay still runs with
					// whatever fields were put before it. The outer catch turns any exception from
					// getProcessName or startPay into failure 99.
					try {
						paaParams.put("inputCharset", "1");
						paaParams.put("receiveUrl", object.getCallbackUrl());
						paaParams.put("version", "v1.0");
						paaParams.put("signType", "0");
						paaParams.put("merchantId", object.getMerchantId());
						paaParams.put("orderNo", object.getOrderId());
						// The fee is scaled by 100, so a total fee of 6 is sent as "600".
						paaParams.put("orderAmount", payInfo.getTotalFee()*100+"");
						paaParams.put("orderCurrency", "0");
						paaParams.put("orderDatetime", object.getTimes());
						paaParams.put("productName", object.getProductName());
						paaParams.put("ext1", "<USER>"+object.getUserId()+"</USER>");
						paaParams.put("payType", "33");
						paaParams.put("signMsg", object.getSign());
					} catch (JSONException e) {
						e.printStackTrace();
					}

					String serverMode = "00";
					String str = getProcessName(activity);
					SdkLog.debugLog("str = "+str);
					APPayAssistEx.startPay(activity, paaParams.toString(), serverMode, str);
				} catch (Exception e) {
					payCallback.onPayFailed(99,"银行卡支付失败");
				}
			}else{
				payCallback.onPayFailed(99,"银行卡支付失败！！");
			}
		}
		@Override
		public void onError(int errorCode, String errorMessage) {
			payCallback.onPayFailed(errorCode, errorMessage);
		}
	}

	/**
	 * Scans the running processes for the entry whose pid matches this process and returns its
	 * name. If none matches, it returns an empty string.
	 */
	public static String getProcessName(Context context){
        int pID = android.os.Process.myPid();
        String processName = "";
        ActivityManager manager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> infos = manager
                .getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo runningAppProcessInfo : infos) {
            if (runningAppProcessInfo.pid == pID) {
                processName = runningAppProcessInfo.processName;
                break;
            }
        }
        return processName;
    }

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (null == data) {
			return;
		}
		// Only request code 1356 is handled, and null data returns with no callback. The "result"
		// extra is a JSON string, and only an "allinpay_pay_res" value of "allinpay_pay_success"
		// counts as success. A parse failure leaves str null, which reports failure 99.
		if (1356 == requestCode) {
			String str = null;
			try {
				str = new JSONObject(data.getExtras().getString("result")).getString("allinpay_pay_res");
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			if (str != null && str.equals("allinpay_pay_success")) {
				payCallback.onPaySuccess();
			} else {
				String msg = "银行卡支付失败";
				payCallback.onPayFailed(99, msg);
			}
		}
	}

}
