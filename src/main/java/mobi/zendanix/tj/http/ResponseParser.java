/*
 * Converts a raw response body into the typed result handed to the callback.
 */
package mobi.zendanix.tj.http;

/**
 * 用于解析服务器返回的结果
 */
public interface ResponseParser<T> {

    T parse(String response);

}
