/*
 * Serializable order record that a payment channel fills in and turns into the JSON body of its
 * order request. buildPayRequest() picks one of two key layouts from the global
 * SdkThemeColors.themeStyle and adds device and channel values read from GameSdkCore.
 * toJsonString() serializes that object unchanged, while toCardPayJsonString() starts from the
 * same object and adds the card-pay fields. The setters do no validation, so every needed value
 * should be set before a JSON method is called.
 */
package com.veldezo.zendanix.sdk.game.payment;

import android.content.Context;

import com.veldezo.zendanix.sdk.game.GameSdkCore;
import com.veldezo.zendanix.sdk.util.Logger2;
import com.veldezo.zendanix.sdk.util.SdkThemeColors;

import java.io.Serializable;

import org.json.JSONObject;

/*
 支付信息
 */
public class PaymentOrder implements Serializable {
    private String deviceId;//设备代码（获取机身号）
    private String packetId;//信息采集包id
    private String gameId;//游戏以及充值信息id
    private String payWay;//支付渠道(由游戏端或支付方定)
    /**
     * Stored as an int and sent as a JSON number here. The Tenpay and UnionPay channels instead
     * turn it into a string with "" + value.
     */
    private int gameServerId;//区服id
    private String cpOrderId;//游戏端CP订单号
    /**
     * Whole fen, so 6 yuan is 600. It is sent unchanged as total_fee.
     */
    private int totalFee;//支付总额,交易金额单位为:分,int型
    private int ratio;//兑换比率
    private String coinName;//游戏币名称
    private String userId; //登陆账号id
    /**
     * Neither card field is written by any JSON method in this class.
     */
    private String cardPassword;//一卡通充值密码
    private String cardNumber;//一卡通充值卡号
    /**
     * gameName, sessionId and revisable are written only by toCardPayJsonString(). Both standard
     * layouts omit them.
     */
    private String gameName; //游戏名称
    private String roleName; //活动角色名称
    private String serviceArea; //所选服区的名称
    private String sessionId;
    private boolean revisable; //计费档次是否可修改
    /**
     * When this is null, JSONObject.put removes the key, so award_code is simply absent from the
     * request.
     */
    private String awardCode;  //优惠券券码
    
