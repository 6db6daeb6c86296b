/*
 * Adapts the framework's channel interface to the GameMethod SDK. onCreate registers SDK listeners
 * for init, login, logout, payment and exit, and each forwards its results to the framework
 * callbacks, with failures wrapped as a small JSON code/msg string. The lifecycle and account
 * overrides pass through to GameMethod after the parent's handling. Payment takes two steps: pay
 * checks the product against the catalogue and saves an order, then onSaveCallbackInfoSuccess
 * sends the SDK payment. Init results that arrive before initCallback exists are buffered in
 * initCode and replayed by applicationInit.
 */
package com.belrevex.open.fastaccess.channel.impl.smjh;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.belrevex.open.fastaccess.channel.AbstractChannelInterfaceImpl;
import com.belrevex.open.fastaccess.channel.BuildPackageInfo;
import com.belrevex.open.fastaccess.channel.ExitCallback;
import com.belrevex.open.fastaccess.channel.PayCallback;
import com.belrevex.open.fastaccess.channel.PayParams;
import com.belrevex.open.fastaccess.channel.UserLoginResponse;
import com.belrevex.open.fastaccess.channel.callback.ILoginResponse;
import com.belrevex.open.fastaccess.channel.util.GameInfoUtil;

import java.util.Map;
import java.util.UUID;

import mobi.zendanix.integrate.game.GameSDKExitListener;
import mobi.zendanix.integrate.game.GameSDKInitListener;
import mobi.zendanix.integrate.game.GameSDKLoginListener;
import mobi.zendanix.integrate.game.GameSDKLogoutListener;
import mobi.zendanix.integrate.game.GameSDKPaymentListener;
import mobi.zendanix.integrate.game.PayInfo;
import mobi.zendanix.integrate.game.RoleInfo;
import mobi.zendanix.integrate.game.UserInfo;
import mobi.zendanix.integrate.game.method.GameMethod;

public class SMJHChannelInterfaceImpl extends AbstractChannelInterfaceImpl {

    private final SMJHChannelInfo channelInfo;


    public SMJHChannelInterfaceImpl(BuildPackageInfo buildPackageInfo) {
        super(buildPackageInfo);
        // The channel's extend info is a JSON string whose fields fill SMJHChannelInfo, and its
        // products feed pay and onSaveCallbackInfoSuccess.
        channelInfo = (SMJHChannelInfo) JSON.parseObject(buildPackageInfo.getChannelInfo().getExtendInfo(), SMJHChannelInfo.class);
    }

    /**
     * Holds a buffered init result: 1 for success, -1 for failure, 0 for none yet. It is set only
     * when the SDK reports before initCallback is available.
     */
    private int initCode;
    /**
     * Numeric zone id from the latest setUserExtData0, or 0 if it cannot be parsed; it is sent
     * with each payment.
     */
    private int serverID;
    /**
     * Set by exit; the SDK exit listener acts only when this is non-null.
     */
    private ExitCallback exitCallback;

    /**
     * Set once the exit listener has destroyed the SDK, so that onDestroy does not destroy it a
     * second time.
     */
    private boolean isDestroy = false;

