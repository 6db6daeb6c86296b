/*
 * Callback interface for a request that either finishes or fails with an integer code and a reason
 * string.
 */
package com.veldezo.zendanix.sdk.game;

public interface RequestListener {

    public void onFinish();

    public void onError(int error, String reason);

}
