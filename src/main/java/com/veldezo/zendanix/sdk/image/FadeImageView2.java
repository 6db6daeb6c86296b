/*
 * An ImageView that fades a new bitmap in from transparent to opaque over 600 ms on a decelerating
 * curve, and scales with CENTER_CROP. The two-argument setImageBitmap always asks for the fade.
 * The three-argument form remembers the last path it faded in, so repeat calls for that path just
 * set the bitmap.
 */
package com.veldezo.zendanix.sdk.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.animation.AlphaAnimation;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

/**
 * 支持渐现效果的ImageView
 */
public class FadeImageView2 extends ImageView {

	private AlphaAnimation fadeAnimation;
	private String currentPath;

	public FadeImageView2(Context context) {
		super(context);
		initAnimation();
	}

	public FadeImageView2(Context context, AttributeSet attrs) {
		super(context, attrs);
		initAnimation();
	}

	public FadeImageView2(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initAnimation();
	}

	private void initAnimation() {
		setScaleType(ScaleType.CENTER_CROP);
		fadeAnimation = new AlphaAnimation(0, 1f);
		fadeAnimation.setDuration(600);
		fadeAnimation.setInterpolator(new DecelerateInterpolator());
		fadeAnimation.setRepeatCount(0);
		fadeAnimation.setStartOffset(0);
	}

	public ImageView getView() {
		return this;
	}

	public void setImageBitmap(Bitmap bm, String path, boolean animate) {

		// Fades when no path is recorded yet, or when a non-null path differs from the recorded
		// one. For example, last path a and new path b fades; new path a again does not.
		if (currentPath == null || (path != null && !currentPath.equals(path))) {
			if (animate) {
				currentPath = path;
				// Cancel, reset and clear first, so a fade still running from the previous bitmap
				// restarts from alpha 0.
				fadeAnimation.cancel();
				fadeAnimation.reset();
				clearAnimation();
				setImageBitmap(bm);
				setAnimation(fadeAnimation);
				fadeAnimation.start();
			} else {
				setImageBitmap(bm);
			}
		} else {
			setImageBitmap(bm);
		}
	}

	public void setImageBitmap(Bitmap bm, String path) {
		setImageBitmap(bm, path, true);
	}

}
