package com.veldezo.zendanix.sdk.game;

/**
 * 状态码。
 * 
 */
public class StateCodes {

	/**
	 * 初始化失败状态码
	 */
	public static final int INIT_FAILURE = -1;
	/**
	 * 初始化成功状态码
	 */
	public static final int INIT_SUCCESS = 0;

	/**
	 * 登录成功状态码
	 */
	public static final int LOGIN_SUCCESS = 0;
	/**
	 * 取消登录状态码
	 */
	public static final int LOGIN_CANCEL = 201;
	/**
	 * 登录失败状态码
	 */
	public static final int LOGIN_FAIL = 203;

	/**
	 * 支付成功状态码，表示支付成功
	 */
	public static final int PAYMENT_SUCCESS = 0;
	/**
	 * 支付确认状态码，表示支付是否成功不可知，需要查询订单状态以确认结果<br>
	 * 
	 * 注：此时无法直接确定是否成功，请多加留意
	 */
	public static final int PAYMENT_CONFIRMATION = 402;
	/**
	 * 支付失败状态码，表示支付失败
	 */
	public static final int PAYMENT_FAIL = 401;
	/**
	 * 支付取消状态码，表示支付被取消
	 */
	public static final int PAYMENT_CANCEL = 403;

	/**
	 * 注销成功状态码
	 */
	public static final int LOGOUT_SUCCESS = 0;

	/**
	 * 退出成功状态码
	 */
	public static final int EXIT_SUCCESS = 0;
	/**
	 * 取消退出状态码
	 */
	public static final int EXIT_CANCEL = 201;

	/**
	 * 系统错误状态码，值为0
	 */
	public static final int SYSTEM_ERROR = 0;

	/**
	 * 状态码值 = 302，表示SDK服务器访问出错
	 */
	public static final int NETWORK_ERROR = 302;

	/**
	 * 状态码值 = 301，表示输入参数错误
	 */
	public static final int PARAMETER_ERROR = 301;
}
