/*
 * Confirmation dialog for a download, built entirely in code the first time the dialog is created.
 * onCreate prepares the window and then builds a white rounded card holding a fixed heading, the
 * constructor's content text and a row with a red cancel button and a green continue button.
 * onClick dismisses the dialog for the cancel button and does nothing for any other view. The
 * continue button is public and also returned by getContinueButton. Both buttons exist only after
 * onCreate, so setButtonTexts and getContinueButton depend on the dialog having been created
 * first.
 */
package com.veldezo.zendanix.sdk.game.dialog;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldezo.zendanix.sdk.button.GreenButton;
import com.veldezo.zendanix.sdk.button.RedButton;
import com.veldezo.zendanix.sdk.game.UiHelper;
import com.veldezo.zendanix.sdk.util.DensityUtils;

public class DownloadDialog extends BaseDialog implements android.view.View.OnClickListener {

    private String info = "立即安装！";
    private String title = "提示";
    private int screenWidth;
    private Button cancelButton;
    public Button continueButton;
    private Context context;

    public DownloadDialog(Context context, String content) {
        super(context);
        this.context = context;
        this.info = content;
    }

    public DownloadDialog(Context context, String title, String content) {
        super(context);
        this.context = context;
        this.title = title;
        this.info = content;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestFeature in setupWindow must come before buildLayout, whose setContentView adds
        // content; requesting a feature after content is added is rejected by the framework.
        setupWindow();
        buildLayout();
    }

    private void buildLayout() {
        LinearLayout backgroudLayout = new LinearLayout(getContext());
        // The card wraps its content, so its size comes from the fixed-size column added below it.
        backgroudLayout.setBackgroundDrawable(UiHelper.ShapeDrawables.createRoundedShape(getContext(), Color.WHITE, 5));
        LinearLayout.LayoutParams backgroudParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        backgroudLayout.setOrientation(LinearLayout.HORIZONTAL);
        backgroudLayout.setGravity(Gravity.CENTER);
        backgroudLayout.setLayoutParams(backgroudParams);

        setContentView(backgroudLayout);
        LinearLayout linearLayout = new LinearLayout(getContext());

        // The column is a fixed getDip(260) by getDip(120), with getDip(10) above and below, so
        // the heading, message and buttons all share that box.
        LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(DensityUtils.getDip(getContext(), 260), DensityUtils.getDip(getContext(), 120));
        int margin = DensityUtils.getDip(getContext(), 10);
        lParams.setMargins(0, margin, 0, margin);

        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setLayoutParams(lParams);
        backgroudLayout.addView(linearLayout);


        TextView textView = new TextView(getContext());
        LinearLayout.LayoutParams textViewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtils.getDip(getContext(), 30));
        textView.setText("温馨提示");
        textView.setGravity(Gravity.CENTER);
        // The leading ff makes the heading color fully opaque.
        textView.setTextColor(0xfff79646);
        textView.setTextSize(20.0f);
        textView.setLayoutParams(textViewParams);
        linearLayout.addView(textView);


        LinearLayout mainLayout = new LinearLayout(getContext());
        LinearLayout.LayoutParams mainParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        mainLayout.setGravity(Gravity.CENTER);
        mainLayout.setOrientation(LinearLayout.VERTICAL);
        mainParams.setMargins(DensityUtils.getDip(getContext(), 10), 0, DensityUtils.getDip(getContext(), 10), 0);
        mainLayout.setLayoutParams(mainParams);
        linearLayout.addView(mainLayout);

        TextView infoView = new TextView(getContext());
        infoView.setText(info);
        infoView.setTextColor(Color.BLACK);
        // An extra-spacing value of 0 with a multiplier of 1.5 gives each line one and a half
        // times its normal height.
        infoView.setLineSpacing(0, 1.5f);
        infoView.setTextSize(16.0f);
        LinearLayout.LayoutParams infoParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        infoView.setLayoutParams(infoParams);
        mainLayout.addView(infoView);

        LinearLayout buttonLayout = new LinearLayout(getContext());
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        buttonParams.setMargins(0, DensityUtils.getDip(getContext(), 10), 0, 0);
        buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
        buttonLayout.setLayoutParams(buttonParams);
        linearLayout.addView(buttonLayout);

        cancelButton = new RedButton(getContext());
        cancelButton.setText("取消下载");
        cancelButton.setTextSize(16.0f);
        cancelButton.setTextColor(Color.WHITE);

        // This one params object is later given to the continue button too, so any change to it
        // affects both buttons.
        LinearLayout.LayoutParams bParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        bParams.setMargins(DensityUtils.getDip(getContext(), 40), 0, 0, 0);
        cancelButton.setLayoutParams(bParams);
        int padding = DensityUtils.getDip(getContext(), 2);
        // With padding as getDip(2), each button gets five times that on its left and right and
        // one times it on top and bottom.
        cancelButton.setPadding(padding * 5, padding, padding * 5, padding);
        cancelButton.setOnClickListener(this);
        buttonLayout.addView(cancelButton);


        continueButton = new GreenButton(getContext());
        continueButton.setText("继续下载");
        continueButton.setTextSize(16.0f);
        continueButton.setTextColor(Color.WHITE);
        // Sharing bParams gives the continue button the same getDip(40) left margin, spacing it
        // from the cancel button.
        continueButton.setLayoutParams(bParams);
        continueButton.setPadding(padding * 5, padding, padding * 5, padding);
        continueButton.setOnClickListener(this);
        buttonLayout.addView(continueButton);

    }

    private void setupWindow() {
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        Display d = wm.getDefaultDisplay();
        // Stores the default display's width in pixels in screenWidth.
        screenWidth = d.getWidth();


        Window dialogWindow = getWindow();
        dialogWindow.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        dialogWindow.requestFeature(Window.FEATURE_NO_TITLE);
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Assignment replaces any existing window flags with FULLSCREEN alone.
        lp.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN;
        lp.x = 0;
        // Under centered gravity, a y of getDip(25) moves the window 25 dip vertically off the
        // exact center.
        lp.y = DensityUtils.getDip(getContext(), 25);
        dialogWindow.setAttributes(lp);
        setCanceledOnTouchOutside(true);
    }


    /**
     * Both buttons are null until onCreate has run, so calling this earlier throws a
     * NullPointerException.
     */
    public void setButtonTexts(String canceltext, String sureText) {
        continueButton.setText(sureText);
        cancelButton.setText(canceltext);
    }

    public Button getContinueButton() {
        return continueButton;

    }


    @Override
    public void onClick(View view) {
        // Compared by reference; a click on the continue button falls through with no effect, and
        // a listener set on it directly replaces this one.
        if (view == cancelButton) {
            dismiss();
        }
    }
}
