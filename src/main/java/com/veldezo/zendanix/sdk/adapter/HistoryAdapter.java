/*
 * Builds the rows of a list of named entries, each a horizontal row with a single-line grey label
 * and a delete icon, created in code rather than inflated. Row height, label width, paddings and
 * the icon image depend on SdkThemeColors.themeStyle: values 1 and 2 get 35dp rows with a 245dp
 * label, any other value gets 30dp rows with a 166dp label and 10-size text. Rows are recycled
 * through a holder kept in the view tag. Tapping a row's delete icon passes that row's position to
 * the listener given to setListener.
 */
package com.veldezo.zendanix.sdk.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldezo.zendanix.sdk.resource.ResourceLoader;
import com.veldezo.zendanix.sdk.util.DensityUtils;
import com.veldezo.zendanix.sdk.util.SdkThemeColors;

import java.util.List;
import java.util.Map;

public class HistoryAdapter extends BaseAdapter {
	Context context;
	/**
	 * Each map needs a "name" key, because getView reads it and calls toString on the value.
	 */
	List<Map<String, String>> list;
	/**
	 * Must be set through setListener before any delete icon is tapped, because the click handler
	 * calls it directly.
	 */
	private DeleteListener listener;

	public HistoryAdapter(Context context, List<Map<String, String>> list) {
		super();
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows, but getItem and getView still index the list directly.
		return list != null ? list.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an id matches its entry only while the list order is
		// unchanged.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		HistoryItemHolder item = null;
		// Only a new row builds views. A recycled row reuses the holder stored in its tag.
		if (convertView == null) {
			item = new HistoryItemHolder();
			LinearLayout layout = new LinearLayout(context);
			AbsListView.LayoutParams layoutParams = null;
			if (SdkThemeColors.themeStyle == 1 || SdkThemeColors.themeStyle == 2){
				layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
						DensityUtils.getDip(context, 35));

			} else {
				layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
						DensityUtils.getDip(context, 30));
			}
			layout.setLayoutParams(layoutParams);
			layout.setOrientation(LinearLayout.HORIZONTAL);
			item.titleView = new TextView(context);
			// Themes 1 and 2 also set a 35dp right padding on the label.
			if (SdkThemeColors.themeStyle == 1 || SdkThemeColors.themeStyle == 2) {
				layoutParams = new AbsListView.LayoutParams(DensityUtils.getDip(context, 245),
						DensityUtils.getDip(context, 35));
				item.titleView.setPadding(DensityUtils.getDip(context, 5), 0, DensityUtils.getDip(context, 35), 0);
	        } else {
	        	layoutParams = new AbsListView.LayoutParams(DensityUtils.getDip(context, 166),
	        			DensityUtils.getDip(context, 30));
				item.titleView.setPadding(DensityUtils.getDip(context, 2),0,0,0);
				item.titleView.setTextSize(10);
	        }
			item.titleView.setLayoutParams(layoutParams);
			item.titleView.setGravity(Gravity.CENTER_VERTICAL);
			item.titleView.setSingleLine(true);
			item.titleView.setTextColor(0xFF999999);
			layout.addView(item.titleView);
			item.deleteView = new ImageView(context);
			// The two branches use different icon files as well as different sizes.
			if (SdkThemeColors.themeStyle == 1 || SdkThemeColors.themeStyle == 2) {
				layoutParams = new AbsListView.LayoutParams(DensityUtils.getDip(context, 35),
						DensityUtils.getDip(context, 35));
				item.deleteView.setPadding(DensityUtils.getDip(context, 8),DensityUtils.getDip(context, 8),
				DensityUtils.getDip(context, 8),DensityUtils.getDip(context, 8));
				item.deleteView.setImageDrawable(ResourceLoader.getBitmapDrawable("shoumeg_close_dele.png"));
			} else {
				layoutParams = new AbsListView.LayoutParams(DensityUtils.getDip(context, 30),
						DensityUtils.getDip(context, 30));
				item.deleteView.setPadding(DensityUtils.getDip(context, 10), DensityUtils.getDip(context, 10),
						DensityUtils.getDip(context, 10),DensityUtils.getDip(context, 10));
				item.deleteView.setImageDrawable(ResourceLoader.getBitmapDrawable("zendanix_close_dele2.png"));
			}

			item.deleteView.setLayoutParams(layoutParams);
			layout.addView(item.deleteView);
			convertView = layout;

			// Storing the holder here lets a recycled row skip the build step above.
			convertView.setTag(item);
		} else {
			item = (HistoryItemHolder) convertView.getTag();
		}

		item.titleView.setText(list.get(position).get("name").toString());
		// A new handler is attached on every bind, so a recycled row reports the position it shows
		// now, not the one it was built for.
		item.deleteView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The listener field is read at click time, so a listener set after binding still
				// gets the call.
				listener.onDelete(position);
			}
		});

		return convertView;
	}

	public static class HistoryItemHolder {
		public TextView titleView;
		public ImageView deleteView;
	}

	public void setListener(DeleteListener listener) {
		this.listener = listener;
	}

	public interface DeleteListener{
		void onDelete(int position);
	}
}
