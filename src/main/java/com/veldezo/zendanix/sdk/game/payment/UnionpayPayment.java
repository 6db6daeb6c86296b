/*
 * UnionPay channel. requestPayOrder() posts the order to the recharge endpoint, and the reply's
 * transaction number starts the UnionPay plugin. The plugin's result comes back through
 * onActivityResult(), which PayActivity forwards. Every reported outcome goes to the inherited
 * payCallback.
 */
package com.veldezo.zendanix.sdk.game.payment;

import android.content.Intent;

import com.veldezo.zendanix.sdk.app.analytics.UserActionReporter;
import com.veldezo.zendanix.sdk.game.GameSdkCore;
import com.veldezo.zendanix.sdk.game.SdkConstants;
import com.veldezo.zendanix.sdk.game.payment.activity.PayActivity;
import com.veldezo.zendanix.sdk.game.payment.data.TnResult;
import com.veldezo.zendanix.sdk.game.payment.parser.TnParser;
import com.veldezo.zendanix.sdk.net.HttpPostTask;
import com.veldezo.zendanix.sdk.net.ResponseCallback;
import com.veldezo.zendanix.sdk.util.StringUtil2;
import com.veldezo.zendanix.sdk.widget.OverlayDialog;
import com.unionpay.UPPayAssistEx;

public class UnionpayPayment extends BasePayment {

    @Override
    public void requestPayOrder() {
        HttpPostTask<TnResult> request = new HttpPostTask<TnResult>(activity,
                new OverlayDialog(activity), new TnParser(),
                new UnionpayOrderCallback());
        // Same parameter layout as the Tenpay channel, but with "11" in place of "12". Missing
        // user info throws here.
        String params = StringUtil2.encode(UserActionReporter.buildPayParams(activity,
                GameSdkCore.getInstance(activity).getUserInfo().getCoreUser(), "11", SdkConstants.phoneNumber, "",
                "" + payInfo.getTotalFee(), payInfo.getCpOrderId(), "" + payInfo.getGameServerId()));
        request.execute("http://pay.orders.example/recharge_api/get_order_id", params);
    }

    private class UnionpayOrderCallback implements ResponseCallback<TnResult> {

        @Override
        public void onSuccess(TnResult tnResult) {
            // Only code "0" goes on to start the plugin with the returned transaction number. Any
            // other code, or any exception from starting the plugin, fails with code 99.
            if ("0".equals(tnResult.getCode())) {
                try {
                    final String serverMode = "00";
                    UPPayAssistEx.startPayByJAR(activity, PayActivity.class, null, null, tnResult.getTn(),
                            serverMode);
                } catch (Exception e) {
                    payCallback.onPayFailed(99, "银联支付失败");
                }
            } else {
                payCallback.onPayFailed(99, "银联支付失败！！");
            }
        }

        @Override
        public void onError(int errorCode, String errorMessage) {
            payCallback.onPayFailed(errorCode, errorMessage);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A null Intent is treated as the user backing out and reported as a cancel.
        if (data == null) {
            payCallback.onPayCancelled();
            return;
        }
        // Only this extra decides the outcome; requestCode and resultCode are not checked.
        // Matching ignores case, and a value other than success, fail or cancel triggers no
        // callback.
        String payResult = data.getStringExtra("pay_result");
        if (payResult == null) {
            payCallback.onPayFailed(99, "银联支付失败");
        } else if (payResult.equalsIgnoreCase("success")) {
            payCallback.onPaySuccess();
        } else if (payResult.equalsIgnoreCase("fail")) {
            String msg = "银联支付失败";
            payCallback.onPayFailed(99, msg);
        } else if (payResult.equalsIgnoreCase("cancel")) {
            payCallback.onPayCancelled();
        }
    }

}
