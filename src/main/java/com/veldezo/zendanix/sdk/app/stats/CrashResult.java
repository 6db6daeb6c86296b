package com.veldezo.zendanix.sdk.app.stats;

/**
 * 崩溃上报结果（code, message, data），同 tj 的 CrashResult
 */
public class CrashResult extends mobi.zendanix.tj.model.CrashResult {
}
