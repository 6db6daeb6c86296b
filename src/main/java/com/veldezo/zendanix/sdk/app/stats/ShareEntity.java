/*
 * Holds share content and a share URL, which ShareEntityParser copies from the content and link
 * keys of a response. toString prints only shareUrl and leaves the content out.
 */
package com.veldezo.zendanix.sdk.app.stats;

/**
 * 分享
 * */
public class ShareEntity {

	/**分享内容**/
	public String shareContent;
	/**分享url**/
	public String shareUrl;
	public String getShareContent() {
		return shareContent;
	}
	public void setShareContent(String shareContent) {
		this.shareContent = shareContent;
	}
	public String getShareUrl() {
		return shareUrl;
	}
	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}

	@Override
	public String toString() {
		return "ShareEntity{" +
				"shareUrl='" + shareUrl + '\'' +
				'}';
	}
}
