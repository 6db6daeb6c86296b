/*
 * Shows the floating menu as a PopupWindow beside the button and animates it in and out. The item
 * labels are the keys of FloatBoxConfig.menuItems, copied once at construction into a FloatMenu
 * adapter and its FloatMenuPanel. A four-value state starts hidden, moves to showing or hiding
 * when an animation starts, and moves to shown or hidden when its callback fires. Each change
 * stamps lastTouchTime, which the manager's idle timer reads.
 */
package com.veldezo.zendanix.sdk.game.floatview;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.veldezo.zendanix.sdk.game.floatview.listener.TextCallback;
import com.veldezo.zendanix.sdk.game.floatview.util.FloatLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 菜单模式的菜单及其动画
 */
public class MenuPopupWindow extends PopupWindow implements TextCallback {
	private FloatMenuPanel menuView = null;

	/**
	 * Holds one of the STATE_ values below: 1 showing, 2 hiding, 3 shown, 4 hidden.
	 */
	private int state = 4; // 窗口状态
	private boolean shownOnRight = true;
	private FloatMenu menuAdapter = null; // 适配器
	private TextCallback menuItemClickListener = null;
	private long lastTouchTime = System.currentTimeMillis();
	/**
	 * Runs after the hide animation. Setting hidden before dismiss lets the overridden dismiss
	 * reach the real PopupWindow dismiss.
	 */
	private FloatMenu.AnimationFinishListener hideAnimCallback = new FloatMenu.AnimationFinishListener() {
		@Override
		public void onFinish() {
			menuView.setVisibility(View.GONE);
			setState(STATE_HIDDEN);
			MenuPopupWindow.this.dismiss();
		}
	};
	private FloatMenu.AnimationFinishListener showAnimCallback = new FloatMenu.AnimationFinishListener() {
		@Override
		public void onFinish() {
			setState(STATE_SHOWN);
		}
	};
	private static final int STATE_SHOWING = 1;
	private static final int STATE_HIDING = 2;
	private static final int STATE_SHOWN = 3;
	private static final int STATE_HIDDEN = 4;

	public MenuPopupWindow(Context context) {
		super(context);
		initMenu(context);
	}

	public MenuPopupWindow(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setMenuItemClickListener(TextCallback menuItemClickListener) {
		this.menuItemClickListener = menuItemClickListener;
	}

	private void initMenu(Context context) {
		final List<String> items = new ArrayList<String>();
		// With no items nothing is built, so menuItems must be set before the manager creates this
		// popup.
		if (FloatBoxConfig.menuItems == null) {
			FloatLog.logDebug("FloatBoxConfig.MENU_ITEMS == null");
		} else {
			for (FloatMenuItem2 menuItemBean : FloatBoxConfig.menuItems) {
				items.add(menuItemBean.getKey());
			}
			menuAdapter = new FloatMenu(context, items);
			menuAdapter.setItemSelectListener(this);
			menuView = new FloatMenuPanel(context, menuAdapter.getMenuItems());
			setContentView(menuView);
			setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
			setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
			// Not focusable and touchable outside, so the game keeps its input while the menu is
			// open.
			setFocusable(false);
			setAnimationStyle(android.R.anim.fade_in);
			ColorDrawable mColorDrawable = new ColorDrawable(0x00000000);
			setBackgroundDrawable(mColorDrawable);
			setOutsideTouchable(true);
		}
	}

	private void showAtLeftEdge(View parent, int locationX, int locationY) {
		shownOnRight = false;
		showAtLocation(parent, Gravity.NO_GRAVITY, locationX, locationY);
		menuAdapter.showMenuFromLeft(menuView.getItemWidth());
		menuView.showCollapsed();
	}

	private void showAtRightEdge(View parent, int locationX, int locationY) {
		shownOnRight = true;
		showAtLocation(parent, Gravity.NO_GRAVITY, locationX, locationY);
		menuAdapter.showMenuFromRight(menuView.getItemWidth());
		menuView.showExpanded();
	}

	public void showFromAnchor(FloatView parent) {
		// Only a fully hidden menu can be shown; taps during an animation are ignored.
		if (getState() == STATE_HIDDEN) {
			menuView.setVisibility(View.VISIBLE);
			menuAdapter.setShowFinishListener(showAnimCallback);
			// 根据悬浮框的状态决定菜单显示在哪一侧
			if (parent.getStatus() == 1) {
				showAtRightEdge(parent, parent.getWidth(),
						(parent.getHeight() - menuView.getItemHeight()) / 2);
			} else if (parent.getStatus() == 2) {
				showAtLeftEdge(parent, -menuView.getPanelWidth(),
						(parent.getHeight() - menuView.getItemHeight()) / 2);
			}
			setState(STATE_SHOWING);
		}
	}

	public void close() {
		if (getState() == STATE_SHOWN || getState() == STATE_SHOWING) {
			menuAdapter.setHideFinishListener(hideAnimCallback);
			// Hides toward the side the last show came from.
			if (shownOnRight) {
				menuView.hideExpanded();
				menuAdapter.hideMenuToLeft(menuView.getItemWidth());
			} else {
				menuView.hideCollapsed();
				menuAdapter.hideMenuToRight(menuView.getItemWidth());
			}
			setState(STATE_HIDING);
		}
	}

	public void onPause() {
		// Forcing hidden first makes dismiss skip the animation and close at once.
		setState(STATE_HIDDEN);
		dismiss();
	}

	@Override
	public void dismiss() {
		// From shown or showing, dismiss runs the hide animation instead, and the animation's
		// callback calls dismiss again once the menu is hidden. While hiding, dismiss does
		// nothing.
		if (getState() == STATE_SHOWN || getState() == STATE_SHOWING) {
			close();
		} else if (getState() == STATE_HIDDEN) {
			super.dismiss();
		}
	}

	@Override
	public void showAtLocation(View parent, int gravity, int x, int y) {
		super.showAtLocation(parent, gravity, x, y);
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
		lastTouchTime = System.currentTimeMillis();
	}

	@Override
	public void onText(String result) {
		if (menuItemClickListener != null) {
			menuItemClickListener.onText(result);
		}
	}

	public long getLastTouchTime() {
		return lastTouchTime;
	}

	public boolean isOpen() {
		// Hiding counts as open, so the idle timer never auto-hides the button in the middle of an
		// animation.
		return state == STATE_HIDING || state == STATE_SHOWN
				|| state == STATE_SHOWING;
	}

	public void updateLeftItems(String text) {
		if (menuAdapter != null) {
			menuAdapter.highlightItem(text);
		}
	}

	public void updateRightItems(String text) {
		if (menuAdapter != null) {
			menuAdapter.unhighlightItem(text);
		}
	}

}
