/*
 * Shows a paged list of problem entries for one class type inside a centered floating panel,
 * fetching each page from the service and opening a detail screen when an entry is tapped. The
 * constructor starts the first request, and the view tree is built only when that first page
 * succeeds, so `problems` already holds data when the adapter is created. Later pages are
 * requested by the list's scroll listener and appended to the same list the adapter reads. The
 * fields page, hasMore and loading are shared by the request callback and the scroll listener, so
 * only one request runs at a time and paging stops after the last page. A failed request closes
 * the host Activity.
 */
package com.veldezo.zendanix.sdk.game.floatview.center.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldezo.zendanix.sdk.adapter.ServiceListAdapter;
import com.veldezo.zendanix.sdk.base.BaseLayoutView;
import com.veldezo.zendanix.sdk.game.activity.OtherActivity;
import com.veldezo.zendanix.sdk.game.GameSdkCore;
import com.veldezo.zendanix.sdk.game.core.ProblemColumn;
import com.veldezo.zendanix.sdk.game.core.ProblemColumnsResult;
import com.veldezo.zendanix.sdk.game.parser.ProblemColumnsParser;
import com.veldezo.zendanix.sdk.game.dialog.LoadingDialog;
import com.veldezo.zendanix.sdk.net.HttpPostTask;
import com.veldezo.zendanix.sdk.net.ResponseCallback;
import com.veldezo.zendanix.sdk.resource.ResourceLoader;
import com.veldezo.zendanix.sdk.util.DensityUtils;
import com.veldezo.zendanix.sdk.util.StringUtil2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ProblemListView extends BaseLayoutView implements View.OnClickListener {
     
	private ImageView closeButton;
	private ImageView backButton;
	private RelativeLayout mainLayout;
	private ListView listView;
	/**
	 * Backing list for the adapter. The first page replaces it, and later pages grow it in place.
	 */
	private List<ProblemColumn> problems;
	private OnClickListener clickListener;
	private Context mContext;
	private String classType;
	private ServiceListAdapter adapter;
    /**
     * Page number sent with each request. It starts at 0, so the first call to loadProblems sends
     * page 1.
     */
    private int page=0;
    /**
     * Cleared once a response ends the paging. After that, page stops advancing and the scroll
     * listener requests nothing.
     */
    private boolean hasMore=true;
    /**
     * Set while a request is running so the scroll listener does not start a second one.
     */
    private boolean loading=false;
    
    
	/**
	 * Only passes the context up. It neither requests data nor builds any child views.
	 */
	public ProblemListView(Context context) {
		super(context);
	}

	/**
	 * The context must be an Activity, because the failure paths cast it in order to close the
	 * screen. Nothing is drawn until the first page arrives.
	 */
	public ProblemListView(Context context, String classType, OnClickListener onClickListener) {
		super(context);
		mContext = context;
		this.classType = classType;
		this.clickListener = onClickListener;
		problems = new ArrayList<ProblemColumn>();
		loadProblems(true);
	}
	
	/**
	 * Requests the next page. With reset true, the response replaces the list and builds the UI;
	 * with false, it is appended and the adapter is refreshed. The page number advances only while
	 * hasMore is true.
	 */
	private void loadProblems(boolean reset) {
		loading=true;
		if(hasMore){
			page++;
		}
		HttpPostTask<ProblemColumnsResult> request = new HttpPostTask<ProblemColumnsResult>(
				mContext, new ProblemColumnsParser(),
				new ResponseCallback<ProblemColumnsResult>() {
					@Override
					public void onSuccess(ProblemColumnsResult result) {
						// Code "0" means success. Any other code shows the server message and
						// closes the Activity.
						if ("0".equals(result.getCode())) {
							if(reset){
								problems=result.getProblemColumns();							
								// a page of fewer than 10 items means the last page was reached
								if(problems.size()%10!=0 || result.getProblemColumns().size()==0){
									hasMore=false;	
								}
								// The first success builds the view tree here, so the adapter is
								// created over the list just received.
								init(mContext);
							}else{
								// Appends to the same list object the adapter holds, so notifying
								// the adapter is enough to show the new rows.
								problems.addAll(result.getProblemColumns());							
								// The test uses the running total. 10 plus 10 gives 20, so paging
								// continues; 10 plus 4 gives 14, and 14 % 10 is 4, so it stops. An
								// empty page also stops it.
								if(problems.size()%10!=0 || result.getProblemColumns().size()==0){
									hasMore=false;		
								}
								adapter.notifyDataSetChanged();
							}
						} else {
							GameSdkCore.showToast(mContext, result.getMessage());
							((Activity)mContext).finish();
						}
						// Cleared on both success and error so the scroll listener may request
						// again.
						loading=false;
					}

					@Override
					public void onError(int errorCode, String errorMessage) {
						// A network failure shows the error text and closes the host Activity,
						// which requires mContext to be an Activity.
						GameSdkCore.showToast(mContext, errorMessage);
						((Activity)mContext).finish();
						loading=false;
					}
				});
		// The shared loading dialog is bound to this request as its progress view. Cancel is
		// hidden, so the user cannot abort the load.
		LoadingDialog dialog=LoadingDialog.getInstance(mContext);
		dialog.setContent("加载中...");
		dialog.setRequest(request);
		dialog.setShowCancel(false);
		request.setProgressView(dialog);
		// The posted query string is the common parameters plus the class type and the current
		// page number.
		HashMap<String, String> map = GameSdkCore.buildCommonParams();
		map.put("class_type",classType);
		map.put("page",""+page);
		request.execute("http://api.gamesdk.example/service_api/entry/custom/comm_problem", StringUtil2.toQueryString(map));
	}

	/**
	 * Builds a dim backdrop and a panel centered in this view, 490x270 dip in landscape and
	 * 320x470 dip in portrait. mainLayout must exist before the three init steps, because each of
	 * them adds to it.
	 */
	@Override
	protected void init(Context context) {
		LinearLayout backgroundLayout = new LinearLayout(context);
		LayoutParams backgroundLayoutParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		backgroundLayout.setBackgroundColor(0x22000000);
		this.addView(backgroundLayout, backgroundLayoutParams);
		mainLayout = new RelativeLayout(context);
		LayoutParams mianLayoutParams;
		if (GameSdkCore.getInstance(context).isLandscape()) {
			mianLayoutParams = new LayoutParams(DensityUtils.getDip(context, 490),
					DensityUtils.getDip(context, 270));

		} else {
			mianLayoutParams = new LayoutParams(DensityUtils.getDip(context, 320),
					DensityUtils.getDip(context, 470));
		}
		mianLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		mainLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		this.addView(mainLayout, mianLayoutParams);

		LinearLayout backGroudLayout = new LinearLayout(context);
		LayoutParams backGroudLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		backGroudLayoutParams.setMargins(0, DensityUtils.getDip(context, 20), 0, 0);
		if (GameSdkCore.getInstance(context).isLandscape()) {
			backGroudLayout.setBackgroundDrawable(ResourceLoader.getNinePatchDrawable("float_big_bg.9.png"));
		}else{
			backGroudLayout.setBackgroundDrawable(ResourceLoader.getNinePatchDrawable("portrait_float_big_bg.9.png"));
		}
		mainLayout.addView(backGroudLayout, backGroudLayoutParams);

		// Order sets the child order. The title bar is added first, and the body added by
		// initContent is pushed down by the title's 38 dip height.
		this.initStyle(context);
		this.initEvents(context);
		this.initContent(context);
	}

	/**
	 * Builds the 38 dip title bar with a centered caption, a close button at the right edge and a
	 * back button at the left.
	 */
	@Override
	protected void initStyle(Context context) {
		RelativeLayout tittleLayout = new RelativeLayout(context);
		LayoutParams tittleLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
				DensityUtils.getDip(context, 38));
		tittleLayout.setGravity(Gravity.CENTER_VERTICAL);
		if (GameSdkCore.getInstance(context).isLandscape()) {
			tittleLayout.setBackgroundDrawable(ResourceLoader.getNinePatchDrawable("title_orange_bg.9.png"));
		}else{
			tittleLayout.setBackgroundDrawable(ResourceLoader.getNinePatchDrawable("portrait_title_bg.9.png"));
		}
		mainLayout.addView(tittleLayout, tittleLayoutParams);

		LinearLayout tabLayout = new LinearLayout(context);
		tabLayout.setOrientation(LinearLayout.HORIZONTAL);
		tabLayout.setGravity(Gravity.BOTTOM);
		LayoutParams tabLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		tabLayoutParams.setMargins(DensityUtils.getDip(context, 24),
				DensityUtils.getDip(context, 2), 0, 0);
		tittleLayout.addView(tabLayout, tabLayoutParams);

		TextView userView = new TextView(context);
		LinearLayout.LayoutParams userViewParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		userViewParams.setMargins(0, 0, DensityUtils.getDip(context, 34), 0);
		userView.setGravity(Gravity.CENTER);
		userView.setText("问题列表");
		userView.setTextSize(18);
		userView.setTextColor(0xFFFFFFFF);
		tabLayout.addView(userView, userViewParams);

		closeButton = new ImageView(context);
		closeButton.setImageDrawable(ResourceLoader.getBitmapDrawable("close_4.png"));
		LayoutParams closeViewParams = new LayoutParams(DensityUtils.getDip(context, 30),
				DensityUtils.getDip(context, 30));
		closeViewParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		closeViewParams.setMargins(0, 0, DensityUtils.getDip(context, 10), 0);
		closeButton.setPadding(DensityUtils.getDip(context, 8),
				DensityUtils.getDip(context, 8), DensityUtils.getDip(context, 8),
				DensityUtils.getDip(context, 8));
		// Both title buttons report to the listener passed in by the owner, not to this class's
		// onClick.
		closeButton.setOnClickListener(clickListener);
		tittleLayout.addView(closeButton, closeViewParams);

		backButton = new ImageView(context);
		backButton.setImageDrawable(ResourceLoader.getBitmapDrawable("go_back2.png"));
		LayoutParams backViewParams = new LayoutParams(DensityUtils.getDip(context, 30),
				DensityUtils.getDip(context, 30));
		backViewParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		backViewParams.setMargins(DensityUtils.getDip(context, 6), 0, 0, 0);
		backButton.setPadding(DensityUtils.getDip(context, 8),
				DensityUtils.getDip(context, 8), DensityUtils.getDip(context, 8),
				DensityUtils.getDip(context, 8));
		backButton.setOnClickListener(clickListener);
		tittleLayout.addView(backButton, backViewParams);
	}

	/**
	 * Fills the area under the title with a list bound to problems. It also requests the next page
	 * on scroll and opens a detail screen when an item is tapped.
	 */
	@Override
	protected void initContent(Context context) {
		RelativeLayout bodyLayout = new RelativeLayout(context);
		LayoutParams bodyLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		bodyLayoutParams.setMargins(0, DensityUtils.getDip(context, 38), 0, 0);
		mainLayout.addView(bodyLayout, bodyLayoutParams);
		listView = new ListView(context);
		LayoutParams listViewParams = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		listView.setPadding(DensityUtils.getDip(context, 30), 0, DensityUtils.getDip(context, 30), DensityUtils.getDip(context, 10)); 
		listView.setVerticalScrollBarEnabled(false);
		listView.setFastScrollEnabled(false);
		listView.setDividerHeight(0);
		bodyLayout.addView(listView, listViewParams);
		
		// The adapter is built over the current problems list, so later pages must be added to
		// this same list object for the adapter to see them.
		adapter = new ServiceListAdapter(context, problems,true);
		listView.setAdapter(adapter);
		
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// Fires when the last visible row reaches the end of the data. For example, first
				// item 4 plus 6 visible rows against 10 total triggers it. The loading and hasMore
				// checks block duplicate requests and requests past the last page.
				if (!loading&&hasMore&&(firstVisibleItem + visibleItemCount) >= totalItemCount) {
					loadProblems(false);
				}
			}
		});
		
		adapter.setListener(new ServiceListAdapter.ServiceClickListener() {
			@Override
			public void onItemClick(int position) {
				// The tapped position is read from problems. It opens a detail screen with type
				// problem and that entry's title and content.
				Intent intent = new Intent(mContext, OtherActivity.class);
				intent.putExtra("type", "problem");
				intent.putExtra("title", problems.get(position).getTitle());
				intent.putExtra("content", problems.get(position).getContent());
				mContext.startActivity(intent);
			}
		});
	}

	@Override
	protected void initEvents(Context context) {

	}

	/**
	 * Empty. The title buttons use the owner's listener and list rows use the adapter listener, so
	 * this class handles no clicks itself.
	 */
	@Override
	public void onClick(View v) {

	}
}
