/*
 * Turns a list of ProblemColumn entries into rows of one of two kinds, chosen by the helpMode
 * flag. Help mode gives clickable numbered HelpItemView rows that report their position. Otherwise
 * it gives numbered TitleContentView rows that show title and content and ignore taps. An entry
 * whose name equals "仍需要帮助？" always gets a freshly built HelpItemView with no tag. In both kinds
 * the label is position plus one, then a dot, then the title if it is non-empty or the name if
 * not.
 */
package com.veldezo.zendanix.sdk.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.veldezo.zendanix.sdk.game.core.ProblemColumn;
import com.veldezo.zendanix.sdk.game.floatview.center.view.HelpItemView;
import com.veldezo.zendanix.sdk.util.StringUtil2;

import java.util.List;

public class ServiceListAdapter extends BaseAdapter{
	private ServiceClickListener listener;
	private Context context;
	private List<ProblemColumn> list;
	/**
	 * Fixed in the constructor, so every tagged view this adapter gets back holds the holder type
	 * matching this flag.
	 */
	private boolean helpMode;
	public ServiceListAdapter(Context context, List<ProblemColumn> list, boolean helpMode) {
		super();
		this.context = context;
		this.list = list;
		this.helpMode = helpMode;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = null;
		HelpItemHolder helper = null;
		PayItemHolder payHelper = null;
		// The match is an exact string comparison on the name, so only that entry takes this path.
		if ("仍需要帮助？".equals(list.get(position).getName())) {   // special "need more help" entry, never recycled
			// The view is left without a tag, so when it comes back as convertView the null-tag
			// check below builds a new row instead of casting it.
			HelpItemView helpItem = new HelpItemView(context, "", true);
			view = helpItem;
			AbsListView.LayoutParams serviceItemViewParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
			helpItem.setLayoutParams(serviceItemViewParams);
		} else {
			// A missing tag means either a new row or the special help view above. Both get a
			// fresh holder.
			if (convertView == null || convertView.getTag() == null) {
				if (helpMode) {
					helper = new HelpItemHolder(context);
					convertView = helper.getItemView();
					convertView.setTag(helper);
				} else {
					payHelper = new PayItemHolder(context);
					convertView = payHelper.getItemView();
					convertView.setTag(payHelper);
				}
			} else {
				if (helpMode) {
					// This cast relies on helpMode never changing, since every tagged view came
					// from the same branch.
					helper = (HelpItemHolder) convertView.getTag();
				} else {
					payHelper = (PayItemHolder) convertView.getTag();
				}
			}
			if (helpMode) {
				helper.bind(position, list.get(position));
			} else {
				payHelper.bind(position, list.get(position));
			}
			view = convertView;
		}
		return view;
	}

	private class PayItemHolder {
		public com.veldezo.zendanix.sdk.game.payment.view.TitleContentView view;
		public com.veldezo.zendanix.sdk.game.payment.view.TitleContentView getItemView() {
			return view;
		}
		public PayItemHolder(Context context) {
			view = new com.veldezo.zendanix.sdk.game.payment.view.TitleContentView(context);
			AbsListView.LayoutParams serviceItemViewParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
			view.setLayoutParams(serviceItemViewParams);
		}
		public void bind(final int position, ProblemColumn problemColumn) {
			// For example, position 0 with an empty title and name "Refund" gives "1.Refund". With
			// title "Pay" it gives "1.Pay".
			view.setTitleAndContent( (position + 1) + "." + (!StringUtil2.isEmpty(problemColumn.getTitle())?problemColumn.getTitle():problemColumn.getName()), problemColumn.getContent());
			// An empty handler still makes the row clickable, so taps stop at the row.
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// clicks on these items are consumed without action
				}
			});
		}
	}

	private class HelpItemHolder {
		public HelpItemView view;
		public HelpItemView getItemView() {
			return view;
		}
		public HelpItemHolder(Context context) {
			view = new HelpItemView(context);
			AbsListView.LayoutParams serviceItemViewParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
			view.setLayoutParams(serviceItemViewParams);
		}
		public void bind(final int position, ProblemColumn problemColumn) {
			// The same numbering rule as the pay rows, but without the content text.
			view.setItemText( (position + 1) + "." + (!StringUtil2.isEmpty(problemColumn.getTitle())?problemColumn.getTitle():problemColumn.getName()));
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The listener is read at click time and must be set through setListener
					// before a tap.
					listener.onItemClick(position);
				}
			});
		}
	}

	public void setListener(ServiceClickListener listener) {
		this.listener = listener;
	}

	public interface ServiceClickListener {
		  void onItemClick(int position);
	}
}
