/*
 * Holds the fields of an initialization remark reply as plain strings with getters and setters:
 * code and message, a URL and its text, and two strings named rightTop and rightBottom.
 */
package com.veldezo.zendanix.sdk.game.parser;

public class InitRemarkResult {

	private String code;
	private String message;
	private String url;
	private String rightTop;
	private String rightBottom;
	private String urlText;
	
	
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
	
	public String getUrlText() {
		return urlText;
	}
	public void setUrlText(String urlText) {
		this.urlText = urlText;
	}
	
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public String getRightTop() {
		return rightTop;
	}
	public void setRightTop(String rightTop) {
		this.rightTop = rightTop;
	}
	public String getRightBottom() {
		return rightBottom;
	}
	public void setRightBottom(String rightBottom) {
		this.rightBottom = rightBottom;
	}
	@Override
	public String toString() {
		return "InitRemarkMsgResult{" +
				"code='" + code + '\'' +
				", message='" + message + '\'' +
				", url='" + url + '\'' +
				", rightTop='" + rightTop + '\'' +
				", rightBottom='" + rightBottom + '\'' +
				", urlText='" + urlText + '\'' +
				'}';
	}

}
