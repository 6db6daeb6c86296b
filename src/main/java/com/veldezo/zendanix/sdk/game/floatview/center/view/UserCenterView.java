/*
 * Builds a dimmed, centered panel whose title bar holds the tabs listed in
 * FloatCenterView.tabKeys. Each tab owns one page, built the first time it is shown: a user page
 * with an account card, coin, score and voucher entries and a grid of account actions; a web page;
 * or a paged list of customer-service problem columns. The two-argument constructor works out
 * which actions and side entries exist from the init result's switches. It then posts a request
 * and calls init only when the response code is "0"; init runs initStyle, initEvents and
 * initContent in that order. initContent opens the tab named by code, and onClick switches tabs by
 * hiding every view in pages and then showing or building the chosen one. updateFunctionItem,
 * showMarqueeView and hideMarquee let the host refresh labels and the marquee once the panel is on
 * screen.
 */
package com.veldezo.zendanix.sdk.game.floatview.center.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldezo.zendanix.sdk.adapter.ServiceListAdapter;
import com.veldezo.zendanix.sdk.app.analytics.StatReporter;
import com.veldezo.zendanix.sdk.app.analytics.UserActionReporter;
import com.veldezo.zendanix.sdk.base.BaseLayoutView;
import com.veldezo.zendanix.sdk.game.GameSdkCore;
import com.veldezo.zendanix.sdk.game.SdkLog;
import com.veldezo.zendanix.sdk.game.activity.OtherActivity;
import com.veldezo.zendanix.sdk.game.activity.dialog.MarqueeView;
import com.veldezo.zendanix.sdk.game.core.ApiResponse;
import com.veldezo.zendanix.sdk.game.core.ProblemColumn;
import com.veldezo.zendanix.sdk.game.core.ProblemColumnsResult;
import com.veldezo.zendanix.sdk.game.core.ProtocolResult;
import com.veldezo.zendanix.sdk.game.parser.CountParser;
import com.veldezo.zendanix.sdk.game.parser.MarqueeParser;
import com.veldezo.zendanix.sdk.game.parser.ProblemTypesParser;
import com.veldezo.zendanix.sdk.game.dialog.LoadingDialog;
import com.veldezo.zendanix.sdk.game.floatview.center.dialog.LogoutDialog;
import com.veldezo.zendanix.sdk.game.listener.OnFinishListener;
import com.veldezo.zendanix.sdk.game.payment.PaymentSkipper;
import com.veldezo.zendanix.sdk.net.HttpPostTask;
import com.veldezo.zendanix.sdk.net.ResponseCallback;
import com.veldezo.zendanix.sdk.resource.ResourceLoader;
import com.veldezo.zendanix.sdk.util.DensityUtils;
import com.veldezo.zendanix.sdk.util.StringUtil2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class UserCenterView extends BaseLayoutView implements View.OnClickListener {

	/**
	 * Context passed to the two-argument constructor. Several paths cast it to Activity to finish
	 * it, show LogoutDialog or start activities for a result, so it has to be an Activity.
	 */
	private Context mContext;
	/**
	 * Called when the dimmed background or the close icon is tapped. Neither click checks it for
	 * null, so setOnFinishListener must be called before the panel can receive taps.
	 */
	private OnFinishListener onFinishListener;

	private RelativeLayout mainLayout;
	private RelativeLayout userInfoLayout;
	private RelativeLayout serviceLayout;

	private TextView userTab;
	private TextView giftTab;
	private TextView msgsTab;
	private TextView serviceTab;
	private TextView forumTab;
	private TextView welfareTab;
	private TextView articlesTab;
	private TextView accountText;
	private TextView nickNameText;
	private ImageView closeView;

	private ImageView headView;
	
	private MarqueeView marqueeView;

	/**
	 * Action items of the user page, in the order they were built, parallel to functionList.
	 * updateFunctionItem relies on index 0 being the phone item and index 1 the certification
	 * item.
	 */
	private List<FloatMenuItemView> functionItems;

	/**
	 * Icon file for each action, indexed the same way as names: 0 phone, 1 certification, 2
	 * password, 3 recharge record, 4 game record.
	 */
	private String[] functionIcons = new String[] {
			"zendanix_phone.png", "certification.png", "password.png", "amount.png", "record.png" };
	/**
	 * Label for each action. init overwrites entries 0 and 1 when the user already has a phone or
	 * a real name. onClick picks its branch by comparing an item's name with these entries, so
	 * changing a label here changes which branch a tap takes.
	 */
	private String[] names = new String[]{
			"绑定手机", "实名验证", "修改密码", "充值记录", "游戏记录" };

	/**
	 * Keys of the actions to show, in display order. The constructor always adds phone,
	 * certification and password, then game_record and recharge_record when their switches are
	 * "1", so the list holds three to five keys.
	 */
	private List<String> functionList;

	/**
	 * Problem columns backing the service list. The first page replaces it, later pages append to
	 * it, and once no pages remain it ends with a synthetic help entry.
	 */
	private List<ProblemColumn> problemList;

	/**
	 * Address of the last web page built. Each load method overwrites it before creating its
	 * SimpleWebView.
	 */
	private String url;
	private SimpleWebView bbsWebView;
	private SimpleWebView giftWebView;
	private SimpleWebView newsWebView;
	private SimpleWebView welfareWebView;
	private SimpleWebView articlesWebView;

	private LinearLayout marqueeLayout;
	private String marqueeText;
	
	private ServiceListAdapter problemAdapter;
	private ListView problemListView;

	/**
	 * Number of the last problem page requested. It starts at 0, so the first request asks for
	 * page 1.
	 */
	private int pageIndex = 0;
	/**
	 * Cleared when a response ends the list (see loadProblems). While it is false the scroll
	 * listener requests nothing more and pageIndex stops moving.
	 */
	private boolean hasMore = true;
	/**
	 * True while a problem request is outstanding, so scrolling does not send a second request for
	 * the same page.
	 */
	private boolean loading = false;
	private final int changeUserWhat = 1009;

	/**
	 * Every page built so far. A tab switch hides all of them before showing one, so a page
	 * missing from this list would stay visible under the next one.
	 */
	private List<View> pages;
	/**
	 * Title-bar tab labels created by initStyle. Used to put every tab back into the unselected
	 * style.
	 */
	private List<TextView> tabs;
	/**
	 * Tab currently highlighted. A second click on it is ignored by onClick.
	 */
	private View selectedTab;

	/**
	 * Key of the tab to open first. initContent calls equals on it, so it must be non-null, and
	 * the matching tab field must have been created by initStyle from tabKeys.
	 */
	private String code;

	/**
	 * Handles messages on the thread that created the view. For changeUserWhat it reports a
	 * change-account event through UserActionReporter; other codes are ignored.
	 */
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case changeUserWhat:
				UserActionReporter.getInstance(getContext()).reportEventDetail("show_changeUser", "切换账号", "", "", 0);
				break;
			}
		}
	};

	/**
	 * Number of the coin, score and voucher switches set to "1", from 0 to 3. The card, the side
	 * column and the action grid each choose their margins and row layout from it.
	 */
	private int functionCount;
	/**
	 * Overlay shown when a guest with a bound phone taps the phone action. It is created on first
	 * need and afterwards only made visible again.
	 */
	private UnbindHintView correlationView;

	 /**
	  * Only calls super and sets none of this class's fields, so code, the lists and the function
	  * switches all stay unset.
	  */
	 public UserCenterView(Context context) {
		 super(context);
	 }

	public UserCenterView(Context context, String code) {
		super(context);
		mContext = context;
		this.code = code;
		// Loads the tab keys now, because initStyle (reached later through init) iterates
		// FloatCenterView.tabKeys to build the title bar.
		FloatCenterView.loadTabKeys(GameSdkCore.getInstance(context).getInitResult());
		problemList = new ArrayList<ProblemColumn>();
		functionList = new ArrayList<String>();
		functionList.add("phone");
		functionList.add("certification");
		functionList.add("password");
		// Record entries are optional: each is added only when the init result exists and its
		// switch is exactly "1". Adding game_record before recharge_record decides their order in
		// the grid.
		if (GameSdkCore.getInstance(context).getInitResult() != null
				&& "1".equals(GameSdkCore.getInstance(context).getInitResult()
						.getGameRecordSwitch())) {
			functionList.add("game_record");
		}
		if (GameSdkCore.getInstance(context).getInitResult() != null
				&& "1".equals(GameSdkCore.getInstance(context).getInitResult()
						.getRechargeRecordSwitch())) {
			functionList.add("recharge_record");
		}
		if (GameSdkCore.getInstance(context).getInitResult() != null
				&& "1".equals(GameSdkCore.getInstance(context).getInitResult()
						.getCoinSwitch())) {
			// Each enabled side entry adds one. For example coin "1", score "0" and voucher "1"
			// give 2, which moves addTabs and addFunctionItems to their full-height, two-per-row
			// layout.
			functionCount++;
		}
		if (GameSdkCore.getInstance(context).getInitResult() != null
				&& "1".equals(GameSdkCore.getInstance(context).getInitResult()
						.getScoreSwitch())) {
			functionCount++;
		}
		if (GameSdkCore.getInstance(context).getInitResult() != null
				&& "1".equals(GameSdkCore.getInstance(context).getInitResult()
						.getVoucherSwitch())) {
			functionCount++;
		}

		// Nothing is built until this request answers. Code "0" calls init; any other code, or a
		// transport error, shows the message as a toast and finishes the host Activity. The
		// response body is not used beyond its code.
		HttpPostTask<ApiResponse> request = new HttpPostTask<ApiResponse>(
				mContext, new CountParser(mContext),
				new ResponseCallback<ApiResponse>() {

					@Override
					public void onSuccess(ApiResponse result) {
						if ("0".equals(result.getCode())) {
							init(mContext);
						} else {
							GameSdkCore.showToast(mContext, result.getMessage());
							((Activity) mContext).finish();
						}
					}

					@Override
					public void onError(int errorCode, String message) {
						GameSdkCore.showToast(mContext, message);
						((Activity) mContext).finish();

					}
				});
		// Uses the shared loading dialog while the request runs. Cancel is hidden, so the user
		// cannot dismiss the dialog before the answer arrives.
		LoadingDialog dialog = LoadingDialog.getInstance(context);
		dialog.setContent("加载中...");
		dialog.setRequest(request);
		dialog.setShowCancel(false);
		request.setProgressView(dialog);
		// Assumes a logged-in user, because the core user and session id from the current user
		// info are sent with the common parameters.
		HashMap<String, String> params = GameSdkCore.buildCommonParams();
		params.put("core_user",
				GameSdkCore.getInstance(mContext).getUserInfo().getCoreUser());
		params.put("session_id", GameSdkCore.getInstance(mContext).getUserInfo()
				.getSessionId());
		params.put("input_id", "1");
		request.execute("http://pay.portal.example/recharge_api/voucher_init",
				StringUtil2.toParamString(params));
	}
	
	/**
	 * Refreshes the card after an account change. Both views exist only once loadUserInfo has
	 * built the card, hence the null checks. Making the account text unclickable stops the guest
	 * edit link set in addUserInfoCard from being reached.
	 */
	public void setAccount(String account){
		if(accountText != null){
			accountText.setText("账号 : " + account);
			accountText.setClickable(false);
		}
		if(nickNameText != null){
			nickNameText.setText(account);
		}
	}

	public void setOnFinishListener(OnFinishListener onFinishActivity) {
		this.onFinishListener = onFinishActivity;
	}

	@Override
	protected void init(Context context) {
		// Labels are adjusted before any action item is created, so the grid starts with the
		// current bind and verification state. Because onClick compares item names with this same
		// array, the branches still match the labels shown.
		if (!StringUtil2.isEmpty(GameSdkCore.getInstance(mContext).getUserInfo()
				.getRealName())) {
			names[1] = "已实名验证";
		}
		if (!StringUtil2.isEmpty(GameSdkCore.getInstance(context).getUserInfo()
				.getPhone())) {
			names[0] = "解绑手机";
		}
		// These lists must exist before initStyle and initContent add tabs, pages and action items
		// to them.
		pages = new ArrayList<View>();
		functionItems = new ArrayList<FloatMenuItemView>();
		tabs = new ArrayList<TextView>();
		LinearLayout backgroundLayout = new LinearLayout(context);
		RelativeLayout.LayoutParams backgroundLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		// Translucent full-screen layer behind the panel. A tap on it closes the panel through
		// onFinishListener.
		backgroundLayout.setBackgroundColor(0x22000000);
		backgroundLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onFinishListener.onFinish();
			}
		});
		addView(backgroundLayout, backgroundLayoutParams);
		mainLayout = new RelativeLayout(context);
		// The panel is a fixed 490 by 270 dip box, centered in this view.
		RelativeLayout.LayoutParams mianLayoutParams = new RelativeLayout.LayoutParams(
				DensityUtils.getDip(context, 490),
				DensityUtils.getDip(context, 270));
		mianLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		mainLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		// swallows clicks so they do not reach the dismissing background
		mainLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});
		addView(mainLayout, mianLayoutParams);
		LinearLayout backGroudLayout = new LinearLayout(context);
		RelativeLayout.LayoutParams backGroudLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		// The background image starts 20 dip down while the title bar is added at the top edge, so
		// the 38 dip bar sits partly above the image.
		backGroudLayoutParams.setMargins(0, DensityUtils.getDip(context, 20),
				0, 0);
		backGroudLayout.setBackgroundDrawable(ResourceLoader
				.getNinePatchDrawable("float_big_bg.9.png"));
		mainLayout.addView(backGroudLayout, backGroudLayoutParams);

		// Order matters: initStyle creates the tab views that initContent then highlights and
		// dereferences.
		initStyle(context);
		initEvents(context);
		initContent(context);
	}

	@Override
	protected void initStyle(Context context) {
		// Title bar 38 dip tall. Every page uses a 38 dip top margin so that it starts right under
		// this bar.
		RelativeLayout tittleLayout = new RelativeLayout(context);
		RelativeLayout.LayoutParams tittleLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, DensityUtils.getDip(context, 38));
		tittleLayout.setGravity(Gravity.CENTER_VERTICAL);
		tittleLayout.setBackgroundDrawable(ResourceLoader
				.getNinePatchDrawable("title_orange_bg.9.png"));
		mainLayout.addView(tittleLayout, tittleLayoutParams);

		LinearLayout tabLayout = new LinearLayout(context);
		tabLayout.setOrientation(LinearLayout.HORIZONTAL);
		tabLayout.setGravity(Gravity.BOTTOM);
		RelativeLayout.LayoutParams tabLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		tabLayoutParams.setMargins(DensityUtils.getDip(context, 24), 0, 0, 0);
		tittleLayout.addView(tabLayout, tabLayoutParams);

		// Tabs appear in tabKeys order, and keys that match none of the branches create no tab.
		// Each created tab is also added to tabs, so the selection reset in onClick reaches it.
		for (int i = 0; i < FloatCenterView.tabKeys.size(); i++) {
			if (FloatCenterView.tabKeys.get(i).equals("user")) {
				userTab = new TextView(context);
				tabs.add(userTab);
				LinearLayout.LayoutParams userViewParams = new LinearLayout.LayoutParams(
						DensityUtils.getDip(context, 40),
						LinearLayout.LayoutParams.MATCH_PARENT);
				userViewParams.setMargins(0, 0,
						DensityUtils.getDip(context, 24), 0);
				userTab.setGravity(Gravity.CENTER_VERTICAL);
				userTab.setText("用户");
				userTab.setTextSize(14);
				// Unselected style is 14 sp in a pale color; the selected tab is switched to 18 sp
				// white by initContent and onClick.
				userTab.setTextColor(0xFFF4C6B7);
				userTab.setOnClickListener(this);
				tabLayout.addView(userTab, userViewParams);
			} else if (FloatCenterView.tabKeys.get(i).equals(
					"gift")) {
				giftTab = new TextView(context);
				tabs.add(giftTab);
				LinearLayout.LayoutParams giftViewParams = new LinearLayout.LayoutParams(
						DensityUtils.getDip(context, 40),
						LinearLayout.LayoutParams.MATCH_PARENT);
				giftViewParams.setMargins(0, 0,
						DensityUtils.getDip(context, 24), 0);
				giftTab.setGravity(Gravity.CENTER_VERTICAL);
				giftTab.setText("礼包");
				giftTab.setTextSize(14);
				giftTab.setTextColor(0xFFF4C6B7);
				giftTab.setOnClickListener(this);
				tabLayout.addView(giftTab, giftViewParams);
			} else if (FloatCenterView.tabKeys.get(i).equals(
					"msgs")) {
				msgsTab = new TextView(context);
				tabs.add(msgsTab);
				LinearLayout.LayoutParams newsViewParams = new LinearLayout.LayoutParams(
						DensityUtils.getDip(context, 40),
						LinearLayout.LayoutParams.MATCH_PARENT);
				newsViewParams.setMargins(0, 0,
						DensityUtils.getDip(context, 24), 0);
				msgsTab.setGravity(Gravity.CENTER_VERTICAL);
				msgsTab.setText("消息");
				msgsTab.setTextSize(14);
				msgsTab.setTextColor(0xFFF4C6B7);
				msgsTab.setOnClickListener(this);
				tabLayout.addView(msgsTab, newsViewParams);
			} else if (FloatCenterView.tabKeys.get(i).equals(
					"service")) {
				serviceTab = new TextView(context);
				tabs.add(serviceTab);
				LinearLayout.LayoutParams customerServiceViewParams = new LinearLayout.LayoutParams(
						DensityUtils.getDip(context, 40),
						LinearLayout.LayoutParams.MATCH_PARENT);
				customerServiceViewParams.setMargins(0, 0,
						DensityUtils.getDip(context, 24), 0);
				serviceTab.setGravity(Gravity.CENTER_VERTICAL);
				serviceTab.setText("客服");
				serviceTab.setTextSize(14);
				serviceTab.setTextColor(0xFFF4C6B7);
				serviceTab.setOnClickListener(this);
				tabLayout.addView(serviceTab, customerServiceViewParams);
			} else if (FloatCenterView.tabKeys.get(i).equals(
					"forum")) {
				forumTab = new TextView(context);
				tabs.add(forumTab);
				LinearLayout.LayoutParams bbsViewParams = new LinearLayout.LayoutParams(
						DensityUtils.getDip(context, 40),
						LinearLayout.LayoutParams.MATCH_PARENT);
				bbsViewParams.setMargins(0, 0,
						DensityUtils.getDip(context, 24), 0);
				forumTab.setGravity(Gravity.CENTER_VERTICAL);
				forumTab.setText("论坛");
				forumTab.setTextSize(14);
				forumTab.setTextColor(0xFFF4C6B7);
				forumTab.setOnClickListener(this);
				tabLayout.addView(forumTab, bbsViewParams);
			} else if (FloatCenterView.tabKeys.get(i).equals(
					"welfare")) {
				welfareTab = new TextView(context);
				tabs.add(welfareTab);
				LinearLayout.LayoutParams welfareViewParams = new LinearLayout.LayoutParams(
						DensityUtils.getDip(context, 40),
						LinearLayout.LayoutParams.MATCH_PARENT);
				welfareViewParams.setMargins(0, 0,
						DensityUtils.getDip(context, 24), 0);
				welfareTab.setGravity(Gravity.CENTER_VERTICAL);
				welfareTab.setText("福利");
				welfareTab.setTextSize(14);
				welfareTab.setTextColor(0xFFF4C6B7);
				welfareTab.setOnClickListener(this);
				tabLayout.addView(welfareTab, welfareViewParams);
			} else if (FloatCenterView.tabKeys.get(i).equals(
					"articles")) {
				articlesTab = new TextView(context);
				tabs.add(articlesTab);
				LinearLayout.LayoutParams articlesViewParams = new LinearLayout.LayoutParams(
						DensityUtils.getDip(context, 40),
						LinearLayout.LayoutParams.MATCH_PARENT);
				articlesViewParams.setMargins(0, 0,
						DensityUtils.getDip(context, 24), 0);
				articlesTab.setGravity(Gravity.CENTER_VERTICAL);
				articlesTab.setText("资讯");
				articlesTab.setTextSize(14);
				articlesTab.setTextColor(0xFFF4C6B7);
				articlesTab.setOnClickListener(this);
				tabLayout.addView(articlesTab, articlesViewParams);
			}
		}

		// Close icon, 30 dip square with 8 dip padding on each side, so the touch area is larger
		// than the drawn image. Taps on it go to onClick, which calls onFinishListener.
		closeView = new ImageView(context);
		closeView.setImageDrawable(ResourceLoader
				.getBitmapDrawable("close_4.png"));
		RelativeLayout.LayoutParams closeViewParams = new RelativeLayout.LayoutParams(
				DensityUtils.getDip(context, 30),
				DensityUtils.getDip(context, 30));
		closeViewParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		closeViewParams.addRule(RelativeLayout.CENTER_VERTICAL);
		closeViewParams.setMargins(0, 0, DensityUtils.getDip(context, 10), 0);
		closeView.setPadding(DensityUtils.getDip(context, 8),
				DensityUtils.getDip(context, 8),
				DensityUtils.getDip(context, 8),
				DensityUtils.getDip(context, 8));
		closeView.setOnClickListener(this);

		tittleLayout.addView(closeView, closeViewParams);
	}

	@Override
	protected void initContent(Context context) {
		// Highlights the starting tab and builds only its page; every other page waits for its
		// first tab click. The service page appears only after loadProblems succeeds, because
		// loadService is called from that callback.
		if (code.equals("user")) {
			userTab.setTextSize(18);
			userTab.setTextColor(0xFFFFFFFF);
			selectedTab = userTab;
			loadUserInfo(context);
		} else if (code.equals("gift")) {
			giftTab.setTextSize(18);
			giftTab.setTextColor(0xFFFFFFFF);
			selectedTab = giftTab;
			loadGift(context);
		} else if (code.equals("msgs")) {
			msgsTab.setTextSize(18);
			msgsTab.setTextColor(0xFFFFFFFF);
			selectedTab = msgsTab;
			loadNews(context);
		} else if (code.equals("service")) {
			serviceTab.setTextSize(18);
			serviceTab.setTextColor(0xFFFFFFFF);
			selectedTab = serviceTab;
			loadProblems(true);
		} else if (code.equals("forum")) {
			forumTab.setTextSize(18);
			forumTab.setTextColor(0xFFFFFFFF);
			selectedTab = forumTab;
			loadForum(context);
		} else if (code.equals("welfare")) {
			welfareTab.setTextSize(18);
			welfareTab.setTextColor(0xFFFFFFFF);
			selectedTab = welfareTab;
			loadWelfare(context);
		} else if (code.equals("articles")) {
			articlesTab.setTextSize(18);
			articlesTab.setTextColor(0xFFFFFFFF);
			selectedTab = articlesTab;
			loadArticles(context);
		}

	}

	private void loadArticles(Context context) {
		// Each web page follows one pattern: a new SimpleWebView for the address, registered in
		// pages, filling the panel below the 38 dip title bar with 10 dip of bottom padding.
		url = "http://api.gamehub.example/phone/sdk3.0/information.html";
		articlesWebView = new SimpleWebView(context, url);
		pages.add(articlesWebView);
		RelativeLayout.LayoutParams articlesLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		articlesLayoutParams.setMargins(0, DensityUtils.getDip(context, 38), 0,
				0);
		articlesWebView.setPadding(0, 0, 0, DensityUtils.getDip(context, 10));
		mainLayout.addView(articlesWebView, articlesLayoutParams);
	}

	private void loadWelfare(Context context) {
		url = "http://www.gamehub.example/phone/sdkv3/welfare.html";
		// Same layout as loadArticles. Setting welfareWebView lets onClick show this page again
		// instead of building a second one.
		welfareWebView = new SimpleWebView(context, url);
		pages.add(welfareWebView);
		RelativeLayout.LayoutParams welfareLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		welfareLayoutParams.setMargins(0, DensityUtils.getDip(context, 38), 0,
				0);
		welfareWebView.setPadding(0, 0, 0, DensityUtils.getDip(context, 10));
		mainLayout.addView(welfareWebView, welfareLayoutParams);
	}

	private void loadNews(Context context) {
		url = "http://api.gamehub.example/phone/sdk3.0/news3.2.html";
		// Same layout as loadArticles. newsWebView being set is what onClick checks before
		// rebuilding the messages page.
		newsWebView = new SimpleWebView(context, url);
		pages.add(newsWebView);
		RelativeLayout.LayoutParams newsLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		newsLayoutParams.setMargins(0, DensityUtils.getDip(context, 38), 0, 0);
		newsWebView.setPadding(0, 0, 0, DensityUtils.getDip(context, 10));
		mainLayout.addView(newsWebView, newsLayoutParams);
	}

	private void loadGift(Context context) {
		url = "http://api.gamehub.example/phone/sdk3.0/gift.html";
		// Same layout as loadArticles. giftWebView being set lets onClick reuse this page.
		giftWebView = new SimpleWebView(context, url);
		pages.add(giftWebView);
		RelativeLayout.LayoutParams giftLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		giftLayoutParams.setMargins(0, DensityUtils.getDip(context, 38), 0, 0);
		giftWebView.setPadding(0, 0, 0, DensityUtils.getDip(context, 10));
		mainLayout.addView(giftWebView, giftLayoutParams);
	}

	private void loadForum(Context context) {
		url = "";
		// Same layout as loadArticles, kept in bbsWebView for reuse by onClick.
		bbsWebView = new SimpleWebView(context, url);
		pages.add(bbsWebView);
		RelativeLayout.LayoutParams bbsLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		bbsLayoutParams.setMargins(0, DensityUtils.getDip(context, 38), 0, 0);
		bbsWebView.setPadding(0, 0, 0, DensityUtils.getDip(context, 10));
		mainLayout.addView(bbsWebView, bbsLayoutParams);
	}

	private void loadService(Context context) {
		// Called only from the first successful loadProblems response, so problemList already
		// holds the first page when the adapter is created.
		serviceLayout = new RelativeLayout(context);
		pages.add(serviceLayout);
		RelativeLayout.LayoutParams serviceLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		serviceLayoutParams
				.setMargins(0, DensityUtils.getDip(context, 38), 0, 0);
		mainLayout.addView(serviceLayout, serviceLayoutParams);

		problemListView = new ListView(context);
		RelativeLayout.LayoutParams listViewParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		// 30 dip side padding and 10 dip bottom padding. The scroll bar and dividers are turned
		// off, so rows are spaced only by their own layout.
		problemListView.setPadding(DensityUtils.getDip(context, 30), 0,
				DensityUtils.getDip(context, 30),
				DensityUtils.getDip(context, 10));
		problemListView.setVerticalScrollBarEnabled(false);
		problemListView.setFastScrollEnabled(false);
		problemListView.setDividerHeight(0);
		serviceLayout.addView(problemListView, listViewParams);

		// The adapter is built after problemList was replaced by the first page. Later pages only
		// addAll into that same list and call notifyDataSetChanged, so the adapter keeps seeing
		// the current rows.
		problemAdapter = new ServiceListAdapter(context, problemList, true);
		problemListView.setAdapter(problemAdapter);

		problemListView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// Asks for the next page once the last row is on screen. For example, with 10
				// rows, first visible 4 and 6 visible, 4 + 6 >= 10 triggers loadProblems(false).
				// The loading flag blocks repeats while a request is out, and hasMore blocks them
				// after the last page.
				if (!loading && hasMore
						&& (firstVisibleItem + visibleItemCount) >= totalItemCount) {
					loadProblems(false);
				}
			}
		});
		problemAdapter.setListener(new ServiceListAdapter.ServiceClickListener() {
			@Override
			public void onItemClick(int pos) {
				// Once the list has ended, its last row is the help entry added by loadProblems.
				// That entry has no class type, so a tap on it opens nothing. Any other row opens
				// OtherActivity's problem list for that column's class type.
				if (!hasMore && pos == (problemList.size() - 1)) {
					// the trailing help entry opens no problem list
				} else {
					Intent intent = new Intent(context,
							OtherActivity.class);
					intent.putExtra("type", "problem_list");
					intent.putExtra("class_type",
							problemList.get(pos).getClassType());
					context.startActivity(intent);
				}
			}
		});
	}

	private void loadProblems(final boolean isInit) {
		// isInit is true for the first page (from initContent or a service tab click) and false
		// for pages asked for by scrolling. pageIndex moves forward before the request and moves
		// back on failure, so the next attempt asks for the same page again.
		loading = true;
		if(hasMore){
			pageIndex++;
		}

		HttpPostTask<ProblemColumnsResult> request = new HttpPostTask<ProblemColumnsResult>(
				mContext, new ProblemTypesParser(),
				new ResponseCallback<ProblemColumnsResult>() {

					@Override
					public void onSuccess(ProblemColumnsResult result) {
						if ("0".equals(result.getCode())) {
							if (isInit) {
								problemList = result.getColumns();
								// A response ends the list when the running total is not a
								// multiple of 10, or when it is empty. A first page of 7 gives 7 %
								// 10 = 7, so the help entry is appended and hasMore cleared; a
								// page of 10 leaves hasMore set; an empty first page shows only
								// the help entry.
								if ((problemList.size() % 10) != 0 || result.getColumns().size() == 0) {
									ProblemColumn customerService = new ProblemColumn();
									customerService.setName("仍需要帮助？");
									problemList .add(customerService);
									hasMore = false;
								}
								loadService(mContext);
							} else {
								// The total is tested after appending. A second full page gives 10
								// + 10 = 20 and keeps hasMore set, while 10 + 3 = 13 ends the list
								// and appends the help entry.
								problemList.addAll(result.getColumns());
								if ((problemList.size() % 10) != 0
										|| result.getColumns().size() == 0) {
									ProblemColumn customerService = new ProblemColumn();
									customerService.setName("仍需要帮助？");
									problemList.add(customerService);
									hasMore = false;
								}
								problemAdapter.notifyDataSetChanged();
							}
						} else {
							// On a failure code, as on a transport error, a toast shows the
							// message and pageIndex steps back while pages remain. loading is
							// cleared on every path, so scrolling can trigger a retry.
							GameSdkCore.showToast(mContext, result.getMessage());
							if (hasMore) {
								pageIndex--;
							}
						}
						loading = false;
					}

					@Override
					public void onError(int errorCode, String message) {
						GameSdkCore.showToast(mContext, message);
						if (hasMore) {
							pageIndex--;
						}
						loading = false;

					}
				});
		// The same shared loading dialog as in the constructor, with cancel hidden, covers each
		// page request.
		LoadingDialog dialog = LoadingDialog.getInstance(mContext);
		dialog.setContent("加载中...");
		dialog.setRequest(request);
		dialog.setShowCancel(false);
		request.setProgressView(dialog);
		// The page number travels in the query string; this request sends no parameter body.
		request.execute("http://api.gamehub.example/service_api/entry/custom/comm_problem_column?page="
				+ pageIndex);
	}

	private void loadUserInfo(Context context) {
		// The user page is registered in pages and placed under the title bar. The side column,
		// account card and action grid are added to it in that order.
		userInfoLayout = new RelativeLayout(context);
		pages.add(userInfoLayout);
		RelativeLayout.LayoutParams userInfoLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		userInfoLayoutParams
				.setMargins(0, DensityUtils.getDip(context, 38), 0, 0);
		mainLayout.addView(userInfoLayout, userInfoLayoutParams);

		addTabs(context, userInfoLayout);
		addUserInfoCard(context, userInfoLayout);
		addFunctionItems(context, userInfoLayout);

		// Asks for marquee text for the user page. The strip is shown only when the code is "0"
		// and the text is non-empty; failures and errors are only logged, so the page works
		// without it.
		HttpPostTask<ProtocolResult> request = new HttpPostTask<ProtocolResult>(
				mContext, null,
				new MarqueeParser(), new ResponseCallback<ProtocolResult>() {

					@Override
					public void onSuccess(ProtocolResult result) {
						if ("0".equals(result.getCode())) {
							marqueeText = result.getContentUserInterface();
							if (!StringUtil2.isEmpty(marqueeText)) {
								showMarquee();
							}
						} else {
							SdkLog.debugLog(result.getMessage());
						}
					}

					@Override
					public void onError(int errorCode, String message) {
						SdkLog.debugLog("Constants.SEND_MSG" + message);

					}
				});
		HashMap<String, String> params = GameSdkCore.buildCommonParams();
		params.put("core_user",
				GameSdkCore.getInstance(mContext).getUserInfo().getCoreUser());
		params.put("session_id", GameSdkCore.getInstance(mContext).getUserInfo()
				.getSessionId());
		params.put("post_type", "4");
		request.execute("http://api.gamehub.example/service_api/entry/message/send_msg",
				StringUtil2.toParamString(params));
	}

	private void showMarquee() {
		// Called from the marquee request callback. It adds a 26 dip yellow strip to the user page
		// holding an icon, a single-line scrolling text that takes the remaining width (weight 1),
		// and a close button.
		marqueeLayout = new LinearLayout(mContext);
		LinearLayout.LayoutParams marqueeLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, DensityUtils.getDip(mContext, 26));
		marqueeLayout.setOrientation(LinearLayout.HORIZONTAL);
		marqueeLayout.setGravity(Gravity.CENTER_VERTICAL);
		marqueeLayout.setBackgroundColor(0xFFFDF279);
		userInfoLayout.addView(marqueeLayout, marqueeLayoutParams);

		ImageView radioView = new ImageView(mContext);
		radioView.setImageDrawable(ResourceLoader.getBitmapDrawable("radio.png"));
		LinearLayout.LayoutParams radioViewParams = new LinearLayout.LayoutParams(
				DensityUtils.getDip(mContext, 26),
				DensityUtils.getDip(mContext, 26));
		radioViewParams.setMargins(DensityUtils.getDip(mContext, 6), 0,
				DensityUtils.getDip(mContext, 6), 0);
		radioView.setPadding(DensityUtils.getDip(mContext, 2),
				DensityUtils.getDip(mContext, 2),
				DensityUtils.getDip(mContext, 2),
				DensityUtils.getDip(mContext, 2));
		marqueeLayout.addView(radioView, radioViewParams);
		
		marqueeView = new MarqueeView(getContext());
		LinearLayout.LayoutParams marqueeTextParams = new LinearLayout.LayoutParams(0,
				LinearLayout.LayoutParams.WRAP_CONTENT, 1);
		marqueeView.setGravity(Gravity.CENTER_VERTICAL);
		marqueeView.setLayoutParams(marqueeTextParams);
		marqueeView.getSingleLineText().setText(marqueeText);
		marqueeLayout.addView(marqueeView);

		ImageView marqueeCloseView = new ImageView(mContext);
		marqueeCloseView
				.setImageDrawable(ResourceLoader.getBitmapDrawable("close_3.png"));
		LinearLayout.LayoutParams marqueeCloseViewParams = new LinearLayout.LayoutParams(
				DensityUtils.getDip(mContext, 26),
				DensityUtils.getDip(mContext, 26));
		marqueeCloseViewParams.setMargins(DensityUtils.getDip(mContext, 6), 0,
				DensityUtils.getDip(mContext, 10), 0);
		marqueeCloseView.setPadding(DensityUtils.getDip(mContext, 8),
				DensityUtils.getDip(mContext, 8),
				DensityUtils.getDip(mContext, 8),
				DensityUtils.getDip(mContext, 8));
		// Closing removes the strip from the user page and nulls marqueeLayout. After that,
		// showMarqueeView and hideMarquee find no strip and do nothing.
		marqueeCloseView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				marqueeLayout.setVisibility(View.GONE);
				userInfoLayout.removeView(marqueeLayout);
				marqueeLayout = null;
			}
		});
		marqueeLayout.addView(marqueeCloseView, marqueeCloseViewParams);
	}

	private void addFunctionItems(Context context, RelativeLayout bodyLayout) {
		// Action grid, 110 dip tall and pinned to the bottom of the user page.
		LinearLayout functionLayout = new LinearLayout(context);
		functionLayout.setOrientation(LinearLayout.VERTICAL);
		RelativeLayout.LayoutParams functionLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, DensityUtils.getDip(context, 110));
		functionLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		// With at most one side entry, the side column is only as tall as the card, so the grid
		// can run to 30 dip from the right. With two or more, the column fills the page height,
		// and the 210 dip right margin keeps the grid clear of the 150 dip column and its 30 dip
		// margin.
		if(functionCount <= 1){
			functionLayoutParams.setMargins(
					DensityUtils.getDip(context, 60),
					DensityUtils.getDip(context, 20),
					DensityUtils.getDip(context, 30),
					DensityUtils.getDip(context, 16));
		} else {
			functionLayoutParams.setMargins(
					DensityUtils.getDip(context, 60),
					DensityUtils.getDip(context, 20),
					DensityUtils.getDip(context, 210),
					DensityUtils.getDip(context, 16));
		}
		bodyLayout.addView(functionLayout, functionLayoutParams);

		// Three horizontal rows of equal weight share the 110 dip height, even when a row gets no
		// items.
		LinearLayout itemsLayout = new LinearLayout(context);
		itemsLayout.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams itemsLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 0, 1);
		functionLayout.addView(itemsLayout, itemsLayoutParams);
		
		LinearLayout itemsLayout2 = new LinearLayout(context);
		itemsLayout2.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams itemsLayout2Params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 0, 1);
		functionLayout.addView(itemsLayout2, itemsLayout2Params);
		
		LinearLayout itemsLayout3 = new LinearLayout(context);
		itemsLayout3.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams itemsLayout3Params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 0, 1);
		functionLayout.addView(itemsLayout3, itemsLayout3Params);
 
		SdkLog.debugLog("functionList = " + functionList.toString());
		for (int i = 0; i < functionList.size(); i++) {
			SdkLog.debugLog("functionList.get(i) = " + functionList.get(i));
			FloatMenuItemView functionItemView = null;
			// Each key maps to its icon and label index. recharge_record uses index 3 and
			// game_record index 4, although functionList adds game_record first. Every key in
			// functionList matches one of these branches, so an item is always created.
			if("phone".equals(functionList.get(i))){
				Drawable icon = ResourceLoader
						.getBitmapDrawable(functionIcons[0]);
				functionItemView = new FloatMenuItemView(context, icon, names[0]);
			} else if("certification".equals(functionList.get(i))){
				Drawable icon = ResourceLoader
						.getBitmapDrawable(functionIcons[1]);
				functionItemView = new FloatMenuItemView(context, icon, names[1]);
			} else if("password".equals(functionList.get(i))){
				Drawable icon = ResourceLoader
						.getBitmapDrawable(functionIcons[2]);
				functionItemView = new FloatMenuItemView(context, icon, names[2]);
			} else if("game_record".equals(functionList.get(i))){
				Drawable icon = ResourceLoader
						.getBitmapDrawable(functionIcons[4]);
				functionItemView = new FloatMenuItemView(context, icon, names[4]);
			} else if("recharge_record".equals(functionList.get(i))){
				Drawable icon = ResourceLoader
						.getBitmapDrawable(functionIcons[3]);
				functionItemView = new FloatMenuItemView(context, icon, names[3]);
			}
			
			LinearLayout.LayoutParams functionItemViewParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1);
			functionItemView.setOnClickListener(this);
			// With at most one side entry the rows take three items (indices 0 to 2, then 3 and
			// 4). Otherwise they take two each (0 and 1, 2 and 3, then 4). For example, five keys
			// with functionCount 2 fill rows of 2, 2 and 1.
			if(functionCount <= 1){
				if(i == 0 || i == 1 || i == 2){
					itemsLayout.addView(functionItemView, functionItemViewParams);
				} else if(i == 3 || i == 4){
					itemsLayout2.addView(functionItemView, functionItemViewParams);
				} 
			} else {
				if(i == 0 || i == 1){
					itemsLayout.addView(functionItemView, functionItemViewParams);
				} else if(i == 2 || i == 3){
					itemsLayout2.addView(functionItemView, functionItemViewParams);
				} else {
					itemsLayout3.addView(functionItemView, functionItemViewParams);
				}
			}
			
			functionItems.add(functionItemView);
		}
		// invisible placeholders keep the items of a row evenly sized
		if(functionList.size() == 1 && functionCount <= 1){
			for(int i = 0; i < 2; i++){
				Drawable icon = ResourceLoader
						.getBitmapDrawable(functionIcons[0]);
				FloatMenuItemView functionItemView = new FloatMenuItemView(context, icon, names[0]);
				
				LinearLayout.LayoutParams functionItemViewParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1);
				functionItemView.setVisibility(View.INVISIBLE);
				itemsLayout.addView(functionItemView, functionItemViewParams);
			}
		} else if(functionList.size() == 2 && functionCount <= 1){
			Drawable icon = ResourceLoader
					.getBitmapDrawable(functionIcons[0]);
			FloatMenuItemView functionItemView = new FloatMenuItemView(context, icon, names[0]);
			
			LinearLayout.LayoutParams functionItemViewParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1);
			functionItemView.setVisibility(View.INVISIBLE);
			itemsLayout.addView(functionItemView, functionItemViewParams);
		} else if(functionList.size() == 4 && functionCount <= 1){
			for(int i = 0; i < 2; i++){
				Drawable icon = ResourceLoader
						.getBitmapDrawable(functionIcons[0]);
				FloatMenuItemView functionItemView = new FloatMenuItemView(context, icon, names[0]);
				
				LinearLayout.LayoutParams functionItemViewParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1);
				functionItemView.setVisibility(View.INVISIBLE);
				itemsLayout2.addView(functionItemView, functionItemViewParams);
			}
		} else if(functionList.size() == 5 && functionCount <= 1){
			Drawable icon = ResourceLoader
					.getBitmapDrawable(functionIcons[0]);
			FloatMenuItemView functionItemView = new FloatMenuItemView(context, icon, names[0]);
			
			LinearLayout.LayoutParams functionItemViewParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1);
			functionItemView.setVisibility(View.INVISIBLE);
			itemsLayout2.addView(functionItemView, functionItemViewParams);
		}
	}

	private void addUserInfoCard(Context context, RelativeLayout bodyLayout) {
		// Account card, 90 dip tall. Its right margin is 190 dip when any side entry exists, which
		// ends it 10 dip short of the 150 dip column and its 30 dip margin; otherwise the margin
		// is 30 dip.
		RelativeLayout infoLayout = new RelativeLayout(context);
		RelativeLayout.LayoutParams infoLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, DensityUtils.getDip(context, 90));
		if(functionCount != 0){
			infoLayoutParams.setMargins(DensityUtils.getDip(context, 24),
					DensityUtils.getDip(context, 16), 
					DensityUtils.getDip(context, 190), 0);
		} else {
			infoLayoutParams.setMargins(DensityUtils.getDip(context, 24),
					DensityUtils.getDip(context, 16), 
					DensityUtils.getDip(context, 30), 0);
		}
		bodyLayout.addView(infoLayout, infoLayoutParams);

		headView = new AvatarView(getContext());
		// Ids 101, 99 and 100 serve only as RelativeLayout anchors for the text views below, so
		// they must stay distinct within infoLayout.
		headView.setId(101);
		// An empty avatar address shows the bundled default icon; otherwise GameSdkCore's
		// defaultBitmap is shown.
		if (StringUtil2.isEmpty(GameSdkCore.getInstance(context)
				.getUserInfo().getAvatarUrl())) {
			Drawable head = ResourceLoader
					.getBitmapDrawable("default_account_icon.png");
			headView.setImageDrawable(head);
		} else {
			headView.setImageBitmap(GameSdkCore.getInstance(context)
					.defaultBitmap);
		}
		RelativeLayout.LayoutParams headParams = new RelativeLayout.LayoutParams(
				DensityUtils.getDip(getContext(), 68),
				DensityUtils.getDip(getContext(), 68));
		headParams.setMargins(DensityUtils.getDip(getContext(), 10),
				DensityUtils.getDip(getContext(), 11),
				DensityUtils.getDip(getContext(), 10),
				DensityUtils.getDip(getContext(), 11));
		infoLayout.addView(headView, headParams);

		nickNameText = new TextView(context);
		nickNameText.setId(99);
		RelativeLayout.LayoutParams nickNameViewParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		nickNameViewParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		nickNameViewParams.addRule(RelativeLayout.RIGHT_OF, 101);
		nickNameViewParams.setMargins(DensityUtils.getDip(getContext(), 14),
				DensityUtils.getDip(getContext(), 20), 0, 0);
		nickNameText.setTextSize(14);
		nickNameText.setTextColor(0xFF343434);
		// Falls back to the login account when the user has no nickname.
		if (StringUtil2.isEmpty(GameSdkCore.getInstance(context)
				.getUserInfo().getNickName())) {
			nickNameText.setText(GameSdkCore.getInstance(context)
					.getUserInfo().getLoginAccount());
		} else {
			nickNameText.setText(GameSdkCore.getInstance(context).getUserInfo()
					.getNickName());
		}

		infoLayout.addView(nickNameText, nickNameViewParams);

		TextView switchView = new TextView(context);
		switchView.setId(100);
		RelativeLayout.LayoutParams switchViewParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		switchViewParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		switchViewParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		switchViewParams.addRule(RelativeLayout.RIGHT_OF, 101);
		switchViewParams.setMargins(DensityUtils.getDip(getContext(), 14), 0, 0,
				DensityUtils.getDip(getContext(), 20));
		switchView.setTextSize(10);
		switchView.setTextColor(0xFFED741E);
		switchView.setText("切换账号");
		// Shows LogoutDialog, which takes an Activity, hence the cast of mContext.
		switchView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				LogoutDialog changeUserDialog = new LogoutDialog(
						(Activity) mContext);
				changeUserDialog.show();
			}
		});
		infoLayout.addView(switchView, switchViewParams);
		
		accountText = new TextView(context);
		RelativeLayout.LayoutParams accountViewParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// The account line sits between the nickname (99) and the switch link (100), right of the
		// avatar (101).
		accountViewParams.addRule(RelativeLayout.BELOW, 99);
		accountViewParams.addRule(RelativeLayout.ABOVE, 100);
		accountViewParams.addRule(RelativeLayout.RIGHT_OF, 101);
		accountViewParams.setMargins(DensityUtils.getDip(getContext(), 14), 0, 0,
				0);
		accountText.setTextSize(10);
		accountText.setTextColor(0xFF676968);
		accountText.setSingleLine(true);
		String accountLabel = "账号 : " + GameSdkCore.getInstance(context).getUserInfo().getLoginAccount();
		// Guests get an edit suffix on the account line and a link that starts correlation_account
		// with request code 1211, the same code the unbind overlay's action uses in onClick.
		if(GameSdkCore.getInstance(context).getUserInfo().isGuestAccount()){
			accountLabel = accountLabel + "（编辑账号）";
			accountText.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext, OtherActivity.class);
					intent.putExtra("type",
							"correlation_account");
					((Activity)mContext).startActivityForResult(intent, 1211);
				}
			});
		}
		accountText.setText(accountLabel);
		infoLayout.addView(accountText, accountViewParams);
	}

	private void addTabs(Context context, RelativeLayout bodyLayout) {
		// Right-hand column, 150 dip wide, with one 56 dip entry (8 dip above and below) for each
		// switch set to "1". Its checks match the constructor's functionCount checks, so it holds
		// exactly functionCount entries.
		LinearLayout tabsLayout = new LinearLayout(context);
		tabsLayout.setOrientation(LinearLayout.VERTICAL);
		RelativeLayout.LayoutParams tabsLayoutParams;
		// With at most one entry, the column is 90 dip tall and starts 16 dip down, level with the
		// card. Otherwise it fills the page height minus 16 dip at top and bottom.
		if(functionCount <= 1){
			tabsLayoutParams = new RelativeLayout.LayoutParams(
					DensityUtils.getDip(context, 150), DensityUtils.getDip(context, 90));
			tabsLayoutParams.setMargins(0, DensityUtils.getDip(context, 16),
					DensityUtils.getDip(context, 30), 0);
		} else {
			tabsLayoutParams = new RelativeLayout.LayoutParams(
					DensityUtils.getDip(context, 150), RelativeLayout.LayoutParams.MATCH_PARENT);
			tabsLayoutParams.setMargins(0, DensityUtils.getDip(context, 16),
					DensityUtils.getDip(context, 30), DensityUtils.getDip(context, 16));
		}
		
		tabsLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		tabsLayout.setGravity(Gravity.CENTER_VERTICAL);
		bodyLayout.addView(tabsLayout, tabsLayoutParams);

		// add coin tab
		if (GameSdkCore.getInstance(context).getInitResult() != null
				&& "1".equals(GameSdkCore.getInstance(context)
						.getInitResult().getCoinSwitch())) {
			RelativeLayout wybLayout = new RelativeLayout(context);
			LinearLayout.LayoutParams wybLayoutParams = new LinearLayout.LayoutParams(
					 LinearLayout.LayoutParams.MATCH_PARENT, DensityUtils.getDip(context, 56));
			wybLayoutParams.setMargins(0, DensityUtils.getDip(context, 8), 0,
					DensityUtils.getDip(context, 8));
			wybLayout.setBackgroundDrawable(ResourceLoader
					.getNinePatchDrawable("user_center_tab_bg.9.png"));
			wybLayout.setPadding(DensityUtils.getDip(context, 10),
					DensityUtils.getDip(context, 10), 0,
					DensityUtils.getDip(context, 10));
			// Sets StatReporter's view id to 7 before handing off to PaymentSkipper, for both the
			// coin and score entries.
			wybLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					StatReporter.requireInstance().setViewId(7);
						PaymentSkipper.skipForCoin(getContext());
				}
			});
			tabsLayout.addView(wybLayout, wybLayoutParams);

			ImageView wybIconView = new ImageView(context);
			Drawable wybIcon = ResourceLoader
					.getBitmapDrawable("wyb_icon.png");
			RelativeLayout.LayoutParams wybIconViewParams = new RelativeLayout.LayoutParams(
					DensityUtils.getDip(getContext(), 40),
					DensityUtils.getDip(getContext(), 40));
			wybIconViewParams.addRule(RelativeLayout.CENTER_VERTICAL);
			wybIconView.setPadding(DensityUtils.getDip(getContext(), -4),
					DensityUtils.getDip(getContext(), -4),
					DensityUtils.getDip(getContext(), -4),
					DensityUtils.getDip(getContext(), -4));
			wybIconView.setImageDrawable(wybIcon);
			wybLayout.addView(wybIconView, wybIconViewParams);

			ImageView wybGoView = new ImageView(context);
			RelativeLayout.LayoutParams wybGoViewParams = new RelativeLayout.LayoutParams(
					DensityUtils.getDip(getContext(), 12),
					DensityUtils.getDip(getContext(), 12));
			wybGoViewParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			wybGoViewParams.addRule(RelativeLayout.CENTER_VERTICAL);
			wybGoViewParams.setMargins(0, 0,
					DensityUtils.getDip(getContext(), 4), 0);
			Drawable wybGo = ResourceLoader
					.getBitmapDrawable("go.png");
			wybGoView.setImageDrawable(wybGo);
			wybLayout.addView(wybGoView, wybGoViewParams);

			TextView wybNameView = new TextView(context);
			RelativeLayout.LayoutParams wybNameViewParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			wybNameViewParams.setMargins(DensityUtils.getDip(getContext(), 50), 0,
					DensityUtils.getDip(getContext(), 16), 0);
			wybNameView.setText("万游币");
			wybNameView.setTextSize(14);
			wybNameView.setTextColor(0xFF333333);
			wybNameView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
			wybLayout.addView(wybNameView, wybNameViewParams);

			TextView wybNumberView = new TextView(context);
			RelativeLayout.LayoutParams wybNumberViewParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			wybNumberViewParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			wybNumberViewParams.setMargins(DensityUtils.getDip(getContext(), 50), 0,
					DensityUtils.getDip(getContext(), 16), 0);
			// Shows "0" when the stored coin count is empty, otherwise the stored text.
			wybNumberView
					.setText(StringUtil2
							.isEmpty(GameSdkCore.getInstance(context)
									.getUserInfo().getCoinCount()) ? "0" : GameSdkCore
							.getInstance(context).getUserInfo().getCoinCount());
			wybNumberView.setTextColor(0xFFED741E);
			wybNumberView.setTextSize(12);
			wybLayout.addView(wybNumberView, wybNumberViewParams);
		}
		
		// add integral tab
		if (GameSdkCore.getInstance(context).getInitResult() != null
				&& "1".equals(GameSdkCore.getInstance(context)
						.getInitResult().getScoreSwitch())) {
			RelativeLayout integralLayout = new RelativeLayout(context);
			LinearLayout.LayoutParams integralLayoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, DensityUtils.getDip(context, 56));
			integralLayoutParams.setMargins(0, DensityUtils.getDip(context, 8), 0,
					DensityUtils.getDip(context, 8));
			integralLayout.setBackgroundDrawable(ResourceLoader
					.getNinePatchDrawable("user_center_tab_bg.9.png"));
			integralLayout.setPadding(DensityUtils.getDip(context, 10),
					DensityUtils.getDip(context, 10), 0,
					DensityUtils.getDip(context, 10));
			integralLayout.setGravity(Gravity.CENTER_VERTICAL);
			integralLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					StatReporter.requireInstance().setViewId(7);
					PaymentSkipper.skipForScoreStore(getContext());

				}
			});
			tabsLayout.addView(integralLayout, integralLayoutParams);

			ImageView integralIconView = new ImageView(context);
			Drawable integralIcon = ResourceLoader
					.getBitmapDrawable("integral_icon.png");
			RelativeLayout.LayoutParams integralIconViewParams = new RelativeLayout.LayoutParams(
					DensityUtils.getDip(getContext(), 40),
					DensityUtils.getDip(getContext(), 40));
			integralIconView.setPadding(DensityUtils.getDip(getContext(), -4),
					DensityUtils.getDip(getContext(), -4),
					DensityUtils.getDip(getContext(), -4),
					DensityUtils.getDip(getContext(), -4));
			integralIconView.setImageDrawable(integralIcon);
			integralLayout.addView(integralIconView, integralIconViewParams);

			ImageView integralGoView = new ImageView(context);
			RelativeLayout.LayoutParams integralGoViewParams = new RelativeLayout.LayoutParams(
					DensityUtils.getDip(getContext(), 12),
					DensityUtils.getDip(getContext(), 12));
			integralGoViewParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			integralGoViewParams.addRule(RelativeLayout.CENTER_VERTICAL);
			integralGoViewParams.setMargins(0, 0,
					DensityUtils.getDip(getContext(), 4), 0);
			Drawable integralGo = ResourceLoader
					.getBitmapDrawable("go.png");
			integralGoView.setImageDrawable(integralGo);
			integralLayout.addView(integralGoView, integralGoViewParams);

			TextView integralNameView = new TextView(context);
			RelativeLayout.LayoutParams integralNameViewParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			integralNameViewParams.setMargins(DensityUtils.getDip(getContext(), 50), 0,
					DensityUtils.getDip(getContext(), 16), 0);
			integralNameView.setText("积分");
			integralNameView.setTextSize(14);
			integralNameView.setTextColor(0xFF333333);
			integralNameView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
			integralLayout.addView(integralNameView, integralNameViewParams);

			TextView integralNumberView = new TextView(context);
			RelativeLayout.LayoutParams integralbNumberViewParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			integralbNumberViewParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			integralbNumberViewParams.setMargins(DensityUtils.getDip(getContext(), 50), 0,
					DensityUtils.getDip(getContext(), 16), 0);
			// The score is an int and is shown as its decimal text.
			integralNumberView.setText(GameSdkCore
					.getInstance(context).getUserInfo().getScore() == 0 ? "0": String.valueOf(GameSdkCore
									.getInstance(context).getUserInfo().getScore()));
			integralNumberView.setTextSize(12);
			integralNumberView.setTextColor(0xFFED741E);
			integralLayout.addView(integralNumberView,
					integralbNumberViewParams);
		}
		
		// add voucher tab
		if (GameSdkCore.getInstance(context).getInitResult() != null
				&& "1".equals(GameSdkCore.getInstance(context)
						.getInitResult().getVoucherSwitch())) {
			RelativeLayout djjLayout = new RelativeLayout(context);
			LinearLayout.LayoutParams djjLayoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, DensityUtils.getDip(context, 56));
			djjLayoutParams.setMargins(0, DensityUtils.getDip(context, 8), 0,
					DensityUtils.getDip(context, 8));
			djjLayout.setGravity(Gravity.CENTER_VERTICAL);
			djjLayout.setBackgroundDrawable(ResourceLoader
					.getNinePatchDrawable("user_center_tab_bg.9.png"));
			djjLayout.setPadding(DensityUtils.getDip(context, 10),
					DensityUtils.getDip(context, 10), 0,
					DensityUtils.getDip(context, 10));
			djjLayout.setGravity(Gravity.CENTER_VERTICAL);
			// Opens the voucher list in OtherActivity's inside web view, with is_show false and a
			// title, in the same way as the record actions.
			djjLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext, OtherActivity.class);
					intent.putExtra("type", "inside_webview");
					intent.putExtra("url",
							"http://pay.portal.example/phone/sdkv3/cashcoupon_list.html");
					intent.putExtra("is_show", false);
					intent.putExtra("title", "代金劵");
					mContext.startActivity(intent);
				}
			});
			tabsLayout.addView(djjLayout, djjLayoutParams);

			ImageView djjIconView = new ImageView(context);
			Drawable djjIcon = ResourceLoader
					.getBitmapDrawable("djj_icon.png");
			RelativeLayout.LayoutParams djjIconViewParams = new RelativeLayout.LayoutParams(
					DensityUtils.getDip(getContext(), 40),
					DensityUtils.getDip(getContext(), 40));
			djjIconView.setPadding(DensityUtils.getDip(getContext(), -4),
					DensityUtils.getDip(getContext(), -4),
					DensityUtils.getDip(getContext(), -4),
					DensityUtils.getDip(getContext(), -4));
			djjIconView.setImageDrawable(djjIcon);
			djjLayout.addView(djjIconView, djjIconViewParams);

			ImageView djjGoView = new ImageView(context);
			RelativeLayout.LayoutParams djjGoViewParams = new RelativeLayout.LayoutParams(
					DensityUtils.getDip(getContext(), 12),
					DensityUtils.getDip(getContext(), 12));
			djjGoViewParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			djjGoViewParams.addRule(RelativeLayout.CENTER_VERTICAL);
			djjGoViewParams.setMargins(0, 0,
					DensityUtils.getDip(getContext(), 4), 0);
			Drawable djjGo = ResourceLoader.getBitmapDrawable("go.png");
			djjGoView.setImageDrawable(djjGo);
			djjLayout.addView(djjGoView, djjGoViewParams);

			TextView djjNameView = new TextView(context);
			RelativeLayout.LayoutParams djjNameViewParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			djjNameViewParams.setMargins(DensityUtils.getDip(getContext(), 50), 0,
					DensityUtils.getDip(getContext(), 16), 0);
			djjNameView.setText("代金劵");
			djjNameView.setTextSize(14);
			djjNameView.setTextColor(0xFF333333);
			djjNameView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
			djjLayout.addView(djjNameView, djjNameViewParams);

			TextView djjNumberView = new TextView(context);
			RelativeLayout.LayoutParams djjNumberViewParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			djjNumberViewParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			djjNumberViewParams.setMargins(DensityUtils.getDip(getContext(), 50), 0,
					DensityUtils.getDip(getContext(), 16), 0);
			// Html.fromHtml builds a two-color line: the voucher count in the accent color, then a
			// grey suffix. An empty count shows as 0.
			djjNumberView
					.setText(Html
							.fromHtml("<font color=\"#ED741E\"> "
									+ (StringUtil2
											.isEmpty(GameSdkCore.getInstance(
													context).getUserInfo()
													.getVoucherCount()) ? "0"
											: GameSdkCore.getInstance(context)
													.getUserInfo().getVoucherCount()) + "</font>"
									+ "<font color=\"#999999\">张可用</font>"));
			djjNumberView.setTextSize(12);
			djjLayout.addView(djjNumberView,
					djjNumberViewParams);
		}
	}

	/**
	 * Empty: every listener is attached while its view is built.
	 */
	@Override
	protected void initEvents(Context context) {

	}

	@Override
	public void onClick(View view) {
		// Action items are found by identity, then sent to a branch by comparing the item's name
		// with names, so the branches follow the labels init chose.
		for (int i = 0; i < functionItems.size(); i++) {

			if (view == functionItems.get(i)) {
				if (functionItems.get(i).getItemName().equals(names[0])) {
					// Phone action: without a phone it starts certification_phone for result 1214.
					// With a bound phone, guests get the overlay, and other users start
					// unbunding_phone for result 1213.
					if (StringUtil2.isEmpty(GameSdkCore.getInstance(mContext)
							.getUserInfo().getPhone())) {
						Intent intent = new Intent(getContext(),
								OtherActivity.class);
						intent.putExtra("type",
								"certification_phone");
						((Activity) mContext).startActivityForResult(intent,
								1214);
					} else {
						if (GameSdkCore.getInstance(mContext)
								.getUserInfo().isGuestAccount()) {
							// The overlay is created once and added full size on top of the panel.
							// Its action starts correlation_account for result 1211 and hides the
							// overlay, and its finish listener only hides it; later taps just make
							// it visible again.
							if (correlationView == null) {
								correlationView = new UnbindHintView(mContext,
										new View.OnClickListener() {
											@Override
											public void onClick(View v) {
												Intent intent = new Intent(mContext,
														OtherActivity.class);
												intent.putExtra("type",
														"correlation_account");
												((Activity)mContext).startActivityForResult(intent, 1211);
												correlationView.setVisibility(View.GONE);
											}
										});
								correlationView.setFinishListener(new OnFinishListener() {
									@Override
									public void onFinish() {
										correlationView.setVisibility(View.GONE);
									}
								});

								RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
										RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
								addView(correlationView, params);
							} else {
								correlationView.setVisibility(View.VISIBLE);
							}
						} else {
							if(!GameSdkCore.getInstance(mContext)
									.getUserInfo().isGuestAccount()){
								Intent intent = new Intent(mContext,
										OtherActivity.class);
								intent.putExtra("type",
										"unbunding_phone");
								((Activity) mContext).startActivityForResult(
										intent, 1213);
							}
						}
					}
				} else if (functionItems.get(i).getItemName().equals(names[1])) {
					// Certification: verified users see real_name_info through a plain start,
					// while others start real_name for result 1212.
					if (!StringUtil2.isEmpty(GameSdkCore.getInstance(mContext)
							.getUserInfo().getRealName())) {
						Intent intent = new Intent(mContext, OtherActivity.class);
						intent.putExtra("type", "real_name_info");
						mContext.startActivity(intent);
					} else {
						Intent intent = new Intent(mContext,
								OtherActivity.class);
						intent.putExtra("type", "real_name");
						((Activity) mContext).startActivityForResult(intent,
								1212);
					}
				} else if (functionItems.get(i).getItemName().equals(names[2])) {
					Intent intent = new Intent(getContext(),
							OtherActivity.class);
					intent.putExtra("type", "change_password");
					// tab_number picks the starting page of change_password: 1 for a guest without
					// a password, 2 for a guest with one, and 4 for any other user.
					if (GameSdkCore.getInstance(mContext).getUserInfo().isGuestAccount()) {
						if (StringUtil2.isEmpty(GameSdkCore
								.getInstance(mContext).getUserInfo().getPassword())) {
							intent.putExtra("tab_number", 1);
						} else {
							intent.putExtra("tab_number", 2);
						}
					} else {
						intent.putExtra("tab_number", 4);
					}
					mContext.startActivity(intent);
				} else if (functionItems.get(i).getItemName().equals(names[3])) {
					Intent intent = new Intent(mContext,
							OtherActivity.class);
					intent.putExtra("type", "inside_webview");
					intent.putExtra("url",
							"http://pay.portal.example/phone/sdkv3/rechargerecord.html");
					intent.putExtra("is_show", false);
					intent.putExtra("title", names[3]);
					mContext.startActivity(intent);
				} else if (functionItems.get(i).getItemName().equals(names[4])) {
					Intent intent = new Intent(mContext,
							OtherActivity.class);
					intent.putExtra("type", "inside_webview");
					intent.putExtra(
							"url",
							"http://passport.portal.example/phone/gamerecord.html");
					intent.putExtra("is_show", false);
					intent.putExtra("title", names[4]);
					mContext.startActivity(intent);
				}
			}
		}

		if (view == userTab) {
			// Every tab branch follows one pattern: ignore the click if the tab is already
			// selected; otherwise reset all tab styles, hide every page, then show the existing
			// page or build it. For the service tab, the page appears only when the loadProblems
			// request succeeds.
			if (selectedTab != userTab) {
				selectedTab = userTab;
				for (TextView textView : tabs) {
					textView.setTextSize(14);
					textView.setTextColor(0xFFF4C6B7);
				}
				userTab.setTextSize(18);
				userTab.setTextColor(0xFFFFFFFF);
				for (View page : pages) {
					page.setVisibility(View.GONE);
				}
				if (userInfoLayout != null) {
					userInfoLayout.setVisibility(View.VISIBLE);
				} else {
					loadUserInfo(mContext);
				}
			}
		} else if (view == giftTab) {
			if (selectedTab != giftTab) {
				selectedTab = giftTab;
				for (TextView textView : tabs) {
					textView.setTextSize(14);
					textView.setTextColor(0xFFF4C6B7);
				}
				giftTab.setTextSize(18);
				giftTab.setTextColor(0xFFFFFFFF);
				for (View page : pages) {
					page.setVisibility(View.GONE);
				}
				if (giftWebView != null) {
					giftWebView.setVisibility(View.VISIBLE);
				} else {
					loadGift(mContext);
				}
			}
		} else if (view == msgsTab) {
			if (selectedTab != msgsTab) {
				selectedTab = msgsTab;
				for (TextView textView : tabs) {
					textView.setTextSize(14);
					textView.setTextColor(0xFFF4C6B7);
				}
				msgsTab.setTextSize(18);
				msgsTab.setTextColor(0xFFFFFFFF);
				for (View page : pages) {
					page.setVisibility(View.GONE);
				}
				if (newsWebView != null) {
					newsWebView.setVisibility(View.VISIBLE);
				} else {
					loadNews(mContext);
				}
			}
		} else if (view == serviceTab) {
			if (selectedTab != serviceTab) {
				selectedTab = serviceTab;
				for (TextView textView : tabs) {
					textView.setTextSize(14);
					textView.setTextColor(0xFFF4C6B7);
				}
				serviceTab.setTextSize(18);
				serviceTab.setTextColor(0xFFFFFFFF);
				for (View page : pages) {
					page.setVisibility(View.GONE);
				}
				if (serviceLayout != null) {
					serviceLayout.setVisibility(View.VISIBLE);
				} else {
					loadProblems(true);
				}
			}
		} else if (view == forumTab) {
			if (selectedTab != forumTab) {
				selectedTab = forumTab;
				for (TextView textView : tabs) {
					textView.setTextSize(14);
					textView.setTextColor(0xFFF4C6B7);
				}
				forumTab.setTextSize(18);
				forumTab.setTextColor(0xFFFFFFFF);
				for (View page : pages) {
					page.setVisibility(View.GONE);
				}
				if (bbsWebView != null) {
					bbsWebView.setVisibility(View.VISIBLE);
				} else {
					loadForum(mContext);
				}
			}
		} else if (view == welfareTab) {
			if (selectedTab != welfareTab) {
				selectedTab = welfareTab;
				for (TextView textView : tabs) {
					textView.setTextSize(14);
					textView.setTextColor(0xFFF4C6B7);
				}
				welfareTab.setTextSize(18);
				welfareTab.setTextColor(0xFFFFFFFF);
				for (View page : pages) {
					page.setVisibility(View.GONE);
				}
				if (welfareWebView != null) {
					welfareWebView.setVisibility(View.VISIBLE);
				} else {
					loadWelfare(mContext);
				}
			}
		} else if (view == articlesTab) {
			if (selectedTab != articlesTab) {
				selectedTab = articlesTab;
				for (TextView textView : tabs) {
					textView.setTextSize(14);
					textView.setTextColor(0xFFF4C6B7);
				}
				articlesTab.setTextSize(18);
				articlesTab.setTextColor(0xFFFFFFFF);
				for (View page : pages) {
					page.setVisibility(View.GONE);
				}
				if (articlesWebView != null) {
					articlesWebView.setVisibility(View.VISIBLE);
				} else {
					loadArticles(mContext);
				}
			}
		} else if (view == closeView) {
			// Close icon: the panel is closed through the same listener as the background tap.
			onFinishListener.onFinish();
		}

	}

	/**
	 * 修改手机的信息 由于已经页面展示，所以需要修改
	 * 
	 * @param index
	 */
	public void updateFunctionItem(int index) {
		// Index 0 re-labels the phone item from the current phone, and index 1 marks the
		// certification item as verified. This works because functionList always starts with phone
		// then certification. Only the visible text of the item changes.
		if(index == 0 && functionItems != null && functionItems.size() > 0){
			if(!StringUtil2.isEmpty(GameSdkCore.getInstance(mContext).getUserInfo().getPhone())){
				functionItems.get(0).getNameView().setText("解绑手机");
			} else {
				functionItems.get(0).getNameView().setText("绑定手机");
			}
		}
		if(index == 1 && functionItems != null && functionItems.size() > 0){
			if(!StringUtil2.isEmpty(GameSdkCore.getInstance(mContext).getUserInfo().getRealName())){
				functionItems.get(1).getNameView().setText("已实名验证");
			}
		}
	}

	/**
	 * Null until the phone action has first shown the overlay.
	 */
	public UnbindHintView getCorrelationView() {
		return correlationView;
	}

	/**
	 * Posts to the marquee view so that the strip is shown and scrolling starts on the UI thread
	 * after pending layout. Does nothing if the strip was never shown or has been closed.
	 */
	public void showMarqueeView() {
		if(marqueeLayout != null){
			marqueeView.post(new Runnable() {
				@Override
				public void run() {
					marqueeLayout.setVisibility(View.VISIBLE);
					marqueeView.startScroll();
				}
			});
		}
	}
	
	/**
	 * Stops scrolling through reset and hides the strip, keeping it in the layout so
	 * showMarqueeView can bring it back. Does nothing once the strip has been closed.
	 */
	public void hideMarquee(){
		if(marqueeLayout != null){
			marqueeView.reset();
			marqueeLayout.setVisibility(View.GONE);
		}
	}
}
