/*
 * A dimming full-screen layer that centres a PopupTipView carrying the loading message for
 * Stage.pay. It hooks into WindowToggleView through its init, onShow and onClose overrides. A
 * private shown flag makes show and close act only on a change of state, so repeated calls do
 * nothing.
 */
package com.veldezo.zendanix.sdk.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.veldezo.zendanix.sdk.base.WindowToggleView;
import com.veldezo.zendanix.sdk.util.DensityUtils;
import com.veldezo.zendanix.sdk.resource.LoadingMessages;
import com.veldezo.zendanix.sdk.resource.Stage;

public class OverlayDialog  extends WindowToggleView  implements Overlay{

	public OverlayDialog(Context context) {
		super(context);
	}
	
	public OverlayDialog(Context context, AttributeSet attrs){
		super(context, attrs);
	}

	public OverlayDialog(Context context, AttributeSet attrs, int defStyle){
		super(context, attrs, defStyle);

	}

	private PopupTipView  popup;
	@Override
	protected void init(Context context){
		setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT)
		);
		// Alpha 50 of 255 is about 20 percent opacity, so content under the layer stays visible
		// through a light grey tint.
		this.setBackgroundColor(Color.argb(50, 40, 40, 40));         //遮罩样式
		setGravity(Gravity.CENTER);
		this.setClickable(true);
		popup = new PopupTipView(context);
		// These params replace the MATCH_PARENT params that PopupTipView sets for itself. They fix
		// the box at getDip of 320 wide and as tall as its content.
		popup.setLayoutParams(new LinearLayout.LayoutParams(DensityUtils.getDip(context, 320),
				ViewGroup.LayoutParams.WRAP_CONTENT));
		popup.setMessage(LoadingMessages.getMessage(Stage.pay)); // 显示信息
		this.addView(popup);
		showing = false;
	}
	@Override
	protected void onShow() {
		if(!isOverlayShown()){             //如果当前没有显示，则显示
			popup.requestFocus();     //使其获取焦点
			popup.show();             //显示PUP
			setShown(true);
		}
	}
	@Override
	protected void onClose() {
		if(isOverlayShown()){                 //如果当前显示着，则关闭
			popup.close();              //关闭PUP
			setShown(false);
		}
	}

	private boolean shown = false; // 是否显示
	private void setShown(boolean shown){
		this.shown = shown;
	}
	public  boolean isOverlayShown(){
		return shown;
	}

}
