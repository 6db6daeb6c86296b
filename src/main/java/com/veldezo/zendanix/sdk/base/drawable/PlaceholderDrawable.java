/*
 * Holds one static rectangle ShapeDrawable whose paint is set once, at class load, to a gray
 * 5-pixel stroke with no fill; every reference gets that same instance.
 */
package com.veldezo.zendanix.sdk.base.drawable;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;

/**
 * 边框类
 */
public class PlaceholderDrawable {

    public static final ShapeDrawable placeholder = new ShapeDrawable(
            new RectShape());
    static {
        Paint paint = placeholder.getPaint();
        paint.setColor(Color.GRAY);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(5);
    }

}
