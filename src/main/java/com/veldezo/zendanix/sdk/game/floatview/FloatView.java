/*
 * Shows a draggable floating button, a SlideButton, in its own application window through
 * WindowManager and tracks its state in the status field. Touches on the button either slide a
 * hidden button back in, drag it, snap it to a side edge, slide it off its docked edge, or report
 * a tap through MenuClickListener; every state change goes through setStatus, which timestamps it
 * and notifies StatusChangeListener. show places the window at a position read from preferences
 * under keys suffixed with FloatBoxConfig.pendingText, and close saves it under the same keys
 * before removing the window.
 */
package com.veldezo.zendanix.sdk.game.floatview;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.veldezo.zendanix.sdk.game.floatview.listener.Refreshable;
import com.veldezo.zendanix.sdk.game.floatview.util.DimenUtil;
import com.veldezo.zendanix.sdk.game.floatview.util.FloatLog;
import com.veldezo.zendanix.sdk.util.PrefsStore;

public class FloatView extends LinearLayout {

	public static final int STATUS_DEFAULT = 0;

	/**
	 * docked at the left edge(停靠在左边)
	 */
	public static final int ALIGN_LEFT = 1;

	/**
	 * docked at the right edge(停靠在右边)
	 */
	public static final int ALIGN_RIGHT = 2;

	/**
	 * status: being dragged(悬浮框正在被拖动)
	 */
	public static final int STATUS_DRAGGING = 3;

	/**
	 * status: slid out beyond the right edge(悬浮框已隐藏到右边)
	 */
	public static final int STATUS_HIDDEN_RIGHT = 4;

	/**
	 * status: slid out beyond the left edge(悬浮框已隐藏到左边)
	 */
	public static final int STATUS_HIDDEN_LEFT = 5;

	/**
	 * status: in animation悬浮框在动作中
	 */
	public static final int STATUS_ANIMATING = 6;

	private int width = 50;
	private int height = 50;
	private int status = ALIGN_LEFT;
	private SlideButton floatBox;
	private MenuClickListener menuClickListener;
	private StatusChangeListener statusChangeListener;
	private boolean isShowing = false;

	int screenWidth, screenHeight;// 屏幕长宽(px)
	/**
	 * Raw screen position of the last ACTION_DOWN, replaced on every move while dragging;
	 * ACTION_UP compares against it and snapToEdge uses its x to pick a side.
	 */
	float downRawX = 0;
	float downRawY = 0;

	WindowManager windowManager;
	WindowManager.LayoutParams layoutParams;

	/**
	 * Time of the latest setStatus call, returned by getLastStatusTime.
	 */
	private long lastStatusTime = System.currentTimeMillis();

	private Refreshable refreshBoxListener;

	public FloatView(Context context) {
		super(context);
		init(context);
	}

	public SlideButton getFloatBox() {
		return floatBox;
	}

