package mobi.zendanix.integrate.game;

/**
 * 防沉迷查询回调，isPlay 为 true 表示可以继续游戏
 */
public interface GameSDKPreventAddictionListener {
	void onResult(boolean isPlay);
}
