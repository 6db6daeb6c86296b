/*
 * Tenpay channel. It first makes sure the Tenpay service plugin is installed, then posts an order
 * request. On a token reply it hands the token to the plugin, whose answer comes back on
 * resultHandler. The activity, payInfo and payCallback it uses are inherited from BasePayment, so
 * they must be set before requestPayOrder() runs.
 */
package com.veldezo.zendanix.sdk.game.payment;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;

import com.veldezo.zendanix.sdk.game.GameSdkCore;
import com.veldezo.zendanix.sdk.game.SdkConstants;
import com.veldezo.zendanix.sdk.game.SdkLog;
import com.veldezo.zendanix.sdk.game.payment.data.TokenResult;
import com.veldezo.zendanix.sdk.game.payment.parser.TokenParser;
import com.veldezo.zendanix.sdk.app.analytics.UserActionReporter;
import com.veldezo.zendanix.sdk.net.HttpPostTask;
import com.veldezo.zendanix.sdk.net.ResponseCallback;
import com.veldezo.zendanix.sdk.util.StringUtil2;
import com.veldezo.zendanix.sdk.widget.OverlayDialog;
import com.tenpay.android.service.TenpayServiceHelper;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class TenpayPayment extends BasePayment {

    /**
     * Uses the no-arg Handler constructor, so it binds to the looper of the thread that creates
     * this object. That thread must have a looper, such as the main thread.
     */
    protected Handler resultHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // 100 is the same what-value passed to tenpayHelper.pay() below. Any other message
                // is reported as an unknown failure.
                case 100:
                    String strRet = (String) msg.obj;
                    String statusCode = null;
                    String info = null;
                    String result = null;
                    try {
                        JSONObject jo = new JSONObject(strRet);
                        if (jo != null) {
                            // Keys are read in order, so if "result" is missing, the status and
                            // info already read still decide the outcome. A body that does not
                            // parse leaves statusCode null and ends as a failure.
                            statusCode = jo.getString("statusCode");
                            info = jo.getString("info");
                            result = jo.getString("result");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    String ret = "statusCode = " + statusCode + ", info = " + info + ", result = "
                            + result;
                    SdkLog.verboseLog(ret);
                    // "0" means success and 66200003 is treated as a user cancel. Every other
                    // status, null included, fails with code 99 and the plugin's info text.
                    if ("0".equals(statusCode)) {
                        payCallback.onPaySuccess();
                    } else if ("66200003".equals(statusCode)) {
                        payCallback.onPayCancelled();
                        SdkLog.debugLog("财付通取消");
                    } else {
                        payCallback.onPayFailed(99, info);
                    }
                    break;
                default:
                    payCallback.onPayFailed(99, "支付未知错误");
                    break;
            }
        }
    };

    @Override
    public void requestPayOrder() {
        TenpayServiceHelper tenpayHelper = new TenpayServiceHelper(activity);
        // 设置log开关，默认为关闭
        tenpayHelper.setLogEnabled(false);
        // 检查财付通插件
        if (!tenpayHelper.isTenpayServiceInstalled(9)) {
            // When the plugin is missing, the helper offers to install it and no order request is
            // sent in this call. Only cancelling that offer reports a failure.
            tenpayHelper.installTenpayService(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    payCallback.onPayFailed(99, "使用财付通支付需要安装财付通插件.");
                }
            }, "/sdcard/test");
        } else {
            HttpPostTask<TokenResult> request = new HttpPostTask<TokenResult>(activity,
                    new OverlayDialog(activity),
                    new TokenParser(),
                    new TenpayOrderCallback());

            // The user info is dereferenced directly, so a logged-in user is required. The fee
            // goes out as a string of fen, e.g. 600 becomes "600", along with the CP order id and
            // the server id.
            String params = StringUtil2.encode(UserActionReporter.buildPayParams(activity,
                    GameSdkCore.getInstance(activity).getUserInfo().getCoreUser(),
                    "12", SdkConstants.phoneNumber, "", ""
                            + payInfo.getTotalFee(),
                    payInfo.getCpOrderId(), "" + payInfo.getGameServerId()));
            request.execute("http://pay.orders.example/recharge_api/get_order_id", params);
        }
    }

    private class TenpayOrderCallback implements ResponseCallback<TokenResult> {
        @Override
        public void onSuccess(TokenResult tokenResult) {
            // Only a result of 1 proceeds. Any other value goes to onError as the error code, so
            // the caller sees that number with "充值失败,请重试".
            if (1 == tokenResult.getResult()) {
                TenpayServiceHelper tenpayHelper = new TenpayServiceHelper(activity);
                // Inside this method this map shadows the inherited payInfo order. It carries only
                // the token and merchant id the plugin needs.
                HashMap<String, String> payInfo = new HashMap<String, String>();
                SdkLog.verboseLog("object.getTokenId() = " + tokenResult.getTokenId());
                SdkLog.verboseLog("object.getMerchantId() = " + tokenResult.getMerchantId());
                payInfo.put("token_id", tokenResult.getTokenId());
                payInfo.put("bargainor_id", tokenResult.getMerchantId());
                tenpayHelper.pay(payInfo, resultHandler, 100);
            } else {
                onError(tokenResult.getResult(), "充值失败,请重试");
            }
        }

        @Override
        public void onError(int errorCode, String errorMessage) {
            payCallback.onPayFailed(errorCode, errorMessage);
        }

    }
}
