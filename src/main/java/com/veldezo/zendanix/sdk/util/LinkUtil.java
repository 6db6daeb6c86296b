package com.veldezo.zendanix.sdk.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.veldezo.zendanix.sdk.game.activity.WebActivity;

/**
 * 打开链接
 */
public class LinkUtil {

	/** 用系统浏览器打开 */
	public static void openExternalUrl(Context context, String url) {
		FileUtil.openUrl(context, url);
	}

	/** 用SDK内置浏览器打开; title未显示, isPortrait为null时不指定方向 */
	public static void openWebActivity(Context context, String title, String url, Boolean isPortrait) {
		Intent intent = new Intent(context, WebActivity.class);
		intent.putExtra("URL", url);
		if (isPortrait != null) {
			intent.putExtra("isportrait", isPortrait.booleanValue());
		}
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}
}
