/*
 * Shows a list of GameMessageInfo entries as ServiceItemView rows. Each row is filled with the
 * entry's type, game, reply and add time. Rows are recycled through a holder kept in the view tag.
 * Every bind installs a click handler that passes the row's current position to the listener given
 * to setListener.
 */
package com.veldezo.zendanix.sdk.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.veldezo.zendanix.sdk.game.core.GameMessageInfo;
import com.veldezo.zendanix.sdk.game.floatview.center.view.ServiceItemView;

import java.util.List;

public class ProblemListAdapter extends BaseAdapter{
	private ProblemClickListener listener;
	private Context context;
	private List<GameMessageInfo> list;
	public ProblemListAdapter(Context context, List<GameMessageInfo> list) {
		super();
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, though getItem and getView still index it directly.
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ProblemItemHolder helper = null;
		// Only brand-new rows build a holder. Recycled rows reuse the one in their tag.
		if (convertView == null) {
			helper = new ProblemItemHolder(context);
			convertView = helper.getItemView();
			convertView.setTag(helper);
		} else {
			helper = (ProblemItemHolder) convertView.getTag();
		}
		helper.bind(position, list.get(position));
		return convertView;
	}



	private class ProblemItemHolder {
		public ServiceItemView view;
		public ServiceItemView getItemView() {
			return view;
		}
		public ProblemItemHolder(Context context) {
			view = new ServiceItemView(context);
			AbsListView.LayoutParams FeedbackProblemItemViewParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,AbsListView.LayoutParams.WRAP_CONTENT);
			view.setLayoutParams(FeedbackProblemItemViewParams);
		}
		public void bind(final int position, GameMessageInfo problemColumn) {
			view.setItem(problemColumn.getType(), problemColumn.getGame(), problemColumn.getReply(), problemColumn.getAddTime());
			// The handler is replaced on every bind, so a recycled view reports the position it
			// now shows.
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The listener is looked up at click time and must have been set through
					// setListener by then.
					listener.onItemClick(position);
				}
			});
		}
	}

	public void setListener(ProblemClickListener listener) {
		this.listener = listener;
	}

	public interface ProblemClickListener {
		  void onItemClick(int position);
	}
}
