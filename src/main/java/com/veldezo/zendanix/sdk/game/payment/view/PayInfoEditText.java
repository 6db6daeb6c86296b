/*
 * Single-line text input styled for payment-info fields, with its nine-patch background, text
 * colors, vertical centering and padding all set once in the constructor.
 */
package com.veldezo.zendanix.sdk.game.payment.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.EditText;

import com.veldezo.zendanix.sdk.resource.ResourceLoader;
import com.veldezo.zendanix.sdk.util.DensityUtils;

public class PayInfoEditText extends EditText {

    public PayInfoEditText(Context context) {
        super(context);
        init();
    }

    private void init() {
        // infoEditText
        setSingleLine(true);
        setBackgroundDrawable(ResourceLoader.getNinePatchDrawable("pay_info_bg.9.png"));
        setTextSize(14);
        setHintTextColor(0xFF999999);
        setTextColor(0xFF000000);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = DensityUtils.getDip(getContext(), 4);
        // Vertical padding is twice the horizontal: with padding from getDip(4), left and right
        // get that value and top and bottom get double it.
        setPadding(padding, 2*padding, padding, 2*padding);
    }
}
