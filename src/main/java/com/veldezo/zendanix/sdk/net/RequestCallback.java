package com.veldezo.zendanix.sdk.net;

public interface RequestCallback<T> extends ResponseCallback<T> {
}
