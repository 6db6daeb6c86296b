/*
 * Builds a centered floating panel that shows a web page in a ProgressWebView under a title bar
 * with close, back and optional refresh buttons, or, when no URL is given, a placeholder with a
 * button that opens an external site. The four-argument constructor stores url, the refresh flag
 * and the title, then calls init, which draws the dimmed backdrop and the frame and then runs
 * initStyle, initEvents and initContent in that order. Scripts in the loaded page reach the inner
 * JSObject as "game_sdk_bridge" to read user, SDK and device data as JSON strings, show toasts,
 * copy text, close the panel or open another web view screen. The host should call
 * setOnFinishListener before the close button or go_back(true) can fire, and destroyWebView when
 * the panel goes away.
 */
package com.veldezo.zendanix.sdk.game.floatview.center.view;

import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.veldezo.zendanix.sdk.game.SdkConstants;
import com.veldezo.zendanix.sdk.game.activity.OtherActivity;
import com.veldezo.zendanix.sdk.game.SdkLog;
import com.veldezo.zendanix.sdk.game.GameSdkCore;
import com.veldezo.zendanix.sdk.game.activity.dialog.ProgressWebView;
import com.veldezo.zendanix.sdk.game.listener.OnFinishListener;
import com.veldezo.zendanix.sdk.resource.ResourceLoader;
import com.veldezo.zendanix.sdk.util.DensityUtils;
import com.veldezo.zendanix.sdk.util.LinkUtil;
import com.veldezo.zendanix.sdk.util.StringUtil2;
import com.veldezo.zendanix.sdk.base.BaseLayoutView;
import com.veldezo.zendanix.sdk.button.OrangeButton;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener: onClick tells the buttons apart by comparing the clicked view
 * against the stored fields.
 */
public class InsideWebView extends BaseLayoutView implements View.OnClickListener {
    /**
     * Kept for the bridge methods and the external-link click, which run after init and need a
     * context for toasts, the clipboard and starting activities.
     */
    private Context mContext;
    private RelativeLayout mainLayout;
    private ImageView closeView;
    private ImageView backView;
    private ImageView refreshView;
    private TextView titleView;
    private String titleText;
    /**
     * Stays null when url is empty, which is why onBackPressed, onRefresh, destroyWebView and the
     * back click all check it first.
     */
    private ProgressWebView webView;
    private OrangeButton officialWebsiteButton;

    /**
     * Called by the close button and by go_back(true) with no null check, so it has to be set
     * before either can run.
     */
    private OnFinishListener finishListener;

    public void setOnFinishListener(OnFinishListener onFinishActivity){
        finishListener = onFinishActivity;
    }

    /**
     * Read by initContent: a non-empty value creates the web view, and an empty one shows the
     * placeholder instead.
     */
    private String url;
    /**
     * When false, refreshView is never created and stays null, so the refreshView branch in
     * onClick never matches a real view.
     */
    private boolean showRefresh;

    /**
     * Leaves url, title and the refresh flag unset and does not call init here.
     */
    public InsideWebView(Context context) {
        super(context);
    }

    /**
     * The fields must be assigned before init, because initStyle and initContent read them while
     * building the views.
     */
    public InsideWebView(Context context, String url, boolean showRefresh, String titleStr) {
        super(context);

        this.url = url;
        this.showRefresh = showRefresh;
        this.titleText = titleStr;

        init(context);
    }

