/*
 * Carries what PayActivity needs for one purchase in the "payment_info" intent extra. That
 * includes device, package and game ids, the requested amount and whether it may change, and role
 * and server details. It also holds the coin name and ratio, the user and a fallback payway list.
 * PayActivity copies these values into its own fields and PaymentOrder objects rather than keeping
 * this object in step.
 */
package com.veldezo.zendanix.sdk.game.payment.data;

import com.veldezo.zendanix.sdk.game.core.UserInfo2;
import com.veldezo.zendanix.sdk.game.payment.view.PaywayInfo;

import java.io.Serializable;
import java.util.List;

/**
 * Putting it in an intent serializes userInfo and paywayInfoList too, so their runtime classes
 * must be Serializable or writing the extra fails.
 */
public class PaymentInfo implements Serializable {
	private String deviceId;
	private int packageId;
	private int minAmount;
	private int requestAmount;
	private int gameId;
	private String gameName;
	private String roleName;
	/**
	 * Kept as a String; PayActivity parses it to an int and uses 0 when it is not a decimal
	 * number.
	 */
	private String serverId;
	private String serverName;
	private String cpOrderId;
	private int ratio;
	private String coinName;
	private UserInfo2 userInfo;
	private boolean isAmountSelectable;
	private List<PaywayInfo> paywayInfoList;

	public String getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public int getPackageId() {
		return packageId;
	}

	public void setPackageId(int packageId) {
		this.packageId = packageId;
	}

	public int getMinAmount() {
		return minAmount;
	}

	public void setMinAmount(int minAmount) {
		this.minAmount = minAmount;
	}

	public int getGameId() {
		return gameId;
	}

	public void setGameId(int gameId) {
		this.gameId = gameId;
	}

	public String getGameName() {
		return gameName;
	}

	public void setGameName(String gameName) {
		this.gameName = gameName;
	}

	public String getRoleName() {
		return roleName;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public String getServerId() {
		return serverId;
	}

	public void setServerId(String serverId) {
		this.serverId = serverId;
	}

	public String getServerName() {
		return serverName;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	public String getCpOrderId() {
		return cpOrderId;
	}

	public void setCpOrderId(String cpOrderId) {
		this.cpOrderId = cpOrderId;
	}

	public int getRequestAmount() {
		return requestAmount;
	}

	public void setRequestAmount(int requestAmount) {
		this.requestAmount = requestAmount;
	}

	public int getRatio() {
		return ratio;
	}

	public void setRatio(int ratio) {
		this.ratio = ratio;
	}

	public String getCoinName() {
		return coinName;
	}

	public void setCoinName(String coinName) {
		this.coinName = coinName;
	}

	public UserInfo2 getUserInfo() {
		return userInfo;
	}

	public void setUserInfo(UserInfo2 userInfo) {
		this.userInfo = userInfo;
	}

	public boolean isAmountSelectable() {
		return isAmountSelectable;
	}

	/**
	 * The setter drops the "is" prefix that the getter keeps.
	 */
	public void setAmountSelectable(boolean isAmountSelectable) {
		this.isAmountSelectable = isAmountSelectable;
	}

	public List<PaywayInfo> getPaywayInfoList() {
		return paywayInfoList;
	}

	public void setPaywayInfoList(List<PaywayInfo> paywayInfoList) {
		this.paywayInfoList = paywayInfoList;
	}
}
