/*
 * Shows a logout confirmation dialog. onCreate first configures the window (no title, transparent,
 * centered, fullscreen flag, not dismissed by outside touches) and then builds one of two layouts,
 * chosen by SdkThemeColors.themeStyle: themes 0 and 3 embed a TipsDialog, and other themes build a
 * white card with cancel and confirm buttons. Confirming calls sdkLogout, starts a thread that
 * sends LOGOUT_MSG to mHandler, dismisses the dialog and finishes the owning activity. The handler
 * then reports a "show_changeUser" event.
 */
package com.veldezo.zendanix.sdk.game.floatview.center.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldezo.zendanix.sdk.app.analytics.UserActionReporter;
import com.veldezo.zendanix.sdk.game.ZendaNixSDKManager;
import com.veldezo.zendanix.sdk.game.UiHelper;
import com.veldezo.zendanix.sdk.game.listener.OnFinishListener;
import com.veldezo.zendanix.sdk.game.activity.dialog.TipsDialog;
import com.veldezo.zendanix.sdk.game.dialog.BaseDialog;
import com.veldezo.zendanix.sdk.util.DensityUtils;
import com.veldezo.zendanix.sdk.util.SdkThemeColors;

public class LogoutDialog extends BaseDialog implements View.OnClickListener {

