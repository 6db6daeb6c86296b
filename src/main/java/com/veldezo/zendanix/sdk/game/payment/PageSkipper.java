package com.veldezo.zendanix.sdk.game.payment;

import android.content.Context;

/**
 * The name ExitDialog uses for {@link WanjingyouSkipper}; its static skip methods are WanjingyouSkipper's.
 */
public class PageSkipper extends WanjingyouSkipper
{
    private PageSkipper(Context context)
    {
        super(context);
    }

    /**
     * 进入主界面，同 AdDialog 的"跳转主界面"
     */
    public static void skipForMainPage(Context context)
    {
        skipForMainProposeWjy(context);
    }
}
