package mobi.zendanix.integrate.game;

/**
 * 退出回调
 */
public interface GameSDKExitListener {
	void onExit(int code, String msg);

	void onCancel(int code, String msg);
}
