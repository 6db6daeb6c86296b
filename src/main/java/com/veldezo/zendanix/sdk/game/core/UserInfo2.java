package com.veldezo.zendanix.sdk.game.core;

/**
 * 登录用户信息
 */
public class UserInfo2 {

	private String code;
	private String message;
	private String phone;
	private String qq;
	private String email;
	private String bbsId;
	private String nickName;
	private int state;
	private String exp;
	private int sex;
	private int level;
	private String coreUser;
	private String sessionId;
	private String deviceCode;
	private String openId;
	private int wybDollars;
	private String loginAuth;
	private boolean needContact;
	private String coinPassword;
	private String realName;
	private String identificationCard;
	private int score;
	private String mobile;
	private String loginAccount;
	private String headIcon;
	private String showUser;
	private String isRegister;
	private int userId;
	private String password;
	private String voucherCount;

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

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getQq() {
		return qq;
	}

	public void setQq(String qq) {
		this.qq = qq;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getBbsId() {
		return bbsId;
	}

	public void setBbsId(String bbsId) {
		this.bbsId = bbsId;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public String getExp() {
		return exp;
	}

	public void setExp(String exp) {
		this.exp = exp;
	}

	public int getSex() {
		return sex;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public String getCoreUser() {
		return coreUser;
	}

	public void setCoreUser(String coreUser) {
		this.coreUser = coreUser;
	}

	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public String getDeviceCode() {
		return deviceCode;
	}

	public void setDeviceCode(String deviceCode) {
		this.deviceCode = deviceCode;
	}

	public String getOpenId() {
		return openId;
	}

	public void setOpenId(String openId) {
		this.openId = openId;
	}

	public int getWybDollars() {
		return wybDollars;
	}

	public void setWybDollars(int wybDollars) {
		this.wybDollars = wybDollars;
	}

	public String getLoginAuth() {
		return loginAuth;
	}

	public void setLoginAuth(String loginAuth) {
		this.loginAuth = loginAuth;
	}

	public boolean isNeedContact() {
		return needContact;
	}

	public void setNeedContact(boolean needContact) {
		this.needContact = needContact;
	}

	public String getCoinPassword() {
		return coinPassword;
	}

	public void setCoinPassword(String coinPassword) {
		this.coinPassword = coinPassword;
	}

	public String getRealName() {
		return realName;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public String getIdentificationCard() {
		return identificationCard;
	}

	public void setIdentificationCard(String identificationCard) {
		this.identificationCard = identificationCard;
	}

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getLoginAccount() {
		return loginAccount;
	}

	public void setLoginAccount(String loginAccount) {
		this.loginAccount = loginAccount;
	}

	public String getHeadIcon() {
		return headIcon;
	}

	public void setHeadIcon(String headIcon) {
		this.headIcon = headIcon;
	}

	public String getShowUser() {
		return showUser;
	}

	public void setShowUser(String showUser) {
		this.showUser = showUser;
	}

	public String getIsRegister() {
		return isRegister;
	}

	public void setIsRegister(String isRegister) {
		this.isRegister = isRegister;
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	/** 可用代金券张数（voucher_init 接口的 COUNT） */
	public String getVoucherCount() {
		return voucherCount;
	}

	public void setVoucherCount(String voucherCount) {
		this.voucherCount = voucherCount;
	}

	public String getSessionKey() {
		return sessionId;
	}

	public String getLoginToken() {
		return sessionId;
	}

	public String getHeadImageUrl() {
		return headIcon;
	}

	public String getAvatarUrl() {
		return headIcon;
	}

	/** 万游币余额 */
	public String getCoinBalance() {
		return String.valueOf(wybDollars);
	}

	public String getCoinCount() {
		return String.valueOf(wybDollars);
	}

	public String getPayPassword() {
		return coinPassword;
	}

	public String getRealNameInfo() {
		return realName;
	}

	/** 需要关联账号（游客账号），此时账号可编辑 */
	public boolean isGuestAccount() {
		return needContact;
	}

	public boolean isAccountEditable() {
		return needContact;
	}

}
