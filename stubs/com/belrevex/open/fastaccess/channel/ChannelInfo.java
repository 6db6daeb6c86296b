// Stand-in for the outside "fast access channel" framework's channel info; carries the channel's extend info JSON.
package com.belrevex.open.fastaccess.channel;

public class ChannelInfo {
	private final String extendInfo;

	public ChannelInfo(String extendInfo) {
		this.extendInfo = extendInfo;
	}

	public String getExtendInfo() {
		return extendInfo;
	}
}