	private View.OnTouchListener touchListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// A hidden button reacts to any event of a gesture by sliding back in; that sets
			// STATUS_ANIMATING first, so the rest of the gesture is ignored until the slide ends.
			switch (status) {
			case STATUS_HIDDEN_RIGHT:
				showMenuRight();
				break;
			case STATUS_HIDDEN_LEFT:
				showMenuLeft();
				break;
			case STATUS_ANIMATING:
				break;
			default:
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					SlideButton.isLeftHidden = false;//点击后复原
					SlideButton.isRightHidden = false;//点击后复原
					v.getBackground().setAlpha(255);
					downRawX = event.getRawX();
					downRawY = event.getRawY();
					break;
				case MotionEvent.ACTION_MOVE:
					if (status != STATUS_DRAGGING) {
						float xDelta = Math.abs(event.getRawX() - downRawX);
						float yDelta = Math.abs(event.getRawY() - downRawY);
						// A drag starts only after the finger moves more than 100 px from the down
						// point on either axis, so small jitters still count as taps or swipes.
						if (xDelta > 100 || yDelta > 100) {
							// drag
							setStatus(STATUS_DRAGGING);
						}
					}
					if (status == STATUS_DRAGGING) {
						// While dragging, the stored point follows the finger, so moveWithTouch
						// centres the button under it and snapToEdge later sees where it was
						// released.
						downRawX = event.getRawX();
						downRawY = event.getRawY();
						moveWithTouch();
					}
					break;
				case MotionEvent.ACTION_UP:
					switch (status) {
					case ALIGN_LEFT:
						// Docked left, a release more than 10 px left of the down point, for
						// example down at 60 and up at 40, slides the button out to the left;
						// anything else counts as a tap and asks for the menu.
						if (downRawX - event.getRawX() > 10) {
							expandToRight();

						} else {
							onFloatBoxClick();
						}
						break;
					case ALIGN_RIGHT:
						// Mirror case for the right edge: a release more than 10 px to the right
						// slides it out to the right.
						if (event.getRawX() - downRawX > 10) {
							expandToLeft();
						} else {
							onFloatBoxClick();
						}
						break;
					case STATUS_DRAGGING:
						snapToEdge();
						break;
					}
					break;
				default:
					break;
				}
				break;
			}
			// Returning false leaves the event unconsumed here, so the button's own touch handling
			// still runs.
			return false;
		}
	};

	/**
	 * Slides the docked button off its edge without a gesture; does nothing unless the status is
	 * ALIGN_LEFT or ALIGN_RIGHT.
	 */
	public void onFloatBoxTap() {
		if (status == ALIGN_LEFT) {
			expandToRight();
		} else if (status == ALIGN_RIGHT) {
			expandToLeft();
		}
	}

	private void onFloatBoxClick() {
		if (menuClickListener != null) {
			menuClickListener.onShowMenu();
		}
	}

	private void initWindowManager(Context context) {
		windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		updateScreenSize();
	}

	private void updateScreenSize() {
		Display display = windowManager.getDefaultDisplay();
		screenWidth = display.getWidth();
		screenHeight = display.getHeight();

		// The swap below makes screenWidth the longer side when the configuration is landscape and
		// the shorter side otherwise, whatever order the display reports.
		boolean isLandscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
		// correct display dimm.
		if (isLandscape) {
			if (screenWidth < screenHeight) {
				int t = screenWidth;
				screenWidth = screenHeight;
				screenHeight = t;
			}
		} else {
			if (screenWidth > screenHeight) {
				int t = screenWidth;
				screenWidth = screenHeight;
				screenHeight = t;
			}
		}
	}

	private void init(Context context) {
		FloatLog.logDebug("初始化浮标");
		initWindowManager(context);
		initView(context);
	}

	private void initLayoutParams(Context context) {
		// 这里只会new一次！
		if (layoutParams == null) {
			layoutParams = new WindowManager.LayoutParams();
			layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
			layoutParams.format = PixelFormat.RGBA_8888;
			// NOT_TOUCH_MODAL lets touches outside the button reach the windows behind it, and
			// NOT_FOCUSABLE keeps key input away from this window.
			layoutParams.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN
					| WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
					| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
			// Gravity
			layoutParams.gravity = Gravity.LEFT | Gravity.TOP;// 指定窗口层在屏幕位置Gravity，这里面的值可以是其他。
			layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
			layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
			layoutParams.token = this.getWindowToken();
		}
		// Runs on every show, so position and dock side are reread from preferences each time, not
		// only when the params are first built.
		restorePosition(layoutParams);
	}

	private void restorePosition(WindowManager.LayoutParams layoutParams) {
		// When FloatBoxConfig.pendingText is empty nothing is read: a toast is shown, and x, y and
		// status keep their previous values.
		if("".equals(FloatBoxConfig.pendingText)){
			Toast.makeText(getContext(), "请先登录", Toast.LENGTH_SHORT).show();
		}else{
			// 坐标按账号分别保存
			String userName_x = "floatbox_location_x_" + FloatBoxConfig.pendingText;
			String userName_y = "floatbox_location_y_" + FloatBoxConfig.pendingText;
			// Defaults when nothing was saved: x 0 at the left edge and y at half the screen
			// height, e.g. 960 on a 1920 px tall screen.
			layoutParams.x = PrefsStore.create(getContext()).getInt(
					userName_x, 0);
			layoutParams.y = PrefsStore.create(getContext()).getInt(
					userName_y, screenHeight / 2);
			FloatLog.logDebug("获取" + FloatBoxConfig.pendingText + "的悬浮图标坐标："
					+ " x->" + layoutParams.x + "  y->" + layoutParams.y);
			// The dock side follows the saved x: on a 1080 px wide screen any x above 540 docks
			// right.
			if (layoutParams.x > screenWidth / 2) {
				System.out
						.println("initLocation---->>>>当前停靠右边状态");
				setStatus(ALIGN_RIGHT);
			} else {
				setStatus(ALIGN_LEFT);
				System.out
						.println("initLocation<<<<<---当前停靠左边状态");
			}
			if (!"".equals(FloatBoxConfig.pendingText)) {
				if (refreshBoxListener != null) {
					refreshBoxListener.refresh();
				}
			}
		}
	}

	private void savePosition(WindowManager.LayoutParams layoutParams) {
		FloatLog.logDebug("存储" + FloatBoxConfig.pendingText + "的悬浮图标坐标："
				+ " x->" + layoutParams.x + "  y->" + layoutParams.y);
		String userName_x = "floatbox_location_x_" + FloatBoxConfig.pendingText;
		String userName_y = "floatbox_location_y_" + FloatBoxConfig.pendingText;
		// Uses the same keys restorePosition reads, so each pendingText value keeps its own
		// position.
		PrefsStore.create(getContext()).putInt(userName_x, layoutParams.x);
		PrefsStore.create(getContext()).putInt(userName_y, layoutParams.y);

	}

	public WindowManager.LayoutParams getWindowLayoutParams() {
		return layoutParams;
	}

	private void initView(Context context) {
		removeAllViews();
		LinearLayout.LayoutParams mFloatLayoutLP = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		setLayoutParams(mFloatLayoutLP);
		setOrientation(LinearLayout.VERTICAL);

		floatBox = new SlideButton(getContext());
		LinearLayout.LayoutParams floatViewLp = new LinearLayout.LayoutParams(
				DimenUtil.getDip(context, width),
				DimenUtil.getDip(context, height));
		floatBox.setLayoutParams(floatViewLp);
		addView(floatBox);

		// Measuring without constraints fills in the button's measured size before the view is
		// attached, which moveWithTouch and snapToEdge rely on.
		measure(View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
				.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		floatBox.getBackground().setAlpha(255);
		floatBox.setOnTouchListener(touchListener);

	}

	/**
	 * 从左边滑出隐藏
	 */
	private void expandToRight() {
		floatBox.getBackground().setAlpha(90);

		// STATUS_ANIMATING makes the touch listener ignore events until the slide callback sets
		// the hidden status.
		setStatus(STATUS_ANIMATING);
		floatBox.slideOutLeft(new SlideButton.SlideEndListener() {
			@Override
			public void onSlideEnd() {
				setStatus(STATUS_HIDDEN_LEFT);
			}
		});
	}

	/**
	 * 从右边滑出隐藏
	 */
	private void expandToLeft() {
		floatBox.getBackground().setAlpha(90);
		setStatus(STATUS_ANIMATING);
		floatBox.slideOutRight(new SlideButton.SlideEndListener() {
			@Override
			public void onSlideEnd() {
				setStatus(STATUS_HIDDEN_RIGHT);
			}
		});
	}

	/**
	 * 恢复原状，此时又冒出来了
	 */
	private void showMenuLeft() {

		floatBox.getBackground().setAlpha(255);
		setStatus(STATUS_ANIMATING);
		floatBox.slideInFromLeft(new SlideButton.SlideEndListener() {
			@Override
			public void onSlideEnd() {
				setStatus(ALIGN_LEFT);
			}
		});

	}

	private void showMenuRight() {
		floatBox.getBackground().setAlpha(255);
		setStatus(STATUS_ANIMATING);
		floatBox.slideInFromRight(new SlideButton.SlideEndListener() {
			@Override
			public void onSlideEnd() {
				setStatus(ALIGN_RIGHT);
			}
		});
	}

	private void moveWithTouch() {
		int offset = 0;

		// With LEFT|TOP gravity, x and y are offsets from the screen's top-left, so the raw point
		// minus half the button centres it on the finger. Only x is clamped: on a 1080 px screen
		// with a 150 px button, a touch at 1050 gives 975, clamped to 930.
		int targetX = (int) downRawX - floatBox.getMeasuredWidth() / 2;
		if (targetX < 0 + offset) {
			targetX = 0 + offset;
		}
		if (targetX > (screenWidth + offset - floatBox.getMeasuredWidth())) {
			targetX = (screenWidth + offset - floatBox.getMeasuredWidth());
		}
		layoutParams.x = targetX;
		int targetY = (int) (downRawY - floatBox.getMeasuredHeight() / 2);
		layoutParams.y = targetY;
		windowManager.updateViewLayout(this, layoutParams);
	}

	private void snapToEdge() {
		int offset = 0;// for correct snap distance.

		double middleRatio = downRawX / screenWidth;
		int[] location = new int[2];
		floatBox.getLocationOnScreen(location);

		// Already flush with an edge: only the status changes and the window is not moved.
		if (location[0] == 0) {
			setStatus(ALIGN_LEFT);
		} else if (location[0] + floatBox.getWidth() + offset >= screenWidth) {
			setStatus(ALIGN_RIGHT);
		} else {
			// Otherwise the half of the screen holding the last touch decides: at x 700 on a 1080
			// px screen the ratio is about 0.65, so x becomes 1080 minus the button width and it
			// docks right.
			if (middleRatio > 0.5) {
				layoutParams.x = (screenWidth + offset - floatBox
						.getMeasuredWidth());
				setStatus(ALIGN_RIGHT);
			} else {
				layoutParams.x = 0;
				setStatus(ALIGN_LEFT);
			}
			windowManager.updateViewLayout(this, layoutParams);
		}
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int s) {
		int from = status;
		int to = s;
		// The listener is called synchronously on every call, even when the new status equals the
		// old one.
		status = s;
		lastStatusTime = System.currentTimeMillis();
		if (statusChangeListener != null) {
			statusChangeListener.onStatusChanged(from, to);
		}
	}

	public void setMenuClickListener(MenuClickListener listener) {
		menuClickListener = listener;
	}

	public void setStatusChangeListener(StatusChangeListener listener) {
		statusChangeListener = listener;
	}

	public void setRefreshBoxListener(Refreshable floatBoxlistener) {
		this.refreshBoxListener = floatBoxlistener;
	}

	public void show() {
		if (!isShowing) {
			updateScreenSize();// may be rotation
			initLayoutParams(getContext());

			try {
				layoutParams.token = getWindowToken();
				windowManager.addView(this, layoutParams);
				windowManager.updateViewLayout(FloatView.this, layoutParams);
				// Replays the slide-in for the docked side, which sets a docked status again when
				// the slide ends.
				if (status == FloatView.STATUS_HIDDEN_LEFT || status == FloatView.ALIGN_LEFT) {
					showMenuLeft();
				} else if (status == FloatView.STATUS_HIDDEN_RIGHT
						|| status == FloatView.ALIGN_RIGHT) {
					showMenuRight();
				}
				// Set only when every call above returns; if any throws, isShowing stays false so
				// show can be called again.
				isShowing = true;
			} catch (Exception e) {
				e.printStackTrace();
				FloatLog.logDebug("显示浮标异常");
			}
		}
	}

	public void close() {
		if (isShowing) {
			try {
				// The position is saved before the window is removed; isShowing clears only if
				// removeView returns normally.
				savePosition(layoutParams);
				windowManager.removeView(FloatView.this);
				isShowing = false;
			} catch (Exception e) {
				e.printStackTrace();
				FloatLog.logDebug("关闭浮标异常");
			}
		}
	}

	public long getLastStatusTime() {
		return lastStatusTime;
	}

	public boolean isShowing() {
		return isShowing;
	}

	public boolean isEdgeDocked() {
		return status == ALIGN_LEFT || status == ALIGN_RIGHT;
	}

	public static interface StatusChangeListener {
		public void onStatusChanged(int from, int to);
	}

	@Override
	protected void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		updateScreenSize();
		// Only a docked button is re-snapped against the new width; a hidden, dragging or
		// animating one is left as it is.
		if (isEdgeDocked()) {
			snapToEdge();
		}
	}

	/**
	 * Exceptions from the button are printed and swallowed so they do not reach the caller.
	 */
	public void onBoxResume() {
		try {
			floatBox.startFlashing();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void onBoxPause() {
		try {
			floatBox.applyNormalIcon();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static interface MenuClickListener {
		public void onShowMenu();
	}
}
