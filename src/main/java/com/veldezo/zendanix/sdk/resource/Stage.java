package com.veldezo.zendanix.sdk.resource;

/**
 * 过程类型
 * 
 */
public enum Stage {

	// 初始化
	initialize,
	// 登录
	login,
	// 注册
	register,
	// 支付
	pay

}
