package com.veldezo.zendanix.sdk.game.floatview.center.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.veldezo.zendanix.sdk.adapter.ServiceListAdapter;
import com.veldezo.zendanix.sdk.game.GameSdkCore;
import com.veldezo.zendanix.sdk.game.activity.OtherActivity;
import com.veldezo.zendanix.sdk.game.activity.dialog.TitleBarView;
import com.veldezo.zendanix.sdk.game.core.ProblemColumn;
import com.veldezo.zendanix.sdk.game.core.ProblemColumnsResult;
import com.veldezo.zendanix.sdk.game.dialog.LoadingDialog;
import com.veldezo.zendanix.sdk.game.parser.ProblemTypesParser;
import com.veldezo.zendanix.sdk.net.HttpPostTask;
import com.veldezo.zendanix.sdk.net.ResponseCallback;
import com.veldezo.zendanix.sdk.resource.ResourceLoader;
import com.veldezo.zendanix.sdk.util.DensityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 帮助页面：常见问题分类（每页10条，滑到底加载下一页），末尾为“仍需要帮助？”咨询客服；
 * visible 为 true 时标题栏左侧显示返回按钮
 */
public class HelpView extends TitleBarView {

	private ImageView goBackView;
	private List<ProblemColumn> problemList = new ArrayList<ProblemColumn>();
	private ServiceListAdapter adapter;
	private int pageIndex = 0;
	private boolean hasMore = true;
	private boolean loading = false;

	public HelpView(Context context, boolean visible) {
		super(context);
		setTitle("帮助");
		if (visible) {
			goBackView = new ImageView(context);
			goBackView.setImageDrawable(ResourceLoader.getBitmapDrawable("go_back2.png"));
			int padding = DensityUtils.getDip(context, 9);
			goBackView.setPadding(padding, padding, padding, padding);
			RelativeLayout.LayoutParams backParams = new RelativeLayout.LayoutParams(
					DensityUtils.getDip(context, 38), DensityUtils.getDip(context, 38));
			backParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			backParams.addRule(RelativeLayout.CENTER_VERTICAL);
			goBackView.setOnClickListener(this);
			titleBar.addView(goBackView, backParams);
		}

		ListView listView = new ListView(context);
		int padding = DensityUtils.getDip(context, 20);
		listView.setPadding(padding, 0, padding, DensityUtils.getDip(context, 10));
		listView.setVerticalScrollBarEnabled(false);
		listView.setDividerHeight(0);
		contentLayout.addView(listView, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

		adapter = new ServiceListAdapter(context, problemList, true);
		listView.setAdapter(adapter);
		adapter.setListener(new ServiceListAdapter.ServiceClickListener() {
			@Override
			public void onItemClick(int pos) {
				Intent intent = new Intent(getContext(), OtherActivity.class);
				intent.putExtra("type", "problem_list");
				intent.putExtra("class_type", problemList.get(pos).getClassType());
				getContext().startActivity(intent);
			}
		});
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				if (!loading && hasMore && totalItemCount > 0
						&& (firstVisibleItem + visibleItemCount) >= totalItemCount) {
					loadProblems();
				}
			}
		});
		loadProblems();
	}

	private void loadProblems() {
		loading = true;
		pageIndex++;
		HttpPostTask<ProblemColumnsResult> request = new HttpPostTask<ProblemColumnsResult>(
				getContext(), new ProblemTypesParser(), new ResponseCallback<ProblemColumnsResult>() {
					@Override
					public void onSuccess(ProblemColumnsResult result) {
						if ("0".equals(result.getCode())) {
							problemList.addAll(result.getList());
							if (problemList.size() % 10 != 0 || result.getList().size() == 0) {
								ProblemColumn customerService = new ProblemColumn();
								customerService.setName("仍需要帮助？");
								problemList.add(customerService);
								hasMore = false;
							}
							adapter.notifyDataSetChanged();
						} else {
							GameSdkCore.showToast(getContext(), result.getMessage());
							pageIndex--;
						}
						loading = false;
					}

					@Override
					public void onError(int errorCode, String message) {
						GameSdkCore.showToast(getContext(), message);
						pageIndex--;
						loading = false;
					}
				});
		LoadingDialog dialog = LoadingDialog.getInstance(getContext());
		dialog.setContent("加载中...");
		dialog.setRequest(request);
		dialog.setShowCancel(false);
		request.setProgressView(dialog);
		request.execute("http://api.gamehub.example/service_api/entry/custom/comm_problem_column?page=" + pageIndex);
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		if (view == goBackView) {
			exitActivity();
		}
	}
}
