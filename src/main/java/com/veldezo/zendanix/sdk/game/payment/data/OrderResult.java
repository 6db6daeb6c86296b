/*
 * Result with an int status, which is 0 when never set, and an order id string that is null until
 * set.
 */
package com.veldezo.zendanix.sdk.game.payment.data;

public class OrderResult {
    private int result;
    private String orderId;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
