/*
 * Abstract relative-layout base whose show and close switch visibility between VISIBLE and GONE.
 * The showing flag guards both methods, so a repeated call does nothing. Each runs its onShow or
 * onClose hook before the visibility change. It declares four setup hooks, but none of its
 * constructors calls them.
 */
package com.veldezo.zendanix.sdk.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

public abstract class BaseLayoutView extends RelativeLayout {

	/**
	 * Starts false whatever the view's real visibility is, so close does nothing until show has
	 * run once.
	 */
	protected boolean showing = false;

	public BaseLayoutView(Context context) {
		super(context);
	}

	public BaseLayoutView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BaseLayoutView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public BaseLayoutView(Context context, Object... objects) {
		super(context);
	}

	protected abstract void init(Context context);

	protected abstract void initContent(Context context);

	protected abstract void initStyle(Context context);

	protected abstract void initEvents(Context context);

	public boolean isShowing() {
		return showing;
	}

	/**
	 * 显示视图
	 */
	public void show() {
		if (!showing) {
			// 调用开始显示时的回调
			onShow();
			this.setVisibility(View.VISIBLE);
			showing = true;
		}
	}

	/**
	 * 关闭视图
	 */
	public void close() {
		if (showing) {
			// 调用关闭时的回调
			onClose();
			this.setVisibility(View.GONE);
			showing = false;
		}
	}

	/**
	 * 当显示 view 时调用。子 view 可以在这里初始化变量
	 */
	protected void onShow() {
	}

	/**
	 * 当关闭 view 时调用。子 view 可以在这里将变量回收，或者进行一些操作
	 */
	protected void onClose() {
	}
}
