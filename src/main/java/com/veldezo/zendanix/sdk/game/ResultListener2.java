package com.veldezo.zendanix.sdk.game;

import com.veldezo.zendanix.sdk.game.core.UserInfo2;

/**
 * 用于处理SDK功能的监听
 */
public interface ResultListener2 {

    /**
     * 带用户信息的结果回调
     *
     * @param userInfo2
     */
    void onResult(UserInfo2 userInfo2);

    /**
     * 表示某个动作结束的回调
     */
    void onFinished();


}
