/*
 * Posts the order's JSON form to a bank-payment endpoint and treats a created order as the end of
 * the flow. Result 1 sets orderCreated, shows a toast telling the user to contact support to top
 * up, and reports success. Anything else, including a null reply, goes through onError, which
 * shows a failure toast and reports the failure.
 */
package com.veldezo.zendanix.sdk.game.payment;

import com.veldezo.zendanix.sdk.widget.OverlayDialog;
import com.veldezo.zendanix.sdk.game.payment.data.OrderResult;
import com.veldezo.zendanix.sdk.game.payment.parser.PayResultParser;
import com.veldezo.zendanix.sdk.net.HttpPostTask;
import com.veldezo.zendanix.sdk.net.ResponseCallback;

public class OrderCreationPayment extends BasePayment {

	private boolean orderCreated = false;

	@Override
	public void requestPayOrder() {
		String api = "http://www.gamesite.example/payment/bank";
		HttpPostTask<OrderResult> request = new HttpPostTask<OrderResult>(activity, new OverlayDialog(activity),
				new PayResultParser(), new OrderCreationCallback());
		request.execute(api, payInfo.toJsonString(activity));
	}

	private class OrderCreationCallback implements ResponseCallback<OrderResult> {
		@Override
		public void onSuccess(OrderResult object) {
			if (object != null && object.getResult() == 1) {
				orderCreated = true;
				makeToast("创建订单成功,请联系客服进行充值");
				payCallback.onPaySuccess();
			} else {
				// A null reply has no result code, so -1 is used instead.
				if (object != null) {
					onError(object.getResult(), "创建订单失败");
				} else {
					onError(-1, "创建订单失败");
				}
			}
		}
		@Override
		public void onError(int errorCode, String errorMessage) {
			makeToast("创建订单失败");
			payCallback.onPayFailed(errorCode, errorMessage);
		}
	}

}