    @Override
    protected void init(Context context) {

        this.mContext = context;

        // Added first so it sits behind the panel: a full-size layer of translucent black (alpha
        // 0x22) that dims the host screen.
        LinearLayout backgroundLayout = new LinearLayout(context);
        RelativeLayout.LayoutParams backgroundLayoutParams = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        backgroundLayout.setBackgroundColor(0x22000000);
        addView(backgroundLayout, backgroundLayoutParams);

        mainLayout = new RelativeLayout(context);

        RelativeLayout.LayoutParams mianLayoutParams;
        // Panel size depends on orientation, 490 by 270 dp in landscape and 320 by 470 dp in
        // portrait, each scaled by DensityUtils.getDip.
        if(GameSdkCore.getInstance(context).isLandscape()) {
            mianLayoutParams = new RelativeLayout.LayoutParams(
                    DensityUtils.getDip(context, 490),
                    DensityUtils.getDip(context, 270));
        }else{
            mianLayoutParams = new RelativeLayout.LayoutParams(
                    DensityUtils.getDip(context, 320),
                    DensityUtils.getDip(context, 470));
        }
        mianLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        mainLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        addView(mainLayout, mianLayoutParams);

        LinearLayout backGroudLayout = new LinearLayout(context);
        RelativeLayout.LayoutParams backGroudLayoutParams = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // The frame starts 20 dp below the top of mainLayout, while the 38 dp title bar added
        // later starts at the top, so the bar overlaps the frame's first 18 dp.
        backGroudLayoutParams.setMargins(0, DensityUtils.getDip(context, 20), 0, 0);
        if(GameSdkCore.getInstance(context).isLandscape()) {
            backGroudLayout.setBackgroundDrawable(ResourceLoader.getNinePatchDrawable("float_big_bg.9.png"));
        }else{
            backGroudLayout.setBackgroundDrawable(ResourceLoader.getNinePatchDrawable("portrait_float_big_bg.9.png"));
        }

        mainLayout.addView(backGroudLayout, backGroudLayoutParams);

        // Children are added in this order, so the title bar comes before the body; initEvents
        // does nothing.
        initStyle(context);
        initEvents(context);
        initContent(context);
    }

    @Override
    protected void initStyle(Context context) {

        RelativeLayout tittleLayout = new RelativeLayout(context);
        // The 38 dp height here must match the 38 dp top margin initContent gives the body, or the
        // two would overlap or leave a gap.
        RelativeLayout.LayoutParams tittleLayoutParams = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, DensityUtils.getDip(context, 38));
        tittleLayout.setGravity(Gravity.CENTER_VERTICAL);

        if(GameSdkCore.getInstance(context).isLandscape()) {
            tittleLayout.setBackgroundDrawable(ResourceLoader.getNinePatchDrawable("title_orange_bg.9.png"));
        }else{
            tittleLayout.setBackgroundDrawable(ResourceLoader.getNinePatchDrawable("portrait_title_bg.9.png"));
        }
        mainLayout.addView(tittleLayout, tittleLayoutParams);

        closeView = new ImageView(context);
        closeView.setImageDrawable(ResourceLoader.getBitmapDrawable("close_4.png"));
        RelativeLayout.LayoutParams closeViewParams = new RelativeLayout.LayoutParams(
                DensityUtils.getDip(context, 30), DensityUtils.getDip(context, 30));
        // Close sits at the right edge, 10 dp in; its 8 dp padding on each side leaves a 14 dp
        // icon inside the 30 dp touch area.
        closeViewParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        closeViewParams.setMargins(0, 0, DensityUtils.getDip(context, 10), 0);
        closeView.setPadding(DensityUtils.getDip(context, 8), DensityUtils.getDip(context, 8), DensityUtils.getDip(context, 8), DensityUtils.getDip(context, 8));
        closeView.setOnClickListener(this);
        tittleLayout.addView(closeView, closeViewParams);

        backView = new ImageView(context);
        backView.setImageDrawable(ResourceLoader.getBitmapDrawable("go_back2.png"));
        RelativeLayout.LayoutParams backViewParams = new RelativeLayout.LayoutParams(
                DensityUtils.getDip(context, 30), DensityUtils.getDip(context, 30));
        backViewParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        // Back sits 6 dp from the left edge, so it spans 6 to 36 dp.
        backViewParams.setMargins(DensityUtils.getDip(context, 6), 0, 0, 0);
        backView.setPadding(DensityUtils.getDip(context, 8), DensityUtils.getDip(context, 8), DensityUtils.getDip(context, 8), DensityUtils.getDip(context, 8));
        backView.setOnClickListener(this);

