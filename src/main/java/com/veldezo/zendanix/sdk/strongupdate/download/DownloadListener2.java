package com.veldezo.zendanix.sdk.strongupdate.download;

/**
 * 下载状态回调接口
 */
public interface DownloadListener2 {
	/**
	 * 下载状态变化
	 */
	public void onDownload2(DownloadInfo info);
}
