package mobi.zendanix.integrate.game;

/**
 * 登出回调
 */
public interface GameSDKLogoutListener {
	void onLogoutSuccess();

	void onLogoutFailed(int code, String msg);
}