    @Override
    public void onCreate(final Context context) {
        super.onCreate(context);

        // 初始化
        GameMethod.getInstance().setGameSDKInitListener(new GameSDKInitListener() {
            // 初始化成功
            public void onInitSuccess() {
                // If the framework's init callback is not set yet, the result is kept in initCode
                // for applicationInit.
                if (initCallback != null) {
                    initCallback.onInitSuccess("");
                } else {
                    initCode = 1;
                }
            }

            // 初始化失败
            public void onInitFailed(int code, String msg) {
                if (initCallback != null) {
                    initCallback.onInitFail(getMsg(code, msg));
                } else {
                    initCode = -1;
                }
            }
        });

        // 登陆监听
        GameMethod.getInstance().setGameSDKLoginListener(new GameSDKLoginListener() {
            // 登陆失败
            public void onLoginFailed(int code, String msg) {
                loginCallback2.onLoginFailed(getMsg(code, msg));
            }

            // 登陆成功
            public void onLoginSuccess(UserInfo userInfo) {
                // Stores the account and session for validateSid; the nickname is the channel
                // label joined to the account by an underscore.
                channelUid = userInfo.getLoginAccount();
                sessionId = userInfo.getSessionId();
                nickName = GameMethod.getInstance().getChannelLabel() + "_" + userInfo.getLoginAccount();

                // The game hears of success only after the framework validates the session. A
                // failed check is reported both to the game and through sendLoginCallbck.
                validateSid(context, new ILoginResponse() {
                    @Override
                    public void success(UserLoginResponse userLoginResponse) {
                        GameMethod.getInstance().showFloatButton((Activity) context, true);
                        loginCallback2.onLoginSuccess(userLoginResponse);
                    }

                    @Override
                    public void fail(String s) {
                        loginCallback2.onLoginFailed(s);
                        sendLoginCallbck(s);
                    }
                });
            }

            // 取消登陆
            public void onLoginCancel() {
                // A cancel is reported as a login failure with code -1.
                loginCallback2.onLoginFailed(getMsg(-1, "取消登陆"));
            }
        });

        // 注销监听
        GameMethod.getInstance().setGameSDKLogoutListener(new GameSDKLogoutListener() {
            // 注销失败
            public void onLogoutFailed(int code, String msg) {
            }

            // 注销成功
            public void onLogoutSuccess() {
                loginCallback2.onLogout("");
            }
        });

        // 支付监听
        GameMethod.getInstance().setGameSDKPaymentListener(new GameSDKPaymentListener() {
            // 支付完成
            @Override
            public void onPayFinished(int code, String msg) {
            }

            @Override
            public void onPayFailed(int code, String msg) {

                // Failure and cancel both reach onFail with a JSON code/msg string, while
                // onPayFinished is ignored.
                payCallback.onFail(getMsg(code, msg));
            }

            @Override
            public void onPaySuccess() {
                payCallback.onSuccess("");
            }

            @Override
            public void onPayCancel() {
                payCallback.onFail(getMsg(-1, "取消支付"));
            }
        });

        // 退出监听
        GameMethod.getInstance().setGameSDKExitListener(new GameSDKExitListener() {
            @Override
            public void onExit(int code, String msg) {
                // Without a pending exit callback the exit event is ignored. Otherwise the SDK is
                // destroyed before the game is told, and isDestroy then prevents a second destroy
                // in onDestroy.
                if (exitCallback != null) {
                    GameMethod.getInstance().onDestroy((Activity) getCurrentContext());
                    exitCallback.onExitSuccess(getMsg(code, msg));
                    isDestroy = true;
                }
            }

            @Override
            public void onCancel(int code, String msg) {

            }

        });

        // Runs after every listener is registered, so any callback raised by the SDK's onCreate
        // finds a listener.
        GameMethod.getInstance().onCreate((Activity) getCurrentContext());
    }

    @Override
    public void applicationInit(Context context) {
        super.applicationInit(context);
        // Replays a result that arrived before initCallback was set. A buffered failure is
        // replayed with an empty message because the original message is not kept.
        if (initCode == 1) {
            initCallback.onInitSuccess("");
        } else if (initCode == -1) {
            initCallback.onInitFail("");
        } else {
            initCode = 0;
        }
    }

    @Override
    public void logout(Context context, Object obj) {
        super.logout(context, obj);
        GameMethod.getInstance().logout((Activity) context);
    }

    @Override
    protected void setUserExtData0(final Context context, Map<String, String> map) {
        super.setUserExtData0(context, map);

        // ZONE_ID is kept as text for the role and parsed to an int for payments. A missing or
        // non-numeric value such as "s12" gives 0.
        String serverIdS = map.get("ZONE_ID");

        try {
            serverID = Integer.parseInt(serverIdS);
        } catch (Exception e) {
            serverID = 0;
        }

        final RoleInfo roleInfo = new RoleInfo();
        roleInfo.setAreaId(serverIdS);
        roleInfo.setRoleId(map.get("ROLE_ID"));
        roleInfo.setRoleName(map.get("ROLE_NAME"));
        roleInfo.setLevel(map.get("ROLE_LEVEL"));
        roleInfo.setArea(map.get("ZONE_NAME"));
        String vip = map.get("VIP");

        //VIP可以空，不可以字符串
        try {
            Integer.parseInt(vip);
        } catch (Exception e) {
            vip = null;
        }
        roleInfo.setVip(vip);
        roleInfo.setSociaty(map.get("PARTY_NAME"));

        // ACTION "3" maps to createRole and "2" to levelUp; anything else, including null, maps to
        // enterServer.
        roleInfo.setRoleType("3".equals(map.get("ACTION")) ? "createRole" : "2".equals(map.get("ACTION")) ? "levelUp" : "enterServer");

        // The role is saved to the SDK only once the create time arrives; if that lookup fails,
        // nothing is saved.
        GameInfoUtil.getCreateRoleTime(context, buildPackageInfo, userLoginResponse, map, new GameInfoUtil.CreateRoleTimeCallback() {
            @Override
            public void onSuccess(long value) {
                roleInfo.setRoleCreateTime(value);
                GameMethod.getInstance().saveRoleInfo((Activity) context, roleInfo);
            }

            @Override
            public void onFile(String msg) {
            }
        });

    }

