package com.veldezo.zendanix.sdk.app.stats;

/**
 * 引导安装上报结果（code, message, data；data 为 start_device_id），同 tj 的 StartAppResult
 */
public class GuideResult extends mobi.zendanix.tj.model.StartAppResult {
}
