package com.veldezo.zendanix.sdk.game.activity;

import android.app.Activity;

/**
 * SDK 各界面（登录、注册、支付、用户中心等）的基类
 */
public class BaseActivity extends Activity {

}
