package mobi.zendanix.sdk;

import android.content.Context;

import mobi.zendanix.sdk.android.log.Logger;
import mobi.zendanix.sdk.app.AppInfo;
import mobi.zendanix.sdk.app.AppInfoProvider;
import mobi.zendanix.sdk.device.DeviceInfoCollector;
import mobi.zendanix.sdk.json.JSONMapper;
import mobi.zendanix.sdk.json.JSONMapperFactory;
import mobi.zendanix.sdk.server.ServerCallback;
import mobi.zendanix.sdk.server.ServerRequest;
import mobi.zendanix.sdk.server.ServerResponse;
import mobi.zendanix.tj.http.HttpClient;

/**
 * SDK入口：app信息、网络状态与服务端请求<br/>
 */
public class ZendaNixSDK {
    private static ZendaNixSDK instance;
    private final Context context;
    private AppInfo appInfo;

    private ZendaNixSDK(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized ZendaNixSDK getInstance(Context context) {
        if (instance == null) {
            instance = new ZendaNixSDK(context);
        }
        return instance;
    }

    public AppInfo getAppInfo() {
        if (appInfo == null) {
            appInfo = AppInfoProvider.collect(context);
        }
        return appInfo;
    }

    public boolean isNetworkAvaliable() {
        return DeviceInfoCollector.isNetworkConnected(context);
    }

    /**
     * Blocking: posts the params as JSON (a String is sent as is), maps the reply into the
     * request's response class and passes it to the callback (null on failure).
     */
    @SuppressWarnings("unchecked")
    public void makeRequest(ServerRequest request, ServerCallback callback) {
        ServerResponse response = null;
        try {
            Object params = request.getParams();
            String body = null;
            if (params instanceof String) {
                body = (String) params;
            } else if (params != null) {
                JSONMapper mapper = JSONMapperFactory.getInstance().getMapper(params.getClass());
                body = mapper.getJson(params);
            }
            String reply = HttpClient.post(request.getUrl(), body);
            response = JSONMapperFactory.getInstance().getMapper(request.getResponseClass()).getObject(reply);
        } catch (Exception e) {
            Logger.e(e);
        }
        if (callback != null) {
            callback.onResonse(response);
        }
    }
}
