package com.veldezo.entity;

/**
 * 游戏币获得信息
 */
public class GainGameGold {
	private String gainGameGoldTime;
	private int gainGameGoldnumber;
	private String roleName;
	private String serverId;
	private int roleLevel;

	public String getGainGameGoldTime() {
		return gainGameGoldTime;
	}

	public void setGainGameGoldTime(String gainGameGoldTime) {
		this.gainGameGoldTime = gainGameGoldTime;
	}

	public int getGainGameGoldnumber() {
		return gainGameGoldnumber;
	}

	public void setGainGameGoldnumber(int gainGameGoldnumber) {
		this.gainGameGoldnumber = gainGameGoldnumber;
	}

	public String getRoleName() {
		return roleName;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public String getServerId() {
		return serverId;
	}

	public void setServerId(String serverId) {
		this.serverId = serverId;
	}

	public int getRoleLevel() {
		return roleLevel;
	}

	public void setRoleLevel(int roleLevel) {
		this.roleLevel = roleLevel;
	}
}
