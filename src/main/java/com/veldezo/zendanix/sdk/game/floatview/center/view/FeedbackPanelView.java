/*
 * Builds a floating panel with a title bar and two tabs: a feedback form that posts typed text and
 * selected screenshots, and a paged list of the user's earlier problems. The constructor runs
 * init, which lays out the dim background, the centered box, the title bar and the body in that
 * order, with sizes chosen by screen orientation. Every click goes through onClick. It switches
 * tabs by toggling visibility and building each tab's content lazily, throttles and sends the
 * form, or calls the finish listener. The list tab is filled by loadProblems, which shares the
 * page, hasMore and loading state between the first request and later requests started by
 * scrolling.
 */
package com.veldezo.zendanix.sdk.game.floatview.center.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldezo.zendanix.sdk.adapter.ProblemListAdapter;
import com.veldezo.zendanix.sdk.base.BaseLayoutView;
import com.veldezo.zendanix.sdk.game.GameSdkCore;
import com.veldezo.zendanix.sdk.game.activity.OtherActivity;
import com.veldezo.zendanix.sdk.game.callback.OnFinishActivityListener;
import com.veldezo.zendanix.sdk.game.core.GameMessageInfo;
import com.veldezo.zendanix.sdk.game.core.GameMessageListResult;
import com.veldezo.zendanix.sdk.game.parser.FeedbackPageParser;
import com.veldezo.zendanix.sdk.game.dialog.LoadingDialog;
import com.veldezo.zendanix.sdk.imageselector.view.SelectedImageGrid;
import com.veldezo.zendanix.sdk.image.BitmapLoader;
import com.veldezo.zendanix.sdk.net.HttpPostTask;
import com.veldezo.zendanix.sdk.net.RequestTask;
import com.veldezo.zendanix.sdk.net.ResponseCallback;
import com.veldezo.zendanix.sdk.resource.ResourceLoader;
import com.veldezo.zendanix.sdk.util.DensityUtils;
import com.veldezo.zendanix.sdk.util.StringUtil2;

import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

public class FeedbackPanelView extends BaseLayoutView implements View.OnClickListener {

	/**
	 * Must be set through setOnFinishListener before the back or close button is tapped, because
	 * onClick calls it without a null check.
	 */
	private OnFinishActivityListener finishListener;
	private RelativeLayout mainLayout;
	private RelativeLayout bodyLayout;
	private LinearLayout feedbackForm;
	/**
	 * Kept because createFeedbackForm, createProblemList and the request callbacks have no Context
	 * parameter of their own.
	 */
	private Context mContext;
	private EditText contentEdit;
	private ImageView backButton, closeButton;
	private LinearLayout tabLayout;
	private TextView feedbackTab, questionTab;
	private SelectedImageGrid imageSelector;
	/**
	 * Starts at 0, so the first tap on submit always passes the two-second throttle in onClick.
	 */
	private long lastSubmitTime;// 上次提交时间
	private Button submitButton;
	/**
	 * Incremented by loadProblems before each request while hasMore is true, so the first request
	 * sends page 1.
	 */
	private int page = 0;
	/**
	 * Set from the first page's result. Later pages are appended to this same list object, which
	 * is also the one handed to the adapter.
	 */
	private List<GameMessageInfo> problems;
	private ListView problemList;
	private ProblemListAdapter problemAdapter;
	/**
	 * Cleared once a page count shows the server has run out of problems. After that, scrolling to
	 * the bottom no longer requests more.
	 */
	private boolean hasMore = true;
	/**
	 * True while a list request is in flight. It stops onScroll from starting a second request for
	 * the same page.
	 */
	private boolean loading = false;

	public FeedbackPanelView(Context context) {
		super(context);
		mContext = context;
		// mContext is assigned first because init reaches createFeedbackForm, which builds its
		// views from mContext rather than the parameter.
		init(context);
	}

	/**
	 * 设置结束activity的监听。
	 * 
	 * @param onFinishActivity
	 */
	public void setOnFinishListener(OnFinishActivityListener onFinishActivity) {
		this.finishListener = onFinishActivity;
	}

