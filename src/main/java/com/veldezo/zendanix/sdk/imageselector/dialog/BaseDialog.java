/*
 * Base dialog that inflates a layout resource into a centered window with a transparent
 * background, its width a fraction of the display width. Construction runs setupWindow and then
 * setupView, both overridable, before the constructor returns. Subclasses reach the inflated root
 * through view and findItemView, and can report button presses through OnDialogClickListener.
 */
package com.veldezo.zendanix.sdk.imageselector.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

public class BaseDialog extends Dialog implements View.OnClickListener {

    protected int layoutResId;
    protected OnDialogClickListener onDialogClickListener;
    protected View view;
    /**
     * Fraction of the display width given to the content; the three-argument constructor keeps
     * 0.8.
     */
    float widthRatio = 0.8f;
    protected int screenWidth;

    public BaseDialog(Context context, int rid, int style) {
        super(context, style);
        layoutResId = rid;
        // The overridable setup hooks run here, before any subclass constructor has assigned its
        // own fields.
        init();
    }

    public BaseDialog(Context context, int rid, int style, float widthRatio) {
        super(context, style);
        layoutResId = rid;
        this.widthRatio = widthRatio;
        init();
    }

    private void init() {
        setupWindow();
        setupView();
    }

    protected void setupWindow() {
        Window dialogWindow = this.getWindow();
        dialogWindow.setLayout(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);

        // Window features must be requested before content is set, and setupView sets content
        // right after this method.
        dialogWindow.requestFeature(1);

        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Replaces every existing window flag with only the full-screen flag, rather than adding
        // to them.
        lp.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN;
        lp.x = 0;
        lp.y = 0;
        dialogWindow.setAttributes(lp);
        setCanceledOnTouchOutside(true);
    }

    protected void setupView() {
        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // 获取自定义Dialog布局中的控件
        view = inflater.inflate(layoutResId, null);
        setContentView(view);
        WindowManager windowManager = (WindowManager) getContext()
                .getSystemService(Context.WINDOW_SERVICE);

        Display display = windowManager.getDefaultDisplay();
        // Stored so subclasses can size their own children against the screen.
        screenWidth = display.getWidth();
        // Width is the display width times the ratio, so 1080 px at 0.8 gives 864 px, and the
        // height wraps the content.
        view.setLayoutParams(new FrameLayout.LayoutParams(
                (int) (display.getWidth() * widthRatio),
                FrameLayout.LayoutParams.WRAP_CONTENT));
    }

    public void setOnDialogClickListener(OnDialogClickListener onDialogClickListener) {
        this.onDialogClickListener = onDialogClickListener;
    }

    @Override
    public void onClick(View view) {

    }


    @Override
    public void show() {
        try {
            // Any Throwable from showing, such as a window that fails to attach, is printed and
            // swallowed instead of propagating.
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

    @SuppressWarnings("unchecked")
    public <T extends View> T findItemView(int viewId) {
        // Searches only inside the inflated root, with the same unchecked cast as a typed lookup.
        View itemView = view.findViewById(viewId);
        return (T) itemView;
    }

    public interface OnDialogClickListener {

        /**
         * Receives the dialog itself plus an integer that the implementation uses to tell which
         * control was pressed.
         */
        void onDialogButtonClick(Dialog dialog, int button);

    }
}
