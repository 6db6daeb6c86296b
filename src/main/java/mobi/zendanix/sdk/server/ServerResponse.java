package mobi.zendanix.sdk.server;

import mobi.zendanix.sdk.json.JSONField;

/**
 * 服务端响应基类，code为0表示成功<br/>
 */
public class ServerResponse {
    @JSONField("code")
    private int code;
    @JSONField("message")
    private String message;

    public static boolean isOK(ServerResponse response) {
        return response != null && response.code == 0;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
