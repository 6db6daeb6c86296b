/*
 * Shows a full-screen, lightly dimmed overlay with a 320dp-wide popup tip carrying the loading
 * message for the initialize stage. The base class's show and close hooks are passed straight on
 * to that popup.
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

public class InitializeDialogView extends WindowToggleView implements Overlay {

    private PopupTipView dialog;

    public InitializeDialogView(Context context) {
        super(context);
    }

    public InitializeDialogView(Context context, AttributeSet attrs) {

        super(context, attrs);
    }

    public InitializeDialogView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init(Context context) {

        // The overlay fills a RelativeLayout parent and is clickable, so taps on the dimmed
        // backdrop are consumed here instead of reaching the views underneath.
        setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
        setBackgroundColor(Color.argb(50, 40, 40, 40));
        setGravity(Gravity.CENTER);
        setClickable(true);

        dialog = new PopupTipView(context);
        dialog.setLayoutParams(new LinearLayout.LayoutParams(DensityUtils.getDip(context, 320), LayoutParams.WRAP_CONTENT));
        dialog.setMessage(LoadingMessages.getMessage(Stage.initialize));
        addView(dialog);

        // The inherited flag starts false, so the overlay begins in the not-showing state.
        showing = false;
    }

    @Override
    protected void onShow() {
        // No flag guards these hooks, so every onShow call reaches dialog.show and every onClose
        // call reaches dialog.close.
        dialog.show();
    }

    @Override
    protected void onClose() {
        dialog.close();
    }
}
