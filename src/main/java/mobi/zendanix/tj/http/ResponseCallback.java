/*
 * Receives either the parsed result or an error code and message once a request finishes.
 */
package mobi.zendanix.tj.http;

/**
 * HTTP请求后的回调
 *
 * @param <T>
 */
public interface ResponseCallback<T> {

    void onSuccess(T t);

    void onError(int errorCode, String errorMessage);

}
