package com.veldezo.zendanix.sdk.game.core;

/**
 * 登录/退出弹窗广告
 */
public class AdvertisementInfo {

	private String code;
	private String message;
	private String link;
	private String linkType;
	private String title;
	private String adClassId;
	private String imageUrl;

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

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public String getLinkType() {
		return linkType;
	}

	public void setLinkType(String linkType) {
		this.linkType = linkType;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getAdClassId() {
		return adClassId;
	}

	public void setAdClassId(String adClassId) {
		this.adClassId = adClassId;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

}
