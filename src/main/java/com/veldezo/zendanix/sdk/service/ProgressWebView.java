/*
 * A WebView with JavaScript on, caching off, and a thin horizontal progress bar drawn as its own
 * child. The chrome client drives the bar from page load progress and passes page titles to a
 * TitleListener. Downloads are handed to DownloadHelper as APK downloads. Scrolling moves the bar
 * so it stays at the top of the visible area.
 */
package com.veldezo.zendanix.sdk.service;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

import com.veldezo.zendanix.sdk.game.SdkLog;
import com.veldezo.zendanix.sdk.util.DensityUtils;
import com.veldezo.zendanix.sdk.util.DownloadHelper;

/**
 * 带进度条的WebView
 */
public class ProgressWebView extends WebView {
  private ProgressBar progressBar;

  private TitleListener titleListener;

  public ProgressWebView(Context context) {
    super(context);
    init(context);
  }

  public ProgressWebView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  private void init(Context context) {
    WebSettings settings = getSettings();
    settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
    // The bar is 4 dip tall, full width, and placed at (0,0) with AbsoluteLayout params, which
    // onScrollChanged later casts and moves.
    progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
    progressBar.setLayoutParams(new AbsoluteLayout.LayoutParams(
        AbsoluteLayout.LayoutParams.MATCH_PARENT, DensityUtils.getDip(context, 4.0F), 0, 0));
    this.addView(progressBar);
    setWebChromeClient(new ProgressChromeClient());
    setDownloadListener(new DownloadHandler());
    setWebViewClient(new WebViewClient());
    // 允许JS
    settings.setJavaScriptEnabled(true);
    // 允许JS自动打开窗口
    settings.setJavaScriptCanOpenWindowsAutomatically(true);
  }

  public class ProgressChromeClient extends WebChromeClient {

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
      // At 100 the bar is hidden. Any lower value shows it again, so a new load after a finished
      // one brings it back.
      if (newProgress >= 100) {
        progressBar.setVisibility(View.GONE);
      } else {
        if (progressBar.getVisibility() == View.GONE) {
          progressBar.setVisibility(View.VISIBLE);
        }
        progressBar.setProgress(newProgress);
      }
      super.onProgressChanged(view, newProgress);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
      super.onReceivedTitle(view, title);
      SdkLog.debugLog("WRB TITLE=" + title);
      // There is no null check, so setTitleListener must be called before a page title arrives.
      titleListener.onTitleReceived(title);
    }

  }

  private class DownloadHandler implements DownloadListener {
    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition,
        String mimetype, long contentLength) {
      DownloadHelper.startApkDownload(getContext(), url);
    }
  }
  
  @Override
  protected void onScrollChanged(int l, int t, int oldl, int oldt) {
    // Content scrolls under child views, so moving the bar to the new scroll offsets keeps it
    // pinned to the top of the viewport.
    AbsoluteLayout.LayoutParams lp = (AbsoluteLayout.LayoutParams) progressBar.getLayoutParams();
    lp.x = l;
    lp.y = t;
    progressBar.setLayoutParams(lp);
    super.onScrollChanged(l, t, oldl, oldt);
  }
  
  public void setTitleListener (TitleListener onGetTitle) {
    this.titleListener = onGetTitle;
  }
  
  public interface TitleListener{
    void onTitleReceived (String title);
  }
  
}
