package mobi.zendanix.sdk.server;

public interface ServerCallback {
    /**
     * @param response the mapped reply, or null when the request failed
     */
    void onResonse(ServerResponse response);
}
