/*
 * Sets its background from an image loaded from assets at the given path, and uses a transparent
 * background when the loader returns null.
 */
package com.veldezo.zendanix.sdk.game.login.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.veldezo.zendanix.sdk.resource.ResourceLoader;

/**
 * 背景Layout，加载assets文件夹中的图片
 */
public class BackgroundLayout extends LinearLayout {

    /**
     * Loads nothing, so the background stays at the LinearLayout default.
     */
    public BackgroundLayout(Context context) {
        super(context);
    }

    public BackgroundLayout(Context context, String path) {
        super(context);
        init(context, path);
    }

    public BackgroundLayout(Context context, AttributeSet attrs, String path) {
        super(context, attrs);
        init(context, path);
    }

    private void init(Context context, String path) {
        Drawable d = ResourceLoader.getBitmapDrawableFromAssets(context, path);
        if (d != null) {
            setBackgroundDrawable(d);
        } else {
            setBackgroundColor(android.graphics.Color.TRANSPARENT);
        }
    }

}
