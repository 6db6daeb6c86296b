/*
 * Shows a centered exit confirmation with a back button and an exit button, and reports the choice
 * to the SDK listener held in the SDKInitInfo. onCreate first configures the window and then
 * builds the views, because the window feature request has to come before setContentView. The
 * close icon and the back button both dismiss and report code 201. The exit button stops
 * DownloadService, dismisses, tears down StatReporter and the RealNameDialog instance, and then
 * reports code 0. clearWebCache and deleteFile are separate helpers that remove WebView databases
 * and cache folders recursively.
 */
package com.veldezo.zendanix.sdk.game.dialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldezo.entity.SDKInitInfo;
import com.veldezo.zendanix.sdk.app.analytics.StatReporter;
import com.veldezo.zendanix.sdk.game.SdkLog;
import com.veldezo.zendanix.sdk.game.UiHelper;
import com.veldezo.zendanix.sdk.game.realname.RealNameDialog;
import com.veldezo.zendanix.sdk.resource.ResourceLoader;
import com.veldezo.zendanix.sdk.util.DensityUtils;
import com.veldezo.zendanix.sdk.util.DownloadService;
import com.veldezo.zendanix.sdk.util.SdkThemeColors;

import java.io.File;

public class ExitDialog2 extends BaseDialog implements View.OnClickListener {
    private static ExitDialog2 instance;
    /**
     * Each row holds an icon file name, the button label and two colors. buildContent reads the
     * label from index 1 and passes indexes 2 and 3 to createStrokedShape as its second and fourth
     * arguments. Row 0 becomes returnButton and row 1 becomes exitButton, so reordering the rows
     * swaps what each button does.
     */
    Object[][] buttonSpecs;
    private Context context;
    private LinearLayout exitButton;
    private SDKInitInfo initInfo;
    private TextView messageView;
    private LinearLayout returnButton;

    /**
     * This constructor leaves initInfo null, so any close or button tap does not reach a
     * listener.
     */
    public ExitDialog2(Context context) {
        super(context);
        this.context = context;
        // Both colors of the first row are read from the shared SdkThemeColors instance at
        // construction time, so if getExistingInstance returns null the constructor throws a
        // NullPointerException.
        this.buttonSpecs = new Object[][]{new Object[]{"icon_gift.png", "返回", Integer.valueOf(SdkThemeColors.getExistingInstance().getViewBgColor()), Integer.valueOf(SdkThemeColors.getExistingInstance().getViewBgColor())}, new Object[]{"icon_game.png", "退出", -1, -2105377}};
    }

    /**
     * Use this constructor when the caller needs exit notifications: the listener of the stored
     * info receives onExit from the close icon and from both buttons.
     */
    public ExitDialog2(Context context, SDKInitInfo info) {
        super(context);
        this.buttonSpecs = new Object[][]{new Object[]{"icon_gift.png", "返回", Integer.valueOf(SdkThemeColors.getExistingInstance().getViewBgColor()), Integer.valueOf(SdkThemeColors.getExistingInstance().getViewBgColor())}, new Object[]{"icon_game.png", "退出", -1, -2105377}};
        this.initInfo = info;
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setupWindow must run before buildContent, because Window.requestFeature is only allowed
        // before setContentView installs content.
        setupWindow();
        buildContent();
    }

