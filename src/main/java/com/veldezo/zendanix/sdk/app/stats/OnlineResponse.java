package com.veldezo.zendanix.sdk.app.stats;

/**
 * 在线时长上报结果（code, message, data），同 tj 的 OnlineResult
 */
public class OnlineResponse extends mobi.zendanix.tj.model.OnlineResult {
}
