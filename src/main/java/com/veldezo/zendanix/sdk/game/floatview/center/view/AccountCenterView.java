/*
 * Builds the SDK's floating account panel: a dimmed full-screen backdrop, a centred 320×470 dip
 * card, a title bar with one tab per recognised key in FloatCenterView.tabKeys, and one content
 * page per tab. The constructor first works out which account functions to offer from the init
 * result's switches. It then posts a session request, and builds the UI in init only when the
 * server answers code "0"; otherwise it shows the message and finishes the host Activity. Each
 * page is built the first time its tab is chosen and is kept in pageViews, so a tab switch hides
 * every page and then reveals or builds the chosen one. The service tab loads problem columns page
 * by page, and the scroll listener and the request callbacks share pageIndex, hasMoreRecords and
 * isLoadingRecords to decide when to stop.
 */
package com.veldezo.zendanix.sdk.game.floatview.center.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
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
import com.veldezo.zendanix.sdk.game.listener.OnFinishListener;
import com.veldezo.zendanix.sdk.game.core.ApiResponse;
import com.veldezo.zendanix.sdk.game.core.ProblemColumn;
import com.veldezo.zendanix.sdk.game.core.ProblemColumnsResult;
import com.veldezo.zendanix.sdk.game.core.ProtocolResult;
import com.veldezo.zendanix.sdk.game.dialog.LoadingDialog;
import com.veldezo.zendanix.sdk.game.floatview.center.dialog.LogoutDialog;
import com.veldezo.zendanix.sdk.game.parser.CountParser;
import com.veldezo.zendanix.sdk.game.parser.MarqueeParser;
import com.veldezo.zendanix.sdk.game.parser.ProblemTypesParser;
import com.veldezo.zendanix.sdk.game.payment.WanjingyouSkipper;
import com.veldezo.zendanix.sdk.net.HttpPostTask;
import com.veldezo.zendanix.sdk.net.ResponseCallback;
import com.veldezo.zendanix.sdk.resource.ResourceLoader;
import com.veldezo.zendanix.sdk.util.DensityUtils;
import com.veldezo.zendanix.sdk.util.StringUtil2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Acts as the one click listener for the close button, every title tab and every function item,
 * and onClick tells them apart by object identity.
 */
public class AccountCenterView extends BaseLayoutView implements OnClickListener{
	/**
	 * Called when the backdrop or the close button is tapped. Both handlers call it directly, so
	 * it has to be set before the panel can receive taps.
	 */
	private OnFinishListener onFinishListener;
	private RelativeLayout mainLayout;
	/**
	 * Overlay for an editable account that already has a phone. onClick creates it the first time
	 * it is needed, and after that only switches it between visible and gone.
	 */
	private UnbindHintView correlationView;
	private ImageView closeButton;
	private RelativeLayout userInfoLayout;
	private RelativeLayout serviceLayout;
	private LinearLayout marqueeLayout;
	private ImageView headImage;
	private TextView nickNameLabel;
	private TextView accountLabel;
	private ListView recordList;
	private MarqueeView marqueeText;
	/**
	 * Built in buildServicePage over recordItems, after the first problem page has arrived.
	 */
	private ServiceListAdapter recordAdapter;
	/**
	 * Rows of the service list: server columns, plus two trailing rows (feedback and further help)
	 * once the last page is reached. The first successful load replaces this list with the
	 * parser's list, and later pages append to it.
	 */
	private List<ProblemColumn> recordItems;
	/**
	 * Function item views in functionKeys order. onClick compares clicked views against them, and
	 * refreshFunctionLabel reads items 0 and 1 by position.
	 */
	private List<FloatMenuItemView> functionItems;
	private SimpleWebView welfareWebView;
	private SimpleWebView giftWebView;
	private SimpleWebView newsWebView;
	private SimpleWebView forumWebView;
	private SimpleWebView articlesWebView;
	private TextView userTab;
	private TextView giftTab;
	private TextView msgsTab;
	private TextView serviceTab;
	private TextView forumTab;
	private TextView welfareTab;
	private TextView articlesTab;
	/**
	 * Indexed in parallel with names: 0 phone, 1 real name, 2 password, 3 recharge record, 4 game
	 * record. functionKeys puts game_record before recharge_record, so addFunctionButtons picks
	 * entries by key and not by position in the list.
	 */
	private String[] iconFileNames = { 
			"zendanix_phone.png",  "certification.png", "password.png","amount.png",
			"record.png" };
	/**
	 * These labels are shown on the function items, and onClick also matches item names against
	 * them. init can rewrite entries 0 and 1 before any item is created, so the items and this
	 * array hold the same strings.
	 */
	private String[] names = { 
			"绑定手机", "实名验证", "修改密码", "充值记录", "游戏记录" };
	/**
	 * Every page container built so far, whichever tab built it. Each tab switch sets all of them
	 * to GONE before showing one.
	 */
	private List<View> pageViews;
	/**
	 * Title tabs in the order tabKeys listed them. Each switch restores all of them to the
	 * unselected style of 12 sp in the muted colour.
	 */
	private List<TextView> tabViews;
	/**
	 * The highlighted tab. Every tab branch in onClick checks it first, so tapping the current tab
	 * again does nothing.
	 */
	private View selectedTab;
	/**
	 * Last page number requested for the service list. It starts at 0, so the first request asks
	 * for page 1. It is stepped back when a request fails while more pages remain, so the next
	 * attempt asks for the same page again.
	 */
	private int pageIndex = 0;
	/**
	 * Address of the most recently built web page. Each web page loader overwrites it before
	 * creating its SimpleWebView.
	 */
	private String url;
	/**
	 * Cleared once a response shows the end of the list. From then on pageIndex stays fixed, the
	 * scroll listener stops fetching, and the two trailing rows exist.
	 */
	private boolean hasMoreRecords = true;
	/**
	 * Set for the whole of one problem-list request. onScroll fires repeatedly near the bottom,
	 * and this flag stops those calls from starting a second fetch.
	 */
	private boolean isLoadingRecords = false;
	/**
	 * Text from the marquee request. It is stored before buildMarqueeBar reads it into the
	 * scrolling view.
	 */
	private String marqueeMessage;
	/**
	 * Keys of the function items, in display order. phone, certification and password are always
	 * present, then game_record and recharge_record when their switches are "1", so the list holds
	 * three to five keys.
	 */
	private List<String> functionKeys;
	/**
	 * Tab key passed by the caller. initContent highlights that tab and builds its page first.
	 */
	private String code;
	private Context mContext;
	/**
	 * Message id that mHandler reacts to.
	 */
	private final int changeUserMessage = 1009;
	/**
	 * The constructor raises it once for each of the coin, score and voucher switches that equals
	 * "1", so it ranges from 0 to 3.
	 */
	private int extraFunctionCount;//额外需要多显示功能
	
	/**
	 * Handler created without an explicit Looper, so it is bound to the Looper of the thread that
	 * constructs the view. For changeUserMessage it reports a switch-account event detail, and it
	 * ignores every other message id.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case changeUserMessage:
				UserActionReporter.getInstance(getContext()).reportEventDetail(
						"show_changeUser",
						"切换账号", "", "", 0);
				break;
			}
		}
	};	

	/**
	 * Only calls the superclass. It prepares none of the fields the two-argument constructor sets
	 * up, such as code, mContext, functionKeys and recordItems.
	 */
	public AccountCenterView(Context context) {
		super(context);
	}
	
	/**
	 * context must be an Activity, because the failure paths and several click handlers cast
	 * mContext to Activity. The UI is not built here: it is built in init, and only after the
	 * server check below succeeds.
	 */
	public AccountCenterView(Context context, String code) {
		super(context);
		mContext = context;
		this.code = code;
		// Fills FloatCenterView.tabKeys from the init result. initStyle later walks that list to
		// create the title tabs, so this must run before init.
		FloatCenterView.loadTabKeys(GameSdkCore.getInstance(context).getInitResult());
		recordItems = new ArrayList<ProblemColumn>();
		functionKeys = new ArrayList<String>();
		// These three entries are added unconditionally, which is why functionKeys never holds
		// fewer than three keys and items 0 and 1 are always phone and certification.
		functionKeys.add("phone");// 0
		functionKeys.add("certification"); // 1
		functionKeys.add("password");// 2
		
		// Each switch is compared with the string "1". A null init result, or any other switch
		// value including null, leaves the feature off.
		if (GameSdkCore.getInstance(context).getInitResult() != null
				&& "1".equals(GameSdkCore.getInstance(context).getInitResult()
						.getGameRecordSwitch())) {
			functionKeys.add("game_record");// 3
		}
		if (GameSdkCore.getInstance(context).getInitResult() != null
				&& "1".equals(GameSdkCore.getInstance(context).getInitResult()
						.getRechargeRecordSwitch())) {
			functionKeys.add("recharge_record");
		}
		
		// The coin, score and voucher switches add no function items. addTabsSection checks the
		// same switches again and builds a card for each one that is on.
		if (GameSdkCore.getInstance(context).getInitResult() != null
				&& "1".equals(GameSdkCore.getInstance(context).getInitResult()
						.getCoinSwitch())) {
			extraFunctionCount++;
		}
		
		if (GameSdkCore.getInstance(context).getInitResult() != null
				&& "1".equals(GameSdkCore.getInstance(context).getInitResult()
						.getScoreSwitch())) {
			extraFunctionCount++;
		}
		
		if (GameSdkCore.getInstance(context).getInitResult() != null
				&& "1".equals(GameSdkCore.getInstance(context).getInitResult()
						.getVoucherSwitch())) {
			extraFunctionCount++;
		}
	
		// The whole panel waits on this request. A "0" code leads to init and the full build. Any
		// other code, or a transport error, shows the message and finishes the host Activity, so a
		// panel without this check passing is never shown.
		HttpPostTask<ApiResponse> request = new HttpPostTask<ApiResponse>(
				mContext, new CountParser(mContext),
				new ResponseCallback<ApiResponse>() {
					@Override
					public void onSuccess(ApiResponse apiResponse) {
						if ("0".equals(apiResponse.getCode())) {
							init(mContext);
						} else {
							GameSdkCore.showToast(mContext,
									apiResponse.getMessage());
							((Activity) mContext).finish();
						}
					}

					@Override
					public void onError(int errorType, String msg) {
						GameSdkCore.showToast(mContext, msg);
						((Activity) mContext).finish();
					}
				});
		// The shared LoadingDialog is given the request and is attached to it as the progress
		// view, so it is tied to this request while it runs.
		LoadingDialog dialog = LoadingDialog.getInstance(mContext);
		dialog.setContent("加载中...");
		dialog.setRequest(request);
		dialog.setShowCancel(false);
		request.setProgressView(dialog);

		// Common SDK parameters plus the logged-in user's core_user and session_id, so
		// getUserInfo() must already be non-null when the panel is created. The map is encoded as
		// a query string for the POST body.
		HashMap<String, String> requestParams = GameSdkCore.buildCommonParams();
		requestParams.put("core_user", GameSdkCore.getInstance(mContext)
				.getUserInfo().getCoreUser());
		requestParams.put("session_id", GameSdkCore.getInstance(mContext)
				.getUserInfo().getSessionId());
		requestParams.put("input_id", "1");

		request.execute("http://pay.portal-one.example/recharge_api/voucher_init",
				StringUtil2.toQueryString(requestParams));
	}
	
