/*
 * A callback whose success and error methods both do nothing, for submissions whose outcome can be
 * ignored.
 */
package mobi.zendanix.tj.event.callback;

import mobi.zendanix.tj.http.ResponseCallback;

/**
 * 如果希望统计结果不经过Callback，使该类可以忽略提交结果。
 *
 * @param <T>
 */
public class EmptyCallback<T> implements ResponseCallback<T> {

    @Override
    public void onSuccess(T t) {

    }

    @Override
    public void onError(int errorCode, String errorMessage) {

    }
}
