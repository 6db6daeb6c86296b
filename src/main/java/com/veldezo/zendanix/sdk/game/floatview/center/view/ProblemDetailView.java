/*
 * Shows the full message history of one support problem, identified by an id. The constructor
 * sends a POST request; a response code of "0" stores the records and status and then builds the
 * whole UI through init, while any other code or an error shows a toast and finishes the host
 * Activity. The UI is a dimmed backdrop with a centered panel sized by orientation. The panel
 * holds a title bar with back and close buttons, and a list fed by ProblemDetailAdapter. Unless
 * the status is "2", it also holds a button row to mark the problem solved (which opens a
 * RatingDialog) or to ask a follow-up (which starts OtherActivity). The adapter reports thumbnail
 * taps back through onResult, which lays a full-screen zoomable pager of that message's images
 * over the panel.
 */
package com.veldezo.zendanix.sdk.game.floatview.center.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.veldezo.zendanix.sdk.adapter.PreviewPagerAdapter;
import com.veldezo.zendanix.sdk.adapter.ProblemDetailAdapter;
import com.veldezo.zendanix.sdk.base.BaseLayoutView;
import com.veldezo.zendanix.sdk.game.GameSdkCore;
import com.veldezo.zendanix.sdk.game.SdkLog;
import com.veldezo.zendanix.sdk.game.activity.OtherActivity;
import com.veldezo.zendanix.sdk.game.listener.OnFinishListener;
import com.veldezo.zendanix.sdk.game.core.ProblemColumnListResult;
import com.veldezo.zendanix.sdk.game.core.ProblemDetail;
import com.veldezo.zendanix.sdk.game.parser.ProblemDetailsParser;
import com.veldezo.zendanix.sdk.game.dialog.LoadingDialog;
import com.veldezo.zendanix.sdk.game.floatview.center.dialog.RatingDialog;
import com.veldezo.zendanix.sdk.game.floatview.center.listener.ResultListener;
import com.veldezo.zendanix.sdk.util.DisplayUtil;
import com.veldezo.zendanix.sdk.net.HttpPostTask;
import com.veldezo.zendanix.sdk.net.ResponseCallback;
import com.veldezo.zendanix.sdk.resource.ResourceLoader;
import com.veldezo.zendanix.sdk.image.ImageLoader;
import com.veldezo.zendanix.sdk.util.DensityUtils;
import com.veldezo.zendanix.sdk.util.StringUtil2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The hosting context must be an Activity, because the error paths and the follow-up button cast
 * it to finish it.
 */
