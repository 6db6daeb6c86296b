package com.veldezo.zendanix.sdk.app.stats;

/**
 * 服务端上报响应结果（code, message, data）
 */
public class QueryResult extends mobi.zendanix.tj.model.UserActionResult {
}
