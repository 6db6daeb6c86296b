package com.veldezo.zendanix.sdk.app.stats;

/**
 * 用户行为上报结果（code, message, data），同 tj 的 UserActionResult
 */
public class ActionResult extends mobi.zendanix.tj.model.UserActionResult {
}
