/*
 * A demo activity that drives the GameMethod singleton. onCreate configures it and registers five
 * listener objects, button clicks call its login, pay, logout, float button, exit, role and
 * game-coin methods, and every lifecycle callback is passed on to it after the matching super
 * call. Results come back through the listeners, which mostly show a toast and write a log line. A
 * login success stores the account in the static loginAccount, which the pay check and the role
 * and coin records then read. Closing goes through the SDK: only its onExit callback finishes the
 * activity and marks the process to end in onDestroy.
 */
package com.example.zendanix_demo;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import java.util.UUID;

import mobi.zendanix.integrate.game.GameCoinInfo;
import mobi.zendanix.integrate.game.GameSDKExitListener;
import mobi.zendanix.integrate.game.GameSDKInitListener;
import mobi.zendanix.integrate.game.GameSDKLoginListener;
import mobi.zendanix.integrate.game.GameSDKLogoutListener;
import mobi.zendanix.integrate.game.GameSDKPaymentListener;
import mobi.zendanix.integrate.game.PayInfo;
import mobi.zendanix.integrate.game.RoleInfo;
import mobi.zendanix.integrate.game.UserInfo;
import mobi.zendanix.integrate.game.method.GameMethod;

public class MyActivity extends Activity {
    /**
     * Only the exit listener sets this, true in onExit and false in onCancel; onDestroy reads it
     * to decide whether to end the whole process.
     */
    private boolean isGameExit;
    private GameSDKInitListener gameSDKInitListener = new GameSDKInitListener() {
        @Override
        public void onInitSuccess() {
            showToast("初始化成功");
        }

        @Override
        public void onInitFailed(int code, String msg) {
            showToast("初始化失败");
        }
    };


    private GameSDKLoginListener gameSDKLoginListener = new GameSDKLoginListener() {
        @Override
        public void onLoginFailed(int code, String msg) {
            showToast("登录失败");
        }

        @Override
        public void onLoginSuccess(UserInfo userInfo) {
            // The account must be stored before saveRoleInfo runs, because that method reads
            // loginAccount as the role id of the "enterServer" record it sends.
            loginAccount = userInfo.getLoginAccount();
            saveRoleInfo("enterServer");
        }

        @Override
        public void onLoginCancel() {
            showToast("登录取消");
        }
    };

    private GameSDKLogoutListener gameSDKLogoutListener = new GameSDKLogoutListener() {
        @Override
        public void onLogoutSuccess() {
            showToast("登出成功");
            // Login is started again as soon as logout succeeds, so the next success lands in the
            // login listener and replaces loginAccount.
            GameMethod.getInstance().login(MyActivity.this);
        }

        @Override
        public void onLogoutFailed(int code, String msg) {
            showToast("登出失败");
        }
    };

    private GameSDKPaymentListener gameSDKPaymentListener = new GameSDKPaymentListener() {
        @Override
        public void onPaySuccess() {
            showToast("支付成功");
        }

        @Override
        public void onPayFailed(int code, String msg) {
            showToast("支付失败");
        }

        @Override
        public void onPayCancel() {
            showToast("支付取消");
        }

        @Override
        public void onPayFinished(int code, String msg) {
        }
    };


