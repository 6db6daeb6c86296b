/*
 * Shows the same full-screen dimmed overlay with a centred popup, but with the login-stage
 * message. It also keeps its own record of whether the popup is open, so repeated show or close
 * calls reach the popup only once each.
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

public class LoginDialogView extends WindowToggleView implements Overlay {

    private PopupTipView dialog;
    /**
     * True after dialog.show has run and before the matching close; isDialogShown reads it. It is
     * separate from the inherited showing flag.
     */
    private boolean dialogShown = false;

    public LoginDialogView(Context context) {
        super(context);
    }

    public LoginDialogView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoginDialogView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init(Context context) {
        // The clickable full-parent backdrop consumes taps around the centred 320dp popup.
        setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setBackgroundColor(Color.argb(50, 40, 40, 40));
        setGravity(Gravity.CENTER);
        setClickable(true);

        dialog = new PopupTipView(context);
        dialog.setLayoutParams(new LinearLayout.LayoutParams(DensityUtils.getDip(context, 320), LayoutParams.WRAP_CONTENT));
        dialog.setMessage(LoadingMessages.getMessage(Stage.login));
        addView(dialog);

        showing = false;
    }

    @Override
    protected void onShow() {
        // A second onShow while the popup is already open does not call dialog.show again; onClose
        // mirrors this, so the popup only ever sees alternating show and close calls.
        if (!dialogShown) {
            dialog.show();
            dialogShown = true;
        }
    }

    @Override
    protected void onClose() {
        if (dialogShown) {
            dialog.close();
            dialogShown = false;
        }
    }

    public boolean isDialogShown() {
        return dialogShown;
    }
}
