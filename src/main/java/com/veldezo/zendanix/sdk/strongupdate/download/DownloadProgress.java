/*
 * Mutable pair of byte counts that DownloadManager2 fills and attaches to Handler messages as obj,
 * reusing one instance for every message.
 */
package com.veldezo.zendanix.sdk.strongupdate.download;

/**
 * <pre>
 * 下载进度
 * 升级相关对象
 * </pre>
 */
public class DownloadProgress {
	/**
	 * 已下载字节数
	 */
	private long downloadBytes;
	/**
	 * 总字节数
	 */
	private long totalBytes;

	public long getDownloadBytes() {
		return downloadBytes;
	}

	public void setDownloadBytes(long downloadBytes) {
		this.downloadBytes = downloadBytes;
	}

	public long getTotalBytes() {
		return totalBytes;
	}

	public void setTotalBytes(long totalBytes) {
		this.totalBytes = totalBytes;
	}
}
