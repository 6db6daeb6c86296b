/*
 * Scrolls a single line of text from right to left in a loop. At layout time the single-line
 * TextView is wrapped in a ScrollView, and a TextWatcher on it drives the rest. The first text
 * change pads the text with separators to the view width, doubles it and sets it again. The second
 * change sees the padded text, rebuilds the animations and starts scrolling. Each cycle runs
 * firstAnimation and then secondAnimation, and the end of secondAnimation schedules the next cycle
 * after delay.
 */
package com.veldezo.zendanix.sdk.game.activity.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

public class MarqueeView extends LinearLayout {

	private static final String TAG = MarqueeView.class.getSimpleName();


	/**
	 * Default duration per pixel travelled, in milliseconds; prepareAnimations multiplies the
	 * travel distance by speed.
	 */
	private static final int SPEED = 10;
	private static final int DURATION = 2000;
	/**
	 * Default pause in milliseconds before each firstAnimation, also used as the start offset of
	 * secondAnimation.
	 */
	private static final int DELAY = 0;

	private Animation firstAnimation = null;
	private Animation secondAnimation = null;

	private int speed = SPEED;
	private int delay = DELAY;

	private Interpolator mInterpolator = new LinearInterpolator();

	private String separator = " ";

	private String repeatedText = "";
	private float repeatedWidth = 0.0f;
	private String scrollText = "";
	private float textWidth;

	private float firstStartX = 0.0f;
	private float firstEndX = 0.0f;
	private float secondStartX = 0.0f;
	private float secondEndX = 0.0f;

	private TextView singleLineText;
	private TextView marqueeText;


	private Runnable scrollRunnable;

	private ScrollView scrollView;

	private Paint paint;

	private Context context;


	public MarqueeView(Context context) {
		super(context);
		this.context = context;
		init(context);
	}

	/**
	 * Returns the TextView made by createTextView; setupScrollView later moves this same child
	 * into the ScrollView as marqueeText.
	 */
	public TextView getSingleLineText(){
		return singleLineText;
	}


	private void init(Context context) {
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setStrokeWidth(1);
		paint.setStrokeCap(Paint.Cap.ROUND);
		mInterpolator = new LinearInterpolator();
		createTextView(context);
	}