        tittleLayout.addView(backView, backViewParams);


        if (showRefresh) {

            refreshView = new ImageView(context);
            refreshView.setImageDrawable(ResourceLoader.getBitmapDrawable("refresh.png"));
            RelativeLayout.LayoutParams refreshViewParams = new RelativeLayout.LayoutParams(
                    DensityUtils.getDip(context, 30), DensityUtils.getDip(context, 30));
            refreshViewParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            // Starting at 50 dp leaves a 14 dp gap after the back button, which ends at 36 dp; the
            // refresh button spans 50 to 80 dp.
            refreshViewParams.setMargins(DensityUtils.getDip(context, 50), 0, 0, 0);
            refreshView.setPadding(DensityUtils.getDip(context, 6), DensityUtils.getDip(context, 6), DensityUtils.getDip(context, 6), DensityUtils.getDip(context, 6));
            refreshView.setOnClickListener(this);

            tittleLayout.addView(refreshView, refreshViewParams);
        }


        if (!StringUtil2.isEmpty(titleText)) {
            titleView = new TextView(context);
            LinearLayout.LayoutParams titleViewParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // The 100 dp side margins keep the centered title clear of the buttons, the widest
            // being refresh, which ends at 80 dp.
            titleViewParams.setMargins(DensityUtils.getDip(context, 100), 0, DensityUtils.getDip(context, 100), 0);
            titleView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
            titleView.setText(titleText);
            titleView.setTextSize(18);
            titleView.setTextColor(Color.WHITE);
            tittleLayout.addView(titleView, titleViewParams);
        }

    }


    /**
     * Nothing to wire here; each button gets its click listener where it is created in initStyle
     * and addEmptyView.
     */
    @Override
    protected void initEvents(Context context) {

    }

    @Override
    protected void initContent(Context context) {

        RelativeLayout bodyLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams bodyLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Offsets the body by the title bar's 38 dp height; the 10 dp bottom padding keeps content
        // off the frame's lower edge.
        bodyLayoutParams.setMargins(0, DensityUtils.getDip(context, 38), 0, 0);
        bodyLayout.setPadding(0, 0, 0, DensityUtils.getDip(context, 10));
        mainLayout.addView(bodyLayout, bodyLayoutParams);


        // An empty url takes the placeholder branch, and no web view is ever created for this
        // panel.
        if (StringUtil2.isEmpty(url)) {
            addEmptyView(context, bodyLayout);
        } else {

            webView = new ProgressWebView(getContext());

            LinearLayout.LayoutParams normalWebViewParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

            webView.setVerticalScrollBarEnabled(false);
            webView.loadUrl(url);

            // Returning false lets the WebView load every link in place rather than handing it to
            // another app; the override only logs the URL.
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {

                    SdkLog.verboseLog("webView url " + url);

                    return false;
                }
            });

            // Page scripts call the JSObject methods through the global name game_sdk_bridge, for
            // example game_sdk_bridge.getUserInfo(), which needs JavaScript enabled as on the next
            // line.
            webView.addJavascriptInterface(new JSObject(), "game_sdk_bridge");
            webView.getSettings().setJavaScriptEnabled(true);

            bodyLayout.addView(webView, normalWebViewParams);
        }
    }

    /**
     * Stacks the placeholder in bodyLayout: a 128 dp image 10 dp from the top, the tip text 74 dp
     * above the bottom, and a 26 dp button 20 dp above the bottom, which leaves 28 dp between the
     * button's top and the text.
     */
    private void addEmptyView(Context context, RelativeLayout bodyLayout) {

        officialWebsiteButton = new OrangeButton(context);
        RelativeLayout.LayoutParams officialWebsiteButtonParams = new RelativeLayout.LayoutParams(
                DensityUtils.getDip(context, 240),
                DensityUtils.getDip(context, 26));
        officialWebsiteButtonParams.setMargins(0, 0, 0, DensityUtils.getDip(context, 20));
        officialWebsiteButtonParams
                .addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        officialWebsiteButtonParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        officialWebsiteButton.setText("去官网看看");
        officialWebsiteButton.setTextSize(12);
        officialWebsiteButton.setTextColor(Color.WHITE);
        officialWebsiteButton.setOnClickListener(this);
        bodyLayout.addView(officialWebsiteButton, officialWebsiteButtonParams);

        TextView tipsView = new TextView(context);
        RelativeLayout.LayoutParams tipsViewParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        tipsViewParams.setMargins(0, 0, 0, DensityUtils.getDip(context, 74));
        tipsViewParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        tipsViewParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        tipsView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        tipsView.setText("非常抱歉，暂时没有任何内容");
        tipsView.setTextColor(0xFF999999);
        tipsView.setTextSize(12);
        tipsView.setOnClickListener(this);
        bodyLayout.addView(tipsView, tipsViewParams);

        ImageView nothingView = new ImageView(context);
        RelativeLayout.LayoutParams nothingViewParams = new RelativeLayout.LayoutParams(
                DensityUtils.getDip(context, 128), DensityUtils.getDip(context, 128));
        nothingViewParams.setMargins(0, DensityUtils.getDip(context, 10), 0, 0);
        nothingViewParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

        Drawable drawable = ResourceLoader.getBitmapDrawable("nothing.png");
        nothingView.setBackgroundDrawable(drawable);

        bodyLayout.addView(nothingView, nothingViewParams);
    }

    /**
     * Steps back only through the web view's own history; with no history, or no web view, it does
     * nothing and does not close the panel.
     */
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        }
    }

    /**
     * Clears the cache, loads about:blank to stop the current page, then destroys the view; after
     * this the web view must not be used.
     */
    public void destroyWebView() {
        if (webView != null) {
            webView.removeAllViews();
            webView.clearCache(true);
            webView.loadUrl("about:blank");
            webView.destroy();
        }
    }

    public void onRefresh() {
        if (webView != null) {
            webView.reload();
        }
    }

    @Override
    public void onClick(View view) {
        // The back button hands control to the page by running its win_back() script, while
        // onBackPressed uses the native history instead.
        if (view == backView) {
            if (webView != null) {
                webView.loadUrl("javascript:win_back()");
            }
        } else if (view == closeView) {
            finishListener.onFinish();
        } else if (view == refreshView) {
            onRefresh();
        } else if (view == officialWebsiteButton) {
            // A fixed address, unlike go_to_the_official_website, where the page supplies the URL.
            LinkUtil.openExternalUrl(mContext,"http://www.official-site.example/");
        }
    }


    public class JSObject {

        @JavascriptInterface
        public String getUserInfo() {
            SdkLog.debugLog("getUserInfo");
            // Returns a JSON string with core_user and session_id; if a put throws, the exception
            // is printed and the object built so far is still returned.
            JSONObject object = new JSONObject();

            try {
                object.put("core_user", GameSdkCore.getInstance(mContext).getUserInfo().getCoreUser());
                object.put("session_id", GameSdkCore.getInstance(mContext).getUserInfo().getSessionId());

            } catch (JSONException e) {
                e.printStackTrace();
            }
            return object.toString();
        }

        @JavascriptInterface
        public String getSDKInfo() {
            SdkLog.debugLog("getSDKInfo");
            JSONObject object = new JSONObject();

            try {
                // Every value is read from SdkConstants statics and GameSdkCore at call time, so
                // the page sees current values rather than a snapshot taken when the view was
                // built.
                object.put("serial_id", SdkConstants.userAccount);
                object.put("serial_version", SdkConstants.gameAppId);
                object.put("channel_id", SdkConstants.channelId);
                object.put("channel_version", SdkConstants.deviceIdentity);
                object.put("spread_channel_id", SdkConstants.orderId);
                object.put("game_id", GameSdkCore.getInstance(mContext).getGameId());
                // Concatenating with an empty string sends the packet id as a JSON string rather
                // than a number; platform below is handled the same way.
                object.put("package_id", "" + GameSdkCore.getInstance(mContext).getPacketId());
                object.put("sdk_id", SdkConstants.sessionToken);
                object.put("py_version", SdkConstants.phoneNumber);
                // subject_id falls back to sdkSign when gameName is empty.
                object.put("subject_id", StringUtil2.isEmpty(SdkConstants.gameName) ? SdkConstants.sdkSign : SdkConstants.gameName);
                object.put("imsi", GameSdkCore.getInstance(mContext).getDeviceInfo().getImsi());
                object.put("imei", GameSdkCore.getInstance(mContext).getDeviceInfo().getImei());
                object.put("mac", GameSdkCore.getInstance(mContext).getDeviceInfo().getMac());
                object.put("device_code", GameSdkCore.getInstance(mContext).getDeviceId());
                object.put("platform", "" + GameSdkCore.getInstance(mContext).platform);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            SdkLog.debugLog("getSDKInfo object.toString() = " + object.toString());
            return object.toString();
        }

        @JavascriptInterface
        public String vouchers_init() {
            SdkLog.debugLog("vouchers_init");
            JSONObject object = new JSONObject();

            try {
                // core_user here comes from getLoginAccount, not from getCoreUser as in
                // getUserInfo; voucher_types is fixed at the string "1" and amount at 0.
                object.put("core_user", GameSdkCore.getInstance(mContext).getUserInfo().getLoginAccount());
                object.put("session_id", GameSdkCore.getInstance(mContext).getUserInfo().getSessionId());
                object.put("game_id", GameSdkCore.getInstance(mContext).getGameId());
                object.put("voucher_types", "1");
                object.put("amount", 0);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return object.toString();
        }

        @JavascriptInterface
        public void show_tips(String tips) {
            SdkLog.debugLog("show_tips tips = " + tips);
            // Shows the page's text as a short toast using the stored context.
            Toast.makeText(mContext, tips, Toast.LENGTH_SHORT).show();
        }

        @JavascriptInterface
        public void copy(String text) {
            SdkLog.debugLog("copy text = " + text);
            // Below Honeycomb the old text ClipboardManager is used; from Honeycomb on, the text
            // goes into a ClipData labelled "text" and is set as the primary clip.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                //noinspection deprecation
                android.text.ClipboardManager clip = (android.text.ClipboardManager) mContext.getSystemService(mContext.CLIPBOARD_SERVICE);
                clip.setText(text); // 复制
            } else {
                android.content.ClipboardManager myClipboard = (android.content.ClipboardManager) mContext.getSystemService(mContext.CLIPBOARD_SERVICE);
                ClipData myClip = ClipData.newPlainText("text", text);
                myClipboard.setPrimaryClip(myClip);
            }
        }

        @JavascriptInterface
        public void go_back(boolean close) {
            SdkLog.debugLog("show_tips close = " + close);
            // Closes only when the page passes true; false is logged and ignored.
            if (close) {
                finishListener.onFinish();
            }
        }

        /**
         * Opens OtherActivity with the extras type "inside_webview", url, is_show and title
         * instead of navigating this view, so the page's own screen stays beneath the new one.
         */
        @JavascriptInterface
        /**
         * 打新窗口
         * param url 链接
         * param title
         * param showRefreshBtn 刷新是否显示
         */
        public void show_new_view(String url, String title, boolean showRefreshBtn) {
            Intent intent = new Intent(mContext, OtherActivity.class);
            intent.putExtra("type", "inside_webview");
            intent.putExtra("url", url);
            intent.putExtra("is_show", showRefreshBtn);
            intent.putExtra("title", title);
            mContext.startActivity(intent);
        }

        @JavascriptInterface
        public void go_to_the_official_website(String url) {
            // Passes the page's URL unchanged to LinkUtil.openExternalUrl.
            LinkUtil.openExternalUrl(mContext, url);
        }

    }

}
