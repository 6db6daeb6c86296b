/*
 * Horizontal row of a small image toggle and a text label that acts as one checkbox. Tapping
 * anywhere on the row flips the state. Every real change is reported through the toggle's own
 * change callback, which updates the checked field and notifies the listener.
 */
package com.veldezo.zendanix.sdk.base;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.StateListDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.veldezo.zendanix.sdk.resource.ResourceLoader;
import com.veldezo.zendanix.sdk.util.DensityUtils;

/**
 * 带选中状态的 item 视图
 */
public class CheckItemView extends LinearLayout {

	private OnCheckChangeListener listener;

	private ToggleButton toggleButton;
	private TextView labelView;

	/**
	 * Mirror of the toggle's state, read by the row click to pick the next value.
	 */
	private boolean checked = false;

	public CheckItemView(Context context) {
		super(context);
		initView(context);
	}

	public void setOnCheckChangeListener(OnCheckChangeListener listener) {
		this.listener = listener;
	}

	private void initView(Context context) {

		int padding = DensityUtils.getDip(context, 5);

		setOrientation(LinearLayout.HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		setPadding(padding, padding, padding, padding);

		toggleButton = new ToggleButton(context);
		// Side of the square toggle, passed through getDip like the padding.
		int size = 20;
		toggleButton.setLayoutParams(new LayoutParams(DensityUtils.getDip(
				context, size), DensityUtils.getDip(context, size)));
		// All texts are emptied so only the state-list background image shows.
		toggleButton.setText("");
		toggleButton.setTextOn("");
		toggleButton.setTextOff("");

		StateListDrawable drawable = new StateListDrawable();
		drawable.addState(new int[] { android.R.attr.state_checked }, ResourceLoader.getBitmapDrawable("check_true.png"));
		drawable.addState(new int[] { -android.R.attr.state_checked }, ResourceLoader.getBitmapDrawable("check_false.png"));
		toggleButton.setBackgroundDrawable(drawable);
		addView(toggleButton);
		// setChecked reaches this callback too, so programmatic and tapped changes notify the
		// listener alike; setting the same value again fires nothing because the button's state
		// does not change.
		toggleButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				System.out.println("改变checked值：" + isChecked);
				checked = isChecked;

				if (listener != null) {
					listener.onChange(isChecked);
				}
			}
		});

		LayoutParams textViewLayoutParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		textViewLayoutParams.leftMargin = padding;
		labelView = new TextView(context);
		labelView.setTextColor(Color.BLACK);
		labelView.setLayoutParams(textViewLayoutParams);
		addView(labelView);

		setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Example: checked is false, so setChecked(true) flips the toggle, and its
				// callback sets checked to true and calls onChange(true).
				setChecked(!checked);
			}
		});

	}

	/**
	 * 设置选中状态
	 */
	public void setChecked(boolean checked) {
		this.checked = checked;
		toggleButton.setChecked(checked);
	}

	/**
	 * 设置文字内容
	 */
	public void setText(String text) {
		labelView.setText(text);
	}

	/**
	 * 选项状态改变时的监听器
	 */
	public interface OnCheckChangeListener {

		/**
		 * 选中状态改变
		 * 
		 * @param isChecked
		 *            是否是选中状态
		 */
		public void onChange(boolean isChecked);

	}

}
