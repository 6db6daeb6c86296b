package mobi.zendanix.integrate.game.method;

import android.content.Context;

public class GameMethodBase extends BaseGameMethod {

	/**
	 * This adds no behaviour and only passes the context up to the Zendanix implementation.
	 */
	protected GameMethodBase(Context context) {
		super(context);
	}
}
