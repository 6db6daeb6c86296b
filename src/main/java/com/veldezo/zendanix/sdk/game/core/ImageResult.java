package com.veldezo.zendanix.sdk.game.core;

/**
 * 图形验证码（base64 PNG）
 */
public class ImageResult {

	private String content;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

}
