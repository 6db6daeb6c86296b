/*
 * Base dialog whose constructors all end in init, which first prepares the window and then
 * installs a loading popup as the content view. The window work runs before setContentView because
 * a window feature can only be requested before content is added. The window has no title, a
 * transparent background, centered gravity and the full-screen flag, and a touch outside it
 * dismisses it. show and dismiss print and swallow any Throwable the framework throws, so callers
 * never see an exception from either.
 */
package com.veldezo.zendanix.sdk.game.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.veldezo.zendanix.sdk.util.DensityUtils;
import com.veldezo.zendanix.sdk.widget.AutoShowPopupView;

public class BaseDialog2 extends Dialog {

    public interface OnDialogClickListener {
        void onDialogClick(Dialog dialog, int which);
    }

    public AutoShowPopupView loadingView;
    protected OnDialogClickListener listener;
    protected View view;
    protected int layoutId;
    protected int screenWidth;
    /**
     * Stays 0.8 unless one of the constructors taking a ratio replaces it.
     */
    float widthRatio = 0.8f;


    public BaseDialog2(Context context, int layoutId, int theme, float widthRatio) {
        super(context, theme);
        this.layoutId = layoutId;
        this.widthRatio = widthRatio;
        init();
    }

    public BaseDialog2(Context context, int layoutId, float widthRatio) {
        this(context, layoutId, android.R.style.Animation_Dialog,widthRatio);
    }

    public BaseDialog2(Context context, int layoutId) {
        // init runs inside the delegated constructor.
        this(context, layoutId, android.R.style.Animation_Dialog);
    }

    public BaseDialog2(Context context) {
        super(context);
        init();
    }

    public BaseDialog2(Context context, int ayoutId, int theme) {
        super(context, theme);
        this.layoutId = ayoutId;
        init();
    }

    private void init() {
        setupWindow();
        setupLoadingView();
    }

    /**
     * Runs from the constructor through init, so a subclass override executes before that
     * subclass's own field initializers have run.
     */
    protected void setupWindow() {
        Window dialogWindow = getWindow();
        dialogWindow.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        dialogWindow.requestFeature(Window.FEATURE_NO_TITLE);
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Plain assignment replaces every flag already in the attributes with FULLSCREEN alone,
        // rather than adding to them.
        lp.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN;
        lp.x = 0;
        lp.y = 0;
        dialogWindow.setAttributes(lp);
        setCanceledOnTouchOutside(true);
    }

    protected void setupLoadingView() {
        loadingView = new AutoShowPopupView(getContext());
        // The popup gets a fixed width of getDip(320) and a height that wraps its content.
        loadingView.setLayoutParams(new LinearLayout.LayoutParams(DensityUtils.getDip(getContext(), 320), LinearLayout.LayoutParams.WRAP_CONTENT));
        loadingView.setMessage("努力加载中...");
        setContentView(loadingView);
    }

    public void setListener(OnDialogClickListener listener) {
        this.listener = listener;
    }

    public void onClick(View arg0) {
    }

    @Override
    public void show() {
        try {
            super.show();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void dismiss() {
        try {
            super.dismiss();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

}
