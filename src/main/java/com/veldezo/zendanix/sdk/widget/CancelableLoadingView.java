/*
 * A full-screen loading panel with a large spinning icon, a white message and an optional cancel
 * button that stops an AsyncTask. init, show and close never set visibility directly. They post
 * 111 (hide) or 222 (show) to handler, so each change takes effect when that handler later
 * processes the message. When built with showCancel true, showWithMessage also starts tickHandler,
 * which reschedules itself each second and reveals the cancel button on its fifth tick. The
 * attribute constructor leaves request null and showCancel false.
 */
package com.veldezo.zendanix.sdk.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldezo.zendanix.sdk.game.UiHelper;
import com.veldezo.zendanix.sdk.util.DensityUtils;
import com.veldezo.zendanix.sdk.util.SdkThemeColors;
import com.veldezo.zendanix.sdk.util.StateImageUtil;
import com.veldezo.zendanix.sdk.resource.ResourceLoader;

public class CancelableLoadingView extends LinearLayout {
	private TextView messageView;
	private ImageView iconView;
	private Button cancelButton;
	/**
	 * The task the cancel button stops. It may be null, and then a click does nothing.
	 */
	private AsyncTask request;
	private boolean showCancel;
	public CancelableLoadingView(Context context,AsyncTask request,boolean showCancel) {
		super(context);
		this.request=request;
		this.showCancel = showCancel;
		init(context);
	}
	
	
	public CancelableLoadingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		setLayoutParams(new LayoutParams(-1, -1));
		setGravity(Gravity.CENTER);
		int lMargin = DensityUtils.getDip(getContext(), 15);
		this.setPadding(0, lMargin*2, 0, 0);
		// handler is a field initializer, so it is already set here because initializers run
		// before the constructor body calls init. The view stays visible until the queued 111 is
		// handled.
		handler.sendEmptyMessage(111);
		
		this.setClickable(true);				//拦截点击，不传给下层

		LinearLayout linearLayout = new LinearLayout(context);
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		linearLayout.setLayoutParams(new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		linearLayout.setGravity(Gravity.CENTER);
		linearLayout.setMinimumWidth(DensityUtils.getDip(context, 200));
		linearLayout.setMinimumHeight(DensityUtils.getDip(context, 200));

		Drawable drawable = ResourceLoader
				.getNinePatchDrawable("zendanix_login_progress_bg_new.9.png");
		linearLayout.setBackgroundDrawable(drawable);
		
		addView(linearLayout);
		
		LinearLayout.LayoutParams iconlp = new LinearLayout.LayoutParams(
				DensityUtils.getDip(context, 80),
				DensityUtils.getDip(context, 80));
		iconlp.bottomMargin = DensityUtils.getDip(context, 10);
		iconView = new ImageView(context);
		iconView.setLayoutParams(iconlp);

		linearLayout.addView(iconView);
		
		messageView = new TextView(context);
		LinearLayout.LayoutParams layoutParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

		
		
		messageView.setTextColor(getResources().getColor(android.R.color.white));
		messageView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		
		linearLayout.addView(messageView, layoutParams);
		
		cancelButton = new Button(context);
		cancelButton.setBackgroundDrawable(UiHelper.ShapeDrawables.createRoundedShape(getContext(), SdkThemeColors.getExistingInstance().getViewBgColor(), 4));

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				DensityUtils.getDip(context, 80),
				DensityUtils.getDip(context, 26));
		params.setMargins(0, DensityUtils.getDip(getContext(), 10), 0, 0);
		cancelButton.setText("取消");
		cancelButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Only a task still RUNNING is cancelled, and cancel(true) also asks to interrupt
				// its thread. A pending or finished task is left alone.
				if(request!=null&&request.getStatus()==AsyncTask.Status.RUNNING){
					request.cancel(true);
				}
				
			}
		});
		cancelButton.setVisibility(View.GONE);
		linearLayout.addView(cancelButton, params);
		
		
		
		

	}
	 private final int tickWhat = 20180419;
	 private int tickCount=0;
	// 每秒计数一次，满5秒后显示取消按钮
	private Handler tickHandler= new Handler(){
		@Override
		public void handleMessage(Message msg) {
			if(msg.what==tickWhat){
				// The first message is sent at once, so ticks land at about 0, 1, 2, 3 and 4
				// seconds. tickCount reaches 5 on the last of these, roughly four seconds after
				// showWithMessage.
				tickCount++;
				if(tickCount>=5){
					cancelButton.setVisibility(View.VISIBLE);
				}else{
					tickHandler.sendEmptyMessageDelayed(tickWhat, 1000);
				}
				
			}
		}
	};
	public final CancelableLoadingView setMessage(String message) {
		messageView.setText(message);
		return this;
	}

	public final void show() {
		StateImageUtil.setImage(iconView,ResourceLoader.getBitmapDrawable("zendanix_login_loading_new.png"));
		RotateAnimation rotateAnimation = new RotateAnimation(0.0F, 360.0F, 1, 0.5F, 1, 0.5F);
		rotateAnimation.setRepeatCount(Animation.INFINITE);
		rotateAnimation.setDuration(1000);
		rotateAnimation.setInterpolator(new LinearInterpolator());
		iconView.setAnimation(rotateAnimation);
		// The view becomes VISIBLE only when handler processes 222.
		handler.sendEmptyMessage(222);
	}
	public void showWithMessage(String msg){
		setMessage(msg);
		show();
		// The tick chain runs only for views built with showCancel true.
		if(showCancel){
			tickHandler.sendEmptyMessage(tickWhat);
		}
		
	}

	public void close() {
		// Dropping a still-queued 222 first keeps a show posted just before close from undoing the
		// hide. The 111 is posted only if the view is not already GONE.
		handler.removeMessages(222);
		if (this.getVisibility() != View.GONE) {
			 handler.sendEmptyMessage(111);
			iconView.clearAnimation();
		}
	}
	
	// 111 隐藏，222 显示
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			if(msg.what==111){
				setVisibility(View.GONE);
			}else if(msg.what==222){
				setVisibility(View.VISIBLE);
			}
			
		}
	};
}
