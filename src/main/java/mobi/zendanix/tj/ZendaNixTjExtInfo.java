/*
 * Carries the event-specific details attached to a ZendaNixTjEventInfo: role and server data, an
 * ext key and content, timing strings, crash text, an app id and a free-form extInfo string.
 * ZendaNixTjEventRouter.appendExtJson copies a subset of these into the report, renaming most of
 * them, for example level to "_role_rank" and serverId to "_game_server". The ext key is also
 * joined to the event key to form the cache key used before initialization. Many fields are public
 * and also have getters and setters, so both paths reach the same value. A few, such as eventTime
 * and crashContent, are private and reachable only through their accessors.
 */
package mobi.zendanix.tj;

/**
 * SDK统计的扩展信息
 * 
 */
public class ZendaNixTjExtInfo {

	/**
	 * vip and level are Strings, so "_role_vip" and "_role_rank" carry them exactly as the caller
	 * formatted them.
	 */
	public String vip;
	public String level;
	public String roleName;
	/**
	 * Sent as "_role_id". roleName is sent alongside it as "_role_name".
	 */
	public String roleId;
	public String serverName;
	public String serverId;
	public String roleType;
	public long roleCreateTime;
	public long levelChangeTime;
	public long coin;
	public long coinTime;
	public long totalCoin;
	/**
	 * An int, unlike the long coin amounts beside it, so it cannot exceed 2147483647.
	 */
	public int money;
	public String sociaty;
	/**
	 * Sent as "ext_info". It has the same name as the ZendaNixTjEventInfo field holding this
	 * object but is a plain String.
	 */
	public String extInfo;
	/**
	 * Sent as "ext_key". It also forms the second half of the cache key "eventKey_key" in
	 * ZendaNixTjEventRouter.tjEvent, where a null value becomes the text "null".
	 */
	public String key;
	/**
	 * Sent as "ext_content".
	 */
	public String content;
	/**
	 * Private, unlike most fields here, so only setEventTime writes it. It is sent as "_time"
	 * exactly as given; no clock is read.
	 */
	private String eventTime;
	/**
	 * Sent as "_count_time".
	 */
	public String onlineTime;
	/**
	 * Not read by appendExtJson. Account data is sent from ZendaNixTjEventInfo instead.
	 */
	public String accout;
	/**
	 * Sent as "_app_id".
	 */
	public String appId;
	/**
	 * Not sent. The report uses the int networkType of ZendaNixTjEventInfo.
	 */
	public String networkType;
	public String csdkLogin;
	public String csdkOrder;
	private String interfaceType;
	private String reportTime;
	/**
	 * crashContent and crashType are sent as "_error_content" and "_error_type".
	 */
	private String crashContent;
	private String crashType;
	private String roleLoginTime;
	/**
	 * Separate from ZendaNixTjEventInfo.appVersion, which is the value the report sends as
	 * "_game_version".
	 */
	private String gameVersion;
	
	
	public String getVip() {
		return vip;
	}

