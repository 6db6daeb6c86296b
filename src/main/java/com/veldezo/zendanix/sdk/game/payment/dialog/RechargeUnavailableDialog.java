/*
 * Shows a fixed notice that recharging is not open, with a confirm button and a contact link that
 * opens a customer service dialog. onCreate first configures the window and then builds the view
 * tree, an order Android needs because requestFeature must run before setContentView adds content.
 * The views nest as a transparent row, a translucent fixed-size frame, and a white vertical panel
 * holding title, message, button and link. Confirm only dismisses this dialog, while the link
 * shows a ServiceDialog built once in buildContent.
 */
package com.veldezo.zendanix.sdk.game.payment.dialog;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldezo.zendanix.sdk.game.dialog.BaseDialog;
import com.veldezo.zendanix.sdk.game.dialog.ServiceDialog;
import com.veldezo.zendanix.sdk.resource.ResourceLoader;
import com.veldezo.zendanix.sdk.util.DensityUtils;

public class RechargeUnavailableDialog extends BaseDialog implements View.OnClickListener {

    /**
     * Null until onCreate runs buildContent; every tap on the contact link shows this same
     * instance.
     */
    private ServiceDialog serviceDialog;
    private Button confirmButton;
    private int status = 0;

    public RechargeUnavailableDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Swapping these two calls would make requestFeature throw, since content would already be
        // set.
        configureWindow();
        buildContent();
    }

    private void buildContent() {
        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setBackgroundColor(Color.TRANSPARENT);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setLayoutParams(params);
        // The row wraps its content, so the dialog's visible size is set by the fixed frame inside
        // it.
        setContentView(linearLayout);

        LinearLayout backgroundLayout = new LinearLayout(getContext());
        LinearLayout.LayoutParams backgroundLayoutParams = new LinearLayout.LayoutParams(DensityUtils.getDip(getContext(), 330.0F), DensityUtils.getDip(getContext(), 280.0F));
        backgroundLayout.setLayoutParams(backgroundLayoutParams);

        // ARGB color whose alpha of 0x44 leaves the frame mostly transparent, so it shows as a
        // faint border around the panel.
        backgroundLayout.setBackgroundColor(0x44EFEFEF);
        backgroundLayout.setGravity(Gravity.CENTER);
        linearLayout.addView(backgroundLayout);

        LinearLayout mainLayout = new LinearLayout(getContext());
        // The panel is 10 dp smaller than the 330 by 280 dp frame each way, and the frame centers
        // it, so a 5 dp band of frame shows on every side.
        LinearLayout.LayoutParams viewParams = new LinearLayout.LayoutParams(DensityUtils.getDip(getContext(), 320.0F), DensityUtils.getDip(getContext(), 270.0F));
        mainLayout.setBackgroundColor(Color.WHITE);
        mainLayout.setOrientation(LinearLayout.VERTICAL);
        int dp15 = DensityUtils.getDip(getContext(), 15.0F);
        // Twice dp15 on left and right and once on top and bottom, giving 30 and 15 dp of padding.
        mainLayout.setPadding(dp15 * 2, dp15, dp15 * 2, dp15);
        mainLayout.setLayoutParams(viewParams);
        backgroundLayout.addView(mainLayout);
        int dp5 = DensityUtils.getDip(getContext(), 5.0F);

        //title 无法充值
        RelativeLayout titleLayout = new RelativeLayout(getContext());
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        titleLayout.setLayoutParams(titleParams);
        mainLayout.addView(titleLayout);

        TextView titleView = new TextView(getContext());
        titleView.setText("无法充值");
        titleView.setTextColor(Color.BLACK);
        titleView.getPaint().setFakeBoldText(true);
        // Without a unit this size is in sp, so it follows the user's font scale; the contact link
        // below uses dip instead.
        titleView.setTextSize(22);
        RelativeLayout.LayoutParams titleViewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        titleViewParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        titleView.setLayoutParams(titleViewParams);
        titleView.setGravity(Gravity.CENTER);

        titleLayout.addView(titleView);

        //内容
        RelativeLayout contentLayout = new RelativeLayout(getContext());
        // A fixed 130 dp block between title and button, with the message centered inside it by
        // params1.
        RelativeLayout.LayoutParams contentLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DensityUtils.getDip(getContext(), 130.0F));
        contentLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        contentLayout.setLayoutParams(contentLayoutParams);
        mainLayout.addView(contentLayout);

        TextView tvContent = new TextView(getContext());
        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params1.addRule(RelativeLayout.CENTER_IN_PARENT);
        tvContent.setText("抱歉，游戏暂时不开放充值");
        tvContent.setTextSize(21);
        tvContent.setTextColor(Color.BLACK);
        contentLayout.addView(tvContent, params1);

        confirmButton = new Button(getContext());

        confirmButton.setBackgroundDrawable(ResourceLoader.getBitmapDrawable("zendanix_orange_press.png"));
        LinearLayout.LayoutParams registerLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, DensityUtils.getDip(getContext(), 45.0F));
        confirmButton.setLayoutParams(registerLayoutParams);
        confirmButton.setText("确定");
        confirmButton.setGravity(Gravity.CENTER);
        confirmButton.setTextSize(18);
        confirmButton.setTextColor(Color.WHITE);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener does nothing but dismiss; no result is passed anywhere from here.
                dismiss();
            }
        });
        mainLayout.addView(confirmButton);

        TextView servicePhone = new TextView(getContext());
        LinearLayout.LayoutParams servicePhoneLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        servicePhone.setGravity(Gravity.CENTER_VERTICAL);
        // 10 dp above the link separates it from the button; 5 dp sits below it.
        servicePhoneLayoutParams.setMargins(0, dp5 * 2, 0, dp5);
        servicePhone.setLayoutParams(servicePhoneLayoutParams);
        servicePhone.setText("联系客服");
        servicePhone.setTextColor(Color.parseColor("#F79646"));
        servicePhone.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        mainLayout.addView(servicePhone);

        //服务dialog
        serviceDialog = new ServiceDialog(getContext());
        servicePhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                serviceDialog.show();
            }
        });

    }

    private void configureWindow() {
        Window window = getWindow();

        window.setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // A transparent window background leaves the area around the frame see-through.
        window.setBackgroundDrawableResource(android.R.color.transparent);

        window.requestFeature(Window.FEATURE_NO_TITLE);

        window.setGravity(Gravity.CENTER);

        WindowManager.LayoutParams lp = window.getAttributes();
        // Plain assignment replaces every flag the window had, so FLAG_FULLSCREEN is the only one
        // left while the dialog shows.
        lp.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN;
        lp.x = 0;
        lp.y = 0;

        window.setAttributes(lp);

        // Touches outside the dialog do not close it.
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void onClick(View view) {

    }

}
