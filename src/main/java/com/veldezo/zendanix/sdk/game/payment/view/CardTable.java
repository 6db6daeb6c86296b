package com.veldezo.zendanix.sdk.game.payment.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.veldezo.zendanix.sdk.util.DensityUtils;

/**
 * 充值卡面额表：group 的每一行是一行面额（元），checkedIndex 为按行依次数起默认选中的面额，
 * selectable 为 true 时可点选其他面额
 */
public class CardTable extends TableLayout implements View.OnClickListener {

	private TextView checkedView;

	public CardTable(Context context, int[][] group, int checkedIndex, boolean selectable) {
		super(context);
		setStretchAllColumns(true);
		int index = 0;
		for (int[] amounts : group) {
			TableRow row = new TableRow(context);
			for (int amount : amounts) {
				TextView cell = new TextView(context);
				TableRow.LayoutParams cellParams = new TableRow.LayoutParams(0, DensityUtils.getDip(context, 30));
				int margin = DensityUtils.getDip(context, 4);
				cellParams.setMargins(margin, margin, margin, margin);
				cell.setGravity(Gravity.CENTER);
				cell.setTextSize(12);
				cell.setText(amount + "元");
				setChecked(cell, index == checkedIndex);
				if (selectable) {
					cell.setOnClickListener(this);
				}
				row.addView(cell, cellParams);
				index++;
			}
			addView(row);
		}
	}

	private void setChecked(TextView cell, boolean checked) {
		cell.setBackgroundColor(checked ? 0xffed7806 : 0xffffffff);
		cell.setTextColor(checked ? 0xffffffff : 0xff343434);
		if (checked) {
			checkedView = cell;
		}
	}

	@Override
	public void onClick(View v) {
		if (checkedView != null) {
			setChecked(checkedView, false);
		}
		setChecked((TextView) v, true);
	}
}
