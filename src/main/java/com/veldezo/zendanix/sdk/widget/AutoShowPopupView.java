/*
 * A full-screen popup that centres a nine-patch box holding a spinning loading icon beside a short
 * black message. Both constructors run init and then show, so the view is visible and spinning as
 * soon as it is built. setMessage only fills in the text, and close hides the view and stops the
 * spin.
 */
package com.veldezo.zendanix.sdk.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldezo.zendanix.sdk.util.DensityUtils;
import com.veldezo.zendanix.sdk.util.StateImageUtil;
import com.veldezo.zendanix.sdk.resource.ResourceLoader;

public class AutoShowPopupView extends LinearLayout{
	
	private TextView messageView;
	private ImageView iconView;

	public AutoShowPopupView(Context context) {
		super(context);
		init(context);
		show();
	}

	public AutoShowPopupView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
		show();

	}

	// 初始化
		private void init(Context context) {
			// -1, -1 is MATCH_PARENT in both directions, so the CENTER gravity places the inner
			// box in the middle of whatever parent holds this view.
			setLayoutParams(new LayoutParams(-1, -1));
			setGravity(Gravity.CENTER);
			setVisibility(View.GONE);
			this.setClickable(true);				//拦截点击，不传给下层
			LinearLayout linearLayout = new LinearLayout(context);
			linearLayout.setLayoutParams(new LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
			linearLayout.setGravity(Gravity.CENTER);
			linearLayout.setMinimumWidth(DensityUtils.getDip(context, 300));
			linearLayout.setMinimumHeight(DensityUtils.getDip(context, 90));

			Drawable drawable = ResourceLoader.getNinePatchDrawable("pup_bg.9.png");
			StateImageUtil.setBackground(linearLayout, drawable);
			addView(linearLayout);

			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					DensityUtils.getDip(context, 25),
					DensityUtils.getDip(context, 25));
			lp.rightMargin = DensityUtils.getDip(context, 8);
			iconView = new ImageView(context);
			iconView.setLayoutParams(lp);

			linearLayout.addView(iconView);
			messageView = new TextView(context);
			messageView.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT));
			messageView.setTextColor(Color.BLACK);

			// The size is in dp, so the text follows screen density but not the user's font-scale
			// setting, as sp would.
			messageView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,(float) 13.3);
			linearLayout.addView(messageView);

		}

		public final AutoShowPopupView setMessage(String message) {
			messageView.setText(message);
			return this;
		}

		public final void show() {
			StateImageUtil.setImage(iconView,ResourceLoader.getBitmapDrawable("zendanix_login_loading.png"));
			// Pivot type 1 is Animation.RELATIVE_TO_SELF, so 0.5F, 0.5F spins the icon about its
			// own centre. With 1000 ms and INFINITE repeats it turns once a second at constant
			// speed until cleared.
			RotateAnimation rotateAnimation = new RotateAnimation(0.0F, 360.0F, 1, 0.5F, 1, 0.5F);
			rotateAnimation.setRepeatCount(Animation.INFINITE);
			rotateAnimation.setDuration(1000);
			rotateAnimation.setInterpolator(new LinearInterpolator());
			iconView.setAnimation(rotateAnimation);
			setVisibility(View.VISIBLE);
		}
		public void showWithMessage(String msg){
			setMessage(msg);
			show();
		}

		public void close() {
			// A close on a view that is already GONE does nothing, so repeated closes are no-ops.
			// Clearing the animation stops it running while hidden.
			if (this.getVisibility() != View.GONE) {
				setVisibility(View.GONE);
				iconView.clearAnimation();
			}
		}

}
