package com.veldezo.zendanix.sdk.game.core;

import java.util.List;

/**
 * 常见问题栏目列表
 */
public class ProblemColumnsResult {

	private String code;
	private String message;
	private List<ProblemColumn> list;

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

	public List<ProblemColumn> getList() {
		return list;
	}

	public void setList(List<ProblemColumn> list) {
		this.list = list;
	}

	public List<ProblemColumn> getColumns() {
		return list;
	}

	public List<ProblemColumn> getProblemColumns() {
		return list;
	}

}
