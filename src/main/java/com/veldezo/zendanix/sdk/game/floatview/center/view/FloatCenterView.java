package com.veldezo.zendanix.sdk.game.floatview.center.view;

import com.veldezo.zendanix.sdk.game.core.SdkInitResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 悬浮中心的标签页：按初始化结果的开关（"1"为开）依次排列，由 UserCenterView / AccountCenterView 创建时载入
 */
public class FloatCenterView {

	public static List<String> tabKeys = new ArrayList<String>();

	public static void loadTabKeys(SdkInitResult init) {
		tabKeys.clear();
		if (init == null) {
			return;
		}
		String[] keys = { "user", "gift", "msgs", "service", "forum", "welfare", "articles" };
		String[] switches = { init.getShowUser(), init.getGiftPackage(), init.getMessages(),
				init.getCustomerService(), init.getForum(), init.getWelfare(), init.getArticles() };
		for (int i = 0; i < keys.length; i++) {
			if ("1".equals(switches[i])) {
				tabKeys.add(keys[i]);
			}
		}
	}
}
