/*
 * Maps each Stage to the waiting text shown during it; getMessage returns null for an unmapped or
 * null stage.
 */
package com.veldezo.zendanix.sdk.resource;

import java.util.HashMap;
import java.util.Map;

public class LoadingMessages {
	
	private static Map<Stage, String> MESSAGES = new HashMap<Stage, String>();

	static {

		// 状态信息初始化
		MESSAGES.put(Stage.initialize, "初始化中……");
		MESSAGES.put(Stage.login, "正在登录……");
		MESSAGES.put(Stage.register, "正在注册……");
		MESSAGES.put(Stage.pay, "支付中……");
	}

	/**
	 * 获取等待提示信息
	 */
	public static String getMessage(Stage value) {

		return MESSAGES.get(value);
	}
}
