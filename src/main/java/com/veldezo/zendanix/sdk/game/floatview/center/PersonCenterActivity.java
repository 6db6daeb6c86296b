/*
 * Hosts the personal center screen, which records itself in a static field and shows a
 * UserCenterView2 as its whole content. On resume it locks the orientation to sensor landscape or
 * sensor portrait, based on a global SDK flag. When a launched activity returns RESULT_OK with
 * request code 1, 2 or 1211, it asks the view to refresh.
 */
package com.veldezo.zendanix.sdk.game.floatview.center;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import com.veldezo.zendanix.sdk.game.ZendaNixSDKManager;
import com.veldezo.zendanix.sdk.game.activity.BaseActivity;
import com.veldezo.zendanix.sdk.game.SdkLog;
import com.veldezo.zendanix.sdk.game.floatview.center.view.UserCenterView2;

public class PersonCenterActivity extends BaseActivity {

  UserCenterView2 centerView;

  /**
   * Static handle to the latest created instance, which UserActivity uses to close this screen
   * when it cannot build a page. It is set in onCreate and not cleared in this class.
   */
  public static Activity currentActivity;

  @Override
  protected void onCreate(Bundle paramBundle) {
    super.onCreate(paramBundle);
    currentActivity = this;
    centerView = new UserCenterView2(this);
    setContentView(centerView);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    SdkLog.debugLog("onActivityResult requestCode  = " + requestCode + ", resultCode = "
        + resultCode);
    // Only successful results refresh the view. The three cases share one body, so falling through
    // without a break only reaches the refresh.
    if (resultCode == Activity.RESULT_OK) {
      switch (requestCode) {
        case 1:
        case 2:
        case 1211:
          if (centerView != null) {
            centerView.refreshContent();
          }
      }
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    // The orientation is reapplied on every resume, so a change to the flag takes effect when the
    // user comes back.
    if (ZendaNixSDKManager.sdkIslandspace) {
      setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
    } else {
      setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
    }
  }

}