public class ProblemDetailView extends BaseLayoutView implements View.OnClickListener,
		ResultListener {

	private RelativeLayout mainLayout;
	private RelativeLayout bodyLayout; // 正文背景
	private LinearLayout buttonLayout; // 正文正常状态下按钮。

	// 标题栏UI
	private ImageView closeButton; // 关闭按钮
	private ImageView backButton; // 返回按钮

	private ListView listView;
	private Button fixButton,continueButton;

	/**
	 * Status returned with the details; "2" suppresses the whole button row in initContent.
	 */
	private String status;
	private String id;
	/**
	 * Records from the response. The adapter shares this list, addDetail inserts at index 0, and
	 * initContent inspects index 0 to decide whether the solved button shows.
	 */
	private List<ProblemDetail> details;
	private ProblemDetailAdapter detailAdapter;

	private OnFinishListener finishListener;

	public void setFinishListener(OnFinishListener onFinishActivity) {
		this.finishListener = onFinishActivity;
	}

	private LinearLayout previewLayout;
	private ViewPager previewPager;
	/**
	 * Pager pages for the current preview; pages are appended per URL, and tapping an image clears
	 * them.
	 */
	private List<View> pageViews = new ArrayList<View>();

	private Context mContext;


	public ProblemDetailView(Context context) {
		super(context);
	}
	
	/**
	 * Only starts the request; the view stays empty until the success callback runs init.
	 */
	public ProblemDetailView(Context context, String id) {
		super(context);
		// Set before initData because the request, the loading dialog and the later init all use
		// mContext.
		this.mContext = context;
		this.id = id;
		initData();
	}

	@Override
	protected void init(Context context) {

		// 背景
		LinearLayout backgroundLayout = new LinearLayout(context);
		RelativeLayout.LayoutParams backgroundLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
		// Translucent black (alpha 0x22) covering the whole view behind the panel.
		backgroundLayout.setBackgroundColor(0x22000000);
		addView(backgroundLayout, backgroundLayoutParams); // 加入主视图
		
		
		mainLayout = new RelativeLayout(context);
		RelativeLayout.LayoutParams mianLayoutParams;
		// The panel is 490×270dp in landscape and 320×470dp in portrait, centered in the parent.
		if (GameSdkCore.getInstance(context).isLandscape()) {
			mianLayoutParams = new RelativeLayout.LayoutParams(DensityUtils.getDip(context, 490), DensityUtils.getDip(context, 270));
		} else {
			mianLayoutParams = new RelativeLayout.LayoutParams(DensityUtils.getDip(context, 320), DensityUtils.getDip(context, 470));
		}
		mianLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		mainLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		addView(mainLayout, mianLayoutParams); // 加入主视图
		
		
		LinearLayout backGroudLayout = new LinearLayout(context);
		RelativeLayout.LayoutParams backGroudLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
		// The background starts 20dp down, so the 38dp title bar added later overlaps its top
		// edge.
		backGroudLayoutParams.setMargins(0, DensityUtils.getDip(context, 20), 0, 0);
		if (GameSdkCore.getInstance(context).isLandscape()) {
			backGroudLayout.setBackgroundDrawable(ResourceLoader
					.getNinePatchDrawable("float_big_bg.9.png"));
		} else {
			backGroudLayout.setBackgroundDrawable(ResourceLoader
					.getNinePatchDrawable("portrait_float_big_bg.9.png"));
		}
		mainLayout.addView(backGroudLayout, backGroudLayoutParams);
	
		

		// Runs after mainLayout exists, since all three methods add into it; the title bar goes in
		// before the body.
		initStyle(context);
		initEvents(context);
		
		initContent(context);
	}

	@Override
	protected void initStyle(Context context) {
		
		// 第1行，标题栏
		RelativeLayout tittleLayout = new RelativeLayout(context);
		RelativeLayout.LayoutParams tittleLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,
				DensityUtils.getDip(context, 38));
		tittleLayout.setGravity(Gravity.CENTER_VERTICAL);
		if (GameSdkCore.getInstance(context).isLandscape()) {
			tittleLayout.setBackgroundDrawable(ResourceLoader
					.getNinePatchDrawable("title_orange_bg.9.png"));
		} else {
			tittleLayout.setBackgroundDrawable(ResourceLoader
					.getNinePatchDrawable("portrait_title_bg.9.png"));
		}
		mainLayout.addView(tittleLayout, tittleLayoutParams);

		// 关闭按钮
		closeButton = new ImageView(context);		
		closeButton.setImageDrawable(ResourceLoader
				.getBitmapDrawable("close_4.png"));
		RelativeLayout.LayoutParams closeViewParams = new RelativeLayout.LayoutParams(
				DensityUtils.getDip(context, 30), DensityUtils.getDip(
						context, 30));
		closeViewParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		closeViewParams.setMargins(0, 0, DensityUtils.getDip(context, 10), 0);
		closeButton.setPadding(DensityUtils.getDip(context, 8),
				DensityUtils.getDip(context, 8),
				DensityUtils.getDip(context, 8),
				DensityUtils.getDip(context, 8));
		closeButton.setOnClickListener(this);
		tittleLayout.addView(closeButton, closeViewParams);
		
		// 返回按钮
		backButton = new ImageView(context);		
		backButton.setImageDrawable(ResourceLoader
				.getBitmapDrawable("go_back2.png"));
		RelativeLayout.LayoutParams backViewParams = new RelativeLayout.LayoutParams(
				DensityUtils.getDip(context, 30), DensityUtils.getDip(
						context, 30));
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
		// 正文背景
		bodyLayout = new RelativeLayout(context);
		RelativeLayout.LayoutParams bodyLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
		// A 38dp top margin, the same height as the title bar, places the body directly under it.
		bodyLayoutParams.setMargins(0, DensityUtils.getDip(context, 38), 0, 0);
		bodyLayout.setPadding(DensityUtils.getDip(context, 30), DensityUtils.getDip(context, 10),
				DensityUtils.getDip(context, 30), DensityUtils.getDip(context, 20));
		mainLayout.addView(bodyLayout, bodyLayoutParams);
		
		
		listView = new ListView(mContext);
		RelativeLayout.LayoutParams listViewParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
		// The 36dp bottom margin keeps the list clear of the button row anchored to the bottom of
		// the body.
		listViewParams.setMargins(0, 0, 0, DensityUtils.getDip(mContext, 36));
		listView.setVerticalScrollBarEnabled(false);
		listView.setFastScrollEnabled(false);
		listView.setDividerHeight(0);
		bodyLayout.addView(listView, listViewParams);
		// details is non-null here because init is only reached from the success callback, after
		// details has been assigned.
		detailAdapter = new ProblemDetailAdapter(mContext, details, GameSdkCore
				.getInstance(mContext).isLandscape());
		detailAdapter.setFullPageListener(this);
		listView.setAdapter(detailAdapter);
		
		// When status is "2" the button row and both buttons are never created and stay null.
		if(!"2".equals(status)){
			//初始化按钮组
			buttonLayout = new LinearLayout(mContext);
			buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
			buttonLayout.setGravity(Gravity.CENTER_HORIZONTAL);
			RelativeLayout.LayoutParams buttomLayoutParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			buttomLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			buttomLayoutParams.setMargins(0, 0, 0, DensityUtils.getDip(mContext, 10));
			bodyLayout.addView(buttonLayout, buttomLayoutParams);
			
			fixButton = new Button(mContext);
				
			LinearLayout.LayoutParams fixButtonParams;
			if (GameSdkCore.getInstance(mContext).isLandscape()) {
				fixButtonParams = new LinearLayout.LayoutParams(DensityUtils.getDip(
								mContext, 150), DensityUtils.getDip(mContext, 26));
			} else {		
				fixButtonParams = new LinearLayout.LayoutParams(DensityUtils.getDip(
								mContext, 120), DensityUtils.getDip(mContext, 26));
			}
			fixButtonParams.setMargins(0, 0, DensityUtils.getDip(mContext, 10),0);
	
			fixButton.setText("已解决");
			fixButton.setTextSize(12);
			fixButton.setTextColor(Color.WHITE);
			fixButton.setOnClickListener(this);
			fixButton.setBackgroundDrawable(ResourceLoader.getNinePatchDrawable("zendanix_orange_press.9.png"));
			buttonLayout.addView(fixButton, fixButtonParams);
			
			continueButton = new Button(mContext);
			LinearLayout.LayoutParams continueButtonParams;
			if (GameSdkCore.getInstance(mContext).isLandscape()) {
				continueButtonParams = new LinearLayout.LayoutParams(DensityUtils.getDip(
								mContext, 150), DensityUtils.getDip(mContext, 26));
			} else {		
				continueButtonParams = new LinearLayout.LayoutParams(DensityUtils.getDip(
								mContext, 120), DensityUtils.getDip(mContext, 26));
			}
			continueButtonParams.setMargins(DensityUtils.getDip(mContext, 10), 0,0,0);
	
			continueButton.setText("继续追问");
			continueButton.setTextSize(12);
			continueButton.setTextColor(Color.WHITE);
			continueButton.setOnClickListener(this);
			continueButton.setBackgroundDrawable(ResourceLoader.getNinePatchDrawable("zendanix_orange_press.9.png"));
			buttonLayout.addView(continueButton, continueButtonParams);
			
			// Hides the solved button when there are no records, or when the record at index 0 has
			// type "1".
			if(details.size() == 0 || "1".equals(details.get(0).getType())){
				fixButton.setVisibility(View.GONE);
			}

		}
		
	}


	@Override
	protected void initEvents(Context context) {
	}

	@Override
	public void onClick(View view) {
		if (view == backButton || view == closeButton) {
			// Back and close behave the same way: both only call finishListener, which must be set
			// before either button is tapped.
			finishListener.onFinish();
		} else if (view == fixButton ) {
			// Once rating completes, the dialog's finish callback hides the whole button row so
			// the problem cannot be rated again from this view.
			RatingDialog dialog = RatingDialog.getInstance(mContext);
			dialog.setId(id);
			dialog.setFinishListener(new OnFinishListener() {			
				@Override
				public void onFinish() {
					buttonLayout.setVisibility(View.GONE);
				}
			});
			dialog.show();
		} else if (view == continueButton) {			
			// Opens the follow-up screen with the same problem id, then finishes the current
			// Activity.
			Intent intent = new Intent(mContext,OtherActivity.class);
			intent.putExtra("type", "continue_consulting_service");
			intent.putExtra("id", id);
			mContext.startActivity(intent);
			((Activity)mContext).finish();			
		}
	}
	
	
	
	/**
	 * Sends the common parameters plus id, core_user and session_id as a query string to the
	 * problem-details endpoint, with a loading dialog that cannot be cancelled as its progress
	 * view.
	 */
	private void initData() {
		
		
		HttpPostTask<ProblemColumnListResult> request = new HttpPostTask<ProblemColumnListResult>(
				mContext, new ProblemDetailsParser(),
				new ResponseCallback<ProblemColumnListResult>() {
					@Override
					public void onSuccess(ProblemColumnListResult result) {
						if ("0".equals(result.getCode())) {
							details = result.getList();
							status = result.getStatus();
							// Builds the whole UI now that details and status are known.
							init(mContext);//刷新列表界面
						} else {						
							GameSdkCore.showToast(mContext, result.getMessage());
							((Activity)mContext).finish();
						}
					}

					@Override
					public void onError(int errorCode, String errorMessage) {			
						GameSdkCore.showToast(mContext, errorMessage);
						((Activity)mContext).finish();
					}
				});

		LoadingDialog dialog = LoadingDialog.getInstance(mContext);
		dialog.setContent("加载中...");
		dialog.setRequest(request);
		dialog.setShowCancel(false);		
		request.setProgressView(dialog);

		HashMap<String, String> map = GameSdkCore.buildCommonParams();

		map.put("id", id);
		map.put("core_user", GameSdkCore.getInstance(mContext).getUserInfo()
				.getCoreUser());
		map.put("session_id", GameSdkCore.getInstance(mContext).getUserInfo()
				.getSessionId());

		request.execute(new String[] {
				"https://api.gamesdk.example/service_api/entry/custom/problem_details",
				StringUtil2.toQueryString(map) });
	}
	
	
	/**
	 * Prepends the new record so it shows first, then shows the button row again and hides the
	 * solved button. This relies on buttonLayout and fixButton existing, which is only the case
	 * when status was not "2".
	 */
	public void addDetail(ProblemDetail detail){
		details.add(0,detail);
		detailAdapter.notifyDataSetChanged();
		
		buttonLayout.setVisibility(View.VISIBLE);
		fixButton.setVisibility(View.GONE);
		
	}

	@Override
	public void onResult(int position, List<String> imageUrls) {
		SdkLog.debugLog("show   position = " + position);	
		SdkLog.debugLog("show   imageUrls = " + imageUrls.toString());
		if(previewLayout == null){
			previewLayout = new LinearLayout(mContext);
			RelativeLayout.LayoutParams viewPagerBackgroundLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
			previewLayout.setBackgroundColor(0x22000000);
			addView(previewLayout,viewPagerBackgroundLayoutParams);
			
			previewPager = new ZoomImagePager(getContext());
			RelativeLayout.LayoutParams pagerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
			previewPager.setLayoutParams(pagerParams);
			previewLayout.addView(previewPager);
		}else{
			previewLayout.setVisibility(View.VISIBLE);
		}

		for (String url : imageUrls) {
			addImageItem(url);
		}
		
		PreviewPagerAdapter adapter = new PreviewPagerAdapter(pageViews);
		previewPager.setAdapter(adapter);
		previewPager.setCurrentItem(position);
		// Asking the parent not to intercept lets horizontal swipes reach the pager; returning
		// false still passes the event on to the pager itself.
		previewPager.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// 防止父视图拦截滑动事件
				v.getParent().requestDisallowInterceptTouchEvent(true);
				return false;
			}
		});

	}
	
	/**
	 * Each page is a black container with 2dp padding that wraps a ZoomImageView filling it.
	 * Tapping the image hides the overlay and clears pageViews, so the next preview starts from an
	 * empty page list.
	 */
	private ImageView addImageItem(String url){
		LinearLayout linearLayout = new LinearLayout(getContext());
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
		linearLayout.setLayoutParams(layoutParams);
		linearLayout.setBackgroundColor(Color.BLACK);
		int padding = DisplayUtil.getDip(getContext(), 2);
		linearLayout.setPadding(padding, padding, padding, padding);
		pageViews.add(linearLayout);
		
		ZoomImageView imageView = new ZoomImageView(getContext());
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
		imageView.setLayoutParams(params);
		linearLayout.addView(imageView);
		imageView.setOnTapListener(new ZoomImageView.OnTapListener() {
			
			@Override
			public void onClick(View v) {
				previewLayout.setVisibility(View.GONE);
				pageViews.clear();
			}
		});
		ImageLoader.getInstance().display(url, imageView);
		return imageView;
	}

}
