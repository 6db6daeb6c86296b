/*
 * GradientDrawable presets for a rounded solid fill. Each constructor sets a corner radius,
 * defaulting to 15, and a fill colour. Some also add a 1-pixel stroke, either matching the fill or
 * in its own colour.
 */
package com.veldezo.zendanix.sdk.base;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

public class RoundedShapeDrawable extends GradientDrawable {

    private static final float CORNER_RADIUS = 15f;
    private static final int COLOR_LIGHT = Color.parseColor("#f2f2f2");

    private static final int STROKE_WIDTH = 1;
    private static final int COLOR_DEFAULT = Color.parseColor("#DFDFE0");
    int[] gradientColors = {-14329991, -12684142, -5848883};


    /**
     * 使用默认颜色
     */
    public RoundedShapeDrawable() {
        super();
        this.setCornerRadius(CORNER_RADIUS);
        this.setColor(COLOR_DEFAULT);
    }

    /**
     * 自定义颜色，不设置边框
     *
     * @param color 颜色
     */
    public RoundedShapeDrawable(int color) {
        super();
        this.setCornerRadius(CORNER_RADIUS);
        this.setColor(color);
    }

    /**
     * 自定义颜色以及圆角角度，边框与颜色一致
     *
     * @param color  颜色
     * @param radius 圆角角度
     */
    public RoundedShapeDrawable(int color, float radius) {
        super();
        this.setCornerRadius(radius);
        this.setStroke(STROKE_WIDTH, color);
        this.setColor(color);
    }

    /**
     * 自定义填充颜色，边框颜色以及圆角角度
     *
     * @param color       填充色
     * @param strokeColor 边框色
     * @param radius      圆角角度
     */
    public RoundedShapeDrawable(int color, int strokeColor, float radius) {
        super();
        this.setCornerRadius(radius);
        this.setStroke(STROKE_WIDTH, strokeColor);
        this.setColor(color);
    }

    /**
     * 自定义颜色以及圆角角度
     *
     * @param color  颜色
     * @param radius 圆角角度数组
     */
    public RoundedShapeDrawable(int color, float[] radius) {
        // setCornerRadii takes x,y pairs for top-left, top-right, bottom-right and bottom-left.
        // Two values give the top corners radius[0] and the bottom corners radius[1], so {8, 0}
        // rounds only the top. Four values map one per corner in that order. Any other length,
        // including empty, falls back to 15 on all corners. The array must not be null.
        if (radius.length == 2) {
            this.setCornerRadii(new float[]{radius[0], radius[0],
                    radius[0], radius[0], radius[1], radius[1],
                    radius[1], radius[1]});
        } else if (radius.length == 4) {
            this.setCornerRadii(new float[]{radius[0], radius[0],
                    radius[1], radius[1], radius[2], radius[2],
                    radius[3], radius[3]});
        } else {
            this.setCornerRadius(CORNER_RADIUS);
        }
        this.setColor(color);
    }

}
