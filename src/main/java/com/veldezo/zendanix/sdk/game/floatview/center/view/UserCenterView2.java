package com.veldezo.zendanix.sdk.game.floatview.center.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.veldezo.zendanix.sdk.game.GameSdkCore;
import com.veldezo.zendanix.sdk.game.activity.OtherActivity;
import com.veldezo.zendanix.sdk.game.activity.dialog.TitleBarView;
import com.veldezo.zendanix.sdk.game.core.UserInfo2;
import com.veldezo.zendanix.sdk.game.floatview.center.UserActivity;
import com.veldezo.zendanix.sdk.game.floatview.center.dialog.LogoutDialog;
import com.veldezo.zendanix.sdk.resource.ResourceLoader;
import com.veldezo.zendanix.sdk.util.DensityUtils;
import com.veldezo.zendanix.sdk.util.StringUtil2;

/**
 * 用户中心（主题1/2）：头像、帐号与功能列表。绑定/解绑手机、修改密码、帮助由 UserActivity 承载，
 * 游客关联帐号由 OtherActivity 承载；子页面返回 RESULT_OK 后宿主调用 refreshContent 刷新
 */
public class UserCenterView2 extends TitleBarView {

	public static final int REQUEST_BIND_PHONE = 1;
	public static final int REQUEST_UNBIND_PHONE = 2;
	public static final int REQUEST_CORRELATION = 1211;

	private Activity activity;
	private AvatarView avatarView;
	private TextView accountText;
	private TextView nickNameText;
	private TextView phoneRow;
	private TextView passwordRow;
	private TextView correlationRow;
	private TextView helpRow;
	private TextView logoutRow;

	public UserCenterView2(Context context) {
		super(context);
		activity = (Activity) context;
		String title = activity.getIntent().getStringExtra("intent_tittle");
		setTitle(StringUtil2.isEmpty(title) ? "用户中心" : title);

		ScrollView scrollView = new ScrollView(context);
		contentLayout.addView(scrollView, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		LinearLayout mainLayout = new LinearLayout(context);
		mainLayout.setOrientation(LinearLayout.VERTICAL);
		scrollView.addView(mainLayout);

		// 头像与帐号
		LinearLayout infoLayout = new LinearLayout(context);
		infoLayout.setGravity(Gravity.CENTER_VERTICAL);
		infoLayout.setBackgroundColor(Color.WHITE);
		int padding = DensityUtils.getDip(context, 15);
		infoLayout.setPadding(padding, padding, padding, padding);
		mainLayout.addView(infoLayout);

		avatarView = new AvatarView(context);
		infoLayout.addView(avatarView, new LinearLayout.LayoutParams(
				DensityUtils.getDip(context, 60), DensityUtils.getDip(context, 60)));

		LinearLayout textLayout = new LinearLayout(context);
		textLayout.setOrientation(LinearLayout.VERTICAL);
		textLayout.setPadding(padding, 0, 0, 0);
		infoLayout.addView(textLayout);
		nickNameText = new TextView(context);
		nickNameText.setTextSize(18);
		nickNameText.setTextColor(Color.BLACK);
		textLayout.addView(nickNameText);
		accountText = new TextView(context);
		accountText.setTextSize(14);
		accountText.setTextColor(0xFF666666);
		textLayout.addView(accountText);

		// 功能列表
		phoneRow = addRow(mainLayout, "");
		passwordRow = addRow(mainLayout, "修改密码");
		correlationRow = addRow(mainLayout, "关联帐号");
		helpRow = addRow(mainLayout, "帮助");
		logoutRow = addRow(mainLayout, "切换账号");

		refreshContent();
	}

	private TextView addRow(LinearLayout parent, String text) {
		TextView row = new TextView(getContext());
		row.setText(text);
		row.setTextSize(16);
		row.setTextColor(0xFF343434);
		row.setGravity(Gravity.CENTER_VERTICAL);
		row.setBackgroundColor(Color.WHITE);
		row.setCompoundDrawablesWithIntrinsicBounds(null, null, ResourceLoader.getBitmapDrawable("go.png"), null);
		int padding = DensityUtils.getDip(getContext(), 15);
		row.setPadding(padding, 0, padding, 0);
		row.setOnClickListener(this);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, DensityUtils.getDip(getContext(), 48));
		params.topMargin = DensityUtils.getDip(getContext(), 1);
		parent.addView(row, params);
		return row;
	}

	/**
	 * 按当前登录用户重新显示头像、帐号、手机绑定状态与游客关联入口
	 */
	public void refreshContent() {
		UserInfo2 user = GameSdkCore.getInstance(getContext()).getUserInfo();
		if (user == null) {
			return;
		}
		if (StringUtil2.isEmpty(user.getAvatarUrl()) || GameSdkCore.defaultBitmap == null) {
			avatarView.setImageDrawable(ResourceLoader.getBitmapDrawable("default_account_icon.png"));
		} else {
			avatarView.setImageBitmap(GameSdkCore.defaultBitmap);
		}
		nickNameText.setText(StringUtil2.isEmpty(user.getNickName()) ? user.getLoginAccount() : user.getNickName());
		accountText.setText("账号：" + user.getLoginAccount());
		phoneRow.setText(StringUtil2.isEmpty(user.getPhone()) ? "绑定手机" : "解绑手机（" + user.getPhone() + "）");
		correlationRow.setVisibility(user.isGuestAccount() ? View.VISIBLE : View.GONE);
	}

	private void startUserActivity(int typeTag, int requestCode) {
		Intent intent = new Intent(activity, UserActivity.class);
		intent.putExtra(UserActivity.EXTRA_TYPE_TAG, typeTag);
		activity.startActivityForResult(intent, requestCode);
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		if (view == phoneRow) {
			if (StringUtil2.isEmpty(GameSdkCore.getInstance(getContext()).getUserInfo().getPhone())) {
				startUserActivity(UserActivity.TYPE_2, REQUEST_BIND_PHONE);
			} else {
				startUserActivity(UserActivity.TYPE_4, REQUEST_UNBIND_PHONE);
			}
		} else if (view == passwordRow) {
			startUserActivity(UserActivity.TYPE_3, 0);
		} else if (view == correlationRow) {
			Intent intent = new Intent(activity, OtherActivity.class);
			intent.putExtra("type", "correlation_account");
			activity.startActivityForResult(intent, REQUEST_CORRELATION);
		} else if (view == helpRow) {
			startUserActivity(UserActivity.TYPE_7, 0);
		} else if (view == logoutRow) {
			new LogoutDialog(activity).show();
		}
	}
}
