package com.veldezo.zendanix.sdk.game.core;

import java.util.List;

/**
 * 问题详情中的一条记录
 */
public class ProblemDetail {

	private String type;
	private String addTime;
	private String content;
	private String createName;
	private List<String> imageList;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getAddTime() {
		return addTime;
	}

	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getCreateName() {
		return createName;
	}

	public void setCreateName(String createName) {
		this.createName = createName;
	}

	public List<String> getImageList() {
		return imageList;
	}

	public void setImageList(List<String> imageList) {
		this.imageList = imageList;
	}

	public List<String> getImageUrl() {
		return imageList;
	}

}
