/*
 * A Button that hides three quarters of itself past the left or right edge of its LinearLayout
 * with 250 ms TranslateAnimations, slides back, and flashes between two icons. A left hide ends by
 * clearing the animation and setting a negative leftMargin, so the layout keeps the offset. A
 * right hide keeps the offset through fillAfter only. The show methods zero the margin and then
 * animate in from the hidden offset. Icons come from FloatBoxConfig names through DrawableLoader.
 */
package com.veldezo.zendanix.sdk.game.floatview;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.LinearLayout;

import com.veldezo.zendanix.sdk.game.floatview.util.DrawableLoader;
import com.veldezo.zendanix.sdk.game.floatview.util.FloatLog;
import com.veldezo.zendanix.sdk.game.floatview.util.ViewBackgroundHelper;

/**
 * 可滑动、可闪烁的悬浮按钮
 */
public class SlideButton extends Button {

	// 半隐藏
	public static boolean isLeftHidden = false;
	public static boolean isRightHidden = false;

	long animDuration = 250;

	/**
	 * Number of icon swaps in one flash run; remainingTicks counts them down.
	 */
	private int totalTicks = 4;
	private int remainingTicks = totalTicks;
	/**
	 * Chooses the icon for the next tick: false gives the normal icon, true the pressed one.
	 */
	private boolean flashState = false;
	/**
	 * Handler() binds to the Looper of the thread that builds the button, so flash ticks run on
	 * that thread.
	 */
	Handler handler = new Handler();

	public SlideButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public SlideButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public SlideButton(Context context) {
		super(context);
		init();
	}

	@Override
	public void setOnTouchListener(OnTouchListener l) {
		super.setOnTouchListener(l);
	}

