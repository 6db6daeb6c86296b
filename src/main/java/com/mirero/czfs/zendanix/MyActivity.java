/*
 * Demo activity that drives a game SDK through its singleton `GameMethod`. onCreate sets the
 * screen orientation, the debug flag and the game name, registers the five SDK listeners, then
 * forwards onCreate. The other lifecycle callbacks call super and forward the same event. Button
 * presses go through onClick to login, pay, logout, exit, the float button, role reports and coin
 * reports. The activity shares three pieces of state: the static `loginAccount`, set on login and
 * read by the pay guard and the role and coin builders; `isGameExit`, set by the exit listener and
 * read in onDestroy; and `isShow`, which alternates the float-button argument.
 */
package com.mirero.czfs.zendanix;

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

/**
 * 演示SDK调用的Activity
 */
public class MyActivity extends Activity {
    // 游戏是否需要退出
    private boolean isGameExit;



    /**
     * The init result is only shown as a toast; the failure code and message are ignored.
     */
    private GameSDKInitListener gameSDKInitListener = new GameSDKInitListener() {

        @Override
        public void onInitSuccess() {
            showToast("初始化成功");
        }


        @Override
        public void onInitFailed(int i, String s) {
            showToast("初始化失败");
        }
    };

    private GameSDKLoginListener gameSDKLoginListener = new GameSDKLoginListener() {

        @Override
        public void onLoginFailed(int i, String s) {
            showToast("登录失败");
        }


        @Override
        public void onLoginSuccess(UserInfo userInfo) {
            // The account is kept in the static `loginAccount`, which unlocks the pay button and
            // is sent as the role id in every role and coin report.
            loginAccount = userInfo.getLoginAccount();
            // A successful login is reported to the SDK as a role entering a server, with the same
            // sample role data that createRole uses.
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
            // After a successful logout the login flow is reopened at once, so the player goes
            // straight back to a login prompt.
            GameMethod.getInstance().login(MyActivity.this);
        }


        @Override
        public void onLogoutFailed(int i, String s) {
            showToast("登出失败");
        }
    };

    private GameSDKPaymentListener gameSDKPaymentListener = new GameSDKPaymentListener() {
        @Override
        public void onPaySuccess() {
            showToast("支付成功");
        }

        @Override
        public void onPayFailed(int i, String s) {
            showToast("支付失败");
        }

        @Override
        public void onPayCancel() {
            showToast("支付取消");
        }

        @Override
        public void onPayFinished(int i, String s) {
        }
    };

    /**
     * `onExit` sets `isGameExit` before calling finish, so the onDestroy that follows sees true
     * and ends the process; `onCancel` resets it so later destroys do not.
     */
    private GameSDKExitListener gameSDKExitListener = new GameSDKExitListener() {
        @Override
        public void onExit(int i, String s) {
            isGameExit = true;
            showToast("确定退出");
            MyActivity.this.finish();
        }

        @Override
        public void onCancel(int i, String s) {
            isGameExit = false;
            showToast("退出取消");
        }
    };

