package mobi.zendanix.sdk.update.check;

import java.util.HashMap;
import java.util.Map;

import mobi.zendanix.sdk.ZendaNixSDK;
import mobi.zendanix.sdk.server.ServerRequest;

/**
 * 更新相关请求<br/>
 */
public class UpdateRequests {
    public static final String CHECK_UPDATE_URL = "http://api.sdk-service.example/service_api/entry/update/check_update";

    /**
     * Body: {"app": AppInfo JSON}.
     */
    public static ServerRequest createCheckUpdateRequest(ZendaNixSDK sdk) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("app", sdk.getAppInfo());
        return new ServerRequest(CHECK_UPDATE_URL, params, CheckUpdateResponse.class);
    }
}
