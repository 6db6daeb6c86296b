/*
 * Runs one purchase screen. On create it asks the server for the available payways, then shows
 * PaymentOrderView2. If the reply's code is not "0" or the request fails, it uses the list from
 * the "payment_info" intent extra instead. The view reports the user's choice through onResult.
 * That either starts OtherActivity for a password check or hands payInfo to a BasePayment from
 * PaymentFactory. Outcomes from the PayCallback, the password check and back presses reach the
 * PaySdk listener as success or cancel.
 */
package com.veldezo.zendanix.sdk.game.payment.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.veldezo.zendanix.sdk.app.analytics.UserActionReporter;
import com.veldezo.zendanix.sdk.game.GameSdkCore;
import com.veldezo.zendanix.sdk.game.SdkConstants;
import com.veldezo.zendanix.sdk.game.SdkLog;
import com.veldezo.zendanix.sdk.game.activity.BaseActivity;
import com.veldezo.zendanix.sdk.game.activity.OtherActivity;
import com.veldezo.zendanix.sdk.game.core.UserInfo2;
import com.veldezo.zendanix.sdk.game.dialog.LoadingDialog;
import com.veldezo.zendanix.sdk.game.payment.BasePayment;
import com.veldezo.zendanix.sdk.game.payment.PayCallback;
import com.veldezo.zendanix.sdk.game.payment.PaySdk;
import com.veldezo.zendanix.sdk.game.payment.PaymentFactory;
import com.veldezo.zendanix.sdk.game.payment.PaymentOrder;
import com.veldezo.zendanix.sdk.game.payment.data.CheckPaywaysResult;
import com.veldezo.zendanix.sdk.game.payment.data.PaymentInfo;
import com.veldezo.zendanix.sdk.game.payment.parser.PaywaysParser;
import com.veldezo.zendanix.sdk.game.payment.view.PaymentCallback;
import com.veldezo.zendanix.sdk.game.payment.view.PaymentOrderView2;
import com.veldezo.zendanix.sdk.game.payment.view.PaywayInfo;
import com.veldezo.zendanix.sdk.net.HttpPostTask;
import com.veldezo.zendanix.sdk.net.ResponseCallback;
import com.veldezo.zendanix.sdk.util.StringUtil2;

import java.util.HashMap;
import java.util.List;

/**
 * 支付的extends Activity，支付入口
 *
 */
public class PayActivity extends BaseActivity implements PaymentCallback {

    /**
     * 认证
     */
    public static final int REQUEST_CODE_AUTH = 1;

    /**
     * Deserialized from the "payment_info" extra in applyPaywayInfo; the fields below are copies
     * of its values taken at that moment.
     */
    private PaymentInfo paymentInfo;

    private String deviceId;
    private int packageId;
    private int gameId;
    private String cpOrderId;
    private int ratio;
    private UserInfo2 userInfo;
    private String coinName;
    private int requestAmount;
    private boolean isAmountSelectable;
    private String gameName;
    /**
     * Holds the server's list when check_payways returned code "0", otherwise the list carried in
     * paymentInfo.
     */
    List<PaywayInfo> paywayInfoList;

    private String roleName;
    /**
     * Stays 0 when the extra's server id is not a decimal integer, because applyPaywayInfo catches
     * the parse failure.
     */
    private int serverId = 0;
    private String serverName;

    private Context context;
    private final int MSG_PAY_START = 1009;
    /**
     * Built with the no-argument Handler constructor, so it is bound to the looper of the thread
     * that constructs the activity. It reads the payway field when the message is handled, so
     * startPayment must assign payway before posting.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_PAY_START:
                    UserActionReporter.getInstance(context).reportEventDetail(payway, payway + "支付", "",
                            "", 0);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Order used for the real payment. applyPaywayInfo fills the fixed fields, and onResult adds
     * payway and total fee just before paying. It is a separate object from the one buildPayInfo
     * gives the view.
     */
    private PaymentOrder payInfo;
    private BasePayment paymentHandler;
    private PaySdk paymentStatus;// 订单状态的监听器

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // Sensor orientations keep the chosen axis but let the screen turn 180 degrees with the
        // device.
        if (GameSdkCore.getInstance(context).isLandscape()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }
        // Keeps the keyboard hidden on entry and resizes the window when it opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        );

