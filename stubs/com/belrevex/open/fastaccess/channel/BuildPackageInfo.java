// Stand-in for the outside "fast access channel" framework's build package description; holds the channel info.
package com.belrevex.open.fastaccess.channel;

public class BuildPackageInfo {
	private final ChannelInfo channelInfo;

	public BuildPackageInfo(ChannelInfo channelInfo) {
		this.channelInfo = channelInfo;
	}

	public ChannelInfo getChannelInfo() {
		return channelInfo;
	}
}
