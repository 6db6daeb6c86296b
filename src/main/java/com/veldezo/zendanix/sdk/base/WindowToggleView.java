package com.veldezo.zendanix.sdk.base;

import android.content.Context;
import android.graphics.PixelFormat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

/**
 * Toggle view that shows itself as a separate centered, non-focusable, translucent system-alert
 * window instead of inside a layout. show adds it to the window manager before the hook. close
 * runs the hook and then removes it.
 */
public abstract class WindowToggleView extends BaseToggleView {

	public WindowToggleView(Context context) {
		super(context);
	}

	public WindowToggleView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public WindowToggleView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * 显示视图
	 */
	@Override
	public void show() {
		if (!showing) {

			WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(
					WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
					WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
					PixelFormat.TRANSLUCENT);
			layoutParams.gravity = Gravity.CENTER;

			WindowManager wm = (WindowManager) getContext().getSystemService(
					Context.WINDOW_SERVICE);
			// Adding the window comes before flipping showing, so if addView throws, the view
			// stays marked hidden.
			wm.addView(this, layoutParams);

			// 调用开始显示时的回调
			onShow();
			this.setVisibility(View.VISIBLE);
			showing = true;
		}
	}

	/**
	 * 关闭视图
	 */
	@Override
	public void close() {

		try {
			if (showing) {
				// 调用关闭时的回调
				onClose();
				this.setVisibility(View.GONE);

				WindowManager wm = (WindowManager) getContext()
						.getSystemService(Context.WINDOW_SERVICE);
				wm.removeView(this);

				showing = false;
			}
		} catch (Exception error) {
			// An exception from removeView lands here before showing is reset, so the view stays
			// marked as showing.
			error.printStackTrace();
		}
	}
}
