/*
 * Holds two device strings; StatusParser returns an empty instance as its success signal and never
 * sets either field.
 */
package mobi.zendanix.tj.model;

public class DeviceInfo {

	public String todayHeadId;
	public String mac;
	
	public String getTodayHeadId() {
		return todayHeadId;
	}
	public void setTodayHeadId(String todayHeadId) {
		this.todayHeadId = todayHeadId;
	}
	public String getMac() {
		return mac;
	}
	public void setMac(String mac) {
		this.mac = mac;
	}
	
}
