/*
 * Builds a panel that shows one of two things, chosen once at construction: when the given URL is
 * empty, a placeholder with an image, a message and a button that opens a fixed website in an
 * external handler; otherwise a full-size progress web view that loads the URL with JavaScript on.
 * The web view registers an inner bridge object, so page script can read user, session, device and
 * SDK values as JSON strings, show toasts, copy text, and open other SDK screens or external
 * links. The bridge methods read mContext, which only the two-argument constructor sets.
 */
package com.veldezo.zendanix.sdk.game.floatview.center.view;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.ClipboardManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.veldezo.zendanix.sdk.button.OrangeButton;
import com.veldezo.zendanix.sdk.game.SdkConstants;
import com.veldezo.zendanix.sdk.game.SdkLog;
import com.veldezo.zendanix.sdk.game.GameSdkCore;
import com.veldezo.zendanix.sdk.game.activity.OtherActivity;
import com.veldezo.zendanix.sdk.game.activity.dialog.ProgressWebView;
import com.veldezo.zendanix.sdk.resource.ResourceLoader;
import com.veldezo.zendanix.sdk.util.DensityUtils;
import com.veldezo.zendanix.sdk.util.LinkUtil;
import com.veldezo.zendanix.sdk.util.StringUtil2;

import org.json.JSONException;
import org.json.JSONObject;

