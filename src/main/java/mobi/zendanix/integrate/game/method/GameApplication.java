package mobi.zendanix.integrate.game.method;

import android.app.Application;

/**
 * 融合SDK的Application：创建 GameMethod 单例并初始化SDK。
 */
public class GameApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		GameMethod.getInstance(this).applicationInit(this);
	}
}
