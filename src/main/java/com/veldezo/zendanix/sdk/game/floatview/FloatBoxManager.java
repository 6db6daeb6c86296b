/*
 * Keeps one manager per process that builds a FloatView button and, in menu mode, a
 * MenuPopupWindow, and shows or hides them from the host activity's onResume and onPause. Setters
 * write the shared FloatBoxConfig and return the singleton for chaining. A daemon Timer checks
 * idleness and posts MSG_AUTO_HIDE to a Handler, which calls the button's onFloatBoxTap. A menu
 * pick goes from the popup to this class's onText, which stamps lastActiveTime, and then to the
 * client TextCallback; outside menu mode a tap goes to the TapListener instead.
 */
package com.veldezo.zendanix.sdk.game.floatview;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.veldezo.zendanix.sdk.game.floatview.listener.Refreshable;
import com.veldezo.zendanix.sdk.game.floatview.listener.TapListener;
import com.veldezo.zendanix.sdk.game.floatview.listener.TextCallback;
import com.veldezo.zendanix.sdk.game.floatview.util.FloatLog;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class FloatBoxManager implements TextCallback,
		FloatView.MenuClickListener, FloatView.StatusChangeListener {

	final String TAG = "FloatBox";
	private static FloatBoxManager instance = null;
	private FloatView floatBox;
	private MenuPopupWindow popupWindow;
	private Timer timer;
	private TimerTask timerTask;
	/**
	 * An idle span must exceed 15000 ms to trigger auto-hide, and checks run every 3000 ms, so the
	 * hide lands 15 to 18 s after the last activity.
	 */
	public static final int IDLE_TIMEOUT_MS = 15000;
	public static final int CHECK_INTERVAL_MS = 3000;
	public static final int MSG_AUTO_HIDE = 1;

	private TextCallback menuItemClickListener = null;
	private Context mContext;
	/**
	 * visible holds the caller's wish from setVisible; isShowing is true from resumeInternal
	 * showing the button until pauseInternal hides it.
	 */
	private boolean visible = true;
	private boolean isShowing = false;

	/**
	 * Updated only by onText and read by the idle check, together with the button's status time
	 * and the popup's touch time.
	 */
	private long lastActiveTime = System.currentTimeMillis();

	private TapListener openViewListener;
	private Refreshable refreshBoxListener;

	/**
	 * Handler() binds to the Looper of the thread that builds the manager, so onFloatBoxTap runs
	 * there rather than on the timer thread.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case MSG_AUTO_HIDE:
				if (floatBox != null)
					floatBox.onFloatBoxTap();
			}
		}
	};


	private FloatBoxManager(Context context) {
		// Views are built on the first resume, after the setters have written FloatBoxConfig.
		this.mContext = context;
	}

	public FloatBoxManager setDebug(boolean DEBUG) {
		FloatBoxConfig.DEBUG = DEBUG;
		return instance;
	}

	public FloatBoxManager setMode(int mode) {
		FloatBoxConfig.mode = mode;
		return instance;
	}

	public FloatBoxManager setPath(String path) {
		FloatBoxConfig.path = path;
		return instance;
	}

	public FloatBoxManager setIconName(String iconNormal) {
		FloatBoxConfig.iconNormal = iconNormal;
		return instance;
	}

	public FloatBoxManager setPressedIconName(String iconPressed) {
		FloatBoxConfig.iconPressed = iconPressed;
		return instance;
	}

	public FloatBoxManager setHideIconName(String iconBackground) {
		FloatBoxConfig.iconBackground = iconBackground;
		return instance;
	}

	public FloatBoxManager setMenuIconName(String iconBorder) {
		FloatBoxConfig.iconBorder = iconBorder;
		return instance;
	}

	public FloatBoxManager setBackgroundName(String iconFrame) {
		FloatBoxConfig.iconFrame = iconFrame;
		return instance;
	}

	public FloatBoxManager setColor(int color) {
		FloatBoxConfig.color = color;
		return instance;
	}

	public FloatBoxManager setMenuItems(List<FloatMenuItem2> MENU_ITEMS) {
		FloatBoxConfig.menuItems = MENU_ITEMS;
		return instance;
	}


	/**
	 * Uses double-checked locking. The context counts only on the first call; later calls return
	 * the existing manager whatever they pass.
	 */
	public static FloatBoxManager getInstance(Context context) {
		if (instance == null) {
			synchronized (FloatBoxManager.class) {
				if (instance == null) {
					instance = new FloatBoxManager(context);
				}
			}
		}
		return instance;
	}

	public FloatBoxManager setMenuItemClickListener(
			TextCallback mMenuItemClickListener) {
		this.menuItemClickListener = mMenuItemClickListener;
		return instance;
	}

	public FloatBoxManager setOpenViewListener(TapListener openViewListener) {
		this.openViewListener = openViewListener;
		return instance;
	}

	public FloatBoxManager setRefreshBoxListener(
			Refreshable refreshBoxListener) {
		this.refreshBoxListener = refreshBoxListener;
		return instance;
	}

	/**
	 * 初始化组件
	 */
	private void initComponents(Context mContextx) {
		initFloatBox(mContextx);
		initPopupWindow(mContextx);
		startTimer();
	}

	private void initFloatBox(Context context) {
		floatBox = new FloatView(context);
		floatBox.setMenuClickListener((FloatView.MenuClickListener) this);
		floatBox.setStatusChangeListener((FloatView.StatusChangeListener) this);
		// The refresh listener must be set before the first resume to reach this button.
		floatBox.setRefreshBoxListener(refreshBoxListener);
	}

	private void initPopupWindow(Context context) {
		// The popup exists only in menu mode, so mode must be set before the first resume.
		if (FloatBoxConfig.mode == FloatBoxConfig.MODE_MENU) {
			popupWindow = new MenuPopupWindow(context);
			popupWindow.setMenuItemClickListener(this);
		}
	}

	/**
	 * 启动定时器检查空闲状态
	 */
	private void startTimer() {
		// stopTimer nulls both fields together, so a stopped timer is replaced by a new one; while
		// a timer is running this call does nothing.
		if (timer == null || timerTask == null) {
			timer = new Timer(true);
			timerTask = new TimerTask() {
				@Override
				public void run() {
					if (FloatBoxConfig.mode == FloatBoxConfig.MODE_MENU) {
						// Does not hide while the popup is open, including mid-animation, or while
						// the button is not shown.
						if (popupWindow == null || floatBox == null
								|| !floatBox.isShowing()
								|| popupWindow.isOpen()) {
							return;
						}
						long timeNow = System.currentTimeMillis();

						FloatLog.logDebug((timeNow - floatBox
								.getLastStatusTime())
								+ "--"
								+ (timeNow - popupWindow.getLastTouchTime()));
						// All three idle spans must pass 15000 ms. Example: all last stamped at 0
						// with now at 16000 gives 16000 three times, so a hide is posted; a popup
						// stamp at 5000 gives 11000 and blocks it.
						if (timeNow - lastActiveTime > IDLE_TIMEOUT_MS
								&& timeNow - floatBox.getLastStatusTime() > IDLE_TIMEOUT_MS
								&& timeNow - popupWindow.getLastTouchTime() > IDLE_TIMEOUT_MS) {
							FloatLog.logDebug("自动进入半隐藏");
							handler.sendEmptyMessage(MSG_AUTO_HIDE);
						}
					} else {
						if (floatBox == null || !floatBox.isShowing()) {
							return;
						}
						long timeNow = System.currentTimeMillis();

						if (timeNow - lastActiveTime > IDLE_TIMEOUT_MS
								&& timeNow - floatBox.getLastStatusTime() > IDLE_TIMEOUT_MS) {
							FloatLog.logDebug("自动进入半隐藏");
							handler.sendEmptyMessage(MSG_AUTO_HIDE);
						}
					}
				}
			};
			FloatLog.logDebug("floatbox--timer--schedule");
			timer.schedule(timerTask, 0, CHECK_INTERVAL_MS);
		}
	}

	/**
	 * 停止定时器
	 */
	private void stopTimer() {
		if (timer != null && timerTask != null) {
			timerTask.cancel();
			timer.cancel();
			timer.purge();
			timerTask = null;
			timer = null;
		}
	}

	@Override
	public void onStatusChanged(int statuOnOld, int statuOnNew) {
		// 离开状态 4/5 时重启定时器，进入状态 4/5 时停止定时器
		if (statuOnOld == 5 || statuOnOld == 4) {
			startTimer();
		} else if (statuOnNew == 5 || statuOnNew == 4) {
			stopTimer();
		}
	}

	/**
	 * 显示悬浮框
	 */
	public void showFloatBox() {
		if (floatBox != null) {
			floatBox.show();
		}
	}

	/**
	 * 隐藏悬浮框
	 */
	public void hideFloatBox() {
		// popup.onPause sets the hidden state before dismissing, so the menu closes at once
		// without its hide animation.
		if (FloatBoxConfig.mode == FloatBoxConfig.MODE_MENU) {
			if (popupWindow != null) {
				popupWindow.onPause();
			}
		}
		if (floatBox != null) {
			floatBox.close();
		}
	}

	/**
	 * 销毁全局实例
	 */
	public static void destroy() {
		// Only pendingText is reset; the other FloatBoxConfig values carry over to the next
		// manager that getInstance builds.
		FloatBoxConfig.pendingText = "";
		if (instance != null) {
			if (instance.floatBox != null) {
				instance.floatBox.close();
			}
			instance.stopTimer();
			instance = null;
		}
	}

	private void resumeInternal(Context activityContext) {
		// The first resume or a new activity context builds the button, popup and timer; the old
		// views are not closed here.
		if (mContext != activityContext || floatBox == null) {
			mContext = activityContext;
			initComponents(activityContext);
		}
		// Shows once per resume cycle; a repeated resume without a pause, or an earlier
		// setVisible(false), leaves the button as it is.
		if (visible && !isShowing) {
			this.showFloatBox();
			this.isShowing = true;
		}
	}

	private void pauseInternal(Context activityContext) {
		if (isShowing) {
			this.hideFloatBox();
			this.isShowing = false;
		}
	}

	/**
	 * 静态方法，onResume时显示悬浮框
	 */
	public static void onResume(Context context) {
		if (instance != null) {
			instance.resumeInternal(context);
		}
	}

	/**
	 * 静态方法，onPause时隐藏悬浮框
	 */
	public static void onPause(Context context) {
		if (instance != null) {
			instance.pauseInternal(context);
		}
	}

	/**
	 * 设置悬浮框可见性
	 */
	public void setVisible(boolean visible) {
		this.visible = visible;
		if (visible) {
			// With the stored context, this reuses the existing views, or builds them if no resume
			// has happened yet.
			this.resumeInternal(this.mContext);
		} else {
			this.pauseInternal(this.mContext);
		}
	}

	@Override
	public void onText(String result) {
		// Counts a menu pick as user activity for the idle check before passing the label on.
		lastActiveTime = System.currentTimeMillis();
		menuItemClickListener.onText(result);
	}



	/**
	 * 点击悬浮框按钮时调用
	 */
	@Override
	public void onShowMenu() {

		if (FloatBoxConfig.mode == FloatBoxConfig.MODE_MENU) {
			if (popupWindow != null) {
				popupWindow.showFromAnchor(floatBox);
			}
		} else {
			openViewListener.onTap();
		}
	}

	/**
	 * 仅在滑动模式下生效
	 */
	public void startSlideAnimation() {
		// startSlideAnimation and startMenuSlide both resume the box, and both stop methods pause
		// it; outside slide mode each does nothing.
		if (FloatBoxConfig.mode == FloatBoxConfig.MODE_SLIDE) {
			if (floatBox != null) {
				floatBox.onBoxResume();
			}
		}
	}

	/**
	 * 仅在滑动模式下生效
	 */
	public void stopSlideAnimation() {
		if (FloatBoxConfig.mode == FloatBoxConfig.MODE_SLIDE) {
			if (floatBox != null) {
				floatBox.onBoxPause();
			}
		}
	}

	/**
	 * 仅在滑动模式下生效
	 */
	public void startMenuSlide() {
		if (FloatBoxConfig.mode == FloatBoxConfig.MODE_SLIDE) {
			if (floatBox != null) {
				floatBox.onBoxResume();
			}
		}
	}

	/**
	 * 仅在滑动模式下生效
	 */
	public void stopMenuSlide() {
		if (FloatBoxConfig.mode == FloatBoxConfig.MODE_SLIDE) {
			if (floatBox != null) {
				floatBox.onBoxPause();
			}
		}
	}

}
