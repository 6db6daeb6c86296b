/*
 * Wraps an input into a 45dp-high horizontal bar with a shaped background, an 18dp icon box on the
 * left and a single-line, borderless EditText filling the rest. The constructor builds the
 * children at once, and callers then style them through the two getters. For example, TypeFourView
 * puts a drawable on the icon box and a hint on the field.
 */
package com.veldezo.zendanix.sdk.game.floatview.center.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldezo.zendanix.sdk.game.UiHelper.ShapeDrawables;
import com.veldezo.zendanix.sdk.util.DensityUtils;

/**
 * 密码输入框视图，此组件用于封装通用显示样式的密码输入框。
 */
public class PasswordInputView extends LinearLayout {

    private int width;
    private EditText inputField;
    private TextView iconView;

    /**
     * 构造方法。
     *
     * @param context 上下文
     * @param width   该组件宽度
     */
    public PasswordInputView(Context context, int width) {
        super(context);

        this.width = width;
        // The children are built in the constructor, so getIconView and getEditText return
        // non-null views right away.
        this.buildViews();
    }

    /**
     * 构造方法，以默认宽度70，创建该组件。
     *
     * @param context 上下文
     */
    public PasswordInputView(Context context) {
        this(context, 70);
    }

    /**
     * 创建并设置子视图。
     */
    private void buildViews() {
        // The 3dp unit sets the outer vertical margins and, doubled to 6dp, the space on each side
        // of the icon.
        int smallPadding = DensityUtils.getDip(getContext(), 3);

        //布局参数
        LayoutParams layoutParams = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                DensityUtils.getDip(getContext(), 45),
                1);
        // These params set the width to match the parent, the height to 45dp and the weight to 1,
        // with a 3dp margin above and below. They take effect when a parent adds the view without
        // params of its own, as TypeFourView does.
        layoutParams.setMargins(0, smallPadding, 0, smallPadding);

        this.setOrientation(LinearLayout.HORIZONTAL);
        this.setLayoutParams(layoutParams);
        this.setBackgroundDrawable(ShapeDrawables.createDefaultShape(this.getContext()));


        // A plain TextView serves as a fixed 18dp square; callers set the icon as its background
        // drawable.
        iconView = new TextView(getContext());
        LayoutParams nameParams = new LayoutParams(
                DensityUtils.getDip(getContext(), 18),
                DensityUtils.getDip(getContext(), 18));
        nameParams.setMargins(smallPadding * 2,
                0, smallPadding * 2, 0);
        iconView.setLayoutParams(nameParams);
        iconView.setGravity(Gravity.CENTER_VERTICAL);
        this.addView(iconView);

        //用户输入框
        inputField = new EditText(getContext());

        // Width 0 with weight 1 lets the field take all the width left after the icon and its
        // margins.
        LayoutParams nameLayoutParams = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
        inputField.setLayoutParams(nameLayoutParams);
        // The keyboard shows a Done action for this field.
        inputField.setImeOptions(EditorInfo.IME_ACTION_DONE);
        int grey = 0xff888888;
        inputField.setHintTextColor(grey);
        inputField.setTextSize(14);
        inputField.setTextColor(Color.BLACK);
        inputField.setBackgroundColor(Color.TRANSPARENT);
        inputField.setGravity(Gravity.CENTER_VERTICAL);
        // The field has no left padding, so the text starts right after the icon's 6dp right
        // margin; the 3dp right padding keeps it off the rounded edge.
        inputField.setPadding(0, 0, smallPadding, 0);
        inputField.setSingleLine(true);

        this.addView(inputField);
    }

    public TextView getIconView() {
        return iconView;
    }

    /**
     * 得到组件中的输入框。
     *
     * @return 组件中的输入框
     */
    public EditText getEditText() {
        return inputField;
    }

}