        // Taken before initData so that request, payment and back-press paths all find the
        // listener set.
        paymentStatus = PaySdk.getInstance(this);
        initData();
    }

    private void initData() {
        HttpPostTask<CheckPaywaysResult> request =
                new HttpPostTask<CheckPaywaysResult>(this, new PaywaysParser(), new
                        ResponseCallback<CheckPaywaysResult>() {
                            @Override
                            public void onSuccess(CheckPaywaysResult result) {
                                // Only code "0" counts as success; its subject overwrites the
                                // global SdkConstants.gameName.
                                if ("0".equals(result.getCode())) {
                                    SdkConstants.gameName = result.getSubject();
                                    applyPaywayInfo(result.getPayways());
                                } else {
                                    applyPaywayInfo(null);
                                }
                                // Must follow applyPaywayInfo, because the view reads
                                // paywayInfoList and buildPayInfo reads the fields that call
                                // fills. Both callbacks keep this order, so the screen appears
                                // even when the request fails.
                                showPaymentView();
                            }

                            @Override
                            public void onError(int errorCode, String errorMessage) {
                                applyPaywayInfo(null);
                                showPaymentView();
                            }
                        });

        LoadingDialog dialog = LoadingDialog.getInstance(this);
        dialog.setContent("加载中...");
        dialog.setRequest(request);
        dialog.setShowCancel(false);
        request.setProgressView(dialog);

        // Common SDK parameters plus the current core user go out as one encoded body string, the
        // second argument to execute.
        HashMap<String, String> map = GameSdkCore.buildCommonParams();
        map.put("core_user", GameSdkCore.getInstance(this).getUserInfo().getCoreUser());
        request.execute(
                new String[]{"https://passport.gamesdk.example/user_log/check_payways", StringUtil2.mapToString(map)});
    }

    /**
     * A null argument means keep the intent's list; it is passed both for a non-"0" code and for a
     * network error. Each call re-reads the extra and builds a fresh payInfo.
     */
    private void applyPaywayInfo(List<PaywayInfo> newPaywayInfoList) {
        Intent intent = getIntent();
        if (intent != null) {
            paymentInfo = (PaymentInfo) intent.getSerializableExtra("payment_info");
            deviceId = paymentInfo.getDeviceId();
            packageId = paymentInfo.getPackageId();
            gameId = paymentInfo.getGameId();
            cpOrderId = paymentInfo.getCpOrderId();
            ratio = paymentInfo.getRatio();
            userInfo = paymentInfo.getUserInfo();
            coinName = paymentInfo.getCoinName();
            requestAmount = paymentInfo.getRequestAmount();
            isAmountSelectable = paymentInfo.isAmountSelectable();
            gameName = paymentInfo.getGameName();

            if (newPaywayInfoList == null) {
                paywayInfoList = paymentInfo.getPaywayInfoList();
            } else {
                paywayInfoList = newPaywayInfoList;
            }

            roleName = paymentInfo.getRoleName();
            serverName = paymentInfo.getServerName();
            // Example: "12" gives 12, while "s12" or null throws NumberFormatException and
            // serverId keeps its previous value, 0 on first load.
            try {
                serverId = Integer.parseInt(paymentInfo.getServerId());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        // Total fee, payway, game name, role name and session are not set here; onResult supplies
        // payway and fee from the user's choice.
        payInfo = new PaymentOrder();
        payInfo.setUserId(userInfo.getLoginAccount());
        payInfo.setDeviceId(deviceId);
        // Ids travel as strings, e.g. packageId 1203 becomes "1203".
        payInfo.setPacketId(packageId + "");
        payInfo.setGameId(gameId + "");
        payInfo.setGameServerId(serverId);
        payInfo.setCpOrderId(cpOrderId);
        payInfo.setRatio(ratio);
        payInfo.setCoinName(coinName);
        payInfo.setServiceArea(serverName);
    }

    /**
     * The back listener routes through onBackPressed, so leaving via the view's own control also
     * reports a cancel.
     */
    private void showPaymentView() {
        PaymentOrderView2 newPaymentView = new PaymentOrderView2(this, paywayInfoList, buildPayInfo(),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PayActivity.this.onBackPressed();
                    }
                });
        newPaymentView.setPayClickListener(PayActivity.this);
        setContentView(newPaymentView);
    }

    /**
     * Builds the order the view displays. It carries the requested amount, the revisable flag,
     * game and role names and session id, none of which payInfo gets. Only the payway, amount and
     * ext passed to onResult reach the real order.
     */
    private PaymentOrder buildPayInfo() {
        PaymentOrder in = new PaymentOrder();
        in.setUserId(userInfo.getLoginAccount());
        in.setDeviceId(deviceId);
        in.setPacketId(packageId + "");
        in.setGameId(gameId + "");
        in.setGameServerId(serverId);
        in.setCpOrderId(cpOrderId);
        in.setRatio(ratio);
        in.setCoinName(coinName);
        in.setTotalFee(requestAmount);
        in.setGameName(gameName);
        in.setRoleName(roleName);
        in.setSessionId(userInfo.getSessionId());
        in.setRevisable(isAmountSelectable);
        in.setServiceArea(serverName);
        return in;
    }

    @Override
    public void onResult(String payway, int amount, String ext) {
        SdkLog.verboseLog("payway:" + payway + ";amount: " + amount + ";ext: " + ext);
        payInfo.setPayWay(payway);
        payInfo.setTotalFee(amount);
        // These two payways skip PaymentFactory here. OtherActivity checks the payment password
        // and answers through onActivityResult with REQUEST_CODE_AUTH.
        if (payway.equals("wanyoubi") || payway.equals("daijinquan")) {
            Intent intent = new Intent(context, OtherActivity.class);
            intent.putExtra("orderID", payInfo.getCpOrderId());
            // When StringUtil2.isEmpty reports ext empty, an empty string is put instead of ext
            // itself.
            if (StringUtil2.isEmpty(ext)) {
                intent.putExtra("ext", "");
            } else {
                intent.putExtra("ext", ext);
            }
            intent.putExtra("type", "authenticate_payment_password");
            intent.putExtra("payInfo", payInfo);
            startActivityForResult(intent, REQUEST_CODE_AUTH);
        } else {
            // 其他支付方式
            startPayment(payInfo);
            // For "wxpay" the activity finishes as soon as startPayment returns, without waiting
            // for the PayCallback. Other payways stay open until a callback, a back press or an
            // activity result ends them.
            if (payway.equals("wxpay")) {
                finish();
            }
        }
    }

    protected void makeToast(String tsxt) {
        Toast.makeText(PayActivity.this, tsxt, Toast.LENGTH_SHORT).show();
    }

    /**
     * Resolves a handler for the order's payway, then calls startPay, setPayCallback and
     * requestPayOrder in that order. An unknown payway, for which PaymentFactory returns null,
     * shows a toast and finishes without notifying paymentStatus.
     */
    private void startPayment(PaymentOrder payInfo) {
        // Assigned before MSG_PAY_START is posted, since mHandler reads this field when it handles
        // the message.
        payway = payInfo.getPayWay();
        paymentHandler = PaymentFactory.createPayment(payInfo.getPayWay());
        if (paymentHandler != null) {
            paymentHandler.startPay(PayActivity.this, payInfo);

            // The callback is set after startPay and before requestPayOrder. A result delivered inside startPay
            // would find no callback.
            paymentHandler.setPayCallback(new PayCallback() {
                @Override
                public void onPaySuccess() {
                    paymentStatus.notifySuccess();
                    finish();
                }

                @Override
                public void onPayCancelled() {
                    paymentStatus.notifyCancelled();
                    finish();
                }

                @Override
                public void onPayFailed(int error_code, String error_message) {
                    // A failure shows a toast and reports cancel to paymentStatus, as a failed
                    // password check does.
                    makeToast(error_message);
                    paymentStatus.notifyCancelled();
                    finish();
                }
            });
            paymentHandler.requestPayOrder();
            // 上报所选支付方式
            new Thread(new Runnable() {

                @Override
                public void run() {
                    try {
                        mHandler.sendEmptyMessage(MSG_PAY_START);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        } else {
            makeToast("支付方式错误");
            finish();
        }
    }

    /**
     * Takes a message from the given handler's pool, sets what to num and obj to data, and
     * delivers it to that handler.
     */
    public void sendPayMessage(int num, PaymentOrder data, Handler callback) {
        Message msg = callback.obtainMessage();
        msg.what = num;
        msg.obj = data;
        msg.sendToTarget();
    }

    /**
     * Payway of the last startPayment call; "" until then.
     */
    private String payway = "";

    /**
     * Every back press, including the view's back control and a failed password check, reports a
     * cancel after the base handling.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        paymentStatus.notifyCancelled();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Settles only a RESULT_OK reply to REQUEST_CODE_AUTH whose payment_type is "wanyoubi". A
        // result of 1 is success; any other value, including the default 0 when it is missing,
        // takes the back-press path.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_AUTH
                && "wanyoubi".equals(data.getStringExtra("payment_type"))) {
            if (1 == data.getIntExtra("result", 0)) {
                // 成功
                paymentStatus.notifySuccess();
                finish();
            } else {
                // 失败
                onBackPressed();
            }
        } else if (paymentHandler != null) {
            // Other results go to the active payment handler; when none was started, the result is
            // dropped.
            paymentHandler.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
