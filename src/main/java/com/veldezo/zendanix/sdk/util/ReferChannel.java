/*
 * Holds one channel record of app id, channel and packet id, and converts it to and from the JSON
 * object form that ChannelInfoStore keeps in its file.
 */
package com.veldezo.zendanix.sdk.util;

import org.json.JSONException;
import org.json.JSONObject;

public class ReferChannel {
	private String appId;
	private String channel;
	private String packetId;

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public String getChannel() {
		return channel;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public String getPacketId() {
		return packetId;
	}

	public void setPacketId(String packetId) {
		this.packetId = packetId;
	}

	public static JSONObject toJson(ReferChannel obj) {
		JSONObject json = new JSONObject();
		try {
			// JSONObject.put with a null value removes the key, so a null field is left out of the
			// object.
			json.put("appId", obj.getAppId());
			json.put("channel", obj.getChannel());
			json.put("packetId", obj.getPacketId());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	public static ReferChannel fromJson(JSONObject json) {
		ReferChannel obj = new ReferChannel();
		try {
			// getString throws on a missing key; the fields after it are then left null, and the
			// partly filled object is still returned.
			obj.setAppId(json.getString("appId"));
			obj.setChannel(json.getString("channel"));
			obj.setPacketId(json.getString("packetId"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return obj;
	}

	/**
	 * 比较是否匹配
	 */
	public boolean matches(ReferChannel obj) {
		if (obj == null) {
			return false;
		}

		// True only when all three fields are equal, compared through the passed record's getters.
		if (obj.getAppId().equals(this.appId)) {
			if (obj.getChannel().equals(this.channel)) {
				if (obj.getPacketId().equals(this.packetId)) {
					return true;
				}
			}
		}

		return false;
	}
}
