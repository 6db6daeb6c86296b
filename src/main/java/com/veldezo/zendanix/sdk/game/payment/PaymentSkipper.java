package com.veldezo.zendanix.sdk.game.payment;

import android.content.Context;

/**
 * The name UserCenterView uses for {@link WanjingyouSkipper}; its static skip methods are WanjingyouSkipper's.
 */
public class PaymentSkipper extends WanjingyouSkipper
{
    private PaymentSkipper(Context context)
    {
        super(context);
    }
}