    private void buildContent() {
        DensityUtils.getDip(getContext(), 15.0f);
        int margin = DensityUtils.getDip(getContext(), 5.0f);
        LinearLayout backgroudLayout = new LinearLayout(getContext());
        backgroudLayout.setBackgroundDrawable(UiHelper.ShapeDrawables.createRoundedShape(getContext(), -1, 8));
        // The outer frame is 330x180dp with 5dp padding on every side, which leaves exactly
        // 320x170dp for mainLayout below.
        LinearLayout.LayoutParams backgroudParams = new LinearLayout.LayoutParams(DensityUtils.getDip(getContext(), 330.0f), DensityUtils.getDip(getContext(), 180.0f));
        backgroudLayout.setOrientation(LinearLayout.HORIZONTAL);
        backgroudLayout.setPadding(margin, margin, margin, margin);
        backgroudLayout.setGravity(Gravity.CENTER);
        backgroudLayout.setLayoutParams(backgroudParams);
        setContentView(backgroudLayout);
        LinearLayout mainLayout = new LinearLayout(getContext());
        LinearLayout.LayoutParams mainParams = new LinearLayout.LayoutParams(DensityUtils.getDip(getContext(), 320.0f), DensityUtils.getDip(getContext(), 170.0f));
        mainLayout.setOrientation(LinearLayout.VERTICAL);
        // Inner padding of 10dp leaves 150dp of height: the 100dp message plus the 34dp button row
        // and its 10dp bottom margin take 144dp of it.
        mainLayout.setPadding(2 * margin, 2 * margin, 2 * margin, 2 * margin);
        mainLayout.setBackgroundColor(-1);
        mainLayout.setLayoutParams(mainParams);
        backgroudLayout.addView(mainLayout);
        RelativeLayout titleLayout = new RelativeLayout(getContext());
        LinearLayout.LayoutParams tlParams = new LinearLayout.LayoutParams(-1, DensityUtils.getDip(getContext(), 26.0f));
        tlParams.setMargins(0, 0, 0, 0);
        titleLayout.setGravity(Gravity.CENTER_VERTICAL);
        titleLayout.setLayoutParams(tlParams);
        ImageView iconView = new ImageView(getContext());
        iconView.setImageDrawable(ResourceLoader.getBitmapDrawable("logo_login_201606.png"));
        RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(DensityUtils.getDip(getContext(), 130.0f), -1);
        iconParams.addRule(9);
        iconView.setVisibility(View.INVISIBLE);
        iconView.setLayoutParams(iconParams);
        ImageView closeView = new ImageView(getContext());
        RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(DensityUtils.getDip(getContext(), 24.0f), DensityUtils.getDip(getContext(), 24.0f));
        closeView.setPadding(DensityUtils.getDip(this.context, 6.0f), DensityUtils.getDip(this.context, 4.0f), DensityUtils.getDip(this.context, 2.0f), DensityUtils.getDip(this.context, 4.0f));
        closeParams.addRule(11);
        closeView.setLayoutParams(closeParams);
        closeView.setImageDrawable(ResourceLoader.getBitmapDrawable("icon_close_black1.png"));
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ExitDialog2.this.dismiss();
                // Dismisses first and then notifies, so the listener runs with the dialog already
                // closed; closing by the icon reports 201, the same code as the back button, and
                // without initInfo the dialog simply closes.
                if (ExitDialog2.this.initInfo != null) {
                    ExitDialog2.this.initInfo.getSdkListener().onExit(201);
                }
            }
        });
        this.messageView = new TextView(getContext());
        LinearLayout.LayoutParams messageParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtils.getDip(this.context, 100.0f));
        this.messageView.setGravity(Gravity.CENTER);
        this.messageView.setLayoutParams(messageParams);
        this.messageView.setText("是否退出游戏？");
        this.messageView.setTextColor(Color.BLACK);
        this.messageView.setTextSize(20.0f);
        mainLayout.addView(this.messageView);
        LinearLayout buttonLayout = new LinearLayout(getContext());
        buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams ButtonLayoutParams = new LinearLayout.LayoutParams(-1, DensityUtils.getDip(getContext(), 34.0f));
        ButtonLayoutParams.setMargins(0, 0, 0, 2 * margin);
        buttonLayout.setLayoutParams(ButtonLayoutParams);
        mainLayout.addView(buttonLayout);
        int padding = DensityUtils.getDip(getContext(), 5.0f);
        for (int i = 0; i < this.buttonSpecs.length; i++) {
            Object[] spec = this.buttonSpecs[i];
            LinearLayout linearLayout = new LinearLayout(getContext());
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            // Width 0 with weight 1 gives every button an equal share of the row width.
            LinearLayout.LayoutParams giftParams = new LinearLayout.LayoutParams(0, -1, 1.0f);
            // Only a button followed by another one gets a right gap; with two rows, button 0 gets
            // a 10dp gap and button 1 gets none.
            if (this.buttonSpecs.length > i + 1) {
                giftParams.setMargins(0, 0, 2 * margin, 0);
            }
            giftParams.gravity = Gravity.CENTER;
            linearLayout.setPadding(padding, padding, padding, padding);
            linearLayout.setOnClickListener(this);
            linearLayout.setLayoutParams(giftParams);
            linearLayout.setBackgroundDrawable(UiHelper.ShapeDrawables.createStrokedShape(getContext(), ((Integer) spec[2]).intValue(), 4, ((Integer) spec[3]).intValue(), 1.0f));
            linearLayout.setGravity(Gravity.CENTER);
            buttonLayout.addView(linearLayout);
            TextView textView = new TextView(getContext());
            LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            textView.setLayoutParams(textParams);
            textView.setText((String) spec[1]);
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(16.0f);
            textView.setBackgroundColor(0);
            // The button labelled "返回" gets white text; every other label uses the theme text
            // color.
            if ("返回".equals((String) spec[1])) {
                textView.setTextColor(Color.WHITE);
            } else {
                textView.setTextColor(SdkThemeColors.getExistingInstance().getTextColor());
            }
            linearLayout.addView(textView);
            // Buttons are remembered by position; a third row would get a view but no field
            // reference, so onClick would ignore its taps.
            if (i == 0) {
                this.returnButton = linearLayout;
            } else if (i == 1) {
                this.exitButton = linearLayout;
            }
        }
    }

    /**
     * Sizes the window to its content, centers it, sets the fullscreen flag alone and lets an
     * outside touch cancel it.
     */
    private void setupWindow() {
        Window window = getWindow();
        window.setLayout(-2, -2);
        window.setBackgroundDrawableResource(17170445);
        window.requestFeature(1);
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN;
        lp.x = 0;
        lp.y = 0;
        window.setAttributes(lp);
        // An outside touch cancels the dialog without going through onClick or the close icon, so
        // this class sends no onExit for that path.
        setCanceledOnTouchOutside(true);
    }

    @Override
    public void onClick(View v) {
        // Views are matched by reference against the fields assigned in buildContent.
        if (v == this.returnButton) {
            dismiss();
            if (this.initInfo != null) {
                this.initInfo.getSdkListener().onExit(201);
            }
        } else if (v == this.exitButton) {
            // The exit path stops DownloadService, dismisses, shuts down StatReporter and closes
            // any RealNameDialog before the listener gets code 0, so the game is told to exit only
            // after these SDK cleanup calls have run.
            Intent stopIntent = new Intent(getContext(), DownloadService.class);
            getContext().stopService(stopIntent);
            dismiss();
            StatReporter.requireInstance().destroy();
            RealNameDialog.dismissInstance();
            if (this.initInfo != null) {
                this.initInfo.getSdkListener().onExit(0);
            }
        }
    }

    @Override
    public void show() {
        super.show();
    }

    /**
     * Deletes the two WebView database files, then the webcache folder under the files directory
     * and the webviewCache folder under the cache directory. A failure while deleting the
     * databases is printed, and the folder cleanup still runs.
     */
    public void clearWebCache() {
        try {
            getContext().deleteDatabase("webview.db");
            getContext().deleteDatabase("webviewCache.db");
        } catch (Exception e) {
            e.printStackTrace();
        }
        File appCacheDir = new File(getContext().getFilesDir().getAbsolutePath() + "/webcache");
        File webviewCacheDir = new File(getContext().getCacheDir().getAbsolutePath() + "/webviewCache");
        if (webviewCacheDir.exists()) {
            deleteFile(webviewCacheDir);
        }
        if (appCacheDir.exists()) {
            deleteFile(appCacheDir);
        }
    }

    /**
     * Recursive delete: children are removed first because a directory can only be deleted once it
     * is empty; a path that does not exist is only logged.
     */
    public void deleteFile(File file) {
        SdkLog.debugLog("delete file path=" + file.getAbsolutePath());
        if (file.exists()) {
            if (file.isFile()) {
                file.delete();
            } else if (file.isDirectory()) {
                File[] files = file.listFiles();
                for (int i = 0; i < files.length; i++) {
                    deleteFile(files[i]);
                }
            }
            file.delete();
            return;
        }
        SdkLog.debugLog("delete file no exists " + file.getAbsolutePath());
    }
}
