package com.veldezo.zendanix.sdk.game.payment;

import android.app.Activity;
import android.content.Intent;

/**
 * 支付实现请实现该接口
 *
 */
public interface PayHandler {
    /**
     * 向服务端请求支付订单
     */
    public void requestPayOrder();

    /**
     * 开始支付
     * @param activity
     * @param paymentOrder
     */
    public void startPay(Activity activity, PaymentOrder paymentOrder);

    /** 实现各类接口的 PayActivity 转发过来的回调方法 */
    public void onActivityResult(int requestCode, int resultCode, Intent data);
}
