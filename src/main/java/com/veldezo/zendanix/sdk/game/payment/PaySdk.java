/*
 * Process-wide singleton that starts a payment: it checks the SDK's init result and login state,
 * packs the order into a PaymentInfo, and opens PayActivity with it. The listener passed to pay()
 * is kept on the singleton. notifySuccess() and notifyCancelled() later report the outcome to it.
 * Both do nothing until a pay() call has passed every check.
 */
package com.veldezo.zendanix.sdk.game.payment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.veldezo.zendanix.sdk.app.analytics.StatReporter;
import com.veldezo.zendanix.sdk.game.GameSdkCore;
import com.veldezo.zendanix.sdk.game.PayListener;
import com.veldezo.zendanix.sdk.game.payment.activity.PayActivity;
import com.veldezo.zendanix.sdk.game.payment.data.PaymentInfo;
import com.veldezo.zendanix.sdk.game.payment.dialog.RechargeUnavailableDialog;

/**
 * SDK支付中心
 */
public class PaySdk {

    /**
     * Static, but only the constructor sets it, so it holds the context from the first
     * getInstance() call. Every toast and GameSdkCore lookup in this class uses it.
     */
    private static Context mContext;
    private static PaySdk instance;
    private PayListener paymentListener;

    private PaySdk(Context context) {
        mContext = context;
    }

    /**
     * Double-checked lazy creation. The context argument is used only when the singleton does not
     * exist yet and is ignored on later calls.
     */
    public static PaySdk getInstance(Context context) {
        if (instance == null) {
            synchronized (PaySdk.class) {
                if (instance == null) {
                    instance = new PaySdk(context);
                }
            }
        }
        return instance;
    }

    /**
     *
     * @param activity 当前登陆Activity
     * @param serverId 当前服务器ID
     * @param cpOrderId cp方的订单ID
     * @param requestAmount 充值请求金额
     * @param ratio 充值比例
     * @param coinName 欲购买货币的名称
     * @param roleName 角色名称
     * @param serverName 当前服务器名称
     * @param gameSDKPaymentListener 充值结果监听器
     */
    public void pay(Activity activity, String serverId,
                    String cpOrderId, int requestAmount,
                    int ratio, String coinName, String roleName,
                    String serverName, PayListener gameSDKPaymentListener) {

        //上传充值事件
        StatReporter.requireInstance().uploadUserAction("pay_show", requestAmount + "rmb" + coinName, "");

        // The pay_show event above is sent before any check, so it fires even when payment is
        // refused; for requestAmount 6 and coinName 元宝 its label is "6rmb元宝". Pay state "1"
        // continues, "2" shows the unavailable dialog, and a missing init result or any other
        // state falls through to the "请先登录" toast.
        if(GameSdkCore.getInstance(mContext).getInitResult() != null && "1".equals(GameSdkCore.getInstance(mContext).getInitResult().getPayState())) {
            // A user code of "0" counts as logged in. Null user info or any other code shows
            // "用户未登录".
            if (GameSdkCore.getInstance(mContext).getUserInfo() != null && "0".equals(GameSdkCore.getInstance(mContext).getUserInfo().getCode())) {
                // Zero and negative amounts stop here with a toast, before the stored listener is
                // replaced.
                if (requestAmount <= 0) {
                    makeToast("充值金额异常");
                } else {
                    // Overwrites the listener from any earlier pay() call, so only the latest
                    // caller is notified.
                    instance.paymentListener = gameSDKPaymentListener;
                    Intent intent = new Intent(activity, PayActivity.class);
                    PaymentInfo info = new PaymentInfo();

                    info.setDeviceId(GameSdkCore.getInstance(mContext).getDeviceId());
                    info.setPackageId(GameSdkCore.getInstance(mContext).getPacketId());
                    info.setGameId(GameSdkCore.getInstance(mContext).getGameId());
                    info.setGameName(GameSdkCore.getInstance(mContext).getGameName());
                    // 角色信息
                    info.setRoleName(roleName);
                    info.setServerName(serverName);
                    info.setServerId(serverId);
                    info.setCpOrderId(cpOrderId);
                    info.setRequestAmount(requestAmount);
                    info.setRatio(ratio);
                    info.setCoinName(coinName);
                    info.setUserInfo(GameSdkCore.getInstance(mContext).getUserInfo());
                    info.setAmountSelectable(false);
                    // The pay-way list comes from the init result checked above, which is non-null
                    // on this branch.
                    info.setPaywayInfoList(GameSdkCore.getInstance(mContext).getInitResult().getPaywayInfoList());

                    // The order travels as an Intent extra, so PaymentInfo must be Parcelable or
                    // Serializable for putExtra to accept it.
                    intent.putExtra("payment_info", info);
                    activity.startActivity(intent);
                }
            } else {
                makeToast("用户未登录");
            }
        } else if (GameSdkCore.getInstance(mContext).getInitResult() != null && "2".equals(GameSdkCore.getInstance(mContext).getInitResult().getPayState())) {
            RechargeUnavailableDialog prohibitionPayDialog = new RechargeUnavailableDialog(activity);
            prohibitionPayDialog.show();
        } else {
            makeToast("请先登录");
        }
    }

    /* 通知支付成功 */
    public void notifySuccess() {
        // Stays null until a pay() call passes all checks. After that it stays set, so a late
        // notification still reaches the last listener.
        if (paymentListener != null) {
            paymentListener.onPaySuccess();
        }
    }

    /* 通知支付取消 */
    public void notifyCancelled() {
        if (paymentListener != null) {
            paymentListener.onPayCancelled();
        }
    }

    /* 显示提示 */
    public void makeToast(String message) {
        Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
    }
}
