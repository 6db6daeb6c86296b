package mobi.zendanix.sdk.update.check;

import mobi.zendanix.sdk.json.JSONField;
import mobi.zendanix.sdk.server.ServerResponse;

/**
 * 检查更新的响应：{code, message, has_update, check_interval(ms), download_info:{url, version_code}}<br/>
 */
public class CheckUpdateResponse extends ServerResponse {
    @JSONField("has_update")
    private boolean hasUpdate;
    @JSONField("check_interval")
    private int checkInterval;
    @JSONField("download_info")
    private DownloadInfo downloadInfo;

    public static class DownloadInfo {
        @JSONField("url")
        private String url;
        @JSONField("version_code")
        private int versionCode;

        public String getUrl() {
            return url;
        }

        public int getVersionCode() {
            return versionCode;
        }
    }

    public boolean hasUpdate() {
        return hasUpdate && downloadInfo != null;
    }

    public int getCheckInterval() {
        return checkInterval;
    }

    public DownloadInfo getDownloadInfo() {
        return downloadInfo;
    }
}
