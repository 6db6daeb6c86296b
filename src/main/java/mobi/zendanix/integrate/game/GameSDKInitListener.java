package mobi.zendanix.integrate.game;

/**
 * 初始化回调
 */
public interface GameSDKInitListener {
	void onInitSuccess();

	void onInitFailed(int code, String msg);
}