  private Activity activity;
  /**
   * Message code shared by the confirm handlers that send it and handleMessage that matches it.
   */
  private final int LOGOUT_MSG = 1009;
  private int mode = 0;
  public LogoutDialog(Activity activity) {
    super(activity);
    this.activity = activity;
  }
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // requestFeature inside configureWindow must run before any content is set, so this call has
    // to come before buildLayout's setContentView.
    configureWindow();
    buildLayout();
  }
  private void buildLayout() {
    LinearLayout rootLayout = new LinearLayout(getContext());
    rootLayout.setBackgroundColor(Color.TRANSPARENT);
    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT);
    rootLayout.setOrientation(LinearLayout.HORIZONTAL);
    rootLayout.setGravity(Gravity.CENTER);
    rootLayout.setLayoutParams(params);
    setContentView(rootLayout);
    // Themes 0 and 3 get a compact 230x130 dp TipsDialog; any other value builds the 330x280 dp
    // card below.
    if (SdkThemeColors.themeStyle == 0
        || SdkThemeColors.themeStyle == 3) {
      TipsDialog bigTipsView = new TipsDialog(activity, "是否退出游戏 , 返回登录界面", "确定", new View.OnClickListener() {

        @Override
        public void onClick(View v) {
          // Logs out first; the analytics report follows asynchronously through mHandler.
          ZendaNixSDKManager.getInstance(getContext()).sdkLogout();
          new Thread(new Runnable() {
            @Override
            public void run() {
              try {
                mHandler.sendEmptyMessage(LOGOUT_MSG);
              } catch (Exception e) {
                e.printStackTrace();
              }
            }
          }).start();
          // The dialog is dismissed before its host activity finishes, so its window is closed
          // before the activity goes away.
          dismiss();
          activity.finish();
        }
      });
      bigTipsView.showCloseButton();
      // Closing the tips view only dismisses the dialog, without logging out.
      bigTipsView.setFinishListener(new OnFinishListener() {

        @Override
        public void onFinish() {
          dismiss();
        }
      });
      LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
          DensityUtils.getDip(activity, 230), DensityUtils.getDip(activity, 130));
      rootLayout.addView(bigTipsView, params1);
    } else {
      LinearLayout linearDialog = new LinearLayout(getContext());//最外层大布局
      // Outer rounded card of 330x280 dp; the centered 320x270 dp inner layout leaves (330-320)/2
      // = 5 dp of the rounded background visible on each side.
      linearDialog.setLayoutParams(new LinearLayout.LayoutParams(DensityUtils.getDip(getContext(), 330),
          DensityUtils.getDip(getContext(), 280)));
      linearDialog.setBackgroundDrawable(UiHelper.ShapeDrawables.createRoundedShape(getContext(),
          Color.WHITE, 8));
      linearDialog.setGravity(Gravity.CENTER);
      rootLayout.addView(linearDialog);

      // 小布局白底
      LinearLayout layout = new LinearLayout(getContext());
      LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(DensityUtils.getDip(
              getContext(), 320),
          DensityUtils.getDip(getContext(), 270));
      layout.setBackgroundColor(Color.WHITE);
      layout.setOrientation(LinearLayout.VERTICAL);
      int padding15 = DensityUtils.getDip(getContext(), 15);
      // 30 dp horizontal padding (15 x 2) and 15 dp vertical padding.
      layout.setPadding(padding15 * 2, padding15, padding15 * 2, padding15);
      layout.setLayoutParams(params1);
      linearDialog.addView(layout);
      int padding10 = DensityUtils.getDip(getContext(), 5);
      RelativeLayout logoRelative = new RelativeLayout(getContext());
      LinearLayout.LayoutParams logoparams = new LinearLayout.LayoutParams(
          ViewGroup.LayoutParams.MATCH_PARENT,
          ViewGroup.LayoutParams.WRAP_CONTENT);
      logoRelative.setLayoutParams(logoparams);
      layout.addView(logoRelative);
      TextView logoText = new TextView(getContext());
      logoText.setText("退出游戏");
      logoText.setTextColor(Color.BLACK);
      logoText.getPaint().setFakeBoldText(true);
      logoText.setTextSize(24);
      RelativeLayout.LayoutParams logotextparams = new RelativeLayout.LayoutParams(
          ViewGroup.LayoutParams.WRAP_CONTENT,
          ViewGroup.LayoutParams.WRAP_CONTENT);
      logotextparams.addRule(RelativeLayout.CENTER_IN_PARENT);
      logoText.setLayoutParams(logotextparams);
      logoText.setGravity(Gravity.CENTER);
      logoRelative.addView(logoText);
      RelativeLayout defRelative = new RelativeLayout(getContext());
      RelativeLayout.LayoutParams defparams = new RelativeLayout.LayoutParams(
          ViewGroup.LayoutParams.MATCH_PARENT,
          DensityUtils.getDip(getContext(), 140));
      defparams.addRule(RelativeLayout.CENTER_IN_PARENT);
      defRelative.setLayoutParams(defparams);
      layout.addView(defRelative);
      TextView defText = new TextView(getContext());
      RelativeLayout.LayoutParams deftextparams = new RelativeLayout.LayoutParams(
          ViewGroup.LayoutParams.WRAP_CONTENT,
          ViewGroup.LayoutParams.WRAP_CONTENT);
      deftextparams.addRule(RelativeLayout.CENTER_IN_PARENT);
      defText.setText("是否退出游戏，并回到登录界面？");
      defText.setTextSize(21);
      defText.setTextColor(Color.BLACK);
      defRelative.addView(defText, deftextparams);
      LinearLayout buttonLayout = new LinearLayout(getContext());
      LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(
          ViewGroup.LayoutParams.MATCH_PARENT,
          ViewGroup.LayoutParams.WRAP_CONTENT);
      buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
      buttonLayout.setGravity(Gravity.CENTER_VERTICAL);
      buttonLayout.setLayoutParams(buttonParams);
      layout.addView(buttonLayout);
      // Despite its name, this is the cancel button: it only dismisses the dialog.
      final Button verifyBtn = new Button(activity);
      verifyBtn.setBackgroundDrawable(UiHelper.ShapeDrawables.createStrokedShape(getContext(), Color.WHITE,
          4, SdkThemeColors.getExistingInstance().getViewBgColor(), 1));
      LinearLayout.LayoutParams registerLayoutParams = new LinearLayout.LayoutParams(
          ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.getDip(
          getContext(), 45), 1);
      registerLayoutParams.setMargins(0, 0, DensityUtils.getDip(activity, 5), 0);
      verifyBtn.setLayoutParams(registerLayoutParams);
      verifyBtn.setText("取消");
      verifyBtn.setTextSize(18);
      verifyBtn.setPadding(0, 0, 0, 0);
      verifyBtn.setGravity(Gravity.CENTER);
      verifyBtn.setTextColor(SdkThemeColors.getExistingInstance().getTextColor());
      verifyBtn.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          dismiss();
        }
      });
      buttonLayout.addView(verifyBtn);
      Button loadBtn = new Button(activity);
      loadBtn.setBackgroundDrawable(UiHelper.ShapeDrawables.createRoundedShape(getContext(), SdkThemeColors.getExistingInstance().getViewBgColor 
              (), 4));
      LinearLayout.LayoutParams loadBtnLayoutParams = new LinearLayout.LayoutParams(
          ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.getDip(
          getContext(), 45), 1);
      loadBtnLayoutParams.setMargins(DensityUtils.getDip(activity, 5), 0, 0, 0);
      loadBtn.setLayoutParams(loadBtnLayoutParams);
      loadBtn.setText("确定");
      loadBtn.setTextSize(18);
      loadBtn.setPadding(0, 0, 0, 0);
      loadBtn.setGravity(Gravity.CENTER);
      loadBtn.setTextColor(Color.WHITE);
      loadBtn.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // The same logout, report, dismiss and finish sequence as the TipsDialog branch.
          ZendaNixSDKManager.getInstance(getContext()).sdkLogout();
          new Thread(new Runnable() {
            @Override
            public void run() {
              try {
                mHandler.sendEmptyMessage(LOGOUT_MSG);
              } catch (Exception e) {
                e.printStackTrace();
              }
            }
          }).start();
          dismiss();
          activity.finish();
        }
      });
      buttonLayout.addView(loadBtn);

    }
  }
  private void configureWindow() {
    Window dialogWindow = getWindow();
    dialogWindow.setLayout(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
    dialogWindow.requestFeature(Window.FEATURE_NO_TITLE);
    dialogWindow.setGravity(Gravity.CENTER);
    final WindowManager.LayoutParams lp = dialogWindow.getAttributes();
    // Assignment replaces all existing window flags with FLAG_FULLSCREEN alone, rather than adding
    // it to them.
    lp.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN;
    lp.x = 0;
    lp.y = 0;
    dialogWindow.setAttributes(lp);
    // The dialog can only be left through its buttons or the close control, not by tapping outside
    // it.
    setCanceledOnTouchOutside(false);
  }

  /**
   * Each button sets its own anonymous listener, so this method does nothing.
   */
  @Override
  public void onClick(View v) {

  }
  /**
   * Created without a Looper argument, so it binds to the looper of the thread that constructs the
   * dialog. Messages sent from the worker thread are handled there, after the click handler has
   * returned.
   */
  private Handler mHandler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      switch (msg.what) {
        case LOGOUT_MSG:
          // Reports the account switch with empty detail fields and a value of 0.
          UserActionReporter.getInstance(LogoutDialog.this.getContext()).reportEventDetail("show_changeUser",
              "切换账号", "", "", 0);
          break;
        default:
          break;

      }
    }
  };
}
