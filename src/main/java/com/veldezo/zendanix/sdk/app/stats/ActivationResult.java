package com.veldezo.zendanix.sdk.app.stats;

/**
 * 激活上报结果；DeviceInfoParser 解析出的 DeviceInfo 即为此结果
 */
public class ActivationResult {
}
