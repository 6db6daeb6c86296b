package com.veldezo.zendanix.sdk.game.core;

import com.veldezo.zendanix.sdk.game.payment.view.MenuInfo;
import com.veldezo.zendanix.sdk.game.payment.view.PaywayInfo;
import java.util.List;

/**
 * SDK 初始化接口返回的开关与配置
 */
public class SdkInitResult {

	private String code;
	private String message;
	private String register;
	private String login;
	private String recharge;
	private String realName;
	private String accountThrough;
	private String showUser;
	private String giftPackage;
	private String messages;
	private String customerService;
	private String forum;
	private String welfare;
	private String articles;
	private String games;
	private String packages;
	private String gameRecord;
	private String rechargeRecord;
	private String vouchers;
	private String wangyoubi;
	private String points;
	private String loginPicWindow;
	private String loginMsgWindow;
	private String skipRealName;
	private String authGetDeviceInfo;
	private String authorizationSwitch;
	private String deviceCode;
	private String servicePhone;
	private String serviceQQ;
	private String serviceWechat;
	private String serviceEmail;
	private String serviceTime;
	private String subject;
	private String surface;
	private String gameName;
	private List<PaywayInfo> paywayInfoList;
	private List<MenuInfo> menuInfoList;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getRegister() {
		return register;
	}

	public void setRegister(String register) {
		this.register = register;
	}

	public String getLogin() {
		return login;
	}

	public void setLogin(String login) {
		this.login = login;
	}

	public String getRecharge() {
		return recharge;
	}

	public void setRecharge(String recharge) {
		this.recharge = recharge;
	}

	public String getRealName() {
		return realName;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public String getAccountThrough() {
		return accountThrough;
	}

	public void setAccountThrough(String accountThrough) {
		this.accountThrough = accountThrough;
	}

	public String getShowUser() {
		return showUser;
	}

	public void setShowUser(String showUser) {
		this.showUser = showUser;
	}

	public String getGiftPackage() {
		return giftPackage;
	}

	public void setGiftPackage(String giftPackage) {
		this.giftPackage = giftPackage;
	}

	public String getMessages() {
		return messages;
	}

	public void setMessages(String messages) {
		this.messages = messages;
	}

	public String getCustomerService() {
		return customerService;
	}

	public void setCustomerService(String customerService) {
		this.customerService = customerService;
	}

	public String getForum() {
		return forum;
	}

	public void setForum(String forum) {
		this.forum = forum;
	}

	public String getWelfare() {
		return welfare;
	}

	public void setWelfare(String welfare) {
		this.welfare = welfare;
	}

	public String getArticles() {
		return articles;
	}

	public void setArticles(String articles) {
		this.articles = articles;
	}

	public String getGames() {
		return games;
	}

	public void setGames(String games) {
		this.games = games;
	}

	public String getPackages() {
		return packages;
	}

	public void setPackages(String packages) {
		this.packages = packages;
	}

	public String getGameRecord() {
		return gameRecord;
	}

	public void setGameRecord(String gameRecord) {
		this.gameRecord = gameRecord;
	}

	public String getRechargeRecord() {
		return rechargeRecord;
	}

	public void setRechargeRecord(String rechargeRecord) {
		this.rechargeRecord = rechargeRecord;
	}

	public String getVouchers() {
		return vouchers;
	}

	public void setVouchers(String vouchers) {
		this.vouchers = vouchers;
	}

	public String getWangyoubi() {
		return wangyoubi;
	}

	public void setWangyoubi(String wangyoubi) {
		this.wangyoubi = wangyoubi;
	}

	public String getPoints() {
		return points;
	}

	public void setPoints(String points) {
		this.points = points;
	}

	public String getLoginPicWindow() {
		return loginPicWindow;
	}

	public void setLoginPicWindow(String loginPicWindow) {
		this.loginPicWindow = loginPicWindow;
	}

	public String getLoginMsgWindow() {
		return loginMsgWindow;
	}

	public void setLoginMsgWindow(String loginMsgWindow) {
		this.loginMsgWindow = loginMsgWindow;
	}

	public String getSkipRealName() {
		return skipRealName;
	}

	public void setSkipRealName(String skipRealName) {
		this.skipRealName = skipRealName;
	}

	public String getAuthGetDeviceInfo() {
		return authGetDeviceInfo;
	}

	public void setAuthGetDeviceInfo(String authGetDeviceInfo) {
		this.authGetDeviceInfo = authGetDeviceInfo;
	}

	public String getAuthorizationSwitch() {
		return authorizationSwitch;
	}

	public void setAuthorizationSwitch(String authorizationSwitch) {
		this.authorizationSwitch = authorizationSwitch;
	}

	public String getDeviceCode() {
		return deviceCode;
	}

	public void setDeviceCode(String deviceCode) {
		this.deviceCode = deviceCode;
	}

	public String getServicePhone() {
		return servicePhone;
	}

	public void setServicePhone(String servicePhone) {
		this.servicePhone = servicePhone;
	}

	public String getServiceQQ() {
		return serviceQQ;
	}

	public void setServiceQQ(String serviceQQ) {
		this.serviceQQ = serviceQQ;
	}

	public String getServiceWechat() {
		return serviceWechat;
	}

	public void setServiceWechat(String serviceWechat) {
		this.serviceWechat = serviceWechat;
	}

	public String getServiceEmail() {
		return serviceEmail;
	}

	public void setServiceEmail(String serviceEmail) {
		this.serviceEmail = serviceEmail;
	}

	public String getServiceTime() {
		return serviceTime;
	}

	public void setServiceTime(String serviceTime) {
		this.serviceTime = serviceTime;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getSurface() {
		return surface;
	}

	public void setSurface(String surface) {
		this.surface = surface;
	}

	public String getGameName() {
		return gameName;
	}

	public void setGameName(String gameName) {
		this.gameName = gameName;
	}

	public List<PaywayInfo> getPaywayInfoList() {
		return paywayInfoList;
	}

	public void setPaywayInfoList(List<PaywayInfo> paywayInfoList) {
		this.paywayInfoList = paywayInfoList;
	}

	public List<MenuInfo> getMenuInfoList() {
		return menuInfoList;
	}

	public void setMenuInfoList(List<MenuInfo> menuInfoList) {
		this.menuInfoList = menuInfoList;
	}

	/** 充值开关："1" 正常，"2" 禁止 */
	public String getPayState() {
		return recharge;
	}

	public String getCoinSwitch() {
		return wangyoubi;
	}

	public String getScoreSwitch() {
		return points;
	}

	public String getVoucherSwitch() {
		return vouchers;
	}

	public String getGameRecordSwitch() {
		return gameRecord;
	}

	public String getRechargeRecordSwitch() {
		return rechargeRecord;
	}

}
