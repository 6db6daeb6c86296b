/*
 * Receives a payment outcome as a message, a numeric code and an order id.
 */
package com.veldezo.zendanix.sdk.game.payment.view;

public interface PaymentCallback {

    void onResult(String message, int code, String orderId);
}