	 private void createTextView(Context context){
		 singleLineText = new TextView(context);
		 singleLineText.setSingleLine(true);
		 LayoutParams contentViewParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		 singleLineText.setGravity(Gravity.CENTER_VERTICAL);
		 singleLineText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f);
		 singleLineText.setTextColor(Color.argb(255,51,51,51));
		 addView(singleLineText, contentViewParams);
	 }

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);

		// Exactly one child is allowed: the bare TextView before wrapping, the ScrollView after.
		if (getChildCount() == 0 || getChildCount() > 1) {
			throw new RuntimeException("MarqueeView must have exactly one child element.");
		}

		if (changed) {
			View child = getChildAt(0);
			// On the first changed layout the child is still unwrapped; a non-TextView child is
			// swapped for a fresh TextView before it is wrapped.
			if (child != scrollView) {
				if(!(child instanceof TextView)){
					removeView(child);
					createTextView(context);
				}
				setupScrollView(getContext());
			}
			// Setting the same text again fires the TextWatcher, so each changed layout either
			// pads the text or, once it is padded, rebuilds the animations for the current width.
			marqueeText.setText(marqueeText.getText());
		}
	}


	public void startScroll() {
		scheduleScroll();
	}

	private void scheduleScroll() {
		// Posted after delay. The end listener of secondAnimation comes back here, which keeps the
		// loop going until reset removes the pending runnable.
		scrollRunnable = new Runnable() {
			public void run() {
				if (marqueeText != null) {
					marqueeText.startAnimation(firstAnimation);
				}
			}
		};
		postDelayed(scrollRunnable, delay);
	}

	public void reset() {
		// Does nothing until a scroll has been scheduled once. After that it cancels the pending
		// start and clears both animations before prepareAnimations replaces them.
		if (scrollRunnable != null) {
			removeCallbacks(scrollRunnable);
			marqueeText.clearAnimation();
			firstAnimation.reset();
			secondAnimation.reset();
			invalidate();
		}
	}

	private void prepareAnimations() {

		paint.setTextSize(marqueeText.getTextSize());

		paint.setTypeface(marqueeText.getTypeface());

		// Measures the whole current text, which is the doubled, padded string, using the
		// TextView's own size and typeface.
		float mTextWidth = paint.measureText(marqueeText.getText().toString());

		float width = getMeasuredWidth();

		// 动画从右到左
		firstStartX = -(mTextWidth - width) % repeatedWidth;
		// Example: text "AB" 20px wide, a 300px view and a 5px space give 60 spaces, so
		// repeatedWidth is 320 and the doubled text is 640. Start is -(640-300) % 320 = -20 and
		// end is -640+300 = -340.
		firstEndX = -(mTextWidth) + width;
		// Both animations use identical start and end points; they differ only in
		// secondAnimation's start offset.
		secondStartX = -(mTextWidth - width) % repeatedWidth;
		secondEndX = -(mTextWidth) + width;

		// The cast applies to the distance before the multiplication; in the example, 320px times
		// 10 gives 3200ms.
		int duration = (int) Math.abs(firstStartX - firstEndX) * speed;


		firstAnimation = new TranslateAnimation(firstStartX, firstEndX, 0, 0);
		firstAnimation.setDuration(duration);
		firstAnimation.setInterpolator(mInterpolator);
		firstAnimation.setFillAfter(true);

		secondAnimation = new TranslateAnimation(secondStartX, secondEndX, 0, 0);
		secondAnimation.setDuration(duration);
		secondAnimation.setStartOffset(delay);
		secondAnimation.setInterpolator(mInterpolator);
		secondAnimation.setFillAfter(true);

		firstAnimation.setAnimationListener(new Animation.AnimationListener() {

			public void onAnimationStart(Animation animation) {
			}

			public void onAnimationEnd(Animation animation) {
				marqueeText.startAnimation(secondAnimation);
			}

			public void onAnimationRepeat(Animation animation) {
			}
		});
		secondAnimation.setAnimationListener(new Animation.AnimationListener() {

			public void onAnimationStart(Animation animation) {
			}

			public void onAnimationEnd(Animation animation) {
				scheduleScroll();
			}

			public void onAnimationRepeat(Animation animation) {
			}
		});
	}

	private void setupScrollView(Context context) {
		LayoutParams sv1lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		sv1lp.gravity = Gravity.CENTER_VERTICAL;

		scrollView = new ScrollView(context);

		marqueeText = (TextView) getChildAt(0);


		removeView(marqueeText);
		scrollView.addView(marqueeText, new android.widget.FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		marqueeText.addTextChangedListener(new TextWatcher() {

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(final Editable s) {

				// Text that differs from scrollText is new content to pad. The padded text set
				// below re-enters this watcher and takes the else branch.
				if (!scrollText.equals(s.toString())) {
					String result = s.toString();

					paint.setTextSize(marqueeText.getTextSize());
					paint.setTypeface(marqueeText.getTypeface());

					// Counts how many separators fit across the measured width, so the padding
					// alone spans about one view width; a 300px view and a 5px space give 60.
					int number = (int) (getMeasuredWidth() / paint.measureText(separator));

					for (int index = 0; index < number; index++) {
						result += separator;
					}

					repeatedText = result;
					repeatedWidth = paint.measureText(repeatedText);

					// the text is doubled so the scroll can wrap around seamlessly
					scrollText = repeatedText;
					textWidth = repeatedWidth;
					scrollText += repeatedText;
					// Measures the doubled string again; updateTextWidth uses this width to size
					// the TextView.
					textWidth = paint.measureText(scrollText);



					marqueeText.setText(scrollText);
				}
				else {
					reset();
					prepareAnimations();
					updateTextWidth();
					// Posted rather than called directly, so scrolling starts after this watcher
					// callback has returned.
					post(new Runnable() {

						public void run() {
							startScroll();
						}
					});
				}
			}
		});

		addView(scrollView, sv1lp);
	}


	private void updateTextWidth() {
		ViewGroup.LayoutParams lp = marqueeText.getLayoutParams();
		// Sets the TextView width to the doubled text's measured width plus 5px, so the view is as
		// wide as the whole padded string.
		lp.width = (int) textWidth+5;
		marqueeText.setLayoutParams(lp);
	}
}
