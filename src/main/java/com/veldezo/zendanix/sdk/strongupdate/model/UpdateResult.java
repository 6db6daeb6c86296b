package com.veldezo.zendanix.sdk.strongupdate.model;

/**
 * 强更接口结果：{code, message, data:{game_id, game_name, version_code, version_name, update_url, content}}
 */
public class UpdateResult {
    private String code;
    private String message;
    private int gameId;
    private String gameName;
    private int versionCode;
    private String versionName;
    private String updateUrl;
    private String content;

    public void setCode(String code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getUpdateUrl() {
        return updateUrl;
    }

    public void setUpdateUrl(String updateUrl) {
        this.updateUrl = updateUrl;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
