/*
 * Turns a non-empty response body into the value a task delivers; returning null makes the task
 * call onError.
 */
package com.veldezo.zendanix.sdk.net;

public interface ResponseParser<T> {

	T parse(String response);
	
}
