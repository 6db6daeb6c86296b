package com.veldezo.zendanix.sdk.game.core;

import java.util.List;

/**
 * 反馈记录分页列表
 */
public class GameMessageListResult {

	private String code;
	private String message;
	private int totalPage;
	private List<GameMessageInfo> list;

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

	public int getTotalPage() {
		return totalPage;
	}

	public void setTotalPage(int totalPage) {
		this.totalPage = totalPage;
	}

	public List<GameMessageInfo> getList() {
		return list;
	}

	public void setList(List<GameMessageInfo> list) {
		this.list = list;
	}

}
