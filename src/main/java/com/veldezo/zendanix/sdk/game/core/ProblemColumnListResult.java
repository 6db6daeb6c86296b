package com.veldezo.zendanix.sdk.game.core;

import java.util.List;

/**
 * 问题详情
 */
public class ProblemColumnListResult {

	private String code;
	private String message;
	private String status;
	private List<ProblemDetail> list;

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

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public List<ProblemDetail> getList() {
		return list;
	}

	public void setList(List<ProblemDetail> list) {
		this.list = list;
	}

}
