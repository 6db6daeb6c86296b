/*
 * Builds a modal dialog with no title that tells the player login is not possible and offers three
 * ways out: quit the game, open a companion app, or open a customer-service dialog. onCreate sets
 * up the window first, then builds nested layouts in code. The download path goes through the
 * static openMainApp. If the companion app is installed, it launches it with the current user's
 * encrypted login data; if not, it starts ProhibitionLoginLoadActivity. The exit path dismisses
 * the dialog, finishes the host Activity and asks the SDK manager to force-quit.
 */
package com.veldezo.zendanix.sdk.game.login.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldezo.zendanix.sdk.cipher.AesCipher;
import com.veldezo.zendanix.sdk.game.ZendaNixSDKManager;
import com.veldezo.zendanix.sdk.game.GameSdkCore;
import com.veldezo.zendanix.sdk.game.dialog.BaseDialog;
import com.veldezo.zendanix.sdk.game.dialog.ServiceDialog;
import com.veldezo.zendanix.sdk.game.login.activity.ProhibitionLoginLoadActivity;
import com.veldezo.zendanix.sdk.resource.ResourceLoader;
import com.veldezo.zendanix.sdk.util.DensityUtils;
import com.veldezo.zendanix.sdk.util.PackageUtil;

import org.json.JSONObject;

/**
 * 登录失败
 */
public class LoginFailedDialog extends BaseDialog implements View.OnClickListener {
	private ServiceDialog serviceDialog;
	private Context context;
	private Button exitButton;
	private Button downloadButton;
	private int counter = 0;

	/**
	 * The context is kept for the button listeners. The exit button casts it to Activity, so it
	 * must be one.
	 */
	public LoginFailedDialog(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The no-title feature has to be requested before setContentView, which runs in
		// buildLayout.
		configureWindow();
		buildLayout();
	}

	private void buildLayout() {
		LinearLayout linearLayout = new LinearLayout(getContext());
		linearLayout.setBackgroundColor(Color.TRANSPARENT);
		android.widget.LinearLayout.LayoutParams layoutParams = new android.widget.LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		linearLayout.setOrientation(LinearLayout.HORIZONTAL);
		linearLayout.setLayoutParams(layoutParams);
		setContentView(linearLayout);

		// A 330x280 dp translucent frame around a 320x270 dp white panel leaves a 5 dp border on
		// each side, since (330 - 320) / 2 = 5 and (280 - 270) / 2 = 5.
		LinearLayout backgroundLayout = new LinearLayout(getContext());
		backgroundLayout.setLayoutParams(new android.widget.LinearLayout.LayoutParams(DensityUtils.getDip(getContext(),
				330), DensityUtils.getDip(getContext(), 280)));
		backgroundLayout.setBackgroundColor(0x44EFEFEF);
		backgroundLayout.setGravity(Gravity.CENTER);
		linearLayout.addView(backgroundLayout);

		LinearLayout mainLayout = new LinearLayout(getContext());
		android.widget.LinearLayout.LayoutParams mainParams =
				new android.widget.LinearLayout.LayoutParams(DensityUtils.getDip(getContext(), 320),
						DensityUtils.getDip(getContext(), 270));
		mainLayout.setBackgroundColor(Color.WHITE);
		mainLayout.setOrientation(LinearLayout.VERTICAL);

		// With lMargin at 15 dp, the panel gets 30 dp of padding left and right and 15 dp top and
		// bottom. Its content area is therefore 260 dp wide (320 - 60) and 240 dp tall (270 - 30).
		int lMargin = DensityUtils.getDip(getContext(), 15);
		mainLayout.setPadding(lMargin * 2, lMargin, lMargin * 2, lMargin);
		mainLayout.setLayoutParams(mainParams);
		backgroundLayout.addView(mainLayout);

		int margin = DensityUtils.getDip(getContext(), 5);

		/**
		 * 标题
		 */
		RelativeLayout titleLayout = new RelativeLayout(getContext());
		android.widget.LinearLayout.LayoutParams tlParams = new android.widget.LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		titleLayout.setLayoutParams(tlParams);
		mainLayout.addView(titleLayout);

		TextView titleView = new TextView(getContext());
		titleView.setText("无法登录");
		titleView.setTextColor(Color.BLACK);
		titleView.getPaint().setFakeBoldText(true);
		titleView.setTextSize(22);
		android.widget.RelativeLayout.LayoutParams titleParams = new android.widget.RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		titleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		titleView.setLayoutParams(titleParams);
		titleView.setGravity(Gravity.CENTER);
		titleLayout.addView(titleView);

		/**
		 * 内容
		 */
		RelativeLayout contentLayout = new RelativeLayout(getContext());
		// Fixed at 130 dp tall, so the panel's height does not depend on the message length; the
		// text view is centered inside this box.
		android.widget.RelativeLayout.LayoutParams contentParams =
				new android.widget.RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
						DensityUtils.getDip(getContext(), 130));
		contentParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		contentLayout.setLayoutParams(contentParams);
		mainLayout.addView(contentLayout);

		TextView tvContent = new TextView(getContext());
		android.widget.RelativeLayout.LayoutParams tvContentParams = new android.widget.RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		tvContentParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		tvContent.setText("抱歉，游戏已停止运营！可以去万精游APP（4MB）下载其他游戏");
		tvContent.setTextSize(18);
		tvContent.setTextColor(Color.BLACK);
		contentLayout.addView(tvContent, tvContentParams);

		/**
		 * 按钮
		 */
		LinearLayout buttonLayout = new LinearLayout(getContext());
		android.widget.LinearLayout.LayoutParams buttonParams = new android.widget.LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

		buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
		buttonLayout.setGravity(Gravity.CENTER_VERTICAL);
		buttonLayout.setLayoutParams(buttonParams);
		mainLayout.addView(buttonLayout);

		exitButton = new Button(context);
		exitButton.setBackgroundDrawable(ResourceLoader.getBitmapDrawable("zendanix_konzhongkuan.png"));
		// Both buttons use weight 1 with a 5 dp margin on their inner side, so they split the row
		// evenly with a 10 dp gap between them.
		LayoutParams registerLayoutParams = new LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				DensityUtils.getDip(getContext(), 44), 1);
		registerLayoutParams.setMargins(0, 0, DensityUtils.getDip(context, 5), 0);
		exitButton.setLayoutParams(registerLayoutParams);
		exitButton.setText("退出游戏");
		exitButton.setTextColor(Color.parseColor("#F79646"));
		exitButton.setTextSize(16);
		exitButton.setGravity(Gravity.CENTER);
		exitButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The dialog is dismissed first, then the Activity is finished, then the SDK
				// manager force-quits. An exception from force-quit is printed and ignored, and by
				// then the Activity has already been finished.
				dismiss();
				((Activity) context).finish();
				try {
					ZendaNixSDKManager.getInstance(context).forceQuit();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		buttonLayout.addView(exitButton);

		downloadButton = new Button(context);
		downloadButton.setBackgroundDrawable(ResourceLoader.getBitmapDrawable("zendanix_orange_press.png"));
		LayoutParams loadButtonLayoutParams = new LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				DensityUtils.getDip(getContext(), 44), 1);
		loadButtonLayoutParams.setMargins(DensityUtils.getDip(context, 5), 0, 0, 0);
		downloadButton.setLayoutParams(loadButtonLayoutParams);
		downloadButton.setText("下载其他游戏");
		downloadButton.setTextSize(16);
		downloadButton.setGravity(Gravity.CENTER);
		downloadButton.setTextColor(Color.WHITE);
		downloadButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				openMainApp(context);
			}
		});
		buttonLayout.addView(downloadButton);

		/**
		 * 客服电话
		 */
		TextView servicePhone = new TextView(getContext());
		LinearLayout.LayoutParams servicePhoneLayoutParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		servicePhone.setGravity(Gravity.CENTER_VERTICAL);
		// The top margin is twice the 5 dp unit, giving 10 dp above the link and 5 dp below it.
		servicePhoneLayoutParams.setMargins(0, margin * 2, 0, margin);
		servicePhone.setLayoutParams(servicePhoneLayoutParams);
		servicePhone.setText("联系客服");
		servicePhone.setTextColor(Color.parseColor("#F79646"));
		servicePhone.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
		mainLayout.addView(servicePhone);
		// One ServiceDialog is created with the layout and is shown again on every tap of the
		// link.
		serviceDialog = new ServiceDialog(getContext());
		servicePhone.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				serviceDialog.show();
			}
		});
	}

	@Override
	public void onClick(View v) {
	}

	private void configureWindow() {
		Window dialogWindow = getWindow();

		dialogWindow.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
		dialogWindow.requestFeature(Window.FEATURE_NO_TITLE);
		dialogWindow.setGravity(Gravity.CENTER);
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		// Assigning flags overwrites any existing window flags with fullscreen alone.
		lp.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN;
		lp.x = 0; // 新位置X坐标
		lp.y = 0; // 新位置Y坐标
		dialogWindow.setAttributes(lp);
		// Touches outside the panel do not close it.
		setCanceledOnTouchOutside(false);
	}

	/**
	 * 打开万精游APP
	 */
	public static void openMainApp(Context context) {
		// There are two outcomes. If the app is installed, it is launched with the login data; if
		// not, ProhibitionLoginLoadActivity opens inside this app.
		if (isMainAppInstalled(context)) {
			// This custom action, together with setPackage below, limits resolution to activities
			// of the companion app.
			Intent intent = new Intent("mobi.zendanix.wanjingyou.SkipForMainPropose");
			try {
				// The payload carries the account, session key and user id taken from
				// GameSdkCore's current user info. It is serialized to a JSON string and
				// AES-encrypted before being attached.
				JSONObject jsonObject = new JSONObject();
				jsonObject.put("LOGIN_ACCOUNT", GameSdkCore.getInstance(context).getUserInfo().getCoreUser());
				jsonObject.put("SESSION_KEY", GameSdkCore.getInstance(context).getUserInfo().getSessionKey());
				jsonObject.put("USER_ID", GameSdkCore.getInstance(context).getUserInfo().getUserId());
				// 转化成字符串
				String content = jsonObject.toString();
				// 加密用户信息
				String enContent =
						new AesCipher().encrypt("YOUR_ENCRYPTION_KEY", content);
				intent.putExtra("USER_INFO", enContent);

			} catch (Exception e) {
				// If reading the user info or encrypting fails, the stack trace is printed and the
				// intent is still started, only without the USER_INFO extra.
				e.printStackTrace();
			}
			intent.setPackage("mobi.zendanix.wanjingyou");
			context.startActivity(intent);
		} else {
			// An explicit intent to an activity class of this SDK, so it does not depend on what
			// else is installed.
			Intent intent = new Intent();
			intent.setClass(context, ProhibitionLoginLoadActivity.class);
			context.startActivity(intent);
		}
	}

	/**
	 * 万精游APP是否安装
	 */
	public static boolean isMainAppInstalled(Context context) {
		// Decided only by whether the companion app's package is installed, as PackageUtil reports
		// it.
		return PackageUtil.isAppInstalled(context, "mobi.zendanix.wanjingyou");
	}
}
