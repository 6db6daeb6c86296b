/*
 * Feeds a list of ProblemDetail records into MessageItemView rows, one row per record, and
 * recycles rows through a holder kept in the view tag. Each holder builds its view with the
 * landscape flag given at construction and sends the view's image clicks to the full-page
 * listener. bind then passes the record's type, content, add time and image URL to the view. Taps
 * on the row itself go to an empty handler.
 */
package com.veldezo.zendanix.sdk.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.veldezo.zendanix.sdk.game.core.ProblemDetail;
import com.veldezo.zendanix.sdk.game.floatview.center.listener.ResultListener;
import com.veldezo.zendanix.sdk.game.floatview.center.view.MessageItemView;

import java.util.List;

public class ProblemDetailAdapter extends BaseAdapter{
	private ResultListener fullPageListener;
	/**
	 * Only holders created after this call pick up the listener.
	 */
	public void setFullPageListener(ResultListener showFullPageListener) {
		fullPageListener = showFullPageListener;
	}
	private DetailClickListener listener;
	private Context context;
	private List<ProblemDetail> list;
	/**
	 * Set once in the constructor and applied to every row view this adapter creates.
	 */
	private boolean landscape;
	public ProblemDetailAdapter(Context context, List<ProblemDetail> list,
			boolean isLandscape) {
		super();
		this.context = context;
		this.list = list;
		this.landscape = isLandscape;
	}




	@Override
	public int getCount() {
		return list != null ? list.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DetailItemHolder helper = null;
		// Only a new row gets a holder. Recycled rows rebind the holder already in their tag.
		if (convertView == null) {
			helper = new DetailItemHolder(context);
			convertView = helper.getItemView();
			convertView.setTag(helper);
		} else {
			helper = (DetailItemHolder) convertView.getTag();
		}
		helper.bind(list.get(position));
		return convertView;
	}


	private class DetailItemHolder {
		public MessageItemView view;
		public MessageItemView getItemView() {
			return view;
		}
		public DetailItemHolder(Context context) {
			view = new MessageItemView(context, landscape);
			AbsListView.LayoutParams problemDetailItemViewParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,AbsListView.LayoutParams.WRAP_CONTENT);
			view.setLayoutParams(problemDetailItemViewParams);
			// Any click listener, even an empty one, makes the row clickable, so the row takes the
			// tap itself.
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// clicks on these items are consumed without action
				}
			});
			// The listener is copied once here, so rows built before setFullPageListener keep the
			// older value.
			view.setImageClickListener(fullPageListener);
		}
		public void bind(ProblemDetail problemDetail) {
			// The four fields are taken from the record on every bind, so a recycled view shows
			// only the new record.
			view.bind(problemDetail.getType(), problemDetail.getContent(), problemDetail.getAddTime(), problemDetail.getImageUrl());
		}
	}

	public void setListener(DetailClickListener listener) {
		this.listener = listener;
	}

	public interface DetailClickListener {
		  void onItemClick(int position);
	}
}
