/*
 * Holds one snapshot of device, system and channel data as plain fields with getters and setters,
 * with no checks or logic of its own. DeviceInfoProvider.collectDeviceInfo fills most fields from
 * the platform. Fields it does not set, such as gameId, packageId and the channel values, keep the
 * Java defaults of 0 or null until a caller sets them.
 */
package mobi.zendanix.tj.util;

public class DeviceInfo {
    private int gameId;
    private int packageId;
    /**
     * collectDeviceInfo sets this to 1 as its first step, before anything that could throw, so a
     * collected snapshot always carries 1 here.
     */
    private int platform;
    /**
     * Upper-case hex octets joined by colons, as built by DeviceInfoProvider.getMac. It stays null
     * when getMac returns an empty string.
     */
    private String mac;
    private String imei;
    private String imsi;
    private String model;
    /**
     * Both memory fields hold text made by Formatter.formatFileSize, or "0" when reading failed,
     * so they are not raw byte counts and should not be parsed as numbers.
     */
    private String ram;
    private String ramLeft;
    /**
     * Holds the code "1" to "4" from DeviceInfoProvider.getOperatorCode, not a readable name.
     */
    private String carrierName;
    /**
     * Taken from Build.VERSION.SDK_INT, while osVersionRelease holds Build.VERSION.RELEASE.
     */
    private int osVersion;
    private String osVersionRelease;
    /**
     * Codes written by collectDeviceInfo: 0 not connected, 1 Wi-Fi, 2 for 2G, 3 for 3G, 4 when a
     * default proxy host is set, and 5 for any other mobile type; later steps overwrite earlier
     * ones.
     */
    private int networkType;

    /**
     * Pixel size of the default display; both stay 0 when the window service is unavailable.
     */
    private int screenWidth;
    private int screenHeight;

    private String channelId;
    private String channelParam1;
    private String channelParam2;
    private String channelParam3;
    private String channelParam4;

    public int getGameId() {
        return gameId;
    }

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    public int getPackageId() {
        return packageId;
    }

    public void setPackageId(int packageId) {
        this.packageId = packageId;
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

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getRam() {
        return ram;
    }

    public void setRam(String ram) {
        this.ram = ram;
    }

    public String getRamLeft() {
        return ramLeft;
    }

    public void setRamLeft(String ramLeft) {
        this.ramLeft = ramLeft;
    }

    public String getCarrierName() {
        return carrierName;
    }

    public void setCarrierName(String carrierName) {
        this.carrierName = carrierName;
    }

    public int getOsVersion() {
        return osVersion;
    }

    public void setOsVersion(int osVersion) {
        this.osVersion = osVersion;
    }

    public String getOsVersionRelease() {
        return osVersionRelease;
    }

    public void setOsVersionRelease(String osVersionRelease) {
        this.osVersionRelease = osVersionRelease;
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

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getChannelParam1() {
        return channelParam1;
    }

    public void setChannelParam1(String channelParam1) {
        this.channelParam1 = channelParam1;
    }

    public String getChannelParam2() {
        return channelParam2;
    }

    public void setChannelParam2(String channelParam2) {
        this.channelParam2 = channelParam2;
    }

    public String getChannelParam3() {
        return channelParam3;
    }

    public void setChannelParam3(String channelParam3) {
        this.channelParam3 = channelParam3;
    }

    public String getChannelParam4() {
        return channelParam4;
    }

    public void setChannelParam4(String channelParam4) {
        this.channelParam4 = channelParam4;
    }
}
