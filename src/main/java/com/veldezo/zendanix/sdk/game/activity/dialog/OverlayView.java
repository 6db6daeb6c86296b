/*
 * A full-screen, translucent dark layer that centers a tip panel and blocks touches to whatever
 * lies beneath it. init sizes the layer, builds the panel and sets the inherited showing flag to
 * false. onShow and onClose pass the toggle on to the panel, so the panel shows and hides along
 * with the overlay.
 */
package com.veldezo.zendanix.sdk.game.activity.dialog;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.veldezo.zendanix.sdk.base.WindowToggleView;
import com.veldezo.zendanix.sdk.widget.Overlay;
import com.veldezo.zendanix.sdk.widget.PopupTipView;
import com.veldezo.zendanix.sdk.resource.LoadingMessages;
import com.veldezo.zendanix.sdk.resource.Stage;
import com.veldezo.zendanix.sdk.util.DensityUtils;

public class OverlayView extends WindowToggleView implements Overlay {
    private PopupTipView  panel;

    public OverlayView(Context context) {
        super(context);
    }

    public OverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    
    public OverlayView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
    protected void init(Context context) {
        setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT));
        // Alpha 0x32 is 50 of 255, so the dark gray tint is about 20% opaque and the screen behind
        // stays visible.
        setBackgroundColor(Color.argb(0x32, 0x28, 0x28, 0x28));
        setGravity(Gravity.CENTER);

        //focusable, but will not respond
        setClickable(true);

        this.panel = new PopupTipView(context);
        this.panel.setLayoutParams(new LinearLayout.LayoutParams(
        		DensityUtils.getDip(context, 320), LinearLayout.LayoutParams.WRAP_CONTENT));
        this.panel.setMessage(LoadingMessages.getMessage(Stage.register));
        addView(this.panel);
        this.showing = false;
    }

    @Override
    protected void onShow() {
        this.panel.show();
    }

    @Override
    protected void onClose() {
        this.panel.close();
    }

}