	/**
	 * 向左移动，结束后把左边距设为移动距离
	 */
	private Animation createHideLeftAnimation(final int xOffset,
			long duration, final SlideEndListener endListener) {
		TranslateAnimation translateAnimation = new TranslateAnimation(0, -xOffset, 0, 0);
		translateAnimation.setDuration(duration);
		translateAnimation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// Clearing the animation and shifting leftMargin by the same amount keeps the
				// button where the animation left it instead of snapping back.
				clearAnimation();
				LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) getLayoutParams();
				layoutParams.leftMargin = -xOffset;
				SlideButton.this.setLayoutParams(layoutParams);
				if (endListener != null) {
					endListener.onSlideEnd();
				}
			}
		});
		return translateAnimation;
	}

	/**
	 * 向右移动，结束后停留在终点
	 */
	private Animation createHideRightAnimation(final int xOffset,
			long duration, final SlideEndListener endListener) {
		TranslateAnimation translateAnimation = new TranslateAnimation(0, xOffset, 0, 0);
		translateAnimation.setDuration(duration);
		// The right hide keeps its end offset through fillAfter, without changing the layout
		// params.
		translateAnimation.setFillBefore(false);
		translateAnimation.setFillAfter(true);
		translateAnimation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				if (endListener != null) {
					endListener.onSlideEnd();
				}
			}
		});
		return translateAnimation;
	}

	/**
	 * 从右侧恢复初始位置
	 */
	private Animation createShowFromRightAnimation(final int xOffset,
			long duration, final SlideEndListener endListener) {
		TranslateAnimation translateAnimation = new TranslateAnimation(xOffset, 0, 0, 0);
		translateAnimation.setDuration(duration);
		translateAnimation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				if (endListener != null) {
					endListener.onSlideEnd();
				}
			}
		});
		return translateAnimation;
	}

	/**
	 * 从左侧恢复为初始位置
	 */
	private Animation createShowFromLeftAnimation(final int xOffset,
			long duration, final SlideEndListener endListener) {
		TranslateAnimation translateAnimation = new TranslateAnimation(-xOffset, 0, 0, 0);
		translateAnimation.setDuration(duration);
		translateAnimation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				if (endListener != null) {
					endListener.onSlideEnd();
				}
			}
		});
		return translateAnimation;
	}

	/**
	 * 向左边移动宽度的四分之三
	 */
	public void slideOutLeft(final SlideEndListener endListener) {
		// Integer division comes first: a width of 100 gives 25 * 3 = 75 px, and a width of 10
		// gives 2 * 3 = 6 px.
		startAnimation(createHideLeftAnimation(getWidth() / 4 * 3, animDuration, endListener));
	}

	/**
	 * 向右边移动宽度的四分之三
	 */
	public void slideOutRight(final SlideEndListener endListener) {
		startAnimation(createHideRightAnimation(getWidth() / 4 * 3,
				animDuration, endListener));
	}

	/**
	 * 从右侧移回初始位置
	 */
	public void slideInFromRight(final SlideEndListener endListener) {
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) getLayoutParams();
		// Clears rightMargin, then animates from the 3/4 offset back to 0.
		layoutParams.rightMargin = 0;
		setLayoutParams(layoutParams);
		startAnimation(createShowFromRightAnimation(getWidth() / 4 * 3,
				animDuration,endListener));
	}

	/**
	 * 从左侧恢复到初始位置
	 */
	public void slideInFromLeft(final SlideEndListener endListener) {
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) getLayoutParams();
		// Undoes the negative leftMargin set by the left hide before the button animates in.
		layoutParams.leftMargin = 0;

		setLayoutParams(layoutParams);
		startAnimation(createShowFromLeftAnimation(getWidth() / 4 * 3,
				animDuration,endListener));
	}

	private void init() {
		 ViewBackgroundHelper.setBackgroundDrawables(this, DrawableLoader.getBitmapDrawable(FloatBoxConfig.iconNormal),
				 DrawableLoader.getBitmapDrawable(FloatBoxConfig.iconNormal));
	}

	/**
	 * 设置为左边半隐藏状态
	 */
	public void setLeftHiddenState() {
		FloatLog.logDebug( "设置左隐藏状态");
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) getLayoutParams();
		// Jumps straight to the hidden position without animation, using the same 3/4 offset as
		// slideOutLeft; a width of 100 gives -75.
		layoutParams.leftMargin = -(getWidth() / 4) * 3;
		setLayoutParams(layoutParams);
	}

	/**
	 * 开始闪烁
	 */
	public void startFlashing() {
		scheduleFlashing();
	}

	public void scheduleFlashing() {
		remainingTicks = totalTicks;
		flashState = false;
		// The first tick comes after 1000 ms and later ticks every 250 ms.
		handler.postDelayed(blinkRunnable, 1000);
	}

	/**
	 * 闪烁Runnable
	 */
	Runnable blinkRunnable = new Runnable() {
		@Override
		public void run() {
			// With 4 ticks the icons go normal, pressed, normal, pressed. The fifth run finds 0,
			// sets the pressed icon and posts nothing more, leaving remainingTicks at -1.
			if (remainingTicks > 0) {
				if (flashState) {
					applyPressedIcon();
				} else {
					applyNormalIcon();
				}
				flashState = !flashState;
				handler.postDelayed(blinkRunnable, 250);
			} else {
				applyPressedIcon();
			}
			remainingTicks--;
		}
	};

	/**
	 * 设置静止时候的图片
	 */
	public void applyNormalIcon() {
		ViewBackgroundHelper.setBackgroundDrawables(this, DrawableLoader.getBitmapDrawable(FloatBoxConfig.iconNormal),
				 DrawableLoader.getBitmapDrawable(FloatBoxConfig.iconNormal));
	}

	/**
	 * 动画之后设置静止图片
	 */
	public void applyPressedIcon() {
		ViewBackgroundHelper.setBackgroundDrawables(this, DrawableLoader.getBitmapDrawable(FloatBoxConfig.iconPressed),
				DrawableLoader.getBitmapDrawable(FloatBoxConfig.iconNormal));
	}

	/**
	 * Called from each animation's end callback once the slide is finished.
	 */
	public interface SlideEndListener {
		/**
		 * 滑动至目标位置时触发
		 */
		void onSlideEnd();
	}

}