	public void setVip(String vip) {
		this.vip = vip;
	}

	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public String getRoleName() {
		return roleName;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public String getRoleId() {
		return roleId;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public String getServerName() {
		return serverName;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	public String getServerId() {
		return serverId;
	}

	public void setServerId(String serverId) {
		this.serverId = serverId;
	}

	public String getRoleType() {
		return roleType;
	}

	public void setRoleType(String roleType) {
		this.roleType = roleType;
	}

	public long getRoleCreateTime() {
		return roleCreateTime;
	}

	public void setRoleCreateTime(long roleCreateTime) {
		this.roleCreateTime = roleCreateTime;
	}

	public long getLevelChangeTime() {
		return levelChangeTime;
	}

	public void setLevelChangeTime(long levelChangeTime) {
		this.levelChangeTime = levelChangeTime;
	}

	public long getCoin() {
		return coin;
	}

	public void setCoin(long coin) {
		this.coin = coin;
	}

	public long getCoinTime() {
		return coinTime;
	}

	public void setCoinTime(long coinTime) {
		this.coinTime = coinTime;
	}

	public long getTotalCoin() {
		return totalCoin;
	}

	public void setTotalCoin(long totalCoin) {
		this.totalCoin = totalCoin;
	}

	public String getSociaty() {
		return sociaty;
	}

	public void setSociaty(String sociaty) {
		this.sociaty = sociaty;
	}

	/**
	 * Returns this class's String field, unlike ZendaNixTjEventInfo.getExtInfo, which returns the
	 * whole ext object.
	 */
	public String getExtInfo() {
		return extInfo;
	}

	public void setExtInfo(String extInfo) {
		this.extInfo = extInfo;
	}

	/**
	 * Read on every tjEvent call, both for the debug log and for the pre-initialization cache key.
	 */
	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getOnlineTime() {
		return onlineTime;
	}

	public void setOnlineTime(String onlineTime) {
		this.onlineTime = onlineTime;
	}

	public int getMoney() {
		return money;
	}

	public void setMoney(int money) {
		this.money = money;
	}

	public String getEventTime() {
		return eventTime;
	}

	public void setEventTime(String eventTime) {
		this.eventTime = eventTime;
	}
	
	public String getAccout() {
		return accout;
	}

	public void setAccout(String accout) {
		this.accout = accout;
	}

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}
	
	public String getNetworkType() {
		return networkType;
	}

	public void setNetworkType(String networkType) {
		this.networkType = networkType;
	}

	public String getCsdkLogin() {
		return csdkLogin;
	}

	public void setCsdkLogin(String csdkLogin) {
		this.csdkLogin = csdkLogin;
	}

	public String getCsdkOrder() {
		return csdkOrder;
	}

	public void setCsdkOrder(String csdkOrder) {
		this.csdkOrder = csdkOrder;
	}

	public String getInterfaceType() {
		return interfaceType;
	}

	public void setInterfaceType(String interfaceType) {
		this.interfaceType = interfaceType;
	}

	public String getReportTime() {
		return reportTime;
	}

	public void setReportTime(String reportTime) {
		this.reportTime = reportTime;
	}

	public String getCrashContent() {
		return crashContent;
	}

	public void setCrashContent(String crashContent) {
		this.crashContent = crashContent;
	}

	public String getCrashType() {
		return crashType;
	}

	public void setCrashType(String crashType) {
		this.crashType = crashType;
	}

	public String getRoleLoginTime() {
		return roleLoginTime;
	}

	public void setRoleLoginTime(String roleLoginTime) {
		this.roleLoginTime = roleLoginTime;
	}

	public String getGameVersion() {
		return gameVersion;
	}

	public void setGameVersion(String gameVersion) {
		this.gameVersion = gameVersion;
	}

	/**
	 * Prints public and private fields alike. A null String shows inside quotes as text, for
	 * example key='null'.
	 */
	@Override
	public String toString() {
		return "ZendaNixTjExtInfo{" +
				"vip='" + vip + '\'' +
				", level='" + level + '\'' +
				", roleName='" + roleName + '\'' +
				", roleId='" + roleId + '\'' +
				", serverName='" + serverName + '\'' +
				", serverId='" + serverId + '\'' +
				", roleType='" + roleType + '\'' +
				", roleCreateTime=" + roleCreateTime +
				", levelChangeTime=" + levelChangeTime +
				", coin=" + coin +
				", coinTime=" + coinTime +
				", totalCoin=" + totalCoin +
				", money=" + money +
				", sociaty='" + sociaty + '\'' +
				", extInfo='" + extInfo + '\'' +
				", key='" + key + '\'' +
				", content='" + content + '\'' +
				", eventTime='" + eventTime + '\'' +
				", onlineTime='" + onlineTime + '\'' +
				", accout='" + accout + '\'' +
				", appId='" + appId + '\'' +
				", networkType='" + networkType + '\'' +
				", csdkLogin='" + csdkLogin + '\'' +
				", csdkOrder='" + csdkOrder + '\'' +
				", interfaceType='" + interfaceType + '\'' +
				", reportTime='" + reportTime + '\'' +
				", crashContent='" + crashContent + '\'' +
				", crashType='" + crashType + '\'' +
				", roleLoginTime='" + roleLoginTime + '\'' +
				", gameVersion='" + gameVersion + '\'' +
				'}';
	}
}