	@Override
	protected void init(Context context) {
		LinearLayout backgroundLayout = new LinearLayout(context);
		RelativeLayout.LayoutParams backgroundLayoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// A full-size, translucent dark layer behind the panel, added before the panel so it sits
		// underneath.
		backgroundLayout.setBackgroundColor(0x22000000);
		addView(backgroundLayout, backgroundLayoutParams);

		mainLayout = new RelativeLayout(context);
		RelativeLayout.LayoutParams mianLayoutParams;
		
		// The panel box is 490 by 270 dp in landscape and 320 by 470 dp in portrait, centered in
		// this view.
		if (GameSdkCore.getInstance(context).isLandscape()) {
			mianLayoutParams = new RelativeLayout.LayoutParams(DensityUtils.getDip(context, 490), DensityUtils.getDip(context, 270));
		}else {
			mianLayoutParams = new RelativeLayout.LayoutParams(DensityUtils.getDip(context, 320),DensityUtils.getDip(context,470));
		}
		mianLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		mainLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		addView(mainLayout, mianLayoutParams);

		LinearLayout backGroudLayout = new LinearLayout(context);
		RelativeLayout.LayoutParams backGroudLayoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// The background starts 20 dp below the top, so the upper part of the 38 dp title bar
		// extends above the panel's background image.
		backGroudLayoutParams.setMargins(0,
				DensityUtils.getDip(context, 20), 0, 0);
		if (GameSdkCore.getInstance(context).isLandscape()) {
			backGroudLayout.setBackgroundDrawable(ResourceLoader
					.getNinePatchDrawable("float_big_bg.9.png"));
		}else {
			backGroudLayout.setBackgroundDrawable(ResourceLoader
					.getNinePatchDrawable("portrait_float_big_bg.9.png"));
		}
		mainLayout.addView(backGroudLayout, backGroudLayoutParams);
		// The order matters: mainLayout must exist before initStyle adds the title bar, and
		// initContent adds the body after it so the body's 38 dp top margin places it under the
		// title.
		initStyle(context);
		initEvents(context);
		initContent(context);

	}

	@Override
	protected void initStyle(Context context) {
		// 悬浮窗标题

		RelativeLayout tittleLayout = new RelativeLayout(context);
		RelativeLayout.LayoutParams tittleLayoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, DensityUtils.getDip(context, 38));
		// The title bar is 38 dp tall. initContent and the success view both use that same 38 dp
		// as their top offset.
		tittleLayout.setGravity(Gravity.CENTER_VERTICAL);
		if (GameSdkCore.getInstance(context).isLandscape()) {
			tittleLayout.setBackgroundDrawable(ResourceLoader
					.getNinePatchDrawable("title_orange_bg.9.png"));
		}else {
			tittleLayout.setBackgroundDrawable(ResourceLoader
					.getNinePatchDrawable("portrait_title_bg.9.png"));
		}
		mainLayout.addView(tittleLayout, tittleLayoutParams);

