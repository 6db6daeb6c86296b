/*
 * Install-guide dialog drawn from a bitmap background, with a small close view in its top-right
 * corner and a transparent button across its bottom. onCreate prepares the window before building
 * the layout, since window features must be requested before content is set. The close view only
 * dismisses the dialog. The bottom button dismisses it, reports a stat event through StatReporter
 * and calls DownloadHelper.checkAndDownloadUpdate with the dialog's context. Back presses and
 * outside touches are ignored, and onClick forwards to the inherited clickListener with which set
 * to 0 when a listener exists.
 */
package com.veldezo.zendanix.sdk.game.dialog;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.veldezo.zendanix.sdk.app.analytics.StatReporter;
import com.veldezo.zendanix.sdk.util.DensityUtils;
import com.veldezo.zendanix.sdk.util.DownloadHelper;
import com.veldezo.zendanix.sdk.resource.ResourceLoader;

public class PromptDialog extends BaseDialog implements android.view.View.OnClickListener {
    private String title = "";
    private String info = "";

    public PromptDialog(Context context) {
        super(context);
    }

    public PromptDialog(Context context, String title, String info) {
        super(context);
        this.title = title;
        this.info = info;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupWindow();
        buildLayout();
    }

    private void buildLayout() {
        // Base spacing unit; the close view and the bottom button use it once or twice.
        int margin = DensityUtils.getDip(getContext(), 5f);

        LinearLayout linearLayoutMain = new LinearLayout(getContext());
        linearLayoutMain.setBackgroundColor(Color.TRANSPARENT);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        linearLayoutMain.setOrientation(LinearLayout.HORIZONTAL);
        linearLayoutMain.setLayoutParams(layoutParams);
        setContentView(linearLayoutMain);

        RelativeLayout backgroundLayout = new RelativeLayout(getContext());
        backgroundLayout.setLayoutParams(new LinearLayout.LayoutParams(DensityUtils.getDip(getContext(), 320), DensityUtils.getDip(getContext(), 270)));
        // The 0x44 alpha makes this gray fill mostly transparent behind the bitmap card.
        backgroundLayout.setBackgroundColor(0x44efefef);

        backgroundLayout.setGravity(Gravity.CENTER);

        linearLayoutMain.addView(backgroundLayout);


        RelativeLayout relativeLayout = new RelativeLayout(getContext());
        // Same getDip(320) by getDip(270) as its parent, so the background bitmap fills the whole
        // box.
        RelativeLayout.LayoutParams rlParams = new RelativeLayout.LayoutParams(DensityUtils.getDip(getContext(), 320), DensityUtils.getDip(getContext(), 270));
        relativeLayout.setLayoutParams(rlParams);
        relativeLayout.setBackgroundDrawable(ResourceLoader.getBitmapDrawable("zendanix_wjy_load_bg.png"));
        backgroundLayout.addView(relativeLayout);

        ImageView close = new ImageView(getContext());
        RelativeLayout.LayoutParams rl_close = new RelativeLayout.LayoutParams(DensityUtils.getDip(getContext(), 22), DensityUtils.getDip(getContext(), 22));
        rl_close.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // A getDip(22) square, placed margin below the top edge and twice margin in from the right
        // edge.
        rl_close.setMargins(0, margin, margin * 2, 0);
        close.setLayoutParams(rl_close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        relativeLayout.addView(close);


        Button load = new Button(getContext());
        // A width of getDip(300) plus two side margins of margin*2 (getDip(10) each) spans the
        // card's getDip(320) width, and the bottom margin lifts it getDip(10) off the bottom edge.
        RelativeLayout.LayoutParams buttomRlParams = new RelativeLayout.LayoutParams(DensityUtils.getDip(getContext(), 300), DensityUtils.getDip(getContext(), 40));
        buttomRlParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        buttomRlParams.setMargins(margin * 2, 0, margin * 2, margin * 2);
        // Transparent, so what the user sees is the background bitmap and this button is only a
        // touch target over it.
        load.setBackgroundColor(Color.TRANSPARENT);

        load.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                StatReporter.requireInstance().reportInstallGuide(0, 2, "");
                // PromptDialog.this is needed because plain this inside the anonymous listener
                // refers to the listener, not the dialog.
                DownloadHelper.checkAndDownloadUpdate(PromptDialog.this.getContext());

            }
        });

        relativeLayout.addView(load, buttomRlParams);

    }

    private void setupWindow() {
        Window dialogWindow = getWindow();
        dialogWindow.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        dialogWindow.requestFeature(Window.FEATURE_NO_TITLE);
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN;
        lp.x = 0;
        lp.y = 0;

        dialogWindow.setAttributes(lp);
        // Outside touches are ignored, so the dialog closes itself only through its close view or
        // its bottom button.
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void onClick(View v) {
        // With no listener set, the click is dropped without effect.
        if (clickListener != null) {
            clickListener.onDialogClick(this, 0);
        }
    }

    @Override
    public void onBackPressed() {
    }

}
