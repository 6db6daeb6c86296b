package com.veldezo.zendanix.sdk.util;

/**
 * 同 {@link Logger2}: LogUtil.ENABLE 即 Logger2.ENABLE
 */
public class LogUtil extends Logger2 {
}
