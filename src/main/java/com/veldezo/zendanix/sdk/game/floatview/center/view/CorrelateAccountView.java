package com.veldezo.zendanix.sdk.game.floatview.center.view;

/**
 * 游客关联帐号；注册表单本身由 AccountLinkDialog 提供
 */
public class CorrelateAccountView {

	/**
	 * 关联帐号成功后回传新帐号
	 */
	public interface CorrelateAccountCallBack {
		void onAccountCorrelated(String account);
	}
}
