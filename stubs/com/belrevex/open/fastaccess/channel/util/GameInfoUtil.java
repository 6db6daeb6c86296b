// Stand-in for the outside "fast access channel" framework's game info helper: the role creation time is
// the current time in seconds.
package com.belrevex.open.fastaccess.channel.util;

import android.content.Context;

import com.belrevex.open.fastaccess.channel.BuildPackageInfo;
import com.belrevex.open.fastaccess.channel.UserLoginResponse;

import java.util.Map;

public class GameInfoUtil {

	public interface CreateRoleTimeCallback {
		void onSuccess(long time);

		void onFile(String msg);
	}

	public static void getCreateRoleTime(Context context, BuildPackageInfo buildPackageInfo,
			UserLoginResponse userLoginResponse, Map<String, String> map, CreateRoleTimeCallback callback) {
		callback.onSuccess(System.currentTimeMillis() / 1000);
	}
}
