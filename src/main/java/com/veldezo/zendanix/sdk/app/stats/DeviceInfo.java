/*
 * Extends ActivationResult with a today head ID and a MAC string, both public fields that also
 * have plain getters and setters.
 */
package com.veldezo.zendanix.sdk.app.stats;

public class DeviceInfo extends ActivationResult {

	public String todayHeadId;
	public String mac;
	public String getTodayHeadId() {
		return todayHeadId;
	}
	public void setTodayHeadId(String toadyHeadId) {
		this.todayHeadId = toadyHeadId;
	}
	public String getMac() {
		return mac;
	}

	public void setMac(String mac) {
		this.mac = mac;
	}
}
