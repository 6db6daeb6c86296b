package com.veldezo.zendanix.sdk.game.floatview.center.view;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.veldezo.zendanix.sdk.game.activity.dialog.PasswordManageView;
import com.veldezo.zendanix.sdk.game.activity.dialog.TitleBarView;
import com.veldezo.zendanix.sdk.game.listener.OnFinishListener;

/**
 * 修改密码页面：承载 PasswordManageView 的修改帐号密码面板（自带标题栏，故隐藏本页标题栏），
 * 面板结束时关闭所在 Activity
 */
public class ChangePasswordPage extends TitleBarView {

	public ChangePasswordPage(Context context, final Activity activity) {
		super(context);
		titleBar.setVisibility(View.GONE);
		PasswordManageView passwordView = new PasswordManageView(context,
				PasswordManageView.MODE_LOGIN_PASSWORD_CHANGE);
		passwordView.setFinishCallback(new OnFinishListener() {
			@Override
			public void onFinish() {
				activity.finish();
			}
		});
		contentLayout.addView(passwordView, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
	}
}
