/*
 * Receives a task's outcome: onSuccess with a non-null value, or onError with a code such as 301,
 * 302, an HTTP status, or 0 with a null message.
 */
package com.veldezo.zendanix.sdk.net;

public interface ResponseCallback<T> {
	
	void onSuccess(T data);
	
	void onError(int errCode, String errMsg);

}
