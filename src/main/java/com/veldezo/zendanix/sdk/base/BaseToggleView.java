/*
 * Same show and close toggle as the layout base: the showing flag makes each call act only on a
 * real change, and the hook runs before the visibility switch. Every constructor ends by calling
 * the abstract init.
 */
package com.veldezo.zendanix.sdk.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * 自定义界面基类。可以在需要的时候通过调用 show 方法将 view 出现，调用 close 方法将 view 消失
 */
public abstract class BaseToggleView extends RelativeLayout {

	// 是否正在显示
	protected boolean showing = false;

	/**
	 * Assigned before init in the tag constructor, so init can read it; the other constructors
	 * leave it empty.
	 */
	protected String tag = "";

	public BaseToggleView(Context context) {
		super(context);
		// init runs inside this superclass constructor, before any field initializers of a
		// subclass have run.
		init(context);
	}

	public BaseToggleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public BaseToggleView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public BaseToggleView(Context context, String tag) {
		super(context);
		this.tag = tag;
		init(context);
	}

	protected abstract void init(Context context);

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
