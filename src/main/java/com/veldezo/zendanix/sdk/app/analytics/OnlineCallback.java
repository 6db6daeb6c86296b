package com.veldezo.zendanix.sdk.app.analytics;

/**
 * 在线时长检测回调
 */
public interface OnlineCallback {

    /**
     * 心跳 step 秒钟
     * @param step 心跳秒钟
     */
    void onHeartbeat(long step);

    /**
     * 定期上报
     *
     */
    void onIntervalReport(long reportSeconds);
}
