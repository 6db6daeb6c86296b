/*
 * A button that counts down in seconds: start sets a static counter, a runnable lowers it once per
 * second, and a handler message redraws the label every 500 ms until the counter reaches zero,
 * then restores the name and the enabled look. Because the counter is static, a button built while
 * another countdown is still running picks it up in init and keeps counting.
 */
package com.veldezo.zendanix.sdk.game.activity.dialog;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Button;

import com.veldezo.zendanix.sdk.game.UiHelper.ShapeDrawables;
import com.veldezo.zendanix.sdk.resource.ResourceLoader;
import com.veldezo.zendanix.sdk.util.SdkThemeColors;
import com.veldezo.zendanix.sdk.util.StateImageUtil;

/**
 * 倒计时
 *
 */

public class CountdownButton extends Button {
	
	private int MSG_TICK = 10011;
	private String name;
	private int duration = 0;
	public CountdownButton(Context context) {
		super(context);
	}
	
	public CountdownButton(Context context,String name) {
		super(context);
		this.name=name;
		init();
	}
	public CountdownButton(Context context,String name,int duration) {
		super(context);
		this.duration=duration;
		this.name=name;
		init();
	}

	private  void init(){
		setText(name);
		if (countdownSeconds>0) {
			setText(countdownSeconds+"s");
			handler.sendEmptyMessage(MSG_TICK);
			setEnabledState(false);
		}else{
			setText(name);
			setEnabledState(true);
		}

	}
	/**
	 * Shared by every instance; start writes it and tickRunnable decrements it.
	 */
	public static  int countdownSeconds=0;
	public static boolean isCounting = false;
	Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			if (msg.what==MSG_TICK) {
				if (countdownSeconds>0) {
					isCounting = true;
					CountdownButton.this.setText(countdownSeconds+"s");
					// Redraws twice per second, so the label shows each one-second change within
					// 500 ms; the loop stops rescheduling itself once the counter is zero.
					handler.sendEmptyMessageDelayed(MSG_TICK, 500);
				}else{
					isCounting = false;
					CountdownButton.this.setText(name);
					CountdownButton.this.setEnabledState(true);
				}
			}
		}
	};
	/**
	 * Lowers the counter by one per second on its own Handler and stops posting itself once the
	 * value reaches zero; removeCallbacks keeps only one copy pending.
	 */
	private Runnable tickRunnable=new Runnable() {
		Handler pa=new Handler();
		@Override
		public void run() {
			countdownSeconds--;
			if (countdownSeconds>0) {
				pa.removeCallbacks(this);
				pa.postDelayed(this, 1000);
			}
		}
	};

	public void start(){
		// A duration of 0, which the shorter constructors leave in place, means 90 seconds.
		if(duration == 0){
			countdownSeconds=90;
		}else{
			countdownSeconds=duration;
		}
		setEnabledState(false);
		handler.post(tickRunnable);
		handler.sendEmptyMessage(MSG_TICK);
	}

	/**
	 * Changes only the background. Theme styles 1 and 2 get three rounded shapes in the view
	 * background colour, other styles get red nine-patch images, and the disabled state gets one
	 * disable image.
	 */
	public void setEnabledState(Boolean isAble){
		if(isAble){
			if(SdkThemeColors.themeStyle == 1 || SdkThemeColors.themeStyle == 2){
				StateImageUtil.setStateImage(this,
						ShapeDrawables.createRoundedShape(getContext(), SdkThemeColors.getExistingInstance().getViewBgColor(), 4),
						ShapeDrawables.createRoundedShape(getContext(), SdkThemeColors.getExistingInstance().getViewBgColor(), 4),
						ShapeDrawables.createRoundedShape(getContext(), SdkThemeColors.getExistingInstance().getViewBgColor(), 4));
			}else{
				StateImageUtil.setStateImage(this,
						ResourceLoader.getNinePatchDrawable("button_red_1.9.png"),
						ResourceLoader.getNinePatchDrawable("button_red_2.9.png"),
						ResourceLoader.getNinePatchDrawable("button_red_1.9.png"));
			}
		}else{
			setBackgroundDrawable(ResourceLoader.getNinePatchDrawable("button_disable.9.png"));
		}
	}
}
