/*
 * Opens one user-center sub-page, chosen by an integer extra. onCreate fixes the orientation from
 * GameSdkCore, reads "type_tag" and "visible" from the launch intent, and builds the matching
 * TitleBarView subclass. Types 2, 3, 4 and 7 each have a page. Type 0 shows an error toast and
 * closes. Type 0 and any other unmatched value finish this activity and also the
 * PersonCenterActivity recorded in its static field.
 */
package com.veldezo.zendanix.sdk.game.floatview.center;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.widget.Toast;

import com.veldezo.zendanix.sdk.game.GameSdkCore;
import com.veldezo.zendanix.sdk.game.activity.BaseActivity;
import com.veldezo.zendanix.sdk.game.activity.dialog.TitleBarView;
import com.veldezo.zendanix.sdk.game.floatview.center.view.BindPhoneView;
import com.veldezo.zendanix.sdk.game.floatview.center.view.ChangePasswordPage;
import com.veldezo.zendanix.sdk.game.floatview.center.view.HelpView;
import com.veldezo.zendanix.sdk.game.floatview.center.view.TypeFourView;

public class UserActivity extends BaseActivity {
  /**
   * Page type codes passed in EXTRA_TYPE_TAG; only 2, 3, 4 and 7 map to a page in onCreate.
   */
  public static final int TYPE_1 = 1;
  public static final int TYPE_2 = 2;// 绑定手机
  public static final int TYPE_3 = 3;// 修改密码
  public static final int TYPE_4 = 4;
  public static final int TYPE_5 = 5;
  public static final int TYPE_6 = 6;
  public static final int TYPE_7 = 7;// 帮助页面

  public static final String EXTRA_TYPE_TAG = "type_tag";// 类型标识

  /**
   * Static handle set in onCreate and not cleared in this class.
   */
  public static UserActivity instance;

  private int type = 0;

  @Override
  protected void onCreate(Bundle paramBundle) {
    super.onCreate(paramBundle);
    instance = this;
    TitleBarView view = null;
    if (GameSdkCore.getInstance(this).isLandscape()) {
      // 横屏
      this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
    } else {
      this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
    }
    Intent it = getIntent();
    // A missing extra yields 0, which the switch treats as a parameter error.
    type = it.getIntExtra(EXTRA_TYPE_TAG, 0);// 获取其他页面的跳转信息
    // Only HelpView receives this flag; it defaults to true when absent.
    boolean visible = it.getBooleanExtra("visible", true);
    switch (type) {
      case 0:
        showToast("参数错误");
        finish();
        break;

      case TYPE_2:
        view = new BindPhoneView(this, this);
        break;
      case TYPE_3:// 修改密码
        view = new ChangePasswordPage(this, this);
        break;
      case TYPE_4:
        view = new TypeFourView(this, this);
        break;
      case TYPE_7:// 帮助页面
        view = new HelpView(this, visible);
        break;
      default:
        break;
    }

    // Example: type 5 has no case, so view stays null and both this activity and the recorded
    // PersonCenterActivity are finished. Type 0 also reaches this branch after its own finish(),
    // so it closes the center as well.
    if (view != null) {
      setContentView(view);
    } else {
      finish();
      if (PersonCenterActivity.currentActivity != null) {
        PersonCenterActivity.currentActivity.finish();
      }
    }
  }

  private void showToast(String str) {
    // 0 is the value of Toast.LENGTH_SHORT.
    Toast.makeText(this, str, 0).show();
  }

}
