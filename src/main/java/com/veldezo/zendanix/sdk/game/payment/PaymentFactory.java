/*
 * Maps a pay-way string to the BasePayment subclass that carries out that channel. createPayment()
 * builds a new object on each call. It returns null for alipay, qrpay, pp_mobile and wepay, and
 * throws for any string it does not match.
 */
package com.veldezo.zendanix.sdk.game.payment;

public class PaymentFactory {
    //支付方式
    public static final String PAY_WANYOUBI = "wanyoubi";
    /**
     * createPayment() does not handle every constant here. wanyoubi, daijinquan, the two more_pay
     * values, card_pay and manualpay all reach the throwing branch.
     */
    public static final String PAY_DAIJINQUAN = "daijinquan";
    public static final String PAY_MORE_FIRST = "more_pay_first";
    public static final String PAY_MORE_SECOND = "more_pay_second";

    public static final String PAY_WEPAY = "wepay";

    public static final String PAY_WXPAY = "wxpay";          //微信支付
    public static final String PAY_NOWWXPAY = "nowwxpay";
    public static final String PAY_NOWQQPAY = "nowqqpay";

    public static final String PAY_LT_APPAY = "lt_appay";
    public static final String PAY_LT_ALIPAY_WAP = "lt_alipay_wap";

    public static final String PAY_WFT_WX_WAP = "wft_wx_wap";
    public static final String PAY_ALIPAY_WAP = "alipay_wap"; //支付宝WAP

    public static final String PAY_TENPAY = "tenpay";        //财付通
    public static final String PAY_ALIPAY = "alipay";        //支付宝
    public static final String PAY_QRPAY = "qrpay";
    public static final String PAY_PP_MOBILE = "pp_mobile";
    public static final String PAY_UPMP = "upmp";            //银联
    public static final String PAY_CHINA_MOBILE = "china_mobile";    //中国移动
    public static final String PAY_CHINA_UNICOM = "china_unicom";    //中国联通
    public static final String PAY_CHINA_TELECOM = "china_telecom";  //中国电信

    public static final String PAY_CARD = "card_pay"; //手机卡充值

    public static final String PAY_MANUAL = "manualpay";

    /**
     * Matching is exact and case-sensitive. payway must not be null, because the first check calls
     * equals on it. Callers must handle a null result as well as the IllegalStateException.
     */
    public static BasePayment createPayment(String payway) {
        BasePayment payment = null;
        //财付通
        if (payway.equals(PAY_TENPAY)) {
            payment = new TenpayPayment();
        } else if (payway.equals(PAY_ALIPAY) || payway.equals(PAY_QRPAY) || payway.equals(PAY_PP_MOBILE)) {
            // 此处不创建，返回 null
        } else if (payway.equals(PAY_UPMP)) {
            payment = new UnionpayPayment();
        } else if (PAY_WEPAY.equals(payway)) {
            // 此处不创建，返回 null
        } else if (payway.equals(PAY_WXPAY)) {
            payment = new WechatPayment();
        } else if (payway.equals(PAY_NOWWXPAY)) {
            payment = new NowWxPayment();
        } else if (payway.equals(PAY_NOWQQPAY)) {
            payment = new NowQqPayment();
            //运营商
        } else if (payway.equals(PAY_CHINA_MOBILE) ||
                payway.equals(PAY_CHINA_UNICOM) ||
                payway.equals(PAY_CHINA_TELECOM)) {
            // All three carriers share one MobileCarrierPayment class, and the object is not told
            // which carrier was chosen.
            payment = new MobileCarrierPayment();
        } else if (payway.equals(PAY_LT_APPAY)) {
            payment = new LtAppayPayment();
        } else if (payway.equals(PAY_LT_ALIPAY_WAP)) {
            payment = new LtAlipayWapPayment();
        } else if (payway.equals(PAY_WFT_WX_WAP)) {
            // wft_wx_wap is served by PayOrderTask, so that class must extend BasePayment for this
            // assignment to compile.
            payment = new PayOrderTask();
        }else if(payway.equals(PAY_ALIPAY_WAP)){
            payment = new AlipayWapPayment();
        } else {
            // For example "WXPAY" lands here, because "wxpay" only matches in lower case.
            throw new IllegalStateException("没有该支付方法");
        }
        return payment;
    }
}
