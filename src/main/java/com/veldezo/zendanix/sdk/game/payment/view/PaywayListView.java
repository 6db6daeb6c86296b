/*
 * A vertical, scrollable column of payment-option rows, each followed by a 1dip divider, allowing
 * a single selection. The rows are created once in the constructor from the given list, and the
 * first row starts selected. A click on a row reports its payway key to the registered listener.
 * It then clears the selection on every row and selects the clicked one.
 */
package com.veldezo.zendanix.sdk.game.payment.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.veldezo.zendanix.sdk.util.DensityUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PaywayListView extends ScrollView implements View.OnClickListener {
	private Context context;
	private List<PaywayInfo> payways;
	/**
	 * Maps each payway key to its row. With duplicate keys the later row replaces the earlier one,
	 * whose clicks then fail the containsValue check and are ignored.
	 */
	private Map<String, View> paywayViews;
	private OnPayWayChangeListener listener;

	/**
	 * Builds nothing and leaves paywayViews null.
	 */
	public PaywayListView(Context context) {
		super(context);
	}

	public PaywayListView(Context context, List<PaywayInfo> payways) {
		super(context);
		this.context = context;
		this.payways = payways;
		paywayViews = new HashMap<String, View>();
		buildLayout();
	}

	private void buildLayout() {
		this.setLayoutParams(new ViewGroup.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
		this.setVerticalScrollBarEnabled(false);
		this.setHorizontalFadingEdgeEnabled(false);
		// 2 = OVER_SCROLL_NEVER，禁用越界滚动效果
		this.setOverScrollMode(2);
		this.setBackgroundColor(0xFFFFFFFF);
		
		// A horizontal wrapper that holds the vertical column of rows.
		LinearLayout MainlinearLayout = new LinearLayout(context);
		MainlinearLayout.setLayoutParams(new ViewGroup.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		MainlinearLayout.setBackgroundColor(0);
		MainlinearLayout.setOrientation(LinearLayout.HORIZONTAL);
		addView(MainlinearLayout);

		LinearLayout linearLayout = new LinearLayout(context);
		linearLayout.setLayoutParams(new ViewGroup.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		linearLayout.setBackgroundColor(0);
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		MainlinearLayout.addView(linearLayout);
		
		boolean isFirst = true;
		for(PaywayInfo paywayInfo : payways) {
			PaywayItemView view = new PaywayItemView(context, paywayInfo);
			linearLayout.addView(view);
			
			View lineView1 = new View(getContext());
			LinearLayout.LayoutParams lineViewParams1 = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					DensityUtils.getDip(getContext(), 1f));
			lineView1.setLayoutParams(lineViewParams1);
			lineView1.setBackgroundColor(0xFFDFDFDF);
			linearLayout.addView(lineView1);
			
			paywayViews.put(paywayInfo.getPayway(), view);
			
			view.setOnClickListener(this);
			// Only the first row is marked selected, and the listener is not called for it. An
			// empty list gives no rows and no selection.
			if(isFirst) {
				view.setSelected(true);
				isFirst = false;
			}
		}
	}

	@Override
	public void onClick(View view) {
		// Ignores views that are not registered rows. The listener must be set before the first
		// click, because it is called without a null check; it is told before the selection
		// visuals change.
		if(paywayViews.containsValue(view) && view instanceof PaywayItemView) {
			PaywayItemView v = (PaywayItemView) view;
			listener.onPayWaySelected(v.getPayway());
			
			for(Map.Entry<String, View> entry : paywayViews.entrySet()) {
				entry.getValue().setSelected(false);
			}
			v.setSelected(true);
		}
	}

	public void setOnPayWayChangeListener(OnPayWayChangeListener onPayWayChangeListener) {
		this.listener = onPayWayChangeListener;
	}
	
	public interface OnPayWayChangeListener {
		public void onPayWaySelected(String payway);
	}
}