    private GameSDKExitListener gameSDKExitListener = new GameSDKExitListener() {
        @Override
        public void onExit(int code, String msg) {
            // The flag is set before finish(), because finishing leads to onDestroy, which reads
            // it.
            isGameExit = true;
            showToast("确定退出");
            finish();
        }

        @Override
        public void onCancel(int code, String msg) {
            isGameExit = false;
            showToast("退出取消");
        }
    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.demo_zendanix_main);
        int orient;
        // The SDK gets 2 for landscape and 1 for any other orientation, including portrait or
        // undefined; this static setting is made before the instance is configured.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            orient = 2;
        } else {
            orient = 1;
        }
        GameMethod.setScreentOrient(orient);
        GameMethod.setDebug(true);
        GameMethod.getInstance().setGameName("融合手盟包");
        // All five listeners are set before onCreate(this) is passed on, so they are already in
        // place when the SDK's onCreate runs.
        GameMethod.getInstance().setGameSDKInitListener(gameSDKInitListener);
        GameMethod.getInstance().setGameSDKLoginListener(gameSDKLoginListener);
        GameMethod.getInstance().setGameSDKLogoutListener(gameSDKLogoutListener);
        GameMethod.getInstance().setGameSDKPaymentListener(gameSDKPaymentListener);
        GameMethod.getInstance().setGameSDKExitListener(gameSDKExitListener);
        GameMethod.getInstance().onCreate(this);
    }


    @Override
    public void onBackPressed() {
        // super is not called, so Back never closes the activity by itself; it closes only if the
        // SDK then reports onExit.
        GameMethod.getInstance().exit(MyActivity.this);
    }

    @Override
    public void onStop() {
        super.onStop();
        GameMethod.getInstance().onStop(MyActivity.this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        GameMethod.getInstance().onDestroy(MyActivity.this);
        // The process ends only after the SDK has seen onDestroy and only when an exit was
        // confirmed; any other destroy leaves the process running.
        if (isGameExit) {
            System.exit(0);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        GameMethod.getInstance().onResume(MyActivity.this);
    }

    @Override
    public void onPause() {
        super.onPause();
        GameMethod.getInstance().onPause(MyActivity.this);

    }

    @Override
    public void onStart() {
        super.onStart();
        GameMethod.getInstance().onStart(MyActivity.this);
    }

    @Override
    public void onRestart() {
        super.onRestart();
        GameMethod.getInstance().onRestart(MyActivity.this);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        GameMethod.getInstance().onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        GameMethod.getInstance().onConfigurationChanged(this, newConfig);
    }


    /**
     * The current value is passed to showFloatButton and then flipped, so the first click passes
     * false and each later click alternates.
     */
    boolean isShow = false;
    /**
     * Static, so every instance shares it and it lasts as long as the process does. It stays empty
     * until a login succeeds; the role and coin records use it as the role id even while it is
     * empty.
     */
    public static String loginAccount = "";

    public void onClick(View v) {
        // The clicked view's id is compared with resource constants; an id that matches none falls
        // to default and does nothing.
        switch (v.getId()) {
            case R.dimen.wepay_title_high:
                GameMethod.getInstance().login(MyActivity.this);
                break;
            case R.dimen.wepay_content_width:
                // A null or empty account counts as not logged in, so a toast is shown instead of
                // starting a payment.
                if (loginAccount != null && !loginAccount.equals("")) {
                    PayInfo payInfo = new PayInfo();
                    payInfo.setGameServerId(910);
                    // A new random UUID per click gives each order its own id, so repeated clicks
                    // never reuse one.
                    payInfo.setCpOrderId(UUID.randomUUID().toString());
                    payInfo.setTotalFee(1);
                    payInfo.setRatio(100);
                    payInfo.setIsChange(false);
                    payInfo.setCoinName("钻石");
                    GameMethod.getInstance().pay(MyActivity.this, payInfo);
                } else {
                    showToast("您还没有登录");
                }
                break;
            case R.dimen.wepay_dialog_width:
                GameMethod.getInstance().logout(MyActivity.this);
                break;
            case R.dimen.wepay_content_height:
                GameMethod.getInstance().showFloatButton(this, isShow);
                isShow = !isShow;
                break;
            case R.dimen.wepay_txt_small:
                GameMethod.getInstance().exit(MyActivity.this);
                break;
            case R.dimen.wepay_txt_middle:  //创建角色
                saveRoleInfo("createRole");
                break;
            case R.dimen.wepay_txt_large:
                gainGameCoin();
                break;
            case R.dimen.wepay_txt_xlarge:
                consumeGameCoin();
                break;
            default:
                break;
        }
    }


    private void gainGameCoin() //获取游戏币
    {
        GameCoinInfo gameCoinInfo = new GameCoinInfo();
        gameCoinInfo.setCoinNumber(100);
        gameCoinInfo.setRoleId(loginAccount);
        gameCoinInfo.setRoleName("宇智波斑");
        gameCoinInfo.setRoleLevel("3");
        gameCoinInfo.setServerId("1");
        // Dividing milliseconds by 1000 truncates to whole seconds, e.g. 12345678 ms becomes
        // 12345.
        long gainTime = System.currentTimeMillis() / 1000L;
        gameCoinInfo.setCoinTime(gainTime);

        GameMethod.getInstance().gainGameCoin(this, gameCoinInfo);
    }


    private void consumeGameCoin() //消费游戏币
    {
        GameCoinInfo gameCoinInfo = new GameCoinInfo();
        // Same fields and values as gainGameCoin except the count, 50 here against 100 there.
        gameCoinInfo.setCoinNumber(50);
        gameCoinInfo.setRoleId(loginAccount);
        gameCoinInfo.setRoleName("宇智波斑");
        gameCoinInfo.setRoleLevel("3");
        gameCoinInfo.setServerId("1");
        long gainTime = System.currentTimeMillis() / 1000L;
        gameCoinInfo.setCoinTime(gainTime);

        GameMethod.getInstance().consumeGameCoin(this, gameCoinInfo);
    }


    /**
     * roleType is the only field that varies: "enterServer" comes from login success and
     * "createRole" from the button; every other value is fixed.
     */
    private void saveRoleInfo(String roleType) {
        RoleInfo roleInfo = new RoleInfo();
        roleInfo.setRoleId(loginAccount);
        roleInfo.setRoleName("无名1");
        roleInfo.setArea("十一区XXX");
        roleInfo.setAreaId("11");
        roleInfo.setSociaty("XX公会");
        roleInfo.setVip("10");
        roleInfo.setLevel("99");
        roleInfo.setRoleType(roleType);
        // The creation time is sent in whole seconds, truncated the same way as the coin times.
        long createTime = System.currentTimeMillis() / 1000L;
        roleInfo.setRoleCreateTime(createTime);
        GameMethod.getInstance().saveRoleInfo(this, roleInfo);
    }


    /**
     * Every message is also written to the log under the tag "zendanix_debug", so it can still be
     * traced after the toast is gone.
     */
    private void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
        // The tag is fixed and the message is prefixed with "demo ", so these lines can be
        // filtered out of the rest of the log.
        Log.v("zendanix_debug", "demo " + msg);
    }
}