    @Override
    public void login(Context context, Object obj) {
        super.login(context, obj);

        sendInvokeChannelLogin();
        GameMethod.getInstance().login((Activity) context);
    }

    @Override
    public void pay(Context context, PayParams payParams, PayCallback callback) {
        super.pay(context, payParams, callback);
        // An item missing from the catalogue stops the payment with a toast, and no order is
        // saved.
        SMJHChannelInfo.Pay pay = channelInfo.getPay(payParams);
        if (pay == null) {
            Toast.makeText(context, "该商品不存在", Toast.LENGTH_SHORT).show();
            return;
        }

        // A random UUID becomes the game-side order id and is passed to the SDK as the CP order
        // id.
        String orderid = UUID.randomUUID().toString();
        // 保存订单信息，成功后调用支付
        saveCallbackInfo(context, orderid, payParams);
    }

    @Override
    protected void onSaveCallbackInfoSuccess(Context context, String orderId, PayParams payParams) {
        super.onSaveCallbackInfoSuccess(context, orderId, payParams);
        // Looked up again from payParams; pay saved the order only after finding this item.
        SMJHChannelInfo.Pay pay = channelInfo.getPay(payParams);

        // 初始化计费信息
        PayInfo payInfo = new PayInfo();
        payInfo.setGameServerId(serverID);
        payInfo.setCpOrderId(orderId);
        // The amount is divided by 100, so 600 becomes 6.
        payInfo.setTotalFee(payParams.getAmount() / 100);
        payInfo.setCoinName(pay.getStoreDes());
        // storePrice must parse as an int, or this throws NumberFormatException.
        payInfo.setRatio(Integer.parseInt(pay.getStorePrice()));
        payInfo.setUserId(channelUid);
        payInfo.setIsChange(false);

        GameMethod.getInstance().pay((Activity) context, payInfo);
    }

    @Override
    public void exit(Context context, Object obj, ExitCallback callback) {
        // The callback is kept for the SDK exit listener, which alone reports the result; the
        // parent's exit is not called.
        exitCallback = callback;

        GameMethod.getInstance().exit((Activity) context);
    }

    @Override
    public void onStart(Context context) {
        super.onStart(context);
        GameMethod.getInstance().onStart((Activity) context);
    }

    @Override
    public void onPause(Context context) {
        super.onPause(context);
        GameMethod.getInstance().onPause((Activity) context);
    }

    @Override
    public void onResume(Context context) {
        super.onResume(context);
        GameMethod.getInstance().onResume((Activity) context);
    }

    @Override
    public void onRestart(Context context) {
        super.onRestart(context);
        GameMethod.getInstance().onRestart((Activity) context);
    }

    @Override
    public void onStop(Context context) {
        super.onStop(context);
        GameMethod.getInstance().onStop((Activity) context);
    }

    @Override
    public void onDestroy(Context context) {
        super.onDestroy(context);
        // Skips the SDK destroy when the exit listener has already run it.
        if (!isDestroy) {
            GameMethod.getInstance().onDestroy((Activity) context);
        }
    }

    @Override
    public void onActivityResult(Context context, int requestCode, int resultCode, Intent data) {
        super.onActivityResult(context, requestCode, resultCode, data);
        GameMethod.getInstance().onActivityResult((Activity) context, requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Context context, Configuration newConfig) {
        super.onConfigurationChanged(context, newConfig);
        GameMethod.getInstance().onConfigurationChanged((Activity) context, newConfig);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Uses the current context because no Activity is passed in.
        GameMethod.getInstance().onNewIntent((Activity) getCurrentContext(), intent);
    }

    private String getMsg(int code, String msg) {
        // Builds the JSON by string concatenation; for example, code 5 and msg "x" give
        // {"code":5,"msg":"x"}.
        return "{\"code\":" + code + ",\"msg\":\"" + msg + "\"}";
    }
}