public class SimpleWebView extends RelativeLayout implements
		View.OnClickListener {
	/**
	 * Only created in placeholder mode, so it stays null while a page is shown.
	 */
	private OrangeButton officialWebsiteButton;
	/**
	 * Only created when the URL is non-empty; null in placeholder mode.
	 */
	private ProgressWebView webView;
	private Context mContext;
	private String url;

	/**
	 * Calls no init, so the panel stays empty and mContext, url and webView stay null.
	 */
	public SimpleWebView(Context context) {
		super(context);
	}

	public SimpleWebView(Context context, String url) {
		super(context);
		mContext = context;
		this.url = url;
		init(context);
	}

	@SuppressLint("AddJavascriptInterface")
	private void init(Context context) {
		// The choice between placeholder and web page is made here once; later calls to
		// loadPageUrl do not switch modes.
		if (StringUtil2.isEmpty(url)) {
			showNoPostsView(context);
		} else {
			webView = new ProgressWebView(getContext());
			LinearLayout.LayoutParams normalWebViewParams = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			webView.setVerticalScrollBarEnabled(false);
			webView.loadUrl(url);
			// Returning false lets this web view load each navigated link itself instead of
			// handing it to another app; every link is only logged.
			webView.setWebViewClient(new WebViewClient() {
				@Override
				public boolean shouldOverrideUrlLoading(WebView view,
						String url) {
					SdkLog.verboseLog("webView url " + url);
					return false;
				}
			});
			// Page script reaches the JSObject methods through this global name; on newer Android
			// only methods marked @JavascriptInterface are visible to it.
			webView.addJavascriptInterface(new JSObject(),
					"acme_sdk_bridge");
			webView.getSettings().setJavaScriptEnabled(true);

			addView(webView, normalWebViewParams);
		}
	}

	private void showNoPostsView(Context context) {
		// 暂无帖子视图
		RelativeLayout nothingLayout = new RelativeLayout(context);
		LayoutParams nothingLayoutParams = null;
		// In landscape the placeholder fills the panel; in portrait it is fixed at 232dp tall, so
		// the bottom-aligned children below sit inside that band.
		if (GameSdkCore.getInstance(context).isLandscape()) {
			nothingLayoutParams = new LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
		} else {
			nothingLayoutParams = new LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					DensityUtils.getDip(context, 232));
		}
		addView(nothingLayout, nothingLayoutParams);
		
		// 去官网看看按钮
		officialWebsiteButton = new OrangeButton(context);
		LayoutParams officialWebsiteButtonParams = new LayoutParams(
				DensityUtils.getDip(context, 240),
				DensityUtils.getDip(context, 26));
		officialWebsiteButtonParams.setMargins(0, 0, 0,
				DensityUtils.getDip(context, 20));
		// The button is 26dp tall with a 20dp bottom margin, so its top is 46dp above the bottom
		// edge.
		officialWebsiteButtonParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		officialWebsiteButtonParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		officialWebsiteButton.setText("去官网看看");
		officialWebsiteButton.setTextSize(12);
		officialWebsiteButton.setTextColor(Color.WHITE);
		officialWebsiteButton.setOnClickListener(this);
		nothingLayout.addView(officialWebsiteButton, officialWebsiteButtonParams);
		
		// 暂无帖子提示
		TextView tipsView = new TextView(context);
		LayoutParams tipsViewParams = new LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// A 74dp bottom margin puts the message 28dp above the button's top edge (74 - 46).
		tipsViewParams.setMargins(0, 0, 0,
				DensityUtils.getDip(context, 74));
		tipsViewParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		tipsViewParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		tipsView.setGravity(Gravity.CENTER);
		tipsView.setText("非常抱歉，暂时没有论坛信息");
		tipsView.setTextColor(0xff999999);
		tipsView.setTextSize(12);
		nothingLayout.addView(tipsView, tipsViewParams);
		
		// 暂无帖子图片
		ImageView nothingView = new ImageView(context);
		LayoutParams nothingViewParams = new LayoutParams(
				DensityUtils.getDip(context, 128),
				DensityUtils.getDip(context, 128));
		// The image is the only child aligned to the top, 10dp down, so it stays clear of the two
		// bottom-aligned views.
		nothingViewParams.setMargins(0, DensityUtils.getDip(context, 10), 0, 0);
		nothingViewParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		Drawable drawable = ResourceLoader.getBitmapDrawable("no_bbs_news.png");
		nothingView.setBackgroundDrawable(drawable);
		nothingLayout.addView(nothingView, nothingViewParams);
	}

	/**
	 * Needs the web view, which exists only after the two-argument constructor ran with a
	 * non-empty url.
	 */
	public void loadPageUrl(String urlStr) {
		webView.loadUrl(urlStr);
	}

	/**
	 * Every method runs when page script calls it through the bridge name, on the WebView's bridge
	 * thread rather than the UI thread.
	 */
	public class JSObject {
		@JavascriptInterface
		public String getUserInfo() {
			SdkLog.debugLog("getUserInfo");
			JSONObject object = new JSONObject();
			// A JSONException is only printed, so the caller still gets the keys put before the
			// failure; org.json also drops a key whose value is null.
			try {
				object.put("core_user", GameSdkCore.getInstance(mContext).getUserInfo()
						.getCoreUser());
				object.put("session_id", GameSdkCore.getInstance(mContext)
						.getUserInfo().getSessionId());
			} catch (JSONException e) {
				e.printStackTrace();
			}

			SdkLog.debugLog("getUserInfo object built");
			return object.toString();
		}

		@JavascriptInterface
		public String getSDKInfo() {
			SdkLog.debugLog("getSDKInfo");
			JSONObject object = new JSONObject();

			try {
				object.put("serial_id", SdkConstants.userAccount);
				object.put("serial_version", SdkConstants.gameAppId);
				object.put("channel_id", SdkConstants.channelId);
				object.put("channel_version", SdkConstants.deviceIdentity);
				object.put("spread_channel_id", SdkConstants.orderId);
				object.put("game_id",
						GameSdkCore.getInstance(mContext).getGameId());
				object.put("package_id",
						"" + GameSdkCore.getInstance(mContext).getPacketId());
				object.put("sdk_id", SdkConstants.sessionToken);
				object.put("py_version", SdkConstants.phoneNumber);
				// Falls back to sdkSign when gameName is empty, so subject_id is filled whenever
				// either field is set.
				object.put(
						"subject_id",
						StringUtil2.isEmpty(SdkConstants.gameName) ? SdkConstants.sdkSign
								: SdkConstants.gameName);
				object.put("imsi", GameSdkCore.getInstance(mContext)
						.getDeviceInfo().getImsi());
				object.put("imei", GameSdkCore.getInstance(mContext)
						.getDeviceInfo().getImei());
				object.put("mac", GameSdkCore.getInstance(mContext)
						.getDeviceInfo().getMac());
				object.put("device_code",
						GameSdkCore.getInstance(mContext).getDeviceId());
				GameSdkCore.getInstance(mContext);
				// platform is a static field read directly; the empty-string prefix sends it to
				// the page as a string.
				object.put("platform", "" + GameSdkCore.platform);
			} catch (JSONException e) {
				e.printStackTrace();
			}

			SdkLog.debugLog("getSDKInfo object.toString() = "
					+ object.toString());
			return object.toString();
		}

		@JavascriptInterface
		public void show_tips(String tips) {
			SdkLog.debugLog("show_tips tips = " + tips);
			Toast.makeText(mContext, tips, Toast.LENGTH_SHORT).show();
		}

		@JavascriptInterface
		public void show_new_view(String url, String title, boolean showRefreshBtn) {
			Intent intent = new Intent(mContext, OtherActivity.class);
			intent.putExtra("type", "inside_webview");
			intent.putExtra("url", url);
			intent.putExtra("is_show", showRefreshBtn);
			intent.putExtra("title", title);
			mContext.startActivity(intent);
		}

		@JavascriptInterface
		public void copy(String text) {
			SdkLog.debugLog("copy text = " + text);
			// Below API 11 the older text-only clipboard is used; from API 11 on a plain-text
			// ClipData labelled "text" becomes the primary clip.
			if (Build.VERSION.SDK_INT < 11) {
				ClipboardManager clip = (ClipboardManager) mContext
						.getSystemService(Context.CLIPBOARD_SERVICE); // 获取剪切板管理器
				clip.setText(text); // 复制
			} else {
				android.content.ClipboardManager myClipboard;
				myClipboard = (android.content.ClipboardManager) mContext
						.getSystemService(Context.CLIPBOARD_SERVICE);
				ClipData myClip;
				String text2 = text;
				myClip = ClipData.newPlainText("text", text2);
				myClipboard.setPrimaryClip(myClip);
			}

			// The confirmation toast is shown on both paths.
			Toast.makeText(mContext, "已复制到黏贴版", Toast.LENGTH_SHORT).show();
		}

		@JavascriptInterface
		public void go_to_the_official_website(String url) {
			LinkUtil.openExternalUrl(mContext, url);
		}

		@JavascriptInterface
		public void jump_to_problem_detail_view(String id) {
			SdkLog.debugLog("jump_to_problem_detail_view id = " + id);
			Intent intent = new Intent(mContext, OtherActivity.class);
			// Opens OtherActivity in its problem-detail mode with the id exactly as the page
			// passed it.
			intent.putExtra("type", "problem_detail");
			intent.putExtra("id", id);
			mContext.startActivity(intent);
		}
	}

	@Override
	public void onClick(View v) {
		// Compared by identity; the button only exists in placeholder mode, so clicks on anything
		// else do nothing.
		if (v == officialWebsiteButton) {
			LinkUtil.openExternalUrl(mContext, "http://www.portal.example/");
		} 
	}
}
