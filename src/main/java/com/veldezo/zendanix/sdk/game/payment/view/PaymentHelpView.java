/*
 * Shows the payment help screen: a title bar with back and close icons above a list of help
 * questions that is fetched page by page. The two-argument constructor starts the first request.
 * The title bar and list are built only after that first response succeeds, so the views exist
 * only once data has arrived. Later pages are requested from the list's scroll listener and
 * appended to the same problems list the adapter was given. The loading and hasMore flags are
 * shared by the scroll listener and the response callback. They stop scrolling from starting a
 * request while one is pending, and stop paging after the last page. A failed or rejected response
 * shows a toast and finishes the hosting Activity.
 */
package com.veldezo.zendanix.sdk.game.payment.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldezo.zendanix.sdk.adapter.ServiceListAdapter;
import com.veldezo.zendanix.sdk.base.BaseLayoutView;
import com.veldezo.zendanix.sdk.game.GameSdkCore;
import com.veldezo.zendanix.sdk.game.dialog.LoadingDialog;
import com.veldezo.zendanix.sdk.game.core.ProblemColumn;
import com.veldezo.zendanix.sdk.game.core.ProblemColumnsResult;
import com.veldezo.zendanix.sdk.game.parser.ProblemColumnsParser;
import com.veldezo.zendanix.sdk.net.HttpPostTask;
import com.veldezo.zendanix.sdk.net.ResponseCallback;
import com.veldezo.zendanix.sdk.resource.ResourceLoader;
import com.veldezo.zendanix.sdk.util.DensityUtils;
import com.veldezo.zendanix.sdk.util.StringUtil2;
import com.veldezo.zendanix.sdk.util.SdkThemeColors;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PaymentHelpView extends BaseLayoutView {

	private ListView listView;
	private ServiceListAdapter adapter;
	private ImageView closeButton;
	private ImageView backButton;
	private Context mContext;
	/**
	 * Replaced by the first page's list, then grown in place by later pages; the adapter is built
	 * on this same object.
	 */
	private List<ProblemColumn> problems;
	private View.OnClickListener clickListener;
	/**
	 * Page number last requested; it starts at 0, so the first request sends page 1.
	 */
	private int pageIndex = 0;
	/**
	 * Cleared once a response shows there are no further pages; the scroll listener stops loading
	 * after that.
	 */
	private boolean hasMore = true;
	/**
	 * True from the start of a request until its callback runs, so scrolling does not start a
	 * second request in the meantime.
	 */
	private boolean loading = false;

	/**
	 * Starts no request and builds no content; only the two-argument constructor loads data and
	 * lays out the view.
	 */
	public PaymentHelpView(Context context) {
		super(context);
	}

	/**
	 * clickListener receives clicks on both the back and close icons. The context must be an
	 * Activity, because failures cast it to Activity to finish it.
	 */
	public PaymentHelpView(Context context, View.OnClickListener clickListener) {
		super(context);
		mContext = context;
		this.clickListener = clickListener;
		problems = new ArrayList<ProblemColumn>();
		loadProblems(true);
	}

	/**
	 * 加载支付说明问题列表，init 为 true 时为首次加载
	 */
	private void loadProblems(final boolean init) {
		loading = true;
		// pageIndex advances only while more pages are expected, so a call made after the last
		// page re-requests the same page number.
		if (hasMore) {
			pageIndex++; // 当有更多数据才++
		}
		HttpPostTask<ProblemColumnsResult> request = new HttpPostTask<ProblemColumnsResult>(mContext,
				new ProblemColumnsParser(),
				new ResponseCallback<ProblemColumnsResult>() {

					@Override
					public void onSuccess(ProblemColumnsResult result) {
						// Code "0" means success; any other code is shown to the user and closes
						// the screen.
						if ("0".equals(result.getCode())) {
							if (init) {
								problems = result.getList();
								// Pages are taken to hold 10 items, so paging ends on a running
								// total that is not a multiple of 10 or on an empty page. For
								// example, 10 items then 3 gives 13, which turns hasMore false; 10
								// then 10 gives 20, and paging continues.
								if (problems.size() % 10 != 0
										|| result.getList().size() == 0) {
									hasMore = false;
								}
								// The layout is built here, after problems holds the first page,
								// because initContent hands this list to the adapter.
								init(mContext);
							} else {
								// Appends into the list object the adapter was constructed with;
								// notifyDataSetChanged then redraws the list.
								problems.addAll(result.getList());
								if (problems.size() % 10 != 0
										|| result.getList().size() == 0) {
									hasMore = false;
								}
								adapter.notifyDataSetChanged();
							}
						} else {
							GameSdkCore.showToast(mContext, result.getMessage());
							((Activity) mContext).finish();
						}
						// Cleared after the result is applied, so the scroll listener can request
						// the next page.
						loading = false;
					}

					@Override
					public void onError(int errorCode, String errorMessage) {
						// A network or parse failure is handled the same way as a rejected code:
						// the message is toasted and the Activity is finished.
						GameSdkCore.showToast(mContext, errorMessage);
						((Activity) mContext).finish();
						loading = false;
					}
				});
		// The loading dialog is given the request and is set as its progress view, with cancel
		// turned off.
		LoadingDialog dialog = LoadingDialog.getInstance(mContext);
		dialog.setContent("加载中...");
		dialog.setRequest(request);
		dialog.setShowCancel(false);
		request.setProgressView(dialog);
		// The common parameters are extended with the category value 4 and the current page
		// number, then encoded as the POST body.
		HashMap<String, String> map = GameSdkCore.buildCommonParams();
		map.put("class_type", "4");
		map.put("page", pageIndex + "");
		request.execute(
				"http://api.sdk.example/service_api/entry/custom/comm_problem",
				StringUtil2.encodeParams(map));
	}

	@Override
	protected void init(Context context) {
		mContext = context;
		this.setBackgroundColor(0xFFF2F2F2);
		initStyle(context);
		initEvents(context);
		initContent(context);
	}

	@Override
	protected void initStyle(Context context) {
		// 构建标题部分
		RelativeLayout tittleLayout = new RelativeLayout(context);
		RelativeLayout.LayoutParams tittleLayoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT,
				DensityUtils.getDip(context, 40f));
		tittleLayout.setGravity(Gravity.CENTER_VERTICAL);
		tittleLayout.setBackgroundColor(SdkThemeColors.getInstance(context).getViewBgColor());
		addView(tittleLayout, tittleLayoutParams);

		TextView userView = new TextView(context);
		RelativeLayout.LayoutParams userViewParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

		userView.setGravity(Gravity.CENTER);
		userView.setText("支付说明");
		userView.setTextSize(18f);
		userView.setTextColor(0xFFFFFFFF);
		tittleLayout.addView(userView, userViewParams);

		backButton = new ImageView(context);
		Drawable backButtonDrawable = ResourceLoader
				.getBitmapDrawable("go_back2.png");

		backButton.setImageDrawable(backButtonDrawable);
		RelativeLayout.LayoutParams backViewParams = new RelativeLayout.LayoutParams(
				DensityUtils.getDip(context, 30f),
				DensityUtils.getDip(context, 30f));
		backViewParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		backViewParams.addRule(RelativeLayout.CENTER_VERTICAL);
		backViewParams.setMargins(0, 0,
				DensityUtils.getDip(context, 12f), 0);
		backButton.setPadding(DensityUtils.getDip(context, 8f),
				DensityUtils.getDip(context, 8f),
				DensityUtils.getDip(context, 8f),
				DensityUtils.getDip(context, 8f));
		backButton.setOnClickListener(clickListener);
		tittleLayout.addView(backButton, backViewParams);

		closeButton = new ImageView(context);
		Drawable closeButtonDrawable = ResourceLoader
				.getBitmapDrawable("close_4.png");

		closeButton.setImageDrawable(closeButtonDrawable);
		RelativeLayout.LayoutParams closeViewParams = new RelativeLayout.LayoutParams(
				DensityUtils.getDip(context, 30f),
				DensityUtils.getDip(context, 30f));
		closeViewParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		closeViewParams.addRule(RelativeLayout.CENTER_VERTICAL);
		closeViewParams.setMargins(0, 0,
				DensityUtils.getDip(context, 12f), 0);
		closeButton.setPadding(DensityUtils.getDip(context, 8f),
				DensityUtils.getDip(context, 8f),
				DensityUtils.getDip(context, 8f),
				DensityUtils.getDip(context, 8f));
		closeButton.setOnClickListener(clickListener);
		tittleLayout.addView(closeButton, closeViewParams);

	}

	@Override
	protected void initContent(Context context) {
		RelativeLayout bodyLayout = new RelativeLayout(context);
		RelativeLayout.LayoutParams bodyLayoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		bodyLayoutParams.setMargins(0, DensityUtils.getDip(context, 40f),
				0, 0);
		addView(bodyLayout, bodyLayoutParams);

		listView = new ListView(context);
		RelativeLayout.LayoutParams listViewParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		listView.setPadding(DensityUtils.getDip(context, 30f),
				0, DensityUtils.getDip(context, 30f),
				DensityUtils.getDip(context, 10f));
		listView.setVerticalScrollBarEnabled(false);
		listView.setFastScrollEnabled(false);
		listView.setDividerHeight(0);
		bodyLayout.addView(listView, listViewParams);

		// The adapter receives the problems list filled by the first response.
		adapter = new ServiceListAdapter(context, problems, false);
		listView.setAdapter(adapter);
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				if (!loading && hasMore) {
					if (firstVisibleItem + visibleItemCount >= totalItemCount) { // 滚动到底部
						loadProblems(false);
					}
				}
			}

		});
	}

	@Override
	protected void initEvents(Context context) {

	}

}
