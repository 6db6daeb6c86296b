package com.veldezo.zendanix.sdk.app.stats;

import java.util.List;
import java.util.Map;

/**
 * <p>Description:统计接口开关信息</p>
 */
public class StatisticalSwitchInfo {
	/** 记录ID */
	private String id;
	/** 渠道ID */
	private String channelId;
	/** 活动名称 */
	private String activityName;
	/** 游戏ID */
	private String gameId;
	/** 包ID */
	private String packageId;
	/** 登陆状态 */
	private String loginState;
	/** 注册状态 */
	private String regState;
	/** 支付状态 */
	private String payState;
	/** 状态 */
	private String state;
	/** 后台添加时间 */
	private String addTime;
	/** API参数（key/value 列表） */
	private List<Map<String,String>> apiParams;
	/** 额外参数 */
	private String extParams;
	/** 备注信息 */
	private String remark;
	/** 渠道标签 */
	private String channelTag;


	/**
	 * 获取记录ID
	 *
	 * @return 记录ID
	 */
	public String getId() {
		return id;
	}

	/**
	 * 设置记录ID
	 *
	 * @param id 记录ID
	 */
	public void setId(String id) {
		this.id = id;
	}

	/**
	 * 获取游戏ID
	 *
	 * @return 游戏ID
	 */
	public String getGameId() {
		return gameId;
	}

	/**
	 * 设置游戏ID
	 *
	 * @param gameId 游戏ID
	 */
	public void setGameId(String gameId) {
		this.gameId = gameId;
	}

	/**
	 * 获取包ID
	 *
	 * @return 包ID
	 */
	public String getPackageId() {
		return packageId;
	}

	/**
	 * 设置包ID
	 *
	 * @param packageId 包ID
	 */
	public void setPackageId(String packageId) {
		this.packageId = packageId;
	}

	/**
	 * 获取登陆状态
	 *
	 * @return 登陆状态
	 */
	public String getLoginState() {
		return loginState;
	}

	/**
	 * 设置登陆状态
	 *
	 * @param loginState 登陆状态
	 */
	public void setLoginState(String loginState) {
		this.loginState = loginState;
	}

	/**
	 * 获取注册状态
	 *
	 * @return 注册状态
	 */
	public String getRegState() {
		return regState;
	}

	/**
	 * 设置注册状态
	 *
	 * @param regState 注册状态
	 */
	public void setRegState(String regState) {
		this.regState = regState;
	}

	/**
	 * 获取支付状态
	 *
	 * @return 支付状态
	 */
	public String getPayState() {
		return payState;
	}

	/**
	 * 设置支付状态
	 *
	 * @param payState 支付状态
	 */
	public void setPayState(String payState) {
		this.payState = payState;
	}

	/**
	 * 获取状态
	 *
	 * @return 状态
	 */
	public String getState() {
		return state;
	}

	/**
	 * 设置状态
	 *
	 * @param state 状态
	 */
	public void setState(String state) {
		this.state = state;
	}

	/**
	 * 获取后台添加时间
	 *
	 * @return 后台添加时间
	 */
	public String getAddTime() {
		return addTime;
	}

	/**
	 * 设置后台添加时间
	 *
	 * @param addTime 后台添加时间
	 */
	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}

	/**
	 * 获取API参数
	 *
	 * @return API参数
	 */
	public List<Map<String,String>> getApiParams() {
		return apiParams;
	}

	/**
	 * 设置API参数
	 *
	 * @param apiParams API参数
	 */
	public void setApiParams(List<Map<String,String>> apiParams) {
		this.apiParams = apiParams;
	}

	/**
	 * 获取额外参数
	 *
	 * @return 额外参数
	 */
	public String getExtParams() {
		return extParams;
	}

	/**
	 * 设置额外参数
	 *
	 * @param extParams 额外参数
	 */
	public void setExtParams(String extParams) {
		this.extParams = extParams;
	}

	/**
	 * 获取备注
	 *
	 * @return 备注
	 */
	public String getRemark() {
		return remark;
	}

	/**
	 * 设置备注
	 *
	 * @param remark 备注
	 */
	public void setRemark(String remark) {
		this.remark = remark;
	}


	/**
	 * 获取渠道ID
	 *
	 * @return 渠道ID
	 */
	public String getChannelId() {
		return channelId;
	}

	/**
	 * 设置渠道ID
	 *
	 * @param channelId 渠道ID
	 */
	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}

	/**
	 * 获取活动名称
	 *
	 * @return 活动名称
	 */
	public String getActivityName() {
		return activityName;
	}

	/**
	 * 设置活动名称
	 *
	 * @param activityName 活动名称
	 */
	public void setActivityName(String activityName) {
		this.activityName = activityName;
	}

	/**
	 * 获取渠道统计标签
	 *
	 * @return 渠道统计标签
	 */
	public String getChannelTag() {
		return channelTag;
	}

	/**
	 * 设置渠道统计标签
	 *
	 * @param channelTag 渠道统计标签
	 */
	public void setChannelTag(String channelTag) {
		this.channelTag = channelTag;
	}

	@Override
	public String toString() {
		// Lists every field, including apiParams, so a whole switch row can be read from one log
		// line.
		return "StatisticalSwitchInfo{" +
				"id='" + id + '\'' +
				", channelId='" + channelId + '\'' +
				", activityName='" + activityName + '\'' +
				", gameId='" + gameId + '\'' +
				", packageId='" + packageId + '\'' +
				", loginState='" + loginState + '\'' +
				", regState='" + regState + '\'' +
				", payState='" + payState + '\'' +
				", state='" + state + '\'' +
				", addTime='" + addTime + '\'' +
				", apiParams=" + apiParams +
				", extParams='" + extParams + '\'' +
				", remark='" + remark + '\'' +
				", channelTag='" + channelTag + '\'' +
				'}';
	}
}
