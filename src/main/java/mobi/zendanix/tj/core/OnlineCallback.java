package mobi.zendanix.tj.core;

/**
 * 定时报在线Callback
 */
public interface OnlineCallback {

    /**
     * 心跳回调,每3秒回调一次
     *
     * @param timeInterval 心跳间隔时间,单位秒
     */
    public void onHeartbeat(long timeInterval);

    /**
     * 在线统计回调,每10分钟回调一次
     *
     * @param timeInterval 自上次回调之后的在线时间,单位秒
     */
    public void onIntervalReport(long timeInterval);

}
