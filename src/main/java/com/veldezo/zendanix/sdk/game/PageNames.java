/*
 * String keys for the account-center screens; each value is exactly its constant's name, e.g.
 * USER_CENTER holds "USER_CENTER", so keys compare with equals.
 */
package com.veldezo.zendanix.sdk.game;

public class PageNames {

	/*********************************账户中心用到的界面　begin********************************************************************/
	public static String USER_CENTER = "USER_CENTER";          //用户中心
	public static String ACCOUNT_SECURITY = "ACCOUNT_SECURITY";		        //账户安全
	public static String CLIENT_CENTER = "CLIENT_CENTER";		        //客服中心
	public static String CONSUME_RECORD = "CONSUME_RECORD";		        //消费记录
	public static String MESSAGE_CENTER = "MESSAGE_CENTER";		        //消息中心
	public static String GAME_FORUM = "GAME_FORUM";		        //游戏论坛
	public static String GAME_AREA = "GAME_AREA";		        //游戏专区
	/**
	 * UiResources.DrawableNames.BIND_PHONE has the same constant name but holds an image file
	 * name, so qualify the name by its class.
	 */
	public static String BIND_PHONE = "BIND_PHONE"; 	    //绑定手机
	public static String RECOMMEND = "RECOMMEND";		            //推荐游戏
	public static String MESSAGE = "MESSAGE";		                //消息
	public static String HELP_CENTER = "HELP_CENTER";		                //帮助中心


	/*********************************账户中心用到的界面　end********************************************************************/
}