	/**
	 * Overwrites both the account line and the nickname with the given account. The new text drops
	 * the edit hint that addInfoSection may have appended, and setClickable(false) stops the label
	 * reacting to taps. Both labels are null until init has run, so an earlier call changes
	 * nothing.
	 */
	public void setAccount(String account){
		if(accountLabel!=null){
			accountLabel.setText("账号 : "+account);
			accountLabel.setClickable(false);
		}
		if(nickNameLabel!=null)
			nickNameLabel.setText(account);
	}
	
	public void setOnFinishListener(OnFinishListener onFinishActivity) {
		this.onFinishListener = onFinishActivity;
	}
	/**
	 * Runs from the constructor's success callback. It first rewrites the phone and real-name
	 * labels, then adds three layers in z-order: the dimming backdrop, the card, and the card's
	 * background image. After that it builds the title bar and finally the first page. The three
	 * lists are created first because initStyle already adds to tabViews.
	 */
	@Override
	protected void init(Context context) {
		// Labels have to be rewritten before addFunctionButtons copies them into items. Example: a
		// user with a phone gets "解绑手机" in names[0], and onClick later matches the item against
		// that same string.
		if(!StringUtil2.isEmpty(GameSdkCore.getInstance(mContext).getUserInfo().getRealNameInfo()))
			names[1]="已实名验证";
		if(!StringUtil2.isEmpty(GameSdkCore.getInstance(context).getUserInfo().getPhone()))
			names[0]="解绑手机";

		pageViews = new ArrayList<View>();
		functionItems = new ArrayList<FloatMenuItemView>();
		tabViews = new ArrayList<TextView>();
		
		LinearLayout backgroundLayout = new LinearLayout(context);
		RelativeLayout.LayoutParams backgroundLayoutParams = new RelativeLayout.LayoutParams(-1, -1);
		// 0x22000000 is black at alpha 0x22, roughly 13% opacity, which lightly dims the game
		// behind the panel.
		backgroundLayout.setBackgroundColor(0x22000000);
		
		// Tapping anywhere outside the card closes the panel through onFinishListener.
		backgroundLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				onFinishListener.onFinish();
			} 
		});
		 
		addView(
				backgroundLayout, backgroundLayoutParams);

    
		mainLayout = new RelativeLayout(context);
		// The card is fixed at 320×470 dip and centred in the full-screen parent. Every page below
		// is sized to fill it.
		RelativeLayout.LayoutParams mianLayoutParams = new RelativeLayout.LayoutParams(
				DensityUtils.getDip(context, 320), DensityUtils.getDip(
						context, 470));
		mianLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		mainLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		// The empty listener makes the card clickable. Taps inside the card that no child handles
		// are then consumed here, instead of reaching the backdrop underneath and closing the
		// panel.
		mainLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) { 
			}
		});
		addView(
				mainLayout, mianLayoutParams);

		LinearLayout backGroudLayout = new LinearLayout(context);
		RelativeLayout.LayoutParams backGroudLayoutParams = new RelativeLayout.LayoutParams(
				-1, -1);
		// The background image starts 20 dip below the card's top edge, while the 38 dip title bar
		// added in initStyle starts at the very top.
		backGroudLayoutParams.setMargins(0,
				DensityUtils.getDip(context, 20), 0, 0);
		backGroudLayout.setBackgroundDrawable(ResourceLoader
				.getNinePatchDrawable("portrait_float_big_bg.9.png"));
		mainLayout.addView(backGroudLayout,
				backGroudLayoutParams);
		// Order matters: initStyle creates the tab fields that initContent styles and assigns to
		// selectedTab.
		initStyle(context);
		initEvents(context);
		initContent(context);
	}

	@Override
	protected void initStyle(Context context) {
		// Builds the 38 dip title bar. It holds a row of tabs in tabKeys order and a close button
		// aligned right. Only keys that are recognised produce a tab, and the tab fields for other
		// keys stay null.
		RelativeLayout tittleLayout = new RelativeLayout(context);
		RelativeLayout.LayoutParams tittleLayoutParams = new RelativeLayout.LayoutParams(
				-1, DensityUtils.getDip(context, 38));
		tittleLayout.setGravity(Gravity.CENTER_VERTICAL);
		tittleLayout.setBackgroundDrawable(ResourceLoader
				.getNinePatchDrawable("portrait_title_bg.9.png"));
		mainLayout.addView(tittleLayout,
				tittleLayoutParams);

		LinearLayout tabLayout = new LinearLayout(context);
		tabLayout.setOrientation(LinearLayout.HORIZONTAL);
		tabLayout.setGravity(Gravity.BOTTOM);
		RelativeLayout.LayoutParams tabLayoutParams = new RelativeLayout.LayoutParams(
				-2, -1);
		tabLayoutParams.setMargins(DensityUtils.getDip(context, 14), 0, 0,
				0);
		tittleLayout.addView(tabLayout,
				tabLayoutParams);
		// Each recognised key adds a 30 dip wide tab with a 10 dip right gap, in the unselected
		// style of 12 sp muted text. Keys that match no branch are skipped silently.
		for (int i = 0; i < FloatCenterView.tabKeys.size() ; i++) {

			if (FloatCenterView.tabKeys.get(i).equals("user")) {
				userTab = new TextView(context);
				tabViews.add(userTab);
				LinearLayout.LayoutParams userViewParams = new LinearLayout.LayoutParams(
						DensityUtils.getDip(context, 30), -1);
				userViewParams.setMargins(0, 0, DensityUtils.getDip(context, 10), 0);
				userTab.setGravity(Gravity.CENTER_VERTICAL);
				userTab.setText("用户");
				userTab.setTextSize(12);
				userTab.setTextColor(0xFFF4C6B7);
				userTab.setOnClickListener(this);
				tabLayout.addView(userTab, userViewParams);
			} else if (FloatCenterView.tabKeys.get(i).equals("gift")) {
				giftTab = new TextView(context);
				tabViews.add(giftTab);
				LinearLayout.LayoutParams giftViewParams = new LinearLayout.LayoutParams(
						DensityUtils.getDip(context, 30), -1);
				giftViewParams.setMargins(0, 0, DensityUtils.getDip(context, 10), 0);
				giftTab.setGravity(Gravity.CENTER_VERTICAL);
				giftTab.setText("礼包");
				giftTab.setTextSize(12);
				giftTab.setTextColor(0xFFF4C6B7);
				giftTab.setOnClickListener(this);
				tabLayout.addView(giftTab, giftViewParams);
			} else if (FloatCenterView.tabKeys.get(i).equals("msgs")) {
				msgsTab = new TextView(context);
				tabViews.add(msgsTab);
				LinearLayout.LayoutParams newsViewParams = new LinearLayout.LayoutParams(
						DensityUtils.getDip(context, 30), -1);
				newsViewParams.setMargins(0, 0, DensityUtils.getDip(context, 10), 0);
				msgsTab.setGravity(Gravity.CENTER_VERTICAL);
				msgsTab.setText("消息");
				msgsTab.setTextSize(12);
				msgsTab.setTextColor(0xFFF4C6B7);
				msgsTab.setOnClickListener(this);
				tabLayout.addView(msgsTab, newsViewParams);
			} else if (FloatCenterView.tabKeys.get(i).equals("service")) {
				serviceTab = new TextView(context);
				tabViews.add(serviceTab);
				LinearLayout.LayoutParams customerServiceViewParams = new LinearLayout.LayoutParams(
						DensityUtils.getDip(context, 30), -1);
				customerServiceViewParams.setMargins(0, 0,
						DensityUtils.getDip(context, 10), 0);
				serviceTab.setGravity(Gravity.CENTER_VERTICAL);
				serviceTab.setText("客服");
				serviceTab.setTextSize(12);
				serviceTab.setTextColor(0xFFF4C6B7);
				serviceTab.setOnClickListener(this);
				tabLayout.addView(serviceTab, customerServiceViewParams);
			} else if (FloatCenterView.tabKeys.get(i).equals("forum")) {
				forumTab = new TextView(context);
				tabViews.add(forumTab);
				LinearLayout.LayoutParams bbsViewParams = new LinearLayout.LayoutParams(
						DensityUtils.getDip(context, 30), -1);
				bbsViewParams
						.setMargins(0, 0, DensityUtils.getDip(context, 10), 0);
				forumTab.setGravity(Gravity.CENTER_VERTICAL);
				forumTab.setText("论坛");
				forumTab.setTextSize(12);
				forumTab.setTextColor(0xFFF4C6B7);
				forumTab.setOnClickListener(this);
				tabLayout.addView(forumTab, bbsViewParams);
			} else if (FloatCenterView.tabKeys.get(i).equals("welfare")) {
				welfareTab = new TextView(context);
				tabViews.add(welfareTab);
				LinearLayout.LayoutParams welfareViewParams = new LinearLayout.LayoutParams(
						DensityUtils.getDip(context, 30), -1);
				welfareViewParams.setMargins(0, 0, DensityUtils.getDip(context, 10), 0);
				welfareTab.setGravity(Gravity.CENTER_VERTICAL);
				welfareTab.setText("福利");
				welfareTab.setTextSize(12);
				welfareTab.setTextColor(0xFFF4C6B7);
				welfareTab.setOnClickListener(this);
				tabLayout.addView(welfareTab, welfareViewParams);
			} else if (FloatCenterView.tabKeys.get(i).equals("articles")) {
				articlesTab = new TextView(context);
				tabViews.add(articlesTab);
				LinearLayout.LayoutParams articlesViewParams = new LinearLayout.LayoutParams(
						DensityUtils.getDip(context, 30), -1);
				articlesViewParams.setMargins(0, 0, DensityUtils.getDip(context, 10), 0);
				articlesTab.setGravity(Gravity.CENTER_VERTICAL);
				articlesTab.setText("资讯");
				articlesTab.setTextSize(12);
				articlesTab.setTextColor(0xFFF4C6B7);
				articlesTab.setOnClickListener(this);
				tabLayout.addView(articlesTab, articlesViewParams);
			} 
		}

		// The close button is 30 dip square with 8 dip padding on each side. That leaves a 14 dip
		// image inside a larger touch target (30 − 2×8 = 14).
		closeButton = new ImageView(context);
		closeButton.setImageDrawable(ResourceLoader
				.getBitmapDrawable("close_4.png"));
		RelativeLayout.LayoutParams closeViewParams = new RelativeLayout.LayoutParams(
				DensityUtils.getDip(context, 30), DensityUtils.getDip(
						context, 30));
		closeViewParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		closeViewParams.addRule(RelativeLayout.CENTER_VERTICAL);
		closeViewParams
				.setMargins(0, 0, DensityUtils.getDip(context, 6), 0);
		closeButton.setPadding(DensityUtils.getDip(context, 8),
				DensityUtils.getDip(context, 8),
				DensityUtils.getDip(context, 8),
				DensityUtils.getDip(context, 8));
		closeButton.setOnClickListener(this);
		tittleLayout.addView(closeButton, closeViewParams);
	}

	/**
	 * Highlights the tab named by code in 14 sp white and builds its page. The tab field is used
	 * directly, so code must appear in tabKeys for initStyle to have created it. A code that
	 * matches no branch leaves every page unbuilt until a tab is tapped. For "service" the page
	 * appears only once the first list request succeeds.
	 */
	@Override
	protected void initContent(Context context) {
		if (code.equals("user")) {
			userTab.setTextSize(14);
			userTab.setTextColor(0xFFFFFFFF);
			selectedTab = userTab;
			buildUserInfoPage(context);
		} else if (code.equals("gift")) {
			giftTab.setTextSize(14);
			giftTab.setTextColor(0xFFFFFFFF);
			selectedTab = giftTab;
			loadGiftPage(context);
		} else if (code.equals("msgs")) {
			msgsTab.setTextSize(14);
			msgsTab.setTextColor(0xFFFFFFFF);
			selectedTab = msgsTab;
			loadNewsPage(context);
		} else if (code.equals("service")) {
			serviceTab.setTextSize(14);
			serviceTab.setTextColor(0xFFFFFFFF);
			selectedTab = serviceTab;
			loadProblemList(true);
		} else if (code.equals("forum")) {
			forumTab.setTextSize(14);
			forumTab.setTextColor(0xFFFFFFFF);
			selectedTab = forumTab;
			loadForumPage(context);
		} else if (code.equals("welfare")) {
			welfareTab.setTextSize(14);
			welfareTab.setTextColor(0xFFFFFFFF);
			selectedTab = welfareTab;
			loadWelfarePage(context);
		} else if (code.equals("articles")) {
			articlesTab.setTextSize(14);
			articlesTab.setTextColor(0xFFFFFFFF);
			selectedTab = articlesTab;
			loadArticlesPage(context);
		} 
	}

	/**
	 * Each web page loader follows the same pattern. It sets url, creates a SimpleWebView,
	 * registers it in pageViews so tab switches can hide it, and places it 38 dip from the card
	 * top (just below the title bar) with 10 dip of bottom padding.
	 */
	private void loadArticlesPage(Context context) {
		 url = "http://api.portal-two.example/phone/sdk3.0/information.html";
		articlesWebView = new SimpleWebView(context, url);
		pageViews.add(articlesWebView);
		RelativeLayout.LayoutParams articlesLayoutParams = new RelativeLayout.LayoutParams(
				-1, -1);
		articlesLayoutParams.setMargins(0, DensityUtils.getDip(context, 38), 0, 0);
		articlesWebView.setPadding(0, 0, 0, DensityUtils.getDip(context, 10));
		mainLayout.addView(articlesWebView, articlesLayoutParams);
	}

	/**
	 * Same layout as the other web pages. onClick calls this only when welfareWebView is still
	 * null, so the page is created at most once per panel.
	 */
	private void loadWelfarePage(Context context) {
		url = "http://www.portal-two.example/phone/sdkv3/welfare.html";
		welfareWebView = new SimpleWebView(context, url);
		pageViews.add(welfareWebView);
		RelativeLayout.LayoutParams welfareLayoutParams = new RelativeLayout.LayoutParams(
				-1, -1);
		welfareLayoutParams.setMargins(0, DensityUtils.getDip(context, 38), 0, 0);
		welfareWebView.setPadding(0, 0, 0, DensityUtils.getDip(context, 10));
		mainLayout.addView(welfareWebView, welfareLayoutParams);
	}

	/**
	 * Backs the messages tab. It is built once and afterwards only made visible again by onClick.
	 */
	private void loadNewsPage(Context context) {
		url = "http://api.portal-two.example/phone/sdk3.0/news3.2.html";
		newsWebView = new SimpleWebView(context, url);
		pageViews.add(newsWebView);
		RelativeLayout.LayoutParams newsLayoutParams = new RelativeLayout.LayoutParams(
				-1, -1);
		newsLayoutParams.setMargins(0, DensityUtils.getDip(context, 38), 0, 0);
		newsWebView.setPadding(0, 0, 0, DensityUtils.getDip(context, 10));
		mainLayout.addView(newsWebView, newsLayoutParams);
	}

	/**
	 * Backs the gift tab. Like the other loaders it adds its view to mainLayout after the title
	 * bar, so the page sits above the card background.
	 */
	private void loadGiftPage(Context context) {
		url = "http://api.portal-two.example/phone/sdk3.0/gift.html";
		giftWebView = new SimpleWebView(context, url);
		pageViews.add(giftWebView);
		RelativeLayout.LayoutParams giftLayoutParams = new RelativeLayout.LayoutParams(
				-1, -1);
		giftLayoutParams.setMargins(0, DensityUtils.getDip(context, 38), 0, 0);
		giftWebView.setPadding(0, 0, 0, DensityUtils.getDip(context, 10));
		mainLayout.addView(giftWebView, giftLayoutParams);
	}

	/**
	 * Backs the forum tab, with the same margins and padding as the other web pages.
	 */
	private void loadForumPage(Context context) {
		url = "";
		forumWebView = new SimpleWebView(context, url);
		pageViews.add(forumWebView);
		RelativeLayout.LayoutParams bbsLayoutParams = new RelativeLayout.LayoutParams(
				-1, -1);
		bbsLayoutParams.setMargins(0, DensityUtils.getDip(context, 38), 0, 0);
		forumWebView.setPadding(0, 0, 0, DensityUtils.getDip(context, 10));
		mainLayout.addView(forumWebView, bbsLayoutParams);
	}

	/**
	 * Called from the first successful problem-list callback, after recordItems has been replaced
	 * with the server's list, so the adapter is built over that final list object. The list gets
	 * 30 dip side padding, no divider and no scroll bar, and sits 38 dip down, below the title
	 * bar.
	 */
	private void buildServicePage(final Context context) {
		serviceLayout = new RelativeLayout(context);
		pageViews.add(serviceLayout);
		RelativeLayout.LayoutParams serviceLayoutParams = new RelativeLayout.LayoutParams(
				-1, -1);
		serviceLayoutParams.setMargins(0, DensityUtils.getDip(context, 38), 0, 0);
		mainLayout.addView(serviceLayout, serviceLayoutParams);

		recordList = new ListView(context);
		RelativeLayout.LayoutParams listViewParams = new RelativeLayout.LayoutParams(
				-1, -1);
		recordList.setPadding(DensityUtils.getDip(context, 30), 0,
				DensityUtils.getDip(context, 30),
				DensityUtils.getDip(context, 10));
		recordList.setVerticalScrollBarEnabled(false);
		recordList.setFastScrollEnabled(false);
		recordList.setDividerHeight(0);
		serviceLayout.addView(recordList, listViewParams);
		recordAdapter = new ServiceListAdapter(context,
				recordItems, true);
		recordList.setAdapter(recordAdapter);
		// Loads the next page when the last row comes into view. The isLoadingRecords and
		// hasMoreRecords guards make every repeated onScroll call a no-op while a request is
		// pending or after the end has been reached.
		recordList.setOnScrollListener(new OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				if (isLoadingRecords || !hasMoreRecords) {
					return;
				}
				// Example: with 10 rows, 6 of them visible starting at row 4, 4 + 6 = 10 ≥ 10, so
				// page 2 is requested.
				if (firstVisibleItem + visibleItemCount >= totalItemCount) {
					loadProblemList(false);
				}
			}
		});
		// The two trailing rows exist only after hasMoreRecords turns false, so the position tests
		// matter only then. Example with 7 columns plus 2 trailing rows: position 7 opens
		// feedback, position 8 (the help row) matches neither branch and does nothing, and
		// positions 0 to 6 open that column's problem list using its class type. While more pages
		// remain, every row is a column.
		recordAdapter.setListener(new ServiceListAdapter.ServiceClickListener() {
			@Override
			public void onItemClick(int position) {
				// 列表末尾的两项是"我要反馈"和"仍需要帮助？"
				if (!hasMoreRecords
						&& position == recordItems.size() - 2) {
					Intent intent = new Intent(context,
							OtherActivity.class);
					intent.putExtra("type", "feedback");
					context.startActivity(intent);
				} else if (hasMoreRecords
						|| position != recordItems.size() - 1) {
					Intent intent = new Intent(context,
							OtherActivity.class);
					intent.putExtra("type", "problem_list");
					intent.putExtra("class_type", recordItems.get(position)
							.getClassType());
					context.startActivity(intent);
				}
			}
		});
	}

	/**
	 * Requests one page of problem columns. With isInit true, success replaces recordItems and
	 * builds the service page. With isInit false, success appends the new columns and refreshes
	 * the adapter. The loading flag is set before the request and cleared on every callback path,
	 * and pageIndex advances only while more pages are expected.
	 */
	private void loadProblemList(final boolean isInit) {
		isLoadingRecords = true;
		if (hasMoreRecords) {
			pageIndex++;
		}
		HttpPostTask<ProblemColumnsResult> request = new HttpPostTask<ProblemColumnsResult>(
				mContext, new ProblemTypesParser(),
				new ResponseCallback<ProblemColumnsResult>() {
					@Override
					public void onSuccess(ProblemColumnsResult problemTypeResult) {
						// Only code "0" counts as success. Any other code shows the server message
						// and is treated like a transport error.
						if ("0".equals(problemTypeResult.getCode())) {
							if (isInit) {
								// A page whose count is not a multiple of ten is taken as the last
								// one. Example: 7 columns gives 7 % 10 = 7, so the two trailing
								// rows are added (9 rows) and hasMoreRecords is cleared. A full
								// page of 10 leaves the list open. An empty first page gives 0 %
								// 10 = 0, so no trailing rows are added and fetching continues.
								recordItems = problemTypeResult.getColumns();
								if (recordItems.size() % 10 != 0) {
									ProblemColumn feedBack = new ProblemColumn();
									feedBack.setName("我要反馈");
									recordItems.add(feedBack);
									ProblemColumn faq = new ProblemColumn();
									faq.setName("仍需要帮助？");
									recordItems.add(faq);
									hasMoreRecords = false;
								}
								buildServicePage(mContext);
							} else {
								// The test runs on the combined count, or on an empty page.
								// Example: 10 rows held, page 2 brings 10, giving 20, which is a
								// multiple of ten from a non-empty page, so more pages are
								// expected. If page 3 then brings 4 (24 rows) or 0 (still 20, but
								// the page is empty), the end is marked and the trailing rows are
								// appended.
								recordItems.addAll(problemTypeResult.getColumns());
								if (recordItems.size() % 10 != 0
										|| problemTypeResult.getColumns()
										.size() == 0) {
									ProblemColumn feedBack = new ProblemColumn();
									feedBack.setName("我要反馈");
									recordItems.add(feedBack);
									ProblemColumn faq = new ProblemColumn();
									faq.setName("仍需要帮助？");
									recordItems.add(faq);
									hasMoreRecords = false;
								}
								// Tells the adapter the rows changed, so the list redraws with the
								// appended columns and any trailing rows.
								recordAdapter.notifyDataSetChanged();
							}
						} else {
							GameSdkCore.showToast(mContext,
									problemTypeResult.getMessage());
							// Steps back the page number advanced at the start of this request, so
							// the next scroll asks for the same page instead of skipping it.
							if (hasMoreRecords) {
								pageIndex--;
							}
						}
						// Cleared on both the success and the failure path of onSuccess, which
						// lets the scroll listener fetch again.
						isLoadingRecords = false;
					}

					@Override
					public void onError(int errorType, String msg) {
						GameSdkCore.showToast(mContext, msg);
						if (hasMoreRecords) {
							pageIndex--;
						}
						isLoadingRecords = false;
					}
				});
		// The shared LoadingDialog is reused and attached to this request as its progress view, as
		// the constructor does for the session check.
		LoadingDialog dialog = LoadingDialog.getInstance(mContext);
		dialog.setContent("加载中...");
		dialog.setRequest(request);
		dialog.setShowCancel(false);
		request.setProgressView(dialog);
		// The page number is the only parameter, appended to the address, and it was already
		// incremented above.
		request.execute("http://api.portal-two.example/service_api/entry/custom/comm_problem_column?page="
				+ pageIndex);
	}

	/**
	 * Builds the user page in this order: the info header, the function grid, then the coin, score
	 * and voucher cards. It then fires the marquee request. The page is usable at once, and the
	 * marquee bar is added only if that request returns non-empty text.
	 */
	private void buildUserInfoPage(final Context context) {
		userInfoLayout = new RelativeLayout(context);
		pageViews.add(userInfoLayout);
		RelativeLayout.LayoutParams userInfoLayoutParams = new RelativeLayout.LayoutParams(
				-1, -1);
		userInfoLayoutParams.setMargins(0, DensityUtils.getDip(context, 38), 0, 0);
		mainLayout.addView(userInfoLayout,
				userInfoLayoutParams);
		addInfoSection(context, userInfoLayout);
		addFunctionButtons(context, userInfoLayout, true);
		addTabsSection(context, userInfoLayout);

		// No progress view is attached to this request. Failures of either kind are only logged,
		// and the page then simply has no marquee bar.
		HttpPostTask<ProtocolResult> request = new HttpPostTask<ProtocolResult>(
				mContext, null, new MarqueeParser(),
				new ResponseCallback<ProtocolResult>() {
					@Override
					public void onSuccess(ProtocolResult result) {
						if ("0".equals(result.getCode())) {
							marqueeMessage = result.getContentUserInterface();
							if (!StringUtil2.isEmpty(marqueeMessage)) {
								buildMarqueeBar();
							}
						} else {
							SdkLog.debugLog(result.getMessage());
						}
					}

					@Override
					public void onError(int errorType, String msg) {
						SdkLog.debugLog("Constants.SEND_MSG" + msg);
					}
				});
		HashMap<String, String> requestParams = GameSdkCore
				.buildCommonParams();
		requestParams.put("core_user", GameSdkCore.getInstance(mContext)
				.getUserInfo().getCoreUser());
		requestParams.put("session_id", GameSdkCore.getInstance(mContext)
				.getUserInfo().getSessionId());
		// Sent along with the same core_user and session_id that the constructor's session check
		// uses.
		requestParams.put("post_type", "4");
		request.execute("http://api.portal-two.example/service_api/entry/message/send_msg",
				StringUtil2.toQueryString(requestParams));
	}

	/**
	 * Builds the 26 dip yellow marquee bar with an icon, the scrolling text and a close button. It
	 * is added to userInfoLayout after the header, grid and cards, so it draws on top of them at
	 * the top edge of the page.
	 */
	private void buildMarqueeBar() {
		marqueeLayout = new LinearLayout(mContext);
		LinearLayout.LayoutParams marqueeLayoutParams = new LinearLayout.LayoutParams(
				-1, DensityUtils.getDip(mContext, 26));
		marqueeLayout.setOrientation(LinearLayout.HORIZONTAL);
		marqueeLayout.setGravity(Gravity.CENTER_VERTICAL);
		marqueeLayout.setBackgroundColor(0xFFFDF279);
		userInfoLayout.addView(
				marqueeLayout, marqueeLayoutParams);

		ImageView radioView = new ImageView(mContext);
		radioView.setImageDrawable(ResourceLoader
				.getBitmapDrawable("radio.png"));
		LinearLayout.LayoutParams radioViewParams = new LinearLayout.LayoutParams(
				DensityUtils.getDip(mContext, 26),
				DensityUtils.getDip(mContext, 26));
		radioViewParams.setMargins(DensityUtils.getDip(mContext, 6), 0,
				DensityUtils.getDip(mContext, 6), 0);
		radioView.setPadding(DensityUtils.getDip(mContext, 2),
				DensityUtils.getDip(mContext, 2),
				DensityUtils.getDip(mContext, 2),
				DensityUtils.getDip(mContext, 2));
		marqueeLayout.addView(radioView,
				radioViewParams);

		// Zero width with weight 1 lets the text take all the space between the 26 dip icon and
		// the 26 dip close button.
		marqueeText = new MarqueeView(getContext());
		LinearLayout.LayoutParams marqueeTextParams = new LinearLayout.LayoutParams(
				0, -2, 1.0f);
		marqueeText.setGravity(Gravity.CENTER_VERTICAL);
		marqueeText.setLayoutParams(marqueeTextParams);
		marqueeText.getSingleLineText().setText(marqueeMessage);
		marqueeLayout.addView(marqueeText);

		ImageView marqueeCloseView = new ImageView(mContext);
		marqueeCloseView.setImageDrawable(ResourceLoader
				.getBitmapDrawable("close_3.png"));
		LinearLayout.LayoutParams marqueeCloseViewParams = new LinearLayout.LayoutParams(
				DensityUtils.getDip(mContext, 26),
				DensityUtils.getDip(mContext, 26));
		marqueeCloseViewParams.setMargins(DensityUtils.getDip(mContext, 6), 0,
				DensityUtils.getDip(mContext, 10), 0);
		marqueeCloseView.setPadding(DensityUtils.getDip(mContext, 8),
				DensityUtils.getDip(mContext, 8),
				DensityUtils.getDip(mContext, 8),
				DensityUtils.getDip(mContext, 8));
		// Closing removes the bar and nulls marqueeLayout. showMarquee and hideMarquee then do
		// nothing, and the bar does not return while this panel lives.
		marqueeCloseView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				marqueeLayout.setVisibility(View.GONE);
				userInfoLayout.removeView(marqueeLayout);
				marqueeLayout = null;
			}
		});
		marqueeLayout.addView(marqueeCloseView,
				marqueeCloseViewParams);
	}

	/**
	 * Lays out the function items in rows of three. Items 0 to 2 go into the first row and the
	 * rest into a second row, which exists only when there are more than three keys. Invisible
	 * placeholders fill the second row up to three slots when first is true.
	 */
	private void addFunctionButtons(Context context,
			RelativeLayout bodyLayout, boolean first) {
		LinearLayout functionLayout = new LinearLayout(context);
		functionLayout.setOrientation(LinearLayout.VERTICAL);
		RelativeLayout.LayoutParams functionLayoutParams ;
		// Two rows get 80 dip and one row gets 40 dip. Each row has weight 1 inside the vertical
		// layout, so two rows split the height evenly at 40 dip each. Example: 5 keys gives 80
		// dip, 3 keys gives 40 dip.
		if(functionKeys.size()>3){
			functionLayoutParams = new RelativeLayout.LayoutParams(
					-1, DensityUtils.getDip(context, 80));
		}else{
			functionLayoutParams = new RelativeLayout.LayoutParams(
					-1, DensityUtils.getDip(context, 40));
		}
		// The 100 dip top margin places the grid below the info header. addTabsSection adds this
		// grid's height to the same 100 dip to position the cards.
		functionLayoutParams.setMargins(DensityUtils.getDip(context, 20),
				DensityUtils.getDip(context, 100),
				DensityUtils.getDip(context, 30),
				DensityUtils.getDip(context, 20));
		bodyLayout.addView(functionLayout, functionLayoutParams);

		LinearLayout itemsLayout = new LinearLayout(context);
		itemsLayout.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams itemsLayoutParams = 
				new LinearLayout.LayoutParams(-1, 0,1.0f);
		functionLayout.addView(itemsLayout,itemsLayoutParams);
		LinearLayout itemsLayout2 = null;
		if(functionKeys.size()>3){
			itemsLayout2 = new LinearLayout(context);
			itemsLayout2.setOrientation(LinearLayout.HORIZONTAL);
			LinearLayout.LayoutParams itemsLayout2Params =
					new LinearLayout.LayoutParams(-1, 0,1.0f);
			functionLayout.addView(itemsLayout2,itemsLayout2Params);
		}
		// Every item has width weight 1, so the items in a row share its width equally. Items are
		// registered in functionItems so onClick can recognise them.
		for (int i = 0; i <functionKeys.size() ; i++) {
			SdkLog.debugLog("functionList.get(i) = " + functionKeys.get(i));
			FloatMenuItemView functionItemView = null;
			// The icon and label come from the shared arrays by key. Example: game_record uses
			// index 4 ("record.png", "游戏记录") even though it sits at position 3 in functionKeys.
			if ("phone".equals(functionKeys.get(i))) {
				Drawable icon = ResourceLoader
						.getBitmapDrawable(iconFileNames[0]);
				functionItemView = new FloatMenuItemView(context, icon,
						names[0]);
			} else if ("certification".equals(functionKeys.get(i))) {
				Drawable icon = ResourceLoader
						.getBitmapDrawable(iconFileNames[1]);
				functionItemView = new FloatMenuItemView(context, icon,
						names[1]);
			} else if ("password".equals(functionKeys.get(i))) {
				Drawable icon = ResourceLoader
						.getBitmapDrawable(iconFileNames[2]);
				functionItemView = new FloatMenuItemView(context, icon,
						names[2]);
			} else if ("game_record".equals(functionKeys.get(i))) {
				Drawable icon = ResourceLoader
						.getBitmapDrawable(iconFileNames[4]);
				functionItemView = new FloatMenuItemView(context, icon,
						names[4]);
			} else if ("recharge_record".equals(functionKeys.get(i))) {
				Drawable icon = ResourceLoader
						.getBitmapDrawable(iconFileNames[3]);
				functionItemView = new FloatMenuItemView(context, icon,
						names[3]);
			}
			LinearLayout.LayoutParams functionItemViewParams = 
					new LinearLayout.LayoutParams(-1,-1,1.0f);
			functionItemView.setOnClickListener(this);
			if(i<3){
				itemsLayout.addView(   functionItemView ,functionItemViewParams);
			}else if(i>=3){
				itemsLayout2.addView(   functionItemView ,functionItemViewParams);
			}
			functionItems.add(functionItemView);
		}
		
		// 用不可见的占位项补齐每行三个
		if(functionKeys.size() == 1){//一个时多添加两个
			for (int i = 0; i <2 ; i++) {
				SdkLog.debugLog("functionList.get(i) = " + functionKeys.get(i));
				Drawable icon = ResourceLoader
				.getBitmapDrawable(iconFileNames[0]);
				FloatMenuItemView clickImag = new FloatMenuItemView(context, icon,
						names[0]);
				LinearLayout.LayoutParams functionItemViewParams = 
						new LinearLayout.LayoutParams(-1,-1,1.0f);
				clickImag.setVisibility(View.INVISIBLE);
				itemsLayout.addView(clickImag ,functionItemViewParams);
			}
		}
		
		if(functionKeys.size() == 2){//两个时多添加一个
			int i = 2;
			SdkLog.debugLog("functionList.get(i) = " + functionKeys.get(i));
			Drawable icon = ResourceLoader
					.getBitmapDrawable(iconFileNames[0]);
			FloatMenuItemView clickImag = new FloatMenuItemView(context, icon,
					names[0]);
			LinearLayout.LayoutParams functionItemViewParams = 
					new LinearLayout.LayoutParams(-1,-1,1.0f);
			clickImag.setVisibility(View.INVISIBLE);
			itemsLayout.addView(clickImag ,functionItemViewParams);
		}
		// With 4 keys the second row holds one real item. Two INVISIBLE placeholders, which keep
		// their space unlike GONE, make three equal slots so that item lines up with the first
		// column above. Placeholders are never added to functionItems, so onClick never acts on
		// them.
		if(functionKeys.size() == 4 && first){//四个且多于3时多添加两个
			for (int i = 0; i <2 ; i++) {
				SdkLog.debugLog("functionList.get(i) = " + functionKeys.get(i));
				Drawable icon = ResourceLoader
				.getBitmapDrawable(iconFileNames[0]);
				FloatMenuItemView clickImag = new FloatMenuItemView(context, icon,
						names[0]);
				LinearLayout.LayoutParams functionItemViewParams = 
						new LinearLayout.LayoutParams(-1,-1,1.0f);
				clickImag.setVisibility(View.INVISIBLE);
				itemsLayout2.addView(clickImag ,functionItemViewParams);
			}
		}
		
		// With 5 keys the second row holds two real items, and one placeholder makes the third
		// slot.
		if(functionKeys.size() == 5 && first){//五个且多于3时多添加一个
			Drawable icon = ResourceLoader
			.getBitmapDrawable(iconFileNames[0]);
			FloatMenuItemView clickImag = new FloatMenuItemView(context, icon,
					names[0]);
			LinearLayout.LayoutParams functionItemViewParams = 
					new LinearLayout.LayoutParams(-1,-1,1.0f);
			clickImag.setVisibility(View.INVISIBLE);
			itemsLayout2.addView(clickImag ,functionItemViewParams);
		}
		
	}

	/**
	 * Builds the 90 dip header with the avatar, nickname, account line and switch-account link.
	 * The ids 101, 99 and 100 exist so that the RelativeLayout rules below can position the text
	 * around the avatar.
	 */
	private void addInfoSection(Context context, RelativeLayout bodyLayout) {
		RelativeLayout infoLayout = new RelativeLayout(context);
		RelativeLayout.LayoutParams infoLayoutParams = new RelativeLayout.LayoutParams(
				-1, DensityUtils.getDip(context, 90));

		infoLayoutParams.setMargins(DensityUtils.getDip(context, 18),
				DensityUtils.getDip(context, 16),
				DensityUtils.getDip(context, 18), 0);
		bodyLayout.addView(infoLayout, infoLayoutParams);
		// 账号头像
		headImage = new AvatarView(getContext());
		headImage.setId(101);
		// An empty avatar URL shows the bundled default icon. Otherwise the shared
		// GameSdkCore.defaultBitmap is shown.
		if (StringUtil2.isEmpty(GameSdkCore.getInstance(context).getUserInfo()
				.getHeadImageUrl())) {
			Drawable head = ResourceLoader.getBitmapDrawable("default_account_icon.png");
			headImage.setImageDrawable(head);
		} else {
			GameSdkCore.getInstance(context);
			Bitmap headImageBitmap = GameSdkCore.defaultBitmap;
			headImage.setImageBitmap(headImageBitmap);
		}
		RelativeLayout.LayoutParams headParams = new RelativeLayout.LayoutParams(
				DensityUtils.getDip(getContext(), 68),
				DensityUtils.getDip(getContext(), 68));
		headParams.setMargins(DensityUtils.getDip(getContext(), 10),
				DensityUtils.getDip(getContext(), 11),
				DensityUtils.getDip(getContext(), 10),
				DensityUtils.getDip(getContext(), 11));
		infoLayout.addView(headImage, headParams); 

		// 昵称
		nickNameLabel = new TextView(context);
		nickNameLabel.setId(99);
		RelativeLayout.LayoutParams nickNameViewParams = new RelativeLayout.LayoutParams(
				-1, -2);
		// The nickname spans from the right of the avatar to the right edge, 20 dip below the
		// header top.
		nickNameViewParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		nickNameViewParams.addRule(RelativeLayout.RIGHT_OF,
				headImage.getId());
		nickNameViewParams.setMargins(DensityUtils.getDip(getContext(), 14),
				DensityUtils.getDip(getContext(), 20), 0, 0);
		nickNameLabel.setTextSize(14);
		nickNameLabel.setTextColor(0xFF343434);
		// Falls back to the login account when the nickname is empty.
		if (StringUtil2.isEmpty(GameSdkCore.getInstance(context).getUserInfo()
				.getNickName())) {
			nickNameLabel.setText(GameSdkCore.getInstance(context)
					.getUserInfo().getLoginAccount());
		} else {
			nickNameLabel.setText(GameSdkCore.getInstance(context)
					.getUserInfo().getNickName());
		}
		infoLayout.addView(nickNameLabel, nickNameViewParams);

		// 切换账号
		TextView switchView = new TextView(context);
		switchView.setId(100);
		RelativeLayout.LayoutParams switchViewParams = new RelativeLayout.LayoutParams(
				-1, -2);
		switchViewParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		switchViewParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		switchViewParams.addRule(RelativeLayout.RIGHT_OF,
				headImage.getId());
		switchViewParams.setMargins(DensityUtils.getDip(getContext(), 14),
				0, 0, DensityUtils.getDip(getContext(), 20));
		switchView.setTextSize(10);
		switchView.setTextColor(0xFFED741E);
		switchView.setText("切换账号");
		// Switching account opens a LogoutDialog on the host Activity, so mContext must be an
		// Activity here as well.
		switchView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				LogoutDialog changeUserDialog = new LogoutDialog(
						(Activity) mContext);
				changeUserDialog.show();
			}
		});
		infoLayout.addView(switchView, switchViewParams);

		// 账号
		accountLabel = new TextView(context);
		RelativeLayout.LayoutParams accountViewParams = new RelativeLayout.LayoutParams(
				-1, -2);
		// Placed BELOW the nickname (99) and ABOVE the switch link (100), so the single-line
		// account text sits between them to the right of the avatar.
		accountViewParams.addRule(RelativeLayout.BELOW, 99);
		accountViewParams.addRule(RelativeLayout.ABOVE, 100);
		accountViewParams.addRule(RelativeLayout.RIGHT_OF,
				headImage.getId());
		accountViewParams.setMargins(DensityUtils.getDip(getContext(), 14),
				0, 0, 0);
		accountLabel.setTextSize(10);
		accountLabel.setTextColor(0xFF676968);
		accountLabel.setSingleLine(true);
		String str = "账号 : "
				+ GameSdkCore.getInstance(context).getUserInfo()
						.getLoginAccount();
		// For an editable account the hint "（编辑账号）" is appended, and tapping the line starts the
		// correlation_account screen with request code 1211. The result goes back to the host
		// Activity's onActivityResult.
		if (GameSdkCore.getInstance(context).getUserInfo().isAccountEditable()) {
			str += "（编辑账号）";
			accountLabel.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext,
							OtherActivity.class);
					intent.putExtra("type", "correlation_account");
					((Activity) mContext).startActivityForResult(intent,
							1211);
				}
			});
		}
		accountLabel.setText(str);
		infoLayout.addView(accountLabel, accountViewParams);
	}

	/**
	 * Builds the vertical list of 56 dip cards, one for each of the coin, score and voucher
	 * switches that equals "1". The top margin is 180 dip when the grid has two rows (100 + 80)
	 * and 140 dip when it has one row (100 + 40), so the cards start where the grid ends.
	 */
	private void addTabsSection(Context context, RelativeLayout bodyLayout) {
		LinearLayout tabsLayout = new LinearLayout(context);
		tabsLayout.setOrientation(LinearLayout.VERTICAL);
		RelativeLayout.LayoutParams tabsLayoutParams = new RelativeLayout.LayoutParams(
				-1, -1);
		if(functionKeys.size()>3)
			tabsLayoutParams.setMargins(DensityUtils.getDip(context, 20),
					DensityUtils.getDip(context, 180),
					DensityUtils.getDip(context, 20),
					DensityUtils.getDip(context, 16));
		else
			tabsLayoutParams.setMargins(DensityUtils.getDip(context, 20),
					DensityUtils.getDip(context, 140),
					DensityUtils.getDip(context, 20),
					DensityUtils.getDip(context, 16));
		bodyLayout.addView(tabsLayout, tabsLayoutParams);
		
		//万游币
		if (GameSdkCore.getInstance(context).getInitResult() != null
				&& "1".equals(GameSdkCore.getInstance(context).getInitResult()
						.getCoinSwitch())) {
			final RelativeLayout wybLayout = new RelativeLayout(context);
			LinearLayout.LayoutParams wybLayoutParams = new LinearLayout.LayoutParams(
					-1, DensityUtils.getDip(context, 56));
			wybLayoutParams
					.setMargins(0, DensityUtils.getDip(context, 8), 0,
							DensityUtils.getDip(context, 8));
			wybLayout.setBackgroundDrawable(ResourceLoader
					.getNinePatchDrawable("user_center_tab_bg.9.png"));
			wybLayout.setPadding(DensityUtils.getDip(context, 10),
					DensityUtils.getDip(context, 10), 0,
					DensityUtils.getDip(context, 10));

			wybLayout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					StatReporter.requireInstance().setViewId(7);
					WanjingyouSkipper.skipForCoin(getContext());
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
			wybIconView.setPadding(
					DensityUtils.getDip(getContext(), -4),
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
			Drawable wybGo = ResourceLoader.getBitmapDrawable("go.png");
			wybGoView.setImageDrawable(wybGo);
			wybLayout.addView(wybGoView, wybGoViewParams);
			TextView wybNameView = new TextView(context);
			RelativeLayout.LayoutParams wybNameViewParams = new RelativeLayout.LayoutParams(
					-1, -2);
			wybNameViewParams.setMargins(
					DensityUtils.getDip(getContext(), 50), 0,
					DensityUtils.getDip(getContext(), 16), 0);
			wybNameView.setText("万游币");
			wybNameView.setTextSize(14);
			wybNameView.setTextColor(0xFF333333);
			wybNameView.setTypeface(Typeface
					.defaultFromStyle(Typeface.BOLD));
			wybLayout.addView(wybNameView, wybNameViewParams);
			TextView wybNumberView = new TextView(context);
			RelativeLayout.LayoutParams wybNumberViewParams = new RelativeLayout.LayoutParams(
					-1, -2);
			// Only the number is aligned to the bottom and the name has no vertical rule, so
			// inside the card's 10 dip padding the name sits on top and the number below it.
			wybNumberViewParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			wybNumberViewParams.setMargins(
					DensityUtils.getDip(getContext(), 50), 0,
					DensityUtils.getDip(getContext(), 16), 0);
			wybNumberView.setText(StringUtil2.isEmpty(GameSdkCore
					.getInstance(context).getUserInfo().getCoinBalance()) ? "0"
					: GameSdkCore.getInstance(context).getUserInfo()
							.getCoinBalance());
			wybNumberView.setTextColor(0xFFED741E);
			wybNumberView.setTextSize(12);
			wybLayout.addView(wybNumberView, wybNumberViewParams);
		} 
		
		//积分
		if (GameSdkCore.getInstance(context).getInitResult() != null
				&& "1".equals(GameSdkCore.getInstance(context).getInitResult()
						.getScoreSwitch())) {
		    RelativeLayout integralLayout = new RelativeLayout(context);
		    LinearLayout.LayoutParams integralLayoutParams = new LinearLayout.LayoutParams(
					-1, DensityUtils.getDip(context, 56));
		    integralLayoutParams
					.setMargins(0, DensityUtils.getDip(context, 8), 0,
							DensityUtils.getDip(context, 8));
			integralLayout.setBackgroundDrawable(ResourceLoader
					.getNinePatchDrawable("user_center_tab_bg.9.png"));	
			integralLayout.setPadding(DensityUtils.getDip(context, 10),
					DensityUtils.getDip(context, 10), 0,
					DensityUtils.getDip(context, 10));
			integralLayout.setGravity(Gravity.CENTER_VERTICAL);
			// Records the same view id 7 as the coin card before opening the score store.
			integralLayout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					StatReporter.requireInstance().setViewId(7);
					WanjingyouSkipper.skipForScoreStore(getContext());
					
				}
			});
			tabsLayout.addView(integralLayout, integralLayoutParams);
			ImageView integralIconView = new ImageView(context);
			Drawable integralIcon = ResourceLoader
					.getBitmapDrawable("integral_icon.png");
			RelativeLayout.LayoutParams integralIconViewParams = new RelativeLayout.LayoutParams(
					DensityUtils.getDip(getContext(), 40),
					DensityUtils.getDip(getContext(), 40));
			integralIconView.setPadding(
					DensityUtils.getDip(getContext(), -4),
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
			Drawable integralGo = ResourceLoader.getBitmapDrawable("go.png");
			integralGoView.setImageDrawable(integralGo);
			integralLayout.addView(integralGoView, integralGoViewParams);
			TextView integralNameView = new TextView(context);
			RelativeLayout.LayoutParams integralNameViewParams = new RelativeLayout.LayoutParams(
					-1, -2);
			integralNameViewParams.setMargins(
					DensityUtils.getDip(getContext(), 50), 0,
					DensityUtils.getDip(getContext(), 16), 0);
			integralNameView.setText("积分");
			integralNameView.setTextSize(14);
			integralNameView.setTextColor(0xFF333333);
			integralNameView.setTypeface(Typeface
					.defaultFromStyle(Typeface.BOLD));
			integralLayout.addView(integralNameView, integralNameViewParams);
			TextView integralNumberView = new TextView(context);
			RelativeLayout.LayoutParams integralbNumberViewParams = new RelativeLayout.LayoutParams(
					-1, -2);
			integralbNumberViewParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			integralbNumberViewParams.setMargins(
					DensityUtils.getDip(getContext(), 50), 0,
					DensityUtils.getDip(getContext(), 16), 0);
			// Shows the user's score as a decimal string, and "0" when the score is zero.
			integralNumberView
					.setText(GameSdkCore.getInstance(context).getUserInfo()
							.getScore() == 0 ? "0" : String.valueOf(GameSdkCore
							.getInstance(context).getUserInfo().getScore()));
			integralNumberView.setTextSize(12);
			integralNumberView.setTextColor(0xFFED741E);
			integralLayout.addView(integralNumberView,
					integralbNumberViewParams);
		}
		
		//代金劵
		if (GameSdkCore.getInstance(context).getInitResult() != null
				&& "1".equals(GameSdkCore.getInstance(context).getInitResult()
						.getVoucherSwitch())) {
		    RelativeLayout djjLayout = new RelativeLayout(context);
		    LinearLayout.LayoutParams djjLayoutParams = new LinearLayout.LayoutParams(
					-1, DensityUtils.getDip(context, 56));
		    djjLayoutParams
					.setMargins(0, DensityUtils.getDip(context, 8), 0,
							DensityUtils.getDip(context, 8));
			djjLayout.setGravity(Gravity.CENTER_VERTICAL);
			djjLayout.setBackgroundDrawable(ResourceLoader
					.getNinePatchDrawable("user_center_tab_bg.9.png"));	
			djjLayout.setPadding(DensityUtils.getDip(context, 10),
					DensityUtils.getDip(context, 10), 0,
					DensityUtils.getDip(context, 10));
			djjLayout.setGravity(Gravity.CENTER_VERTICAL);
			// Opens an in-app web page through OtherActivity titled "代金劵", with is_show set to
			// false, as the recharge and game record items do.
			djjLayout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(
							mContext,
							OtherActivity.class);
					intent.putExtra(
							"type",
							"inside_webview");
					intent.putExtra(
							"url",
							"http://pay.portal-one.example/phone/sdkv3/cashcoupon_list.html");
					intent.putExtra(
							"is_show",
							false);
					intent.putExtra(
							"title",
							"代金劵");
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
			djjIconView.setPadding(
					DensityUtils.getDip(getContext(), -4),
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
					-1, -2);
			djjNameViewParams.setMargins(
					DensityUtils.getDip(getContext(), 50), 0,
					DensityUtils.getDip(getContext(), 16), 0);
			djjNameView.setText("代金劵");
			djjNameView.setTextSize(14);
			djjNameView.setTextColor(0xFF333333);
			djjNameView.setTypeface(Typeface
					.defaultFromStyle(Typeface.BOLD));
			djjLayout.addView(djjNameView, djjNameViewParams);
			TextView djjNumberView = new TextView(context);
			RelativeLayout.LayoutParams djjNumberViewParams = new RelativeLayout.LayoutParams(
					-1, -2);
			djjNumberViewParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			djjNumberViewParams.setMargins(
					DensityUtils.getDip(getContext(), 50), 0,
					DensityUtils.getDip(getContext(), 16), 0);
			// Renders the count in orange (#ED741E, the colour of the other card numbers) followed
			// by "张可用" in grey. An empty count shows 0.
			djjNumberView
					.setText(Html.fromHtml("<font color=\"#ED741E\"> "
							+ (StringUtil2.isEmpty(GameSdkCore
									.getInstance(context).getUserInfo()
									.getVoucherCount()) ? "0" : GameSdkCore
									.getInstance(context).getUserInfo()
									.getVoucherCount()) + "</font>" +"<font color=\"#999999\">张可用</font>"));
			djjNumberView.setTextSize(12);
			djjLayout.addView(djjNumberView, djjNumberViewParams);
		}
		
	}

	/**
	 * Left empty because each listener is attached where its view is built.
	 */
	@Override
	protected void initEvents(Context context) {
		
	}

	/**
	 * Handles the function items first, matching clicked views by identity, and then the tab and
	 * close-button chain. A function item is never a tab or the close button, so at most one of
	 * the two parts acts on a click.
	 */
	@Override
	public void onClick(View view) {
		// 点击子界面
		for (int i = 0; i < functionItems.size(); i++) {
			if (view == functionItems.get(i)) {
				// Items are matched by their stored name against names. Because init rewrote names
				// before the items were built, entry 0 is "绑定手机" or "解绑手机", depending on whether a
				// phone was present at that time.
				if (functionItems.get(i).getItemName().equals(names[0])) {
					// Three cases. With no phone, it starts phone binding for result 1214. With a
					// phone on an editable account, it shows the unbind-hint overlay. With a phone
					// on a non-editable account, it starts phone unbinding for result 1213.
					if (StringUtil2.isEmpty(GameSdkCore.getInstance(mContext)
							.getUserInfo().getPhone())) {
						Intent intent = new Intent(getContext(),
								OtherActivity.class);
						intent.putExtra("type", "certification_phone");
						((Activity) mContext).startActivityForResult(intent,
								1214);
					} else if (GameSdkCore.getInstance(mContext).getUserInfo()
							.isAccountEditable()) {
						// The overlay is added last and full-size to this view, so it covers the
						// whole panel. Its button starts correlation_account for result 1211 and
						// hides the overlay, and its finish listener only hides it, so later taps
						// reuse the same overlay.
						if (correlationView == null) {
							correlationView = new UnbindHintView(mContext,
									new OnClickListener() {
										@Override
										public void onClick(View v) {
											Intent intent = new Intent(
													mContext,
													OtherActivity.class);
											intent.putExtra("type",
													"correlation_account");
											((Activity) mContext)
													.startActivityForResult(
															intent, 1211);
											correlationView
													.setVisibility(View.GONE);
										}
									});
							correlationView
									.setFinishListener(new OnFinishListener() {
										@Override
										public void onFinish() {
											correlationView
													.setVisibility(View.GONE);
										}
									});
							RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
									-1, -1);
							addView(correlationView, params);
						} else {
							correlationView.setVisibility(View.VISIBLE);
						}
					} else if (!GameSdkCore.getInstance(mContext)
							.getUserInfo().isAccountEditable()) {
						Intent intent = new Intent(mContext,
								OtherActivity.class);
						intent.putExtra("type", "unbunding_phone");
						((Activity) mContext).startActivityForResult(intent,
								1213);
					}
				} else if (functionItems.get(i).getItemName()
						.equals(names[1])) {
					// Existing real-name info opens a read-only info screen with plain
					// startActivity. Without it, the real_name flow starts for result 1212 so the
					// host Activity can react afterwards.
					if (!StringUtil2.isEmpty(GameSdkCore.getInstance(mContext)
							.getUserInfo().getRealNameInfo())) {
						Intent intent = new Intent(mContext,
								OtherActivity.class);
						intent.putExtra("type", "real_name_info");
						mContext.startActivity(intent);
					} else {
						Intent intent = new Intent(mContext,
								OtherActivity.class);
						intent.putExtra("type", "real_name");
						((Activity) mContext).startActivityForResult(intent,
								1212);
					}
				} else if (functionItems.get(i).getItemName()
						.equals(names[2])) {
					Intent intent = new Intent(getContext(),
							OtherActivity.class);
					intent.putExtra("type", "change_password");
					// tab_number is 1 for an editable account with no password, 2 for an editable
					// account with a password, and 4 for an account that cannot be edited.
					if (GameSdkCore.getInstance(mContext).getUserInfo()
							.isAccountEditable()) {
						if (StringUtil2.isEmpty(GameSdkCore
								.getInstance(mContext).getUserInfo()
								.getPassword())) {
							intent.putExtra("tab_number", 1);
						} else {
							intent.putExtra("tab_number", 2);
						}
					} else {
						intent.putExtra("tab_number", 4);
					}
					mContext.startActivity(intent);
				} else if (functionItems.get(i).getItemName()
						.equals(names[3])) {
					// Both record items open OtherActivity's inside_webview screen, titled with
					// the item's label and with is_show set to false.
					Intent intent = new Intent(mContext,
							OtherActivity.class);
					intent.putExtra("type", "inside_webview");
					intent.putExtra("url",
							"http://pay.portal-one.example/phone/sdkv3/rechargerecord.html");
					intent.putExtra("is_show", false);
					intent.putExtra("title", names[3]);
					mContext.startActivity(intent);
				} else if (functionItems.get(i).getItemName()
						.equals(names[4])) {
					Intent intent = new Intent(mContext,
							OtherActivity.class);
					intent.putExtra("type", "inside_webview");
					intent.putExtra("url",
							"http://passport.portal-one.example/phone/gamerecord.html");
					intent.putExtra("is_show", false);
					intent.putExtra("title", names[4]);
					mContext.startActivity(intent);
				}
			}
		} 
		// 点击切换标签页
		if (view == userTab) {
			// Each tab branch follows the same order. It returns early if the tab is already
			// selected, restores every tab to 12 sp muted, highlights this tab, hides every
			// registered page, then shows this tab's page or builds it if it is still null.
			if (selectedTab != userTab) {
				selectedTab = userTab;
				Iterator<TextView> iterator = tabViews.iterator();
				TextView tab;
				while (iterator.hasNext()) {
					tab = (TextView) iterator.next();
					tab.setTextSize(12);
					tab.setTextColor(0xFFF4C6B7);
				}
				userTab.setTextSize(14);
				userTab.setTextColor(0xFFFFFFFF);
				// 隐藏其他页面
				Iterator<View> pageViewsIter = pageViews.iterator();
				View pageView;
				while (pageViewsIter.hasNext()) {
					pageView = (View) pageViewsIter.next();
					pageView.setVisibility(View.GONE);
				}
				// 展示用户信息界面
				if (userInfoLayout != null) {
					userInfoLayout.setVisibility(View.VISIBLE);
				} else {
					buildUserInfoPage(mContext);
				}
			}
		} else if (view == giftTab) {
			if (selectedTab != giftTab) {
				selectedTab = giftTab;
				Iterator<TextView> iterator = tabViews.iterator();
				TextView tab;
				while (iterator.hasNext()) {
					tab = (TextView) iterator.next();
					tab.setTextSize(12);
					tab.setTextColor(0xFFF4C6B7);
				}
				giftTab.setTextSize(14);
				giftTab.setTextColor(0xFFFFFFFF);
				Iterator<View> pageViewsIter = pageViews.iterator();
				View pageView;
				while (pageViewsIter.hasNext()) {
					pageView = (View) pageViewsIter.next();
					pageView.setVisibility(View.GONE);
				}
				if (giftWebView != null) {
					giftWebView.setVisibility(View.VISIBLE);
				} else {
					loadGiftPage(mContext);
				}
			}
		} else if (view == msgsTab) {
			if (selectedTab != msgsTab) {
				selectedTab = msgsTab;
				Iterator<TextView> iterator = tabViews.iterator();
				TextView tab;
				while (iterator.hasNext()) {
					tab = (TextView) iterator.next();
					tab.setTextSize(12);
					tab.setTextColor(0xFFF4C6B7);
				}
				msgsTab.setTextSize(14);
				msgsTab.setTextColor(0xFFFFFFFF);
				Iterator<View> pageViewsIter = pageViews.iterator();
				View pageView;
				while (pageViewsIter.hasNext()) {
					pageView = (View) pageViewsIter.next();
					pageView.setVisibility(View.GONE);
				}
				if (newsWebView != null) {
					newsWebView.setVisibility(View.VISIBLE);
				} else {
					loadNewsPage(mContext);
				}
			}
		} else if (view == serviceTab) {
			if (selectedTab != serviceTab) {
				selectedTab = serviceTab;
				Iterator<TextView> iterator = tabViews.iterator();
				TextView tab;
				while (iterator.hasNext()) {
					tab = (TextView) iterator.next();
					tab.setTextSize(12);
					tab.setTextColor(0xFFF4C6B7);
				}
				serviceTab.setTextSize(14);
				serviceTab.setTextColor(0xFFFFFFFF);
				Iterator<View> iter = pageViews.iterator();
				View pageView;
				while (iter.hasNext()) {
					pageView = (View) iter.next();
					pageView.setVisibility(View.GONE);
				}
				// If the service page was never built, a fresh first-page request starts and the
				// page appears only when it succeeds. Until then every page stays hidden, and
				// repeat taps are ignored because selectedTab is already serviceTab.
				if (serviceLayout != null) {
					serviceLayout.setVisibility(View.VISIBLE);
				} else {
					loadProblemList(true);
				}
			}
		} else if (view == forumTab) {
			if (selectedTab != forumTab) {
				selectedTab = forumTab;
				Iterator<TextView> iterator = tabViews.iterator();
				TextView tab;
				while (iterator.hasNext()) {
					tab = (TextView) iterator.next();
					tab.setTextSize(12);
					tab.setTextColor(0xFFF4C6B7);
				}
				forumTab.setTextSize(14);
				forumTab.setTextColor(0xFFFFFFFF);
				Iterator<View> pageViewsIter = pageViews.iterator();
				View pageView;
				while (pageViewsIter.hasNext()) {
					pageView = (View) pageViewsIter.next();
					pageView.setVisibility(View.GONE);
				}
				if (forumWebView != null) {
					forumWebView.setVisibility(View.VISIBLE);
				} else {
					loadForumPage(mContext);
				}
			}
		} else if (view == welfareTab) {
			if (selectedTab != welfareTab) {
				selectedTab = welfareTab;
				Iterator<TextView> iterator = tabViews.iterator();
				TextView tab;
				while (iterator.hasNext()) {
					tab = (TextView) iterator.next();
					tab.setTextSize(12);
					tab.setTextColor(0xFFF4C6B7);
				}
				welfareTab.setTextSize(14);
				welfareTab.setTextColor(0xFFFFFFFF);
				Iterator<View> pageViewsIter = pageViews.iterator();
				View pageView;
				while (pageViewsIter.hasNext()) {
					pageView = (View) pageViewsIter.next();
					pageView.setVisibility(View.GONE);
				}
				if (welfareWebView != null) {
					welfareWebView.setVisibility(View.VISIBLE);
				} else {
					loadWelfarePage(mContext);
				}
			}
		} else if (view == articlesTab) {
			if (selectedTab != articlesTab) {
				selectedTab = articlesTab;
				Iterator<TextView> iterator = tabViews.iterator();
				TextView tab;
				while (iterator.hasNext()) {
					tab = (TextView) iterator.next();
					tab.setTextSize(12);
					tab.setTextColor(0xFFF4C6B7);
				}
				articlesTab.setTextSize(14);
				articlesTab.setTextColor(0xFFFFFFFF);
				Iterator<View> pageViewsIter = pageViews.iterator();
				View pageView;
				while (pageViewsIter.hasNext()) {
					pageView = (View) pageViewsIter.next();
					pageView.setVisibility(View.GONE);
				}
				if (articlesWebView != null) {
					articlesWebView.setVisibility(View.VISIBLE);
				} else {
					loadArticlesPage(mContext);
				}
			}
		} else if (view == closeButton) {
			// Closes through the same listener the backdrop uses.
			onFinishListener.onFinish();
		} 

	}

 

	/**
	 * Refreshes one label after an account change. Index 0 sets the phone item to "解绑手机" or "绑定手机"
	 * from the current phone. Index 1 sets the certification item to "已实名验证" once real-name info
	 * exists. Any other index changes nothing. Only the visible text changes, and names stays as
	 * init left it.
	 */
	public void refreshFunctionLabel(int index) {
		if (index == 0 && functionItems != null && functionItems.size() > 0) {
			if (!StringUtil2.isEmpty(GameSdkCore.getInstance(mContext)
					.getUserInfo().getPhone())) {
				functionItems.get(0).getNameView().setText("解绑手机");
			} else{
				functionItems.get(0).getNameView().setText("绑定手机");				
			}
		}
		if (index == 1 && functionItems != null && functionItems.size() > 0) {
			if (!StringUtil2.isEmpty(GameSdkCore.getInstance(mContext)
					.getUserInfo().getRealNameInfo())){
				functionItems.get(1).getNameView().setText("已实名验证");
			}
		}
			
	}

	/**
	 * Null until a bound-phone item has been tapped on an editable account.
	 */
	public UnbindHintView getCorrelationView() {
		return correlationView;
	}
	
	/**
	 * Does nothing when the bar was never built or has been closed. The Runnable is posted through
	 * marqueeText, so the bar is shown and scrolling starts from the UI thread's message queue
	 * rather than inside this call.
	 */
	public void showMarquee(){
		if(marqueeLayout!=null){
			marqueeText.post(new Runnable() {
				
				@Override 
				public void run() {
					marqueeLayout.setVisibility(View.VISIBLE);
					marqueeText.startScroll();
				}
			});
		}
	}
	/**
	 * Stops the scroll and hides the bar but keeps it attached, so a later showMarquee can show it
	 * again.
	 */
	public void hideMarquee(){
		if(marqueeLayout!=null){
			marqueeText.reset();
			marqueeLayout.setVisibility(View.GONE);
		}
	}
}
