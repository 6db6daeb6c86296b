/*
 * Holds the URL, parameters and expected response class for one server call, with a toString for
 * logging.
 */
package mobi.zendanix.sdk.server;

import java.util.Map;

public class ServerRequest {
    private String url;
    /**
     * Typed as Object so it can hold either a parameter map or a ready string. The constructor
     * accepts any object, while the setters limit it to those two forms.
     */
    private Object params;
    /**
     * Class the server reply is expected to be mapped into.
     */
    private Class<? extends ServerResponse> responseClass;

    public ServerRequest(String url, Object params, Class<? extends ServerResponse> responseClass) {
        this.url = url;
        this.params = params;
        this.responseClass = responseClass;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Object getParams() {
        return params;
    }

    public void setParams(Map<String,Object> params) {
        this.params = params;
    }

    public void setParams(String params) {
        this.params = params;
    }

    public Class<? extends ServerResponse> getResponseClass() {
        return responseClass;
    }

    public void setResponseClass(Class<? extends ServerResponse> responseClass) {
        this.responseClass = responseClass;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("ServerRequest{");
        sb.append("url='").append(url).append('\'');
        sb.append(", params=").append(params);
        sb.append(", responseClass=").append(responseClass);
        sb.append('}');
        return sb.toString();
    }
}
