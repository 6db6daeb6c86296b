package com.veldezo.zendanix.sdk.game.core;

/**
 * 是否有未读消息
 */
public class UnreadMsgResult {

	private String code;
	private String message;
	private boolean hasUnreadMsg;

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

	public boolean isHasUnreadMsg() {
		return hasUnreadMsg;
	}

	public void setHasUnreadMsg(boolean hasUnreadMsg) {
		this.hasUnreadMsg = hasUnreadMsg;
	}

}
