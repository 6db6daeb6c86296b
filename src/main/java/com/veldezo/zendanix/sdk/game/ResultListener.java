/*
 * Callback interface that reports success with a UserInfo2, failure, or cancellation, each through
 * its own method.
 */
package com.veldezo.zendanix.sdk.game;

import com.veldezo.zendanix.sdk.game.core.UserInfo2;

public interface ResultListener {
    public void onSuccess(UserInfo2 userInfo);

    public void onFail();

    public void onCancel();
}