    /**
     * Empty means no login has succeeded yet; the pay guard treats null and empty the same way.
     */
    public static String loginAccount = "";
    /**
     * Starts false, so the first float-button press passes false to the SDK.
     */
    boolean isShow = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.demo_zendanix_main);

        // 设置游戏屏幕方向：1为竖屏，2为横屏
        int screentOrient = 1;
        // The orientation is read only once, at creation: landscape gives 2, and any other value,
        // including undefined, keeps 1.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            screentOrient = 2;
        }
        GameMethod.setScreentOrient(screentOrient);

        // 设置Debug模式
        GameMethod.setDebug(BuildConfig.DEBUG);

        // 设置游戏名称
        GameMethod.getInstance().setGameName("融合手盟包");

        // 游戏的回调处理
        GameMethod.getInstance().setGameSDKInitListener(gameSDKInitListener);
        // All listeners are set before `GameMethod.onCreate` is forwarded on the last line, so
        // they are registered when the SDK receives that call.
        GameMethod.getInstance().setGameSDKLoginListener(gameSDKLoginListener);
        GameMethod.getInstance().setGameSDKLogoutListener(gameSDKLogoutListener);
        GameMethod.getInstance().setGameSDKPaymentListener(gameSDKPaymentListener);
        GameMethod.getInstance().setGameSDKExitListener(gameSDKExitListener);
        GameMethod.getInstance().onCreate(this);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so Back does not close the activity by itself; it closes only when
        // the SDK reports a confirmed exit through `onExit`.
        GameMethod.getInstance().exit(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        GameMethod.getInstance().onStop(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The SDK's onDestroy runs before any process exit, so it still gets its teardown call.
        GameMethod.getInstance().onDestroy(this);
        // 当游戏需要退出时，结束进程
        if (isGameExit) {
            // This is reached only after a confirmed exit. Any other destroy leaves the process
            // running.
            System.exit(0);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        GameMethod.getInstance().onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        GameMethod.getInstance().onPause(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        GameMethod.getInstance().onStart(this);
    }

    @Override
    public void onRestart() {
        super.onRestart();
        GameMethod.getInstance().onRestart(this);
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

    public void onClick(View v) {
        // The handler dispatches on the clicked view's id; ids it does not list fall to default
        // and do nothing.
        switch (v.getId()) {
            // 登录
            case R.id.btn_demo_zendanix_login:
                GameMethod.getInstance().login(this);
                break;
            // 支付
            case R.id.btn_demo_zendanix_pay:
                // Payment is offered only after a login has stored an account; otherwise the user
                // gets a toast instead.
                if (loginAccount != null && !"".equals(loginAccount)) {
                    PayInfo payInfo = new PayInfo();
                    payInfo.setGameServerId(910);
                    // A new random UUID is made on each press, so two payments never share a
                    // client order id.
                    payInfo.setCpOrderId(UUID.randomUUID().toString());
                    payInfo.setTotalFee(1);
                    payInfo.setRatio(100);
                    payInfo.setIsChange(false);
                    payInfo.setCoinName("钻石");
                    GameMethod.getInstance().pay(this, payInfo);
                } else {
                    showToast("您还没有登录");
                }
                break;
            // 登出
            case R.id.btn_demo_zendanix_logout:
                GameMethod.getInstance().logout(this);
                break;
            // 游戏退出
            case R.id.btn_demo_zendanix_exit:
                GameMethod.getInstance().exit(this);
                break;
            // 浮点按钮是否可见
            case R.id.btn_demo_zendanix_float_button:
                // The current flag is passed before it is flipped, so presses alternate false,
                // true, false.
                GameMethod.getInstance().showFloatButton(this, isShow);
                isShow = !isShow;
                break;
            // 创建角色
            case R.id.btn_demo_zendanix_create_role:
                // This sends the same sample role as the login path; only the role type differs.
                saveRoleInfo("createRole");
                break;
            //获得游戏币
            case R.id.btn_demo_zendanix_gain_game_coin:
                gainGameCoin();
                break;
            //消费游戏币
            case R.id.btn_demo_zendanix_consume_game_coin:
                consumeGameCoin();
                break;
            default:
                break;
        }
    }

    /**
     * 获得游戏币
     */
    private void gainGameCoin() {
        // A coin gain of 100 is reported for the logged-in account, with a fixed sample role name,
        // level and server.
        GameCoinInfo gameCoinInfo = new GameCoinInfo();
        gameCoinInfo.setCoinNumber(100);

        gameCoinInfo.setRoleId(loginAccount);
        gameCoinInfo.setRoleName("宇智波斑");
        gameCoinInfo.setRoleLevel("3");
        gameCoinInfo.setServerId("1");
        // Integer division truncates milliseconds to whole seconds; for example, 12,345,678 ms
        // becomes 12,345.
        long coinTime = System.currentTimeMillis() / 1000;
        gameCoinInfo.setCoinTime(coinTime);

        GameMethod.getInstance().gainGameCoin(this, gameCoinInfo);
    }

    /**
     * 消费游戏币
     */
    private void consumeGameCoin() {
        // Mirrors gainGameCoin with a count of 50; only the number and the SDK method differ.
        GameCoinInfo gameCoinInfo = new GameCoinInfo();
        gameCoinInfo.setCoinNumber(50);

        gameCoinInfo.setRoleId(loginAccount);
        gameCoinInfo.setRoleName("宇智波斑");
        gameCoinInfo.setRoleLevel("3");
        gameCoinInfo.setServerId("1");
        long coinTime = System.currentTimeMillis() / 1000;
        gameCoinInfo.setCoinTime(coinTime);

        GameMethod.getInstance().consumeGameCoin(this, gameCoinInfo);
    }

    /**
     * 注意：以下方法数据仅为参考，请按游戏实际情况而定
     */
    private void saveRoleInfo(String roleType) {
        // 创建角色信息类
        RoleInfo roleInfo = new RoleInfo();

        // 数据为本地值，值是示例值，请按照实际情况传送
        // 角色编号，值类型为字符型
        roleInfo.setRoleId(loginAccount);
        // 角色名称，值类型为字符型
        roleInfo.setRoleName("无名1");
        // 所在区服，值类型为字符型
        roleInfo.setArea("十一区XXX");
        // 区服ID，值类型为字符型
        roleInfo.setAreaId("11");
        // 所在公会，值类型为字符型
        roleInfo.setSociaty("XX公会");
        // VIP等级，值类型为字符型
        roleInfo.setVip("10");
        // 等级，值类型为字符型
        roleInfo.setLevel("99");
        // 角色信息类型
        roleInfo.setRoleType(roleType);

        // 创建角色时间，单位为秒
        long roleCreateTime = System.currentTimeMillis() / 1000;
        // The time is taken fresh on every call, so an `enterServer` report also carries the
        // current time, not a stored creation time.
        roleInfo.setRoleCreateTime(roleCreateTime);

        // 调用SDK接口
        GameMethod.getInstance().saveRoleInfo(this, roleInfo);
    }

    private void showToast(String text) {
        // A long toast is used so the short callback results stay visible while the SDK's own
        // screens close.
        Toast.makeText(this, text, Toast.LENGTH_LONG).show();
        // The log line carries the same text as the toast, under the tag zendanix_debug.
        Log.v("zendanix_debug", "demo " + text);
    }
}
