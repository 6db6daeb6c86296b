package com.veldezo.zendanix.sdk.game.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;

import com.veldezo.zendanix.sdk.service.WebActivity2;

/**
 * 用 SDK 内置浏览器打开 extra "URL"；extra "isportrait" 为 true 时竖屏显示
 */
public class WebActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getIntent().getBooleanExtra("isportrait", false)) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		WebActivity2 webLayout = new WebActivity2(this);
		setContentView(webLayout);
		webLayout.webView.loadUrl(getIntent().getStringExtra("URL"));
	}
}
