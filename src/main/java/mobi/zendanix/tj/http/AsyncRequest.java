/*
 * Runs one GET or POST on an AsyncTask background thread and passes the body through an optional
 * parser. It then reports the result to a callback on the main thread. doInBackground records
 * errorCode and errorMessage in fields that onPostExecute reads later, so a null result goes to
 * onError and a non-null one to onSuccess.
 */
package mobi.zendanix.tj.http;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import mobi.zendanix.tj.util.Logger2;

/**
 * 异步HTTP请求
 *
 * @param <T>
 */
public class AsyncRequest<T> extends AsyncTask<String, Integer, T> {

    public static final int METHOD_GET = 1;

    public static final int METHOD_POST = 2;

    private Context context;
    private int method;

    private ResponseParser<T> responseParser;
    private ResponseCallback<T> callBack;

    private int errorCode;

    private String errorMessage;

    public AsyncRequest(Context context,
                        ResponseParser<T> responseParser,
                        ResponseCallback<T> callBack) {
        this(context, METHOD_POST, responseParser, callBack);
    }

    public AsyncRequest(Context context,
                        int method,
                        ResponseParser<T> responseParser,
                        ResponseCallback<T> callBack) {
        this.context = context;
        this.method = method;
        this.responseParser = responseParser;
        this.callBack = callBack;
    }

    @Override
    protected void onPreExecute() {

    }

    /**
     * params[0] is the URL. params[1] becomes the POST body only when exactly two parameters are
     * given, so passing a third leaves the body empty.
     */
    @Override
    protected T doInBackground(String... params) {
        if (params.length == 0) {
            this.errorCode = -1;
            this.errorMessage = "参数错误！";
            return null;
        }

        try {
            String url = params[0];
            String post = "";
            if (params.length == 2) {
                post = params[1];
            }
            Logger2.logDebug("url = " + url + "\n" + "post = " + post);

            String content = "";
            // A method other than GET or POST leaves content empty and ends in onError with
            // errorCode 0 and a null message, because those fields are set only on the
            // empty-params and exception paths.
            if (this.method == METHOD_GET) {
                content = HttpClient.get(url);
            } else if (this.method == METHOD_POST) {
                content = HttpClient.post(url, post);
            }
            Logger2.logDebug("content:" + content);
            if (!TextUtils.isEmpty(content)) {
                if (responseParser != null) {
                    // A parser that returns null, as JsonResultParser does on bad JSON, also ends
                    // in onError with the default code 0. With no parser, T must be String.
                    return responseParser.parse(content);
                }
                // 没有解析器时直接返回原始内容
                return (T) content;
            } else {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            this.errorCode = -1;
            this.errorMessage = "网络错误，网络不给力";
            return null;
        }
    }

    @Override
    protected void onPostExecute(T t) {
        // callBack must not be null; pass an EmptyCallback to ignore the outcome.
        if (t != null) {
            callBack.onSuccess(t);
        } else {
            callBack.onError(errorCode, errorMessage);
            Logger2.logDebug("errorCode:" + errorCode + ",errorMessage:" + errorMessage);
        }
    }

    @Override
    protected void onCancelled() {
        // AsyncTask skips onPostExecute after cancellation, so the callback never fires.
        super.onCancelled();
        Logger2.logDebug("onCancelled");
    }
}
