/*
 * Builds a full-width strip of an icon, a scrolling MarqueeView and a close button, and adds it
 * directly to the WindowManager as an application window pinned to the top-left. The constructor
 * lays out the children and reads the screen size. show adds the window and starts scrolling;
 * close removes it and resets the text. Pressing close sets the static closedByUser, after which
 * show does nothing for every instance in the process, since nothing here clears the flag.
 */
package com.veldezo.zendanix.sdk.game.floatview;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.veldezo.zendanix.sdk.game.SdkLog;
import com.veldezo.zendanix.sdk.game.activity.dialog.MarqueeView;
import com.veldezo.zendanix.sdk.resource.ResourceLoader;
import com.veldezo.zendanix.sdk.util.DensityUtils;
import com.veldezo.zendanix.sdk.util.Logger2;

public class MarqueeFloatView extends LinearLayout {

	int screenHeight;
	int screenWidth;

	private TranslateAnimation scrollAnimation;

	private ImageView closeView;
	private MarqueeView marqueeText;

	WindowManager windowManager;

	WindowManager.LayoutParams windowParams;

	private boolean isShowing = false;

	private int width = 50;
	private int height = 30;
	private static final float ALPHA_RATIO = 0.2F;

	private Context context;

	public static boolean closedByUser = false;// 是否被用户关闭。

	public MarqueeFloatView(Context context) {
		super(context);
		this.context = context;
		init(context);
	}

	private void initWindowManager(Context context) {
		windowManager = (WindowManager) context.getSystemService("window");
		updateScreenSize();
	}

	/**
	 * Display sizes follow the device's natural orientation, so they are swapped to match the
	 * current one: width becomes the larger side in landscape and the smaller otherwise. For
	 * example, 1080 by 1920 in landscape becomes 1920 by 1080.
	 */
	private void updateScreenSize() {
		Display display = windowManager.getDefaultDisplay();
		screenWidth = display.getWidth();
		screenHeight = display.getHeight();

		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			if (screenWidth < screenHeight) {
				int temp = screenWidth;
				screenWidth = screenHeight;
				screenHeight = temp;
			}
		} else if (screenWidth > screenHeight) {
			int temp = screenWidth;
			screenWidth = screenHeight;
			screenHeight = temp;
		}
	}

	private void init(Context context) {
		initWindowManager(context);
		initViews(context);
	}

	private void initWindowParams(Context context) {
		// Built once and reused by later calls to show.
		if (windowParams == null) {
			windowParams = new WindowManager.LayoutParams();
			windowParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
			windowParams.format = PixelFormat.RGBA_8888;
			// Not focusable and not touch-modal, so key input and touches outside the strip still
			// reach the activity below.
			windowParams.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;

			windowParams.gravity = Gravity.LEFT | Gravity.TOP;
			// -1 and -2 are MATCH_PARENT and WRAP_CONTENT, making the strip screen-wide and as
			// tall as its content.
			windowParams.width = -1;
			windowParams.height = -2;

			windowParams.token = getWindowToken();
		}
	}

	public WindowManager.LayoutParams getWindowParams() {
		return windowParams;
	}

	private void initViews(Context context) {
		// Clears children first so that a repeated build does not stack a second set.
		removeAllViews();

		LayoutParams mFloatLayoutLP = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		setLayoutParams(mFloatLayoutLP);
		setBackgroundColor(0xfffdfdfe);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);

		ImageView radioView = new ImageView(context);
		radioView
				.setImageDrawable(ResourceLoader.getBitmapDrawable("radio_big.png"));

		LayoutParams radioViewParams = new LayoutParams(
				DensityUtils.getDip(context, 26),
				DensityUtils.getDip(context, 26));
		radioViewParams.setMargins(DensityUtils.getDip(context, 6), 0,
				DensityUtils.getDip(context, 6), 0);
		radioView.setPadding(DensityUtils.getDip(context, 2),
				DensityUtils.getDip(context, 2),
				DensityUtils.getDip(context, 2),
				DensityUtils.getDip(context, 2));
		addView(radioView, radioViewParams);

		marqueeText = new MarqueeView(getContext());

		// Zero width with weight 1 lets the text fill all the space between the two 26 dp icons.
		LayoutParams marqueeTextParams = new LayoutParams(0,
				LayoutParams.WRAP_CONTENT, 1.0F);

		marqueeText.setGravity(Gravity.CENTER_VERTICAL);

		marqueeText.setLayoutParams(marqueeTextParams);

		marqueeText.getSingleLineText().setTextSize(10);

		addView(marqueeText);

		closeView = new ImageView(context);
		closeView.setImageDrawable(ResourceLoader
				.getBitmapDrawable("close_3.png"));
		LayoutParams closeViewParams = new LayoutParams(
				DensityUtils.getDip(context, 26),
				DensityUtils.getDip(context, 26));

		closeViewParams.setMargins(DensityUtils.getDip(context, 6), 0,
				DensityUtils.getDip(context, 10), 0);
		closeView.setPadding(DensityUtils.getDip(context, 8),
				DensityUtils.getDip(context, 8),
				DensityUtils.getDip(context, 8),
				DensityUtils.getDip(context, 8));

		closeView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The flag is static, so closing any strip by hand blocks show on every instance.
				closedByUser = true;
				MarqueeFloatView.this.close();
			}
		});

		addView(closeView, closeViewParams);

		// Mode 0 is UNSPECIFIED, so the strip measures its natural size before it is attached.
		measure(MeasureSpec.makeMeasureSpec(0, 0),
				MeasureSpec.makeMeasureSpec(0, 0));

	}

	public void show() {
		if (!closedByUser) {
			SdkLog.debugLog("isShow   = " + isShowing);
			if (!isShowing) {
				updateScreenSize();
				initWindowParams(getContext());
				try {
					// The params are built only once, so the token is read again on every show.
					windowParams.token = getWindowToken();
					windowManager.addView(this, windowParams);
					windowManager.updateViewLayout(this, windowParams);
					// Set only when addView and updateViewLayout both succeed, so a failed add
					// leaves the strip hidden and a later show tries again.
					isShowing = true;
				} catch (Exception e) {
					e.printStackTrace();
					SdkLog.debugLog("显示走马灯浮框异常");
				}

				if (marqueeText != null) {
					// Posted so that scrolling starts after the text view has been laid out.
					marqueeText.post(new Runnable() {

						@Override
						public void run() {
							marqueeText.startScroll();
						}
					});
				}
			}
		}
	}

	public void close() {
		if (isShowing) {

			try {
				windowManager.removeView(this);
				// Cleared only after removeView succeeds; the text is reset in either case.
				isShowing = false;
			} catch (Exception e) {
				if (Logger2.ENABLE) {
					e.printStackTrace();
				}
				SdkLog.debugLog("关闭走马灯文字浮框异常");
			}
			if (marqueeText != null) {
				marqueeText.reset();
			}
		}
	}



	public boolean isFloatShowing() {
		return isShowing;
	}

	@Override
	protected void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Keeps the stored width and height in step after a rotation.
		updateScreenSize();
	}

	public void setContent(String content) {
		if (marqueeText != null) {
			marqueeText.getSingleLineText().setText(content);
		}
	}

}
