/*
 * Carries the state of one download (status code, message, path, speed and byte counts) and turns
 * it into display text. Progress is kept in hundredths of a percent, base 10000, with a guard
 * against long overflow. The percent, speed and size texts are all derived from the stored fields.
 * The integer constants also serve as Handler message codes in DownloadManager2, so the two
 * network codes share one range with the status codes.
 */
package com.veldezo.zendanix.sdk.strongupdate.download;

import java.io.Serializable;
import java.text.DecimalFormat;

/**
 * 下载状态信息
 */
public class DownloadInfo implements Serializable {
	/**
	 * These are not download states: DownloadManager2 sends them as message codes when the network
	 * switches to or away from WIFI.
	 */
	public static final int WIFI_CONNECTED = 1001;
	public static final int NOT_WIFI_CONNECTED = 1002;
	public static final int INIT = -1;
	public static final int FINISH = 1; // 已经完成了下载
	public static final int RUNNING = 2; // 正在下载
	public static final int ERROR = 3; // 下载出错，不可继续
	public static final int STOP = 4; // 下载被暂停了，可以继续
	public static final int SOCKET_TIMEOUT_EXCEPTION = 5; // 网络异常

	public static final int NOT_APK_CONTENT_TYPE = 6; // 服务器类型不是apk

	/**
	 * Stays INIT (-1) until a DownloadTask reports a status.
	 */
	private int code = INIT;

	private String msg = "";

	/**
	 * 当前下载的路径
	 */
	private String path = "";

	/**
	 * 当前下载的速度
	 */
	private float speed = 0;

	/**
	 * 文件总大小
	 */
	private long totalSize = 0;

	/**
	 * 当前下载的大小
	 */
	private long downloadSize = 0;

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public float getSpeed() {
		return speed;
	}

	public void setSpeed(float speed) {
		this.speed = speed;
	}

	public long getTotalSize() {
		return totalSize;
	}

	public void setTotalSize(long totalSize) {
		this.totalSize = totalSize;
	}

	public long getDownloadSize() {
		return downloadSize;
	}

	public void setDownloadSize(long downloadSize) {
		this.downloadSize = downloadSize;
	}

	/**
	 * 获得下载百分比，1%->为100
	 */
	public int getPercent() {
		int percent = 0;
		// An unknown total size yields 0 rather than a division by zero.
		if (totalSize == 0) {
			percent = 0;
		} else {
			// downloadSize 和百分比基数相乘有可能超过Long的最大值，变为负数
			if (Long.MAX_VALUE / (getPercentBase()) > downloadSize) {
				percent = new Long((downloadSize * getPercentBase()) / totalSize).intValue();
			} else {
				// 乘法会溢出时，先缩小总大小再相除
				percent = new Long(downloadSize / (totalSize / getPercentBase())).intValue();
			}
		}

		return percent;
	}

	/**
	 * 获得下载百分比，1%->为1
	 */
	public String getPercentText() {
		String percentStr;
		// 显示百分比
		float pfloat = ((float) getPercent()) / 100;
		percentStr = String.valueOf(pfloat) + "%";
		return percentStr;
	}

	/**
	 * 百分比的基数，100%对应10000
	 */
	public int getPercentBase() {
		return 10000;
	}

	/**
	 * 获得下载速度
	 */
	public String getSpeedText() {
		String speedStr = "B/s";
		float ifloat = speed;
		// Thresholds are strict, so exactly 1024 B/s stays in B/s; 1536 B/s becomes 1.5 and
		// formats as "1.50KB/s".
		if (speed > 1024 * 1024) {
			speedStr = "MB/s";
			ifloat = speed / (1024 * 1024);
		} else if (speed > 1024) {
			speedStr = "KB/s";
			ifloat = speed / 1024;
		} else if (speed > 0) {
			speedStr = "B/s";
			ifloat = speed;
		}

		DecimalFormat tempDouble = new DecimalFormat(".00");

		speedStr = tempDouble.format(ifloat) + speedStr;

		return speedStr;
	}

	/**
	 * 格式化大小
	 */
	private String formatSize(long size) {
		String stSize = "B";
		long lsize = size;
		// Integer division truncates: 1,572,864 bytes gives "1M", and zero or negative sizes print
		// unchanged with "B".
		if (size > 1024 * 1024) {
			stSize = "M";
			lsize = size / (1024 * 1024);
		} else if (size > 1024) {
			stSize = "K";
			lsize = size / 1024;
		} else if (size > 0) {
			stSize = "B";
			lsize = size;
		}
		stSize = lsize + stSize;
		return stSize;
	}

	/**
	 * 获得文件总大小
	 */
	public String getTotalSizeText() {
		return formatSize(totalSize);
	}

	/**
	 * 已下载大小
	 */
	public String getDownloadSizeText() {
		return formatSize(downloadSize);
	}

	@Override
	public String toString() {
		return "DownloadInfo{" + "code=" + code + ", msg=" + "\'" + msg + "\'" + ", path=\'" + path + "\'" + ", speed="
				+ speed + ", totalSize=" + totalSize + ", downloadSize=" + downloadSize + '}';
	}
}
