package mobi.zendanix.sdk.appmeta;

/**
 * 元数据键<br/>
 */
public final class MetaKeys {

	private MetaKeys() {
	}

	/**
	 * 元数据键<br/>
	 */
	public static class Keys {
		/**
		 * package id key<br/>
		 */
		public final static String packageIdKey = "PACKAGE_ID";
		/**
		 * channel id key<br/>
		 */
		public final static String channelIdKey = "CHANNEL_ID";
		/**
		 * channel param1 key<br/>
		 */
		public final static String channelParam1Key = "CHANNEL_PARAM1";
		/**
		 * channel param2 key<br/>
		 */
		public final static String channelParam2Key = "CHANNEL_PARAM2";
		/**
		 * channel param3 key<br/>
		 */
		public final static String channelParam3Key = "CHANNEL_PARAM3";
		/**
		 * channel param4 key<br/>
		 */
		public final static String channelParam4Key = "CHANNEL_PARAM4";

		/**
		 * extra package key<br/>
		 */
		public final static String extraPackageKey = "EXTRA_PACKAGE";

		/**
		 * extra package size key<br/>
		 */
		public final static String extraPackageSizeKey = "EXTRA_PACKAGE_SIZE";

	}
}