    public String getDeviceId() {
        return deviceId;
    }
    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
    public String getPacketId() {
        return packetId;
    }
    public void setPacketId(String packetId) {
        this.packetId = packetId;
    }
    public String getGameId() {
        return gameId;
    }
    public void setGameId(String gameId) {
        this.gameId = gameId;
    }
    public String getPayWay() {
        return payWay;
    }
    public void setPayWay(String payWay) {
        this.payWay = payWay;
    }
    public int getGameServerId() {
        return gameServerId;
    }
    public void setGameServerId(int gameServerId) {
        this.gameServerId = gameServerId;
    }
    public String getCpOrderId() {
        return cpOrderId;
    }
    public void setCpOrderId(String cpOrderId) {
        this.cpOrderId = cpOrderId;
    }
    public int getTotalFee() {
        return totalFee;
    }
    public void setTotalFee(int totalFee) {
        this.totalFee = totalFee;
    }
    public int getRatio() {
        return ratio;
    }
    public void setRatio(int ratio) {
        this.ratio = ratio;
    }
    public String getCoinName() {
        return coinName;
    }
    public void setCoinName(String coinName) {
        this.coinName = coinName;
    }
    public String getUserId() {
        return userId;
    }
    public void setUserId(String userId) {
        this.userId = userId;
    }
    public String getCardPassword() {
        return cardPassword;
    }
    public void setCardPassword(String cardPassword) {
        this.cardPassword = cardPassword;
    }
    public String getCardNumber() {
        return cardNumber;
    }
    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }
    public String getGameName() {
        return gameName;
    }
    public void setGameName(String gameName) {
        this.gameName = gameName;
    }
    public String getRoleName() {
        return roleName;
    }
    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }
    public String getServiceArea() {
        return serviceArea;
    }
    public void setServiceArea(String serviceArea) {
        this.serviceArea = serviceArea;
    }
    public String getSessionId() {
        return sessionId;
    }
    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
    public boolean isRevisable() {
        return revisable;
    }
    public void setRevisable(boolean revisable) {
        this.revisable = revisable;
    }
    public String getAwardCode() {
        return awardCode;
    }
    public void setAwardCode(String awardCode) {
        this.awardCode = awardCode;
    }

    /**
     * Builds a fresh JSONObject on each call. themeStyle 2 or 3 selects the
     * device_code/package_id/login_account layout, which also carries imei and an empty
     * refer_param. 0 or 1 selects the device_id/packet_id/user_id layout, and any other value
     * yields an empty object. Both layouts share payway, game_id, game_server_id, cp_order_id,
     * total_fee, ratio, coin_name, award_code and refer.
     */
    public JSONObject buildPayRequest(Context context) {
        JSONObject payRequest = new JSONObject();
        try {
            if(2 == SdkThemeColors.themeStyle || 3 == SdkThemeColors.themeStyle){
                payRequest.put("sdk_version", "3.2.3" );
                // Concatenating with "" sends these two as strings even when the source is
                // numeric; a platform of 1 becomes "1".
                payRequest.put("channel_label", "" + GameSdkCore.subjectType  );
                payRequest.put("platform", ""  + GameSdkCore.platform );
                payRequest.put("device_code", deviceId);
                // Needs GameSdkCore device info. A null there throws, the catch below swallows it,
                // and every key after this one stays unset.
                payRequest.put("imei", GameSdkCore.getInstance( context ).getDeviceInfo().getImei());
                payRequest.put("package_id", packetId);
                payRequest.put("payway", payWay);
                payRequest.put("game_id", gameId);
                payRequest.put("game_server_id", gameServerId);
                payRequest.put("cp_order_id", cpOrderId);
                payRequest.put("login_account", userId);    
                payRequest.put("total_fee", totalFee);
                payRequest.put("ratio", ratio);
                payRequest.put("refer_param", "" );
                payRequest.put("coin_name", coinName);
                payRequest.put("award_code",awardCode);
                payRequest.put("refer",GameSdkCore.getInstance(context).getChannel());
            } else if(SdkThemeColors.themeStyle == 0 || 1 == SdkThemeColors.themeStyle){
                payRequest.put("sdk_version", "3.2.3" );
                payRequest.put("channel_label", "" + GameSdkCore.subjectType );
                payRequest.put("platform", "" + GameSdkCore.platform );
                payRequest.put("device_id", deviceId);
                payRequest.put("packet_id", packetId);
                payRequest.put("payway", payWay);
                payRequest.put("game_id", gameId);
                payRequest.put("game_server_id", gameServerId);
                payRequest.put("cp_order_id", cpOrderId);
                payRequest.put("user_id", userId);    
                payRequest.put("total_fee", totalFee);
                payRequest.put("ratio", ratio);
                payRequest.put("coin_name", coinName);
                payRequest.put("award_code",awardCode);
                payRequest.put("refer",GameSdkCore.getInstance(context).getChannel());
            }
        } catch (Exception e) {
          // The error is logged and the partly filled object is still returned, so callers never
          // get an exception from here.
          if(Logger2.ENABLE)
              Logger2.error("支付信息提交错误");
          e.printStackTrace();
        }
        return payRequest;
    }

    public String toJsonString(Context context) {
        // This is the same body the WeChat channel posts as its order request.
        return buildPayRequest(context).toString();
    }

    public String toCardPayJsonString(Context context) {
        //手机卡充值
        JSONObject payRequest = buildPayRequest(context);
        try {
            // Replaces whatever payway the order carried with the wanyoubi constant and keeps the
            // other base keys.
            payRequest.put("payway", PaymentFactory.PAY_WANYOUBI);
            payRequest.put("game_name", gameName);
            payRequest.put("session_id", sessionId);
            // If themeStyle is outside 0–3 the base object is empty, so the result holds only
            // these four keys.
            payRequest.put("revisable", revisable);
        } catch (Exception e) {
            if (Logger2.ENABLE) {
                Logger2.error("手机卡支付信息提交错误");
            }
            e.printStackTrace();
        }
        return payRequest.toString();
    }
}
