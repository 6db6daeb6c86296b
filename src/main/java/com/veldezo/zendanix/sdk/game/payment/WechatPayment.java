/*
 * WeChat Pay channel. It posts the order JSON from PaymentOrder to the WeChat order endpoint, then
 * copies the returned prepay fields into a PayReq and sends it through the WeChat SDK.
 */
package com.veldezo.zendanix.sdk.game.payment;

import com.veldezo.zendanix.sdk.game.payment.data.WxPayInfo;
import com.veldezo.zendanix.sdk.game.payment.parser.WechatPayParser;
import com.veldezo.zendanix.sdk.net.HttpPostTask;
import com.veldezo.zendanix.sdk.net.ResponseCallback;
import com.veldezo.zendanix.sdk.widget.OverlayDialog;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WechatPayment extends BasePayment {

    /**
     * Created lazily from the first reply's appId and reused afterwards. Later replies never
     * re-create it, even if their appId differs.
     */
    private IWXAPI wxApi;

    @Override
    public void requestPayOrder() {
        String api = "http://www.shopfront.example/payment/wechat/wechat_orderid";
        HttpPostTask<WxPayInfo> request = new HttpPostTask<WxPayInfo>(activity,
                new OverlayDialog(activity), new WechatPayParser(),
                new ResponseCallback<WxPayInfo>() {

                    @Override
                    public void onSuccess(WxPayInfo wxPayResult) {
                        if (wxApi == null) {
                            wxApi = WXAPIFactory.createWXAPI(activity, wxPayResult.getAppId());
                        }
                        PayReq request = new PayReq();
						request.appId 				= wxPayResult.getAppId();// 应用Id
						request.partnerId 			= wxPayResult.getPartnerId();// 商户号
						request.prepayId 			= wxPayResult.getPrepayId();// 预支付交易会话ID
						request.packageValue 		= wxPayResult.getPackageValue();// 扩展字段
						request.nonceStr 			= wxPayResult.getNoncestr();// 随机字符串
						request.timeStamp 			= wxPayResult.getTimestamp();// 时间戳
						request.sign 				= wxPayResult.getSign();// 签名
                        wxApi.sendReq( request );
                    }

                    @Override
                    public void onError(int errorCode, String errorMessage) {
                    }
                });
        // The body is PaymentOrder.toJsonString(), so its keys depend on the current themeStyle.
        // For styles outside 0–3 it is an empty object.
        request.execute(api, payInfo.toJsonString( activity ));
    }

}
