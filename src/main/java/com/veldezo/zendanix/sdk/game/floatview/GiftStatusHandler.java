package com.veldezo.zendanix.sdk.game.floatview;

import android.content.Context;

import com.veldezo.zendanix.sdk.game.GameSdkCore;
import com.veldezo.zendanix.sdk.game.SdkConstants;
import com.veldezo.zendanix.sdk.game.SdkLog;
import com.veldezo.zendanix.sdk.game.core.GiftStatusResult;
import com.veldezo.zendanix.sdk.game.core.UserInfo2;
import com.veldezo.zendanix.sdk.game.parser.GiftStatusParser;
import com.veldezo.zendanix.sdk.net.HttpPostTask;
import com.veldezo.zendanix.sdk.net.ResponseCallback;
import com.veldezo.zendanix.sdk.util.StringUtil2;

import java.util.HashMap;

/**
 * 查询是否有新礼包，有则让悬浮按钮闪烁小红点
 */
public class GiftStatusHandler {

	public static boolean hasNewGifts = false;

	public void checkNewGifts(final Context context) {
		UserInfo2 user = GameSdkCore.getInstance(context).getUserInfo();
		HttpPostTask<GiftStatusResult> request = new HttpPostTask<GiftStatusResult>(context,
				new GiftStatusParser(), new ResponseCallback<GiftStatusResult>() {
					@Override
					public void onSuccess(GiftStatusResult result) {
						if ("0".equals(result.getCode()) && result.getHasNewGifts() == 1) {
							hasNewGifts = true;
							FloatBoxManager.getInstance(context).startMenuSlide();
						}
					}

					@Override
					public void onError(int errCode, String errMsg) {
						SdkLog.debugLog("gift_cache " + errMsg);
					}
				});
		HashMap<String, String> params = GameSdkCore.buildCommonParams();
		params.put("core_user", user.getCoreUser());
		params.put("session_id", user.getSessionId());
		request.execute(SdkConstants.GIFT_CACHE_URL, StringUtil2.toQueryString(params));
	}
}
