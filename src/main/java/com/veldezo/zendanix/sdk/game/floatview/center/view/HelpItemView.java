/*
 * Builds one row of a help list: a vertical layout holding a horizontal content row with a title,
 * followed either by a consult button or by an arrow icon plus a thin divider line. The
 * constructor stores the title and the last-item flag first, then calls init, which reads them to
 * decide which variant to build. The view is its own click listener. A tap on the consult button
 * starts OtherActivity with a "type" extra of "consulting_service".
 */
package com.veldezo.zendanix.sdk.game.floatview.center.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldezo.zendanix.sdk.game.activity.OtherActivity;
import com.veldezo.zendanix.sdk.resource.ResourceLoader;
import com.veldezo.zendanix.sdk.button.OrangeButton;
import com.veldezo.zendanix.sdk.util.DensityUtils;

/**
 * Description : 帮助条目
 */
public class HelpItemView extends LinearLayout implements View.OnClickListener {

    /**
     * Created in init, which both constructors call, so setItemText can be used as soon as
     * construction returns.
     */
    private TextView titleView;
    /**
     * Created only when isLast is true; otherwise it stays null, and the identity check in onClick
     * never matches.
     */
    private OrangeButton consultButton;
    /**
     * Kept so onClick can start the activity from the context the row was built with.
     */
    private Context context;
    private String itemName = "";
    private boolean isLast; //是否为最后一个。只有最后一个才是 咨询客服

    /**
     * This constructor leaves itemName empty and isLast false, so the row shows a blank title with
     * the arrow and the divider.
     */
    public HelpItemView(Context context) {
        super(context);
        this.context = context;
        init(context);
    }

    public HelpItemView(Context context, String titleText,boolean isLast) {
        super(context);
        this.context = context;
        // Both fields must be assigned before init runs, because init reads them; set later, the
        // row would be built from the defaults.
        this.itemName = titleText;
        this.isLast = isLast;
        init(context);
    }

    /**
     * 设置文字
     */
    public void setItemText(String str) {
        titleView.setText(str);
    }

    /**
     * 初始化UI
     */
    private void init(Context context) {

        setOrientation(LinearLayout.VERTICAL);

        //构建内容布局
        LinearLayout contentLayout = new LinearLayout(context);
        contentLayout.setOrientation(LinearLayout.HORIZONTAL);
        // Height 0 with weight 1 lets the content row take all vertical space left after the 1dp
        // divider.
        LinearLayout.LayoutParams contentLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1);
        contentLayout.setGravity(Gravity.CENTER_VERTICAL);

        addView(contentLayout, contentLayoutParams);


        titleView = new TextView(context);
        // Width 0 with weight 1 makes the title absorb the spare width, pushing the button or
        // arrow to the right edge.
        LinearLayout.LayoutParams itemTextViewParams = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
        // The 16dp top and bottom padding sets the row height, and the 30dp right padding keeps
        // long titles clear of the trailing control.
        titleView.setPadding(0, DensityUtils.getDip(context, 16),
                DensityUtils.getDip(context, 30), DensityUtils.getDip(context, 16));
        titleView.setTextSize(10);
        titleView.setTextColor(0xff343434);
        titleView.setText(itemName);

        contentLayout.addView(titleView, itemTextViewParams);

        // A last row gets the button and no divider; every other row gets the arrow and a divider
        // beneath it.
        if (isLast) {//处理咨询客服按钮
            consultButton = new OrangeButton(context);
            LinearLayout.LayoutParams customerServiceButtonParams = new LinearLayout.LayoutParams(
                    DensityUtils.getDip(context, 80), DensityUtils.getDip(context, 20));
            consultButton.setText("咨询客服");
            consultButton.setTextSize(10);
            consultButton.setTextColor(Color.WHITE);

            consultButton.setOnClickListener(this);

            contentLayout.addView(consultButton, customerServiceButtonParams);
        } else {
            ImageView goView = new ImageView(context);
            LayoutParams goViewParams = new LayoutParams(
                    DensityUtils.getDip(getContext(), 10),
                    DensityUtils.getDip(getContext(), 10));
            // The 8dp right margin keeps the 10dp arrow off the edge of the row.
            goViewParams.setMargins(0, 0, DensityUtils.getDip(getContext(), 8), 0);

            Drawable goIcon = ResourceLoader.getBitmapDrawable("go.png");
            goView.setImageDrawable(goIcon);

            contentLayout.addView(goView, goViewParams);

            //构建分隔符
            TextView lineTextView = new TextView(context);
            // The divider is an empty TextView 1dp tall whose background color draws the line; it
            // goes into the outer vertical layout, below the content row.
            LinearLayout.LayoutParams lineTextViewParams = new LinearLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, DensityUtils.getDip(context, 1f));
            lineTextView.setBackgroundColor(0xffc1c1c1);

            addView(lineTextView, lineTextViewParams);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the consult button is handled, so a click from any other view does nothing.
        if (v == consultButton) {
            Intent intent = new Intent(context, OtherActivity.class);
            intent.putExtra("type", "consulting_service");

            context.startActivity(intent);

        }
    }
}
