package com.veldezo.zendanix.sdk.game.floatview;

import android.content.Context;

import com.veldezo.zendanix.sdk.game.GameSdkCore;
import com.veldezo.zendanix.sdk.game.SdkConstants;
import com.veldezo.zendanix.sdk.game.SdkLog;
import com.veldezo.zendanix.sdk.game.core.UnreadMsgResult;
import com.veldezo.zendanix.sdk.game.core.UserInfo2;
import com.veldezo.zendanix.sdk.game.parser.UnreadMsgParser;
import com.veldezo.zendanix.sdk.net.HttpPostTask;
import com.veldezo.zendanix.sdk.net.ResponseCallback;
import com.veldezo.zendanix.sdk.util.StringUtil2;

import java.util.HashMap;

/**
 * 查询是否有未读消息，有则让悬浮按钮闪烁小红点
 */
public class UnreadMessageHandler {

	public static boolean hasUnreadMessages = false;

	public void checkUnreadMessages(final Context context) {
		UserInfo2 user = GameSdkCore.getInstance(context).getUserInfo();
		HttpPostTask<UnreadMsgResult> request = new HttpPostTask<UnreadMsgResult>(context,
				new UnreadMsgParser(), new ResponseCallback<UnreadMsgResult>() {
					@Override
					public void onSuccess(UnreadMsgResult result) {
						if ("0".equals(result.getCode()) && result.isHasUnreadMsg()) {
							hasUnreadMessages = true;
							FloatBoxManager.getInstance(context).startSlideAnimation();
						}
					}

					@Override
					public void onError(int errCode, String errMsg) {
						SdkLog.debugLog("msg_unread " + errMsg);
					}
				});
		HashMap<String, String> params = GameSdkCore.buildCommonParams();
		params.put("core_user", user.getCoreUser());
		params.put("session_id", user.getSessionId());
		request.execute(SdkConstants.MSG_UNREAD_URL, StringUtil2.toQueryString(params));
	}
}
