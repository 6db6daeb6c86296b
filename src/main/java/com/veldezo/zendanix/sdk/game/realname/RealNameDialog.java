/*
 * Hosts RealNameAuthView in a borderless dialog with a transparent background, kept as one shared
 * instance for the Context it was last requested with. getInstance creates the dialog, and
 * dismissInstance both dismisses it and drops the reference, so the next call builds a fresh form.
 * On success the view's callback lays a TipsDialog over the form, and its button closes
 * everything. Closing early, by the close icon or the Back key, works only when the init result
 * allows skipping.
 */
package com.veldezo.zendanix.sdk.game.realname;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.veldezo.zendanix.sdk.game.GameSdkCore;
import com.veldezo.zendanix.sdk.game.activity.dialog.TipsDialog;
import com.veldezo.zendanix.sdk.game.dialog.BaseDialog;
import com.veldezo.zendanix.sdk.game.listener.OnFinishListener;
import com.veldezo.zendanix.sdk.resource.ResourceLoader;
import com.veldezo.zendanix.sdk.util.DisplayUtil;

/**
 * @category 实名认证对话框
 */

public class RealNameDialog extends BaseDialog {
    private Context mContext;
    private RealNameAuthView certificationView;
    private TipsDialog tipsDialog;
    /**
     * Shared instance, replaced whenever getInstance is called with a different Context.
     */
    private static RealNameDialog instance;
    private RelativeLayout contentLayout;

    private RealNameDialog(Context context) {
        super(context);
        this.mContext = context;
    }

    /**
     * Contexts are compared by reference; building a dialog for a new Context replaces the field
     * but does not dismiss the earlier dialog.
     */
    public static RealNameDialog getInstance(Context context) {
        if (instance == null || instance.mContext != context) {
            synchronized (RealNameDialog.class) {
                if (instance == null || instance.mContext != context) {
                    instance = new RealNameDialog(context);
                }
            }
        }
        return instance;
    }

    public static void dismissInstance() {
        if (instance != null) {
            instance.dismiss();
            // Clearing the field makes the next getInstance build a new dialog with empty form
            // fields.
            instance = null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initWindow runs first because Window.requestFeature must be called before
        // setContentView, which initContent calls.
        initWindow();
        initContent();
    }

    private void initContent() {
        // 整个Dialog背景样式
        LinearLayout backgroudLayout = new LinearLayout(getContext());
        backgroudLayout.setBackgroundColor(0x44EFEFEF);
        LinearLayout.LayoutParams backgroudParams = new LinearLayout.LayoutParams(
                DisplayUtil.getDip(getContext(), 300),
                DisplayUtil.getDip(getContext(), 250));
        backgroudLayout.setOrientation(LinearLayout.HORIZONTAL);
        backgroudLayout.setGravity(Gravity.CENTER);
        backgroudLayout.setLayoutParams(backgroudParams);
        setContentView(backgroudLayout);

        // 内容样式
        contentLayout = new RelativeLayout(mContext);
        contentLayout.setBackgroundDrawable(ResourceLoader
                .getNinePatchDrawable("login_bg.9.png"));
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                DisplayUtil.getDip(mContext, 300),
                DisplayUtil.getDip(mContext, 250));
        contentLayout.setGravity(Gravity.CENTER);
        contentLayout.setLayoutParams(layoutParams);
        backgroudLayout.addView(contentLayout);

        // 实名认证视图
        certificationView = new RealNameAuthView(mContext);
        RelativeLayout.LayoutParams certificationViewParams = new RelativeLayout.LayoutParams(
                DisplayUtil.getDip(mContext, 300),
                DisplayUtil.getDip(mContext, 250));
        certificationView
                .setCertificationCallback(new RealNameAuthView.CertificationCallback() {

                    @Override
                    public void onCertificationSuccess() {
                        // The tips view is added after the auth view in the same 300x250
                        // RelativeLayout, so it is drawn over the form; its button closes the
                        // whole dialog.
                        tipsDialog = new TipsDialog(mContext,
                                "恭喜!实名认证成功", "确定", new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        dismissInstance();
                                    }
                                });
                        RelativeLayout.LayoutParams bigTipsViewParams = new RelativeLayout.LayoutParams(
                                DisplayUtil.getDip(mContext, 300),
                                DisplayUtil.getDip(mContext, 250));
                        contentLayout.addView(tipsDialog, bigTipsViewParams);
                    }
                });
        certificationView.setFinishListener(new OnFinishListener() {

            @Override
            public void onFinish() {
                dismissInstance();
            }
        });
        contentLayout.addView(certificationView, certificationViewParams);
    }

    private void initWindow() {
        Window dialogWindow = getWindow();
        dialogWindow.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // A transparent window background lets only the nine-patch panel show.
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        dialogWindow.requestFeature(Window.FEATURE_NO_TITLE);
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // This assignment replaces every existing window flag with FLAG_FULLSCREEN alone.
        lp.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN;
        lp.x = 0;
        lp.y = 0;
        dialogWindow.setAttributes(lp);
        // Together with onBackPressed, this keeps the form open unless a close path is allowed.
        this.setCanceledOnTouchOutside(false);
    }

    /**
     * Without the skip flag "1" from init, Back is swallowed because super.onBackPressed is never
     * called.
     */
    @Override
    public void onBackPressed() {
        // 仅在配置允许关闭时才关闭Dialog
        if (GameSdkCore.getInstance(mContext).getInitResult() != null
                && "1".equals(GameSdkCore.getInstance(mContext).getInitResult().getSkipRealName())) {
            dismissInstance();
        }
    }

}
