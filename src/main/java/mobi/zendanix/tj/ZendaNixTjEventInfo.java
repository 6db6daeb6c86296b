/*
 * Holds the data for one analytics event before it is reported: identifiers for the game, package,
 * channel and SDK, account names, device and network facts, screen size, the event key and a
 * nested ZendaNixTjExtInfo. ZendaNixTjEventRouter reads the event key to pick a handler. It copies
 * most fields into the report JSON under renamed keys, for example appVersion as "_game_version",
 * model as "_device_type" and carrierName as "_mobile_type". The object is plain mutable state
 * with no validation, so an unset String field goes out as null and an unset int as 0. getExtInfo
 * creates the nested object on first read, so the router can chain into it without a null check.
 */
package mobi.zendanix.tj;

/**
 * SDK统计，需要采集的事件信息
 * 
 */
public class ZendaNixTjEventInfo {

	/**
	 * Sent as "_game_id". Like the other int fields, it is 0 when never set, and the report
	 * carries that 0.
	 */
	private int gameId;
	private int packageId;
	/**
	 * Sent as "_os", not under a platform name.
	 */
	private int platform;
	/**
	 * Sent as "device_code", with no leading underscore. deviceKey goes out as "_device_key".
	 */
	private String deviceCode;
	private String deviceKey;
	private String sdkId;
	/**
	 * Sent as "check_key".
	 */
	private String checkKey;
	private String channelLabel;
	private String channelVersion;
	private String sdkLabel;
	private String sdkVersion;
	private String appVersion;
	private String gameName;
	/**
	 * Sent as "_login_name". The game account on the next line goes out as "_core_account" and is
	 * also passed as the analytics user id on a "login" event.
	 */
	private String loginAccount;	//公司用户帐号
	private String coreUser;		//游戏用户帐号
	/**
	 * Sent as "_game_number".
	 */
	private String openId;
	private String packageName;
	private String mac;
	private String imei;
	private String imsi;
	private String model;
	/**
	 * Kept as Strings, so ram and ramLeft reach "_ram" and "_ram_left" in whatever format the
	 * caller used.
	 */
	private String ram;
	private String ramLeft;
	private String carrierName;
	/**
	 * The numeric OS level, sent as "os_version_int". The release string osVersionRelease is sent
	 * separately as "_os_version".
	 */
	private int osVersion;
	private String osVersionRelease;
	private String latitudeAndLongitude;
	/**
	 * An int here, while ZendaNixTjExtInfo keeps its own networkType as a String. Only this one is
	 * sent, as "_network_type".
	 */
	private int networkType;
	private int screenWidth;
	private int screenHeight;
	/**
	 * Selects the handler in ZendaNixTjEventRouter, for example "login" or "third_pay". It is also
	 * sent as the top-level "key" of the report. Before initialization it is joined with the ext
	 * key to form the cache key. ZendaNixTjSdk.tjEvent drops the event if this is empty.
	 */
	private String eventKey;
	/**
	 * Stays null until getExtInfo or setExtInfo assigns it.
	 */
	private ZendaNixTjExtInfo extInfo;

	public String getSdkId() {
		return sdkId;
	}
	public void setSdkId(String sdkId) {
		this.sdkId = sdkId;
	}
	public String getCheckKey() {
		return checkKey;
	}
	public void setCheckKey(String checkKey) {
		this.checkKey = checkKey;
	}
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
	public String getDeviceCode() {
		return deviceCode;
	}
	public void setDeviceCode(String deviceCode) {
		this.deviceCode = deviceCode;
	}
	public String getDeviceKey() {
		return deviceKey;
	}
	public void setDeviceKey(String deviceKey) {
		this.deviceKey = deviceKey;
	}
	public String getChannelLabel() {
		return channelLabel;
	}
	public void setChannelLabel(String channelLabel) {
		this.channelLabel = channelLabel;
	}
	public String getChannelVersion() {
		return channelVersion;
	}
	public void setChannelVersion(String channelVersion) {
		this.channelVersion = channelVersion;
	}
	public String getSdkLabel() {
		return sdkLabel;
	}
	public void setSdkLabel(String sdkLabel) {
		this.sdkLabel = sdkLabel;
	}
	public String getSdkVersion() {
		return sdkVersion;
	}
	public void setSdkVersion(String sdkVersion) {
		this.sdkVersion = sdkVersion;
	}
	public String getAppVersion() {
		return appVersion;
	}
	public void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
	}
	public String getGameName() {
		return gameName;
	}
	public void setGameName(String gameName) {
		this.gameName = gameName;
	}
	public String getPackageName() {
		return packageName;
	}
	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}
	public String getLoginAccount() {
		return loginAccount;
	}
	public void setLoginAccount(String loginAccount) {
		this.loginAccount = loginAccount;
	}
	public String getCoreUser() {
		return coreUser;
	}
	public void setCoreUser(String coreUser) {
		this.coreUser = coreUser;
	}
	public String getOpenId() {
		return openId;
	}
	public void setOpenId(String openId) {
		this.openId = openId;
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
	public String getLatitudeAndLongitude() {
		return latitudeAndLongitude;
	}
	public void setLatitudeAndLongitude(String latitudeAndLongitude) {
		this.latitudeAndLongitude = latitudeAndLongitude;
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
	public String getEventKey() {
		return eventKey;
	}
	public void setEventKey(String eventKey) {
		this.eventKey = eventKey;
	}
	public ZendaNixTjExtInfo getExtInfo() {
		// The router calls getExtInfo().getKey() on every event. Without this lazy creation, an
		// event with no ext data would throw NullPointerException there. It also means
		// setExtInfo(null) is undone by the next get.
		if (extInfo == null) {
			extInfo = new ZendaNixTjExtInfo();
		}
		return extInfo;
	}
	public void setExtInfo(ZendaNixTjExtInfo extInfo) {
		this.extInfo = extInfo;
	}

	@Override
	public String toString() {
		// Reads extInfo directly rather than through getExtInfo, so it prints extInfo=null if the
		// nested object was never created.
		return "ZendaNixTjEventInfo{" +
				"gameId=" + gameId +
				", packageId=" + packageId +
				", platform=" + platform +
				", deviceCode='" + deviceCode + '\'' +
				", deviceKey='" + deviceKey + '\'' +
				", sdkId='" + sdkId + '\'' +
				", checkKey='" + checkKey + '\'' +
				", channelLabel='" + channelLabel + '\'' +
				", channelVersion='" + channelVersion + '\'' +
				", sdkLabel='" + sdkLabel + '\'' +
				", sdkVersion='" + sdkVersion + '\'' +
				", appVersion='" + appVersion + '\'' +
				", gameName='" + gameName + '\'' +
				", packageName='" + packageName + '\'' +
				", loginAccount='" + loginAccount + '\'' +
				", coreUser='" + coreUser + '\'' +
				", openId='" + openId + '\'' +
				", mac='" + mac + '\'' +
				", imei='" + imei + '\'' +
				", imsi='" + imsi + '\'' +
				", model='" + model + '\'' +
				", ram='" + ram + '\'' +
				", ramLeft='" + ramLeft + '\'' +
				", carrierName='" + carrierName + '\'' +
				", osVersion=" + osVersion +
				", osVersionRelease='" + osVersionRelease + '\'' +
				", latitudeAndLongitude='" + latitudeAndLongitude + '\'' +
				", networkType=" + networkType +
				", screenWidth=" + screenWidth +
				", screenHeight=" + screenHeight +
				", eventKey='" + eventKey + '\'' +
				", extInfo=" + extInfo +
				'}';
	}
}
