/*
 * A WebView with JavaScript enabled that overlays its own 3dp horizontal progress bar. The chrome
 * client shows the bar while a page loads and hides it at 100 percent. Scroll changes move the bar
 * so it stays at the top-left of the visible area.
 */
package com.veldezo.zendanix.sdk.game.activity.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

import com.veldezo.zendanix.sdk.util.DensityUtils;

public class ProgressWebView extends WebView {

    private ProgressBar progressBar;

    public ProgressWebView(Context context) {
        super(context);
        init(context);
    }

    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {

        // The bar is a direct child of the WebView, so it gets AbsoluteLayout params; the cast in
        // onScrollChanged depends on that.
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setLayoutParams(new AbsoluteLayout.LayoutParams(LayoutParams.MATCH_PARENT, DensityUtils.getDip(context, 3), 0, 0));
        addView(progressBar);
        setWebChromeClient(new ProgressChromeClient());
        // A plain WebViewClient keeps link navigation inside this view.
        setWebViewClient(new WebViewClient());

        getSettings().setJavaScriptEnabled(true);//设置是否支持JavaScript
        getSettings().setJavaScriptCanOpenWindowsAutomatically(true);//支持通过JS打开新窗口
    }

    public class ProgressChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {

            // Progress 100 hides the bar; any lower value shows it again, so the next page load
            // brings it back.
            if (newProgress >= 100) {
                progressBar.setVisibility(GONE);
            }
            else {
                if (progressBar.getVisibility() == GONE)
                    progressBar.setVisibility(VISIBLE);
                progressBar.setProgress(newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {

        LayoutParams lp = (android.widget.AbsoluteLayout.LayoutParams) progressBar.getLayoutParams();
        // Scroll offsets are in content coordinates, so placing the bar at them keeps it pinned to
        // the visible top-left.
        lp.x = l;
        lp.y = t;
        progressBar.setLayoutParams(lp);
        super.onScrollChanged(l, t, oldl, oldt);
    }
}
