/*
 * Gathers identifying, hardware and network attributes of one device in a mutable bean and
 * serializes them into one flat JSON object. Other code fills the fields through the setters.
 * toJSON writes each field under a snake_case key, and toString returns that same JSON text, so
 * logging the object prints its JSON.
 */
package mobi.zendanix.sdk.device;

import mobi.zendanix.sdk.json.JSONString;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设备信息
 */
public class DeviceInfo implements JSONString {
    /**
     * android_id
     * Android
     * 设备上用于确定该设备唯一性的一组一般为16进制字符串。
     */
    private String androidId;
    /**
     * 设备描述信息
     * <p/>
     * <pre>
     * deviceId ＝ md5（mac + imei + imsi）
     * </pre>
     */
    private String deviceId;

    /**
     * 设备的标记信息
     */
    private int platform;
    /**
     * Mac
     */
    private String mac;
    /**
     * Imei
     */
    private String imei;
    /**
     * Imsi
     */
    private String imsi;
    /**
     * 品牌
     */
    private String brand;
    /**
     * 型号
     */
    private String model;
    /**
     * 系统版本
     */
    private int osVersion;
    /**
     * 网络类型
     */
    private int networkType;
    /**
     * 屏幕宽
     */
    private int screenWidth;
    /**
     * 屏幕高
     */
    private int screenHeight;
    /**
     * Wifi信息 SSid
     */
    private String wifiSsid;
    /**
     * Wifi信息 BSsid
     */
    private String wifiBssid;
    /**
     * 设备指纹
     * <p/>
     * 来自/proc/cpuinfo 和 /proc/devices
     */
    private String fingerPrint;

    public String getAndroidId() {
        return androidId;
    }

    public void setAndroidId(String androidId) {
        this.androidId = androidId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    /**
     * Stored exactly as given; no hashing happens here, so the caller must supply the finished
     * value.
     */
    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public int getPlatform() {
        return platform;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getImsi() {
        return imsi;
    }

    public void setImsi(String imsi) {
        this.imsi = imsi;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public int getOsVersion() {
        return osVersion;
    }

    public void setOsVersion(int osVersion) {
        this.osVersion = osVersion;
    }

    public int getNetworkType() {
        return networkType;
    }

    public void setNetworkType(int networkType) {
        this.networkType = networkType;
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    public void setScreenWidth(int screenWidth) {
        this.screenWidth = screenWidth;
    }

    public int getScreenHeight() {
        return screenHeight;
    }

    public void setScreenHeight(int screenHeight) {
        this.screenHeight = screenHeight;
    }

    public String getWifiSsid() {
        return wifiSsid;
    }

    public void setWifiSsid(String wifiSsid) {
        this.wifiSsid = wifiSsid;
    }

    public String getWifiBssid() {
        return wifiBssid;
    }

    public void setWifiBssid(String wifiBssid) {
        this.wifiBssid = wifiBssid;
    }

    public String getFingerPrint() {
        return fingerPrint;
    }

    public void setFingerPrint(String fingerPrint) {
        this.fingerPrint = fingerPrint;
    }

    /**
     * The int fields are always written, as 0 when never set, whereas null string fields are
     * removed by put. A receiver therefore sees missing keys for unknown strings but zeros for
     * unknown numbers.
     */
    @Override
    public String toJSON() {
        JSONObject jsonObject = new JSONObject();
        try {

            jsonObject.put("android_id", androidId);
            jsonObject.put("device_id", deviceId);
            // platform, os_version, network_type and the two screen sizes go into the JSON as
            // numbers; every other value goes in as a string.
            jsonObject.put("platform", platform);
            jsonObject.put("mac", mac);
            jsonObject.put("imei", imei);
            jsonObject.put("imsi", imsi);
            jsonObject.put("brand", brand);
            jsonObject.put("model", model);
            jsonObject.put("os_version", osVersion);
            jsonObject.put("network_type", networkType);
            jsonObject.put("screen_width", screenWidth);
            jsonObject.put("screen_height", screenHeight);
            jsonObject.put("wifi_ssid", wifiSsid);
            jsonObject.put("wifi_bssid", wifiBssid);
            jsonObject.put("screen_height", screenHeight);
            jsonObject.put("finger_print", fingerPrint);

        } catch (JSONException e) {
            // A failed put is only logged; the partly built object is still turned into text and
            // returned.
            e.printStackTrace();
        }

        return jsonObject.toString();
    }

    @Override
    public String toString() {
        // Delegates to toJSON, so the text is JSON rather than a field dump as in
        // Appendix.toString, and a new JSONObject is built on every call.
        return toJSON();
    }
}
