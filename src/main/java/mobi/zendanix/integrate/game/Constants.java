package mobi.zendanix.integrate.game;

public class Constants {
	/** 游戏ID，由 data.sm 读取 */
	public static int ZENDANIX_GAME_ID;
	/** 包ID，由 data.sm 读取，默认0 */
	public static int ZENDANIX_PACKET_ID;
	/** 屏幕方向：1为竖屏，2为横屏 */
	public static int SCREENT_ORIENT = 1;
}
