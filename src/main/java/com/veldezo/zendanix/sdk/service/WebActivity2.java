/*
 * A title-bar view hosting a ProgressWebView that fills the content area, shows each page title in
 * the title bar and lets the back key step through page history.
 */
package com.veldezo.zendanix.sdk.service;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.veldezo.zendanix.sdk.game.activity.dialog.TitleBarView;

/**
 * 调用内置的浏览器
 */
public class WebActivity2 extends TitleBarView {

  public ProgressWebView webView;

  public WebActivity2(Context actContext) {
    super(actContext);
    init(actContext);
  }

  private void init(Context context) {
    webView = new ProgressWebView(context);
    LinearLayout backgroundLinearLayout = getContentLayout();
    backgroundLinearLayout.addView(webView, new android.widget.LinearLayout.LayoutParams(
        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
    webView.setOnKeyListener(new View.OnKeyListener() {// webview可以后退
      @Override
      public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Back is consumed after going back, except when the URL then reads one fixed page, where
        // false lets the back key reach the host. With no history, back is never consumed.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
          if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack(); // goBack()表示返回WebView的上一页面

            if (webView.getUrl().equals("http://m.webportal.example/api/sdk/go")) {
              return false;
            } else {
              return true;
            }
          }
        }
        return false;
      }
    });
    webView.setTitleListener(new ProgressWebView.TitleListener() {
      @Override
      public void onTitleReceived(String title) {
        // Called from the chrome client's onReceivedTitle for each page title.
        setTitle(title);
      }
    });
  }
}
