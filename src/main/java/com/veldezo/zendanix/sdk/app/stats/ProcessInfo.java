/*
 * Plain bean describing a running process: an integer pid, uid and memory size, plus a process
 * name. Each setter stores its value unchanged with no range check, so zero or negative numbers
 * pass straight through to the getters.
 */
package com.veldezo.zendanix.sdk.app.stats;

/**
 * 应用程序运行时进程信息
 */
public class ProcessInfo {
	/** 进程id **/
	private int pid;
	/** 进程uid **/
	private int uid;
	/** 进程占用内存大小 **/
	private int memSize;
	/** 进程名 **/
	private String processName;

	/**
	 * 获取进程ID
	 */
	public int getPid() {
		return pid;
	}

	/**
	 * 设置进程ID
	 */
	public void setPid(int pid) {
		this.pid = pid;
	}

	/**
	 * 获取进程UID
	 */
	public int getUid() {
		return uid;
	}

	/**
	 * 设置进程UID
	 */
	public void setUid(int uid) {
		this.uid = uid;
	}

	/**
	 * 获取进程使用内存
	 */
	public int getMemSize() {
		return memSize;
	}

	/**
	 * 设置进程使用内存
	 */
	public void setMemSize(int memSize) {
		this.memSize = memSize;
	}

	/**
	 * 获取进程名称
	 */
	public String getProcessName() {
		return processName;
	}

	/**
	 * 设置进程名称
	 */
	public void setProcessName(String processName) {
		this.processName = processName;
	}

}
