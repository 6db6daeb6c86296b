/*
 * A dialog base that closes on taps outside its window and keeps a click listener for subclasses
 * to call.
 */
package com.veldezo.zendanix.sdk.game.dialog;

import android.app.Dialog;
import android.content.Context;

public class BaseDialog extends Dialog {

    protected OnDialogClickListener clickListener;

    public BaseDialog(Context context) {
        super(context);
        setCanceledOnTouchOutside(true);
    }

    public BaseDialog(Context context, int theme) {
        super(context, theme);
        setCanceledOnTouchOutside(true);
    }

    public void setOnDialogClickListener(OnDialogClickListener onDialogCliclListener) {
        this.clickListener = onDialogCliclListener;

    }

    /**
     * The which argument is an int code for the chosen option, and the subclass that calls the
     * listener defines its values.
     */
    public interface OnDialogClickListener{
        void onDialogClick(Dialog dialog, int which);
    }
}
