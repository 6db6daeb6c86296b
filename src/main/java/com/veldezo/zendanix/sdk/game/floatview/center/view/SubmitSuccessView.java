/*
 * Shows a centered confirmation panel: an 80dp success image above a thank-you message. The
 * background nine-patch is chosen once at build time, based on whether GameSdkCore reports
 * landscape orientation, so the panel does not switch backgrounds after a rotation.
 */
package com.veldezo.zendanix.sdk.game.floatview.center.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldezo.zendanix.sdk.game.GameSdkCore;
import com.veldezo.zendanix.sdk.resource.ResourceLoader;
import com.veldezo.zendanix.sdk.util.DensityUtils;

/**
 * Description : 提交成功提示
 */
public class SubmitSuccessView extends LinearLayout{


    public SubmitSuccessView(Context context) {
        super(context);
        init(context);
    }


    /**
     * 初始化UI
     */
    private void init(Context context) {

        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER);
        // Orientation is checked only here, at construction time.
        if (GameSdkCore.getInstance(context).isLandscape()) {
            setBackgroundDrawable(ResourceLoader.getNinePatchDrawable("float_big_bg.9.png"));
        } else {
            setBackgroundDrawable(ResourceLoader.getNinePatchDrawable("portrait_float_big_bg.9.png"));
        }

        ImageView imageView = new ImageView(context);
        // The 80dp square image has a 30dp bottom margin that separates it from the text.
        LayoutParams imggeParams = new LayoutParams(DensityUtils.getDip(context, 80),
                DensityUtils.getDip(context, 80));
        imageView.setBackgroundDrawable(ResourceLoader.getBitmapDrawable("submit_success.png"));
        imggeParams.setMargins(0, 0, 0, DensityUtils.getDip(context, 30));
        addView(imageView, imggeParams);

        TextView textView = new TextView(context);
        // The text spans the full width and is centered, so the message wraps symmetrically under
        // the image.
        LayoutParams textViewParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        textView.setText("提交成功，我们会尽快处理你的问题，感谢你的反馈。");
        textView.setTextSize(12);
        textView.setTextColor(0xff333333);
        textView.setGravity(Gravity.CENTER);

        addView(textView, textViewParams);
    }
}
