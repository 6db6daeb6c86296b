/*
 * Requests an order id from the recharge endpoint and, when the server answers with code "0",
 * opens the returned pay address in WebActivity and closes the current activity. requestPayOrder
 * builds the POST body from the core user, total fee, CP order id and game server id, encodes it
 * with StringUtil2 and hands it to HttpPostTask with an OverlayDialog and a UriOrderParser.
 * OrderCallback then receives the parsed PayOrderResult and sends every other outcome to
 * payCallback.onPayFailed. The activity, payInfo and payCallback it uses are inherited from
 * BasePayment.
 */
package com.veldezo.zendanix.sdk.game.payment;

import android.content.Intent;

import com.veldezo.zendanix.sdk.app.analytics.UserActionReporter;
import com.veldezo.zendanix.sdk.game.GameSdkCore;
import com.veldezo.zendanix.sdk.game.SdkConstants;
import com.veldezo.zendanix.sdk.game.activity.WebActivity;
import com.veldezo.zendanix.sdk.game.payment.data.PayOrderResult;
import com.veldezo.zendanix.sdk.game.payment.parser.UriOrderParser;
import com.veldezo.zendanix.sdk.net.HttpPostTask;
import com.veldezo.zendanix.sdk.net.ResponseCallback;
import com.veldezo.zendanix.sdk.widget.OverlayDialog;
import com.veldezo.zendanix.sdk.util.StringUtil2;

import java.util.HashMap;

/**
 * <p>请求订单号，成功后在网页中打开返回的支付地址。
 */
public class PayOrderTask extends BasePayment
{
    @Override
    public void requestPayOrder()
    {
        HttpPostTask<PayOrderResult> request = new HttpPostTask<PayOrderResult>(activity, new OverlayDialog(activity), new UriOrderParser(), new OrderCallback());
        String sendUrl = "https://pay.example/recharge_api/get_order_id";
        // Numbers become strings by concatenation with "", so a total fee of 600 is sent as "600".
        HashMap<String, String> payloadJson = UserActionReporter.buildPayParams(
                activity,
                GameSdkCore.getInstance(activity).getUserInfo().getCoreUser(),
                "225",
                SdkConstants.phoneNumber,
                "",
                "" + payInfo.getTotalFee(),
                payInfo.getCpOrderId(),
                "" + payInfo.getGameServerId()
                );
        
        String realPayload = StringUtil2.encode(payloadJson);
        
        // The outcome is not returned here; it reaches OrderCallback.
        request.execute(sendUrl, realPayload);
    }
    
    private class OrderCallback implements ResponseCallback<PayOrderResult>
    {
        @Override
        public void onSuccess(PayOrderResult response)
        {
            // The code is compared as a string, so a null code also takes the failure branch.
            if ("0".equals(response.getCode()))
            {
                Intent intent = new Intent(activity, WebActivity.class);
                intent.putExtra("URL", response.getUri());
                activity.startActivity(intent);
                // finish comes after startActivity so the web page replaces this activity; on
                // failure the activity stays open.
                activity.finish();
            } else {
                // Server-side failures always use -1, and the message joins code and text, so code
                // "3" with message "fail" gives "3 : fail".
                payCallback.onPayFailed(-1, response.getCode() + " : " + response.getMessage());
            }
        }

        @Override
        public void onError(int errorCode, String errorMessage)
        {
            // Transport errors pass through with their own code and message.
            payCallback.onPayFailed(errorCode, errorMessage);
        }
    }
}