		// 悬浮窗右上关闭按钮
		closeButton = new ImageView(context);
		closeButton.setImageDrawable(ResourceLoader
				.getBitmapDrawable("close_4.png"));
		RelativeLayout.LayoutParams closeViewParams = new RelativeLayout.LayoutParams(
				DensityUtils.getDip(context, 30),
				DensityUtils.getDip(context, 30));
		closeViewParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		closeViewParams.setMargins(0, 0, DensityUtils.getDip(context, 10), 0);
		// The 8 dp padding on each side shrinks the icon inside the 30 dp square but keeps the
		// whole square tappable.
		closeButton.setPadding(DensityUtils.getDip(context, 8),
				DensityUtils.getDip(context, 8),
				DensityUtils.getDip(context, 8),
				DensityUtils.getDip(context, 8));
		closeButton.setOnClickListener(this);
		tittleLayout.addView(closeButton, closeViewParams);
		// 悬浮窗左上返回按钮
		backButton = new ImageView(context);
		backButton.setImageDrawable(ResourceLoader
				.getBitmapDrawable("go_back2.png"));
		RelativeLayout.LayoutParams backViewParams = new RelativeLayout.LayoutParams(
				DensityUtils.getDip(context, 30),
				DensityUtils.getDip(context, 30));
		backViewParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		backViewParams.setMargins(DensityUtils.getDip(context, 6), 0, 0, 0);
		backButton.setPadding(DensityUtils.getDip(context, 8),
				DensityUtils.getDip(context, 8),
				DensityUtils.getDip(context, 8),
				DensityUtils.getDip(context, 8));
		backButton.setOnClickListener(this);
		tittleLayout.addView(backButton, backViewParams);

	}

	@Override
	protected void initContent(Context context) {
		// 悬浮窗关闭或返回按钮之下的内容
		bodyLayout = new RelativeLayout(context);
		RelativeLayout.LayoutParams bodyLayoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// The 38 dp top margin matches the title bar height, so the body starts just below it.
		bodyLayoutParams.setMargins(0, DensityUtils.getDip(context, 38), 0, 0);
		bodyLayout.setPadding(DensityUtils.getDip(context, 30),
				DensityUtils.getDip(context, 10),
				DensityUtils.getDip(context, 30),
				DensityUtils.getDip(context, 20));
		mainLayout.addView(bodyLayout, bodyLayoutParams);

		// 创建tab切换
		tabLayout = new LinearLayout(context);
		tabLayout.setOrientation(LinearLayout.HORIZONTAL);
		RelativeLayout.LayoutParams tabLayoutParams = new RelativeLayout.LayoutParams(
				DensityUtils.getDip(context, 220),
				DensityUtils.getDip(context, 26));
		tabLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		// The tab strip uses a single background image for both tabs. onClick swaps it between the
		// left and right variants to show which tab is selected.
		tabLayout.setBackgroundDrawable(ResourceLoader
				.getBitmapDrawable("consulting_service_tab_left.png"));
		bodyLayout.addView(tabLayout, tabLayoutParams);
		// 我要反馈
		feedbackTab = new TextView(context);
		RelativeLayout.LayoutParams feedbackViewParams = new RelativeLayout.LayoutParams(
				DensityUtils.getDip(context, 110),
				LayoutParams.MATCH_PARENT);
		feedbackTab.setGravity(Gravity.CENTER);
		// The feedback tab starts selected: larger 11 text in a light color. The other tab uses 10
		// in orange, and onClick swaps these values on each switch.
		feedbackTab.setText("我要反馈");
		feedbackTab
				.setOnClickListener(this);
		feedbackTab.setTextSize(11);
		feedbackTab
				.setTextColor(0xFFF5F5F5);
		tabLayout.addView(feedbackTab, feedbackViewParams);
		// 我的问题
		questionTab = new TextView(context);
		RelativeLayout.LayoutParams payPasswordViewParams = new RelativeLayout.LayoutParams(
				DensityUtils.getDip(context, 110),
				LayoutParams.MATCH_PARENT);
		questionTab.setGravity(Gravity.CENTER);
		questionTab.setText("我的问题");
		questionTab
				.setOnClickListener(this);
		questionTab.setTextSize(10);
		questionTab
				.setTextColor(0xFFED741E);
		tabLayout.addView(questionTab, payPasswordViewParams);
		// Tab切换下面的内容描述
		createFeedbackForm();

	}

	private void createFeedbackForm() {
		feedbackForm = new LinearLayout(mContext);
		RelativeLayout.LayoutParams feedbackLayoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// The 32 dp top margin leaves room for the 26 dp tab strip above. createProblemList uses
		// the same offset so both tab contents occupy the same area.
		feedbackLayoutParams.setMargins(0,
				DensityUtils.getDip(mContext, 32), 0, 0);
		feedbackForm.setOrientation(LinearLayout.VERTICAL);
		feedbackForm.setGravity(Gravity.CENTER_HORIZONTAL);
		bodyLayout.addView(feedbackForm, feedbackLayoutParams);

		TextView tips1 = new TextView(mContext);
		RelativeLayout.LayoutParams tips1Params = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		tips1.setText("*反馈问题:");
		tips1.setTextSize(10);
		tips1.setTextColor(0xFF676968);
		feedbackForm.addView(tips1, tips1Params);

		contentEdit = new EditText(mContext);
		LinearLayout.LayoutParams contentEditTextParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, 0, 1);
		contentEditTextParams.setMargins(0,
				DensityUtils.getDip(mContext, 4), 0,
				DensityUtils.getDip(mContext, 4));
		Drawable input_boxDrawable = ResourceLoader
				.getNinePatchDrawable("input_box.9.png");
		contentEdit.setBackgroundDrawable(input_boxDrawable);
		contentEdit.setInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE);
		contentEdit.setSingleLine(false);
		contentEdit.setHorizontallyScrolling(false);
		contentEdit.setTextColor(0xFF646464);
		contentEdit.setTextSize(12);
		// Multi-line input with no horizontal scrolling plus top-left gravity makes typed text
		// wrap and start at the top of the box, like a text area.
		contentEdit.setGravity(Gravity.TOP | Gravity.LEFT);
		feedbackForm.addView(contentEdit, contentEditTextParams);

		TextView tips2 = new TextView(mContext);
		RelativeLayout.LayoutParams tips2Params = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		String text = "上传截图:<font color=\"#FF0000\"> (点击上传游戏截图，最多上传9张，单张限制最大为3M)</font>";
		// Html.fromHtml is needed so the font tag renders the parenthesised hint in red instead of
		// showing the markup.
		tips2.setText(Html.fromHtml(text));
		tips2.setTextSize(10);
		tips2.setTextColor(0xFF676968);
		feedbackForm.addView(tips2, tips2Params);

		// 选择图片
		LinearLayout.LayoutParams selectImageViewParams;
		// The image grid is built with different arguments and heights per orientation: 44 dp tall
		// in landscape and 104 dp in portrait.
		if (GameSdkCore.getInstance(mContext).isLandscape()) {
			imageSelector = new SelectedImageGrid(mContext,
					9, 40, true);
			selectImageViewParams = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT,
					DensityUtils.getDip(mContext, 44));
		}else {
			imageSelector = new SelectedImageGrid(mContext,
					5, 48, false);
			selectImageViewParams = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT,
					DensityUtils.getDip(mContext, 104));
		}
		imageSelector.setBackgroundColor(0x00ffffff);

		selectImageViewParams.setMargins(0,
				DensityUtils.getDip(mContext, 4), 0,
				DensityUtils.getDip(mContext, 4));
		feedbackForm.addView(imageSelector, selectImageViewParams);

		// 提交按钮

		submitButton = new Button(mContext);
		RelativeLayout.LayoutParams submitButtonParams = new RelativeLayout.LayoutParams(
				DensityUtils.getDip(mContext, 180),
				DensityUtils.getDip(mContext, 26));
		submitButton.setText("提交");
		submitButton.setTextSize(12);
		submitButton
				.setTextColor(0xFFFFFFFF);
		submitButton.setOnClickListener(this);
		submitButton.setBackgroundDrawable(ResourceLoader
				.getNinePatchDrawable("zendanix_orange_press.9.png"));
		feedbackForm.addView(submitButton, submitButtonParams);
	}

	@Override
	protected void initEvents(Context context) {

	}

	@Override
	public void onClick(View v) {
		// Back and close both end the screen through the listener. Neither one only returns to the
		// previous tab.
		if (v == backButton || v == closeButton) {
			finishListener.onFinish();
		} else if (v == feedbackTab) {
			// The tab is re-styled only when the form is not already showing, so tapping the
			// active tab does nothing.
			if (feedbackForm == null || feedbackForm.getVisibility() != View.VISIBLE) {
				tabLayout
						.setBackgroundDrawable(ResourceLoader
								.getBitmapDrawable("consulting_service_tab_left.png"));
				feedbackTab.setTextSize(11);
				feedbackTab
						.setTextColor(0xFFF5F5F5);
				questionTab.setTextSize(10);
				questionTab
						.setTextColor(0xFFED741E);
				if (problemList != null && problemList.getVisibility() == View.VISIBLE) {
					problemList.setVisibility(View.GONE);
				}
				// This branch rebuilds the form only if it was never built. Otherwise the existing
				// form, with any text already typed, is just shown again.
				if (feedbackForm == null) {
					createFeedbackForm();
				} else {
					feedbackForm.setVisibility(View.VISIBLE);
				}
			}
		} else if (v == questionTab) {
			if (problemList == null || problemList.getVisibility() != View.VISIBLE) {
				tabLayout.setBackgroundDrawable(ResourceLoader.getBitmapDrawable("consulting_service_tab_right.png"));
				feedbackTab.setTextSize(10);
				feedbackTab
						.setTextColor(0xFFED741E);
				questionTab.setTextSize(11);
				questionTab
						.setTextColor(0xFFF5F5F5);
				if (feedbackForm != null && feedbackForm.getVisibility() == View.VISIBLE) {
					feedbackForm.setVisibility(View.GONE);
				}
				// The first switch sends the page-one request, and the list view is created only
				// when that request succeeds. Later switches reuse the list and its loaded pages.
				if (problemList==null) {
					loadProblems(true);
				}else {
					problemList.setVisibility(View.VISIBLE);
				}
			}
		} else if (v == submitButton) {// 点击提交
			long currentTime = System.currentTimeMillis();
			// Whole seconds since the last accepted tap: after 1999 ms this gives 1 and the tap is
			// ignored, after 2000 ms it gives 2 and the submit goes ahead.
			if ((currentTime - lastSubmitTime) / 1000 >= 2) {
				// The time is recorded before the empty-text check, so a rejected empty submit
				// still starts a new two-second wait.
				lastSubmitTime = System.currentTimeMillis();
			} else {
				return;
			}

			String info = contentEdit.getText().toString();
			if (StringUtil2.isEmpty(info)) {
				GameSdkCore.showToast(mContext, "反馈的内容不能为空");
				return;
			}

			HashMap<String, String> map = GameSdkCore.buildCommonParams();
			map.put("core_user", GameSdkCore.getInstance(mContext)
					.getUserInfo().getCoreUser());
			map.put("session_id", GameSdkCore.getInstance(mContext)
					.getUserInfo().getSessionId());
			map.put("login_account", GameSdkCore.getInstance(mContext)
					.getUserInfo().getLoginAccount());
			map.put("content", info);
			// 同名键"imgs[]"需各自独立，故用IdentityHashMap
			Map<String, Bitmap> bitmapMap = new IdentityHashMap<String, Bitmap>();
			List<String> imageList = imageSelector.getImageList();
			for (String path : imageList) {
				// Each selected path is loaded with bounds of 640 and 360 before being sent as one
				// of the repeated image parts.
				Bitmap bitmap = BitmapLoader.loadBitmap(path, 640, 360);
				// A new String object is needed on each pass: IdentityHashMap compares keys by
				// reference, so reusing one literal would let each image overwrite the last.
				bitmapMap.put(new String("imgs[]"), bitmap);
			}
			RequestTask<GameMessageListResult> request = new RequestTask<GameMessageListResult>(
					mContext, new FeedbackPageParser(), map, bitmapMap,
					new ResponseCallback<GameMessageListResult>() {

						@Override
						public void onSuccess(GameMessageListResult result) {
							// A code of "0" means success. Any other code shows the server's
							// message and leaves the form as it was, so the user can retry.
							if ("0".equals(result.getCode())) {
								
								// The whole body, tabs included, is hidden and replaced by the
								// success view, placed 38 dp down to sit under the title bar.
								bodyLayout.setVisibility(View.GONE);
								SubmitSuccessView submitSuccessView = new SubmitSuccessView(
										mContext);
								RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
										LayoutParams.MATCH_PARENT,
										LayoutParams.MATCH_PARENT);
								params.setMargins(0,
										DensityUtils
												.getDip(mContext, 38), 0, 0);
								mainLayout.addView(submitSuccessView, params);

							} else {
								GameSdkCore.showToast(mContext,
										result.getMessage());
							}
						}

						@Override
						public void onError(int errorCode, String errorMessage) {
							GameSdkCore.showToast(mContext, errorMessage);
						}
					});
			// The loading dialog is obtained through getInstance. Submitting allows cancelling the
			// request from the dialog, while list loading does not.
			LoadingDialog dialog = LoadingDialog.getInstance(mContext);
			dialog.setContent("提交中...");
			dialog.setRequest(request);
			dialog.setShowCancel(true);
			request.setProgressView(dialog);
			String url = "https://api.gamecenter.example/service_api/entry/custom/add_problem";
			request.execute(url);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results from the image picker are forwarded to the grid so it can add the chosen
		// screenshots.
		if (imageSelector != null) {
			imageSelector.onActivityResult(requestCode, resultCode, data);
		}
	}

	private void createProblemList() {
		problemList = new ListView(mContext);
		RelativeLayout.LayoutParams listViewParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		listViewParams.setMargins(0,
				DensityUtils.getDip(mContext, 32), 0, 0);
		problemList.setPadding(0,0,0,DensityUtils.getDip(mContext, 10));
		problemList.setVerticalScrollBarEnabled(false);
		problemList.setFastScrollEnabled(false);
		// The list runs inside a ListView with no divider and no scrollbars. The bottom padding
		// keeps the last item off the panel edge.
		problemList.setDividerHeight(0);
		bodyLayout.addView(problemList, listViewParams);
		problemAdapter = new ProblemListAdapter(mContext, problems);
		problemList.setAdapter(problemAdapter);
		problemList.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// Loads the next page once the last visible row reaches the end. For example,
				// first 4 plus 6 visible against 10 total gives 10 >= 10, so a request starts
				// unless one is already in flight or hasMore is false.
				if (!loading && hasMore
						&& firstVisibleItem + visibleItemCount >= totalItemCount) {
					loadProblems(false);
				}
			}
		});
		problemAdapter.setListener(new ProblemListAdapter.ProblemClickListener() {
			
			@Override
			public void onItemClick(int position) {
				GameMessageInfo feedbackProblem = problems.get(position);
				// An item whose reply flag is "1" is switched to "0" and the list redrawn before
				// its detail screen opens, so the row's state changes without a reload.
				if ("1".equals(feedbackProblem.getReply())) {
					feedbackProblem.setReply("0");
					problems.set(position, feedbackProblem);
					problemAdapter.notifyDataSetChanged();
				}
				// The detail is shown in a separate activity, selected by the "problem_detail"
				// type and the problem's id.
				Intent intent = new Intent(mContext, OtherActivity.class);
				intent.putExtra("type", "problem_detail");
				intent.putExtra("id", feedbackProblem.getId());
				mContext.startActivity(intent);
			}
		});
	}

	/**
	 * init is true only for the first request, whose success creates the list view. Later calls
	 * append to the existing list.
	 */
	private void loadProblems(final boolean init) {
		// Set before the request is sent and cleared in both callbacks, so at most one list
		// request runs at a time.
		loading = true;
		if (hasMore) {
			page++;
		}
		HttpPostTask<GameMessageListResult> request = new HttpPostTask<GameMessageListResult>(
				mContext, new FeedbackPageParser(),
				new ResponseCallback<GameMessageListResult>() {

					@Override
					public void onSuccess(GameMessageListResult result) {
						if ("0".equals(result.getCode())) {
							if (init) {
								problems = result.getList();
								// A first page of exactly 10 items leaves hasMore true so
								// scrolling can fetch page 2. A page of 7, or an empty one, turns
								// paging off.
								if (problems.size() % 10 != 0
										|| result.getList().size() == 0) {
									hasMore = false;
								} 
								createProblemList();
							} else {
								problems.addAll(result.getList());
								// Later pages test the accumulated total against the same page
								// size of 10. An empty page always stops.
								if (problems.size() % 10 != 0
										|| result.getList().size() == 0) {
									hasMore = false;
								}
								problemAdapter.notifyDataSetChanged();
							}

						} else {
							// On a non-zero code the message is shown and the hosting activity is
							// finished, which requires mContext to be an Activity.
							GameSdkCore.showToast(mContext,
									result.getMessage());
							((Activity) mContext).finish();
						}
						loading = false;
					}

					@Override
					public void onError(int errorCode, String errorMessage) {
						GameSdkCore.showToast(mContext, errorMessage);
						((Activity) mContext).finish();
						loading = false;
					}
				});
		LoadingDialog dialog = LoadingDialog.getInstance(mContext);
		dialog.setContent("加载中...");
		dialog.setRequest(request);
		// The list-loading dialog has no cancel option, unlike the one used when submitting.
		dialog.setShowCancel(false);
		request.setProgressView(dialog);

		HashMap<String, String> map = GameSdkCore.buildCommonParams();
		map.put("page", "" + page);// 页码从1开始
		map.put("core_user",
				GameSdkCore.getInstance(mContext).getUserInfo()
						.getCoreUser());
		map.put("session_id",
				GameSdkCore.getInstance(mContext)
						.getUserInfo().getSessionId());
		// Unlike submit, which uses RequestTask with separate image parts, the list request is a
		// plain POST whose parameters are encoded into a single string.
		request.execute("https://api.gamecenter.example/service_api/entry/custom/problem_list",
				StringUtil2.buildParamString(map));
	}

}
