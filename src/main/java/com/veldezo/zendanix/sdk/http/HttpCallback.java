package com.veldezo.zendanix.sdk.http;

import com.veldezo.zendanix.sdk.net.ResponseCallback;

/**
 * 同 {@link ResponseCallback}
 */
public interface HttpCallback<T> extends ResponseCallback<T> {
}
