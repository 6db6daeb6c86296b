// Stand-in for the Yunva voice SDK's application init (com.yunva.im.sdk.lib.YvLoginInit); no Yunva service here.
package com.yunva.im.sdk.lib;

import android.content.Context;
import android.util.Log;

public class YvLoginInit {
	public static void initApplicationOnCreate(Context context, String appId) {
		Log.i("YvLoginInit", "initApplicationOnCreate appId=" + appId);
	}
}
