/*
 * Lazily creates one GameMethod on the first call and stores it in the inherited static instance
 * field for reuse.
 */
package mobi.zendanix.integrate.game.method;

import android.content.Context;

import mobi.zendanix.integrate.game.DefaultGameMethod;

public class GameMethod extends GameMethodBase {

	private GameMethod(Context context) {
		super(context);
	}

	public static DefaultGameMethod getInstance(final Context context) {
		if (instance == null) {
			instance = new GameMethod(context);
		}
		return instance;
	}
}
