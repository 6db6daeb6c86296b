/*
 * Parses the SDK initialisation reply into one SdkInitResult: code and message from the top level,
 * then feature switches, service contact details, a template label and the game name from the data
 * object. Unless a config flag is set, it also builds the payment-method list and a sorted menu
 * list from arrays under data. Parsing failures are logged and the partly filled result is still
 * returned, never null.
 */
package com.veldezo.zendanix.sdk.game.parser;

import com.veldezo.zendanix.sdk.game.GameSdkCore;
import com.veldezo.zendanix.sdk.game.SdkLog;
import com.veldezo.zendanix.sdk.game.core.SdkInitResult;
import com.veldezo.zendanix.sdk.game.payment.view.MenuInfo;
import com.veldezo.zendanix.sdk.game.payment.view.PaywayInfo;
import com.veldezo.zendanix.sdk.net.ResponseParser;
import com.veldezo.zendanix.sdk.util.SdkConfigUtil;
import com.veldezo.zendanix.sdk.util.StringUtil2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description SDK初始化接口返回的JSON解析
 */
public class InitParser implements ResponseParser {
    @Override
    public Object parse(String response) {
        return parseInit(response);
    }

    /**
     * Fields read by optString default to an empty string when absent, so a missing switch cannot
     * be told apart from an empty one.
     */
    public SdkInitResult parseInit(String str) {
        SdkInitResult res = new SdkInitResult();
        try {
            JSONObject json = new JSONObject(str);
            res.setCode(json.optString("code"));
            res.setMessage(json.optString("message"));
            JSONObject jsonData = json.optJSONObject("data");
            // Without a data object only code and message are set, and every other field,
            // including both lists, stays unset.
            if (jsonData != null) {
                res.setRegister(jsonData.optString("register"));
                res.setLogin(jsonData.optString("login"));
                res.setRecharge(jsonData.optString("recharge"));
                res.setRealName(jsonData.optString("real_name"));
                res.setAccountThrough(jsonData.optString("account_through"));
                res.setShowUser(jsonData.optString("show_user"));
                res.setGiftPackage(jsonData.optString("gift_package"));
                res.setMessages(jsonData.optString("messages"));
                res.setCustomerService(jsonData.optString("customer_service"));
                res.setForum(jsonData.optString("forum"));
                res.setWelfare(jsonData.optString("welfare"));
                res.setArticles(jsonData.optString("articles_and_games"));
                res.setGames(jsonData.optString("games"));
                res.setPackages(jsonData.optString("packages"));
                res.setGameRecord(jsonData.optString("game_record"));
                res.setRechargeRecord(jsonData.optString("recharge_record"));
                res.setVouchers(jsonData.optString("vouchers"));
                res.setWangyoubi(jsonData.optString("wangyoubi"));
                res.setPoints(jsonData.optString("points"));

                res.setLoginPicWindow(jsonData.optString("login_pic_window"));
                res.setLoginMsgWindow(jsonData.optString("login_msg_window"));
                res.setSkipRealName(jsonData.optString("skip_real_name"));
                res.setAuthGetDeviceInfo(jsonData.optString("auth_get_device_info"));
                res.setAuthorizationSwitch(jsonData.optString("authorization_switch"));

                res.setDeviceCode(jsonData.optString("device_code"));
                res.setServicePhone(jsonData.optString("service_phone"));
                res.setServiceQQ(jsonData.optString("service_qq"));
                res.setServiceWechat(jsonData.optString("service_wx"));
                res.setServiceEmail(jsonData.optString("service_email"));
                res.setServiceTime(jsonData.optString("service_time"));
                res.setSubject(jsonData.optString("subject"));

                JSONObject jsonSurface = jsonData.optJSONObject("surface");
                // Only the tpl_label field of the surface object is kept as the surface value.
                if (jsonSurface != null) {
                    res.setSurface(jsonSurface.optString("tpl_label"));
                }

                // game_data is looked up twice; only its name is stored, and only when the key
                // holds an object.
                if (jsonData.optJSONObject("game_data") != null) {
                    res.setGameName(jsonData.optJSONObject("game_data").optString("name"));
                }

                // Payways and menus are parsed only when this flag check returns false; otherwise
                // both lists stay unset on the result.
                if (!SdkConfigUtil.isFlagSet(GameSdkCore.appContext, "2")) {
                    List<PaywayInfo> list = new ArrayList<PaywayInfo>();
                    JSONArray payways = jsonData.optJSONArray("payways");
                    // A missing payways array still yields an empty, non-null list.
                    if (payways != null) {
                        JSONObject obj = null;
                        for (int i = 0; i < payways.length(); i++) {
                            // getJSONObject throws JSONException if an element is not an object,
                            // which abandons the rest of parsing but keeps the fields already set.
                            obj = payways.getJSONObject(i);
                            PaywayInfo info = new PaywayInfo();
                            info.setName(obj.optString("name"));
                            info.setPayway(obj.optString("code"));
                            // tag and rank default to 0 when absent or not numeric.
                            info.setMark(obj.optInt("tag"));
                            info.setRank(obj.optInt("rank"));
                            // The icon name is derived from the code, e.g. code "card" gives
                            // "icon_pay_card.png".
                            info.setIcon("icon_pay_" + info.getPayway() + ".png");
                            list.add(info);
                        }
                    }
                    res.setPaywayInfoList(list);

                    /*
                     * 菜单
                     */
                    List<MenuInfo> menuInfoList = new ArrayList<MenuInfo>();
                    JSONArray menuArr = jsonData.optJSONArray("menus");
                    if (menuArr != null) {
                        JSONObject obj = null;
                        for (int i = 0; i < menuArr.length(); i++) {
                            obj = menuArr.getJSONObject(i);
                            MenuInfo info = new MenuInfo();
                            info.setId(obj.optString("ID"));
                            info.setName(obj.optString("NAME"));
                            info.setIconUrl(obj.optString("ICON_URL"));
                            info.setLink(obj.optString("LINK"));
                            // An empty or missing ORDER becomes 0; otherwise it is read as a
                            // decimal integer, e.g. "3" gives order 3.
                            info.setOrder(StringUtil2.isEmpty(obj
                                    .optString("ORDER")) ? 0 : Integer
                                    .parseInt(obj.optString("ORDER")));
                            menuInfoList.add(info);
                        }
                    }

                    // Sorting relies on MenuInfo's own compareTo, and the list is stored in that
                    // order.
                    Collections.sort(menuInfoList);
                    res.setMenuInfoList(menuInfoList);
                }
            }
        } catch (JSONException e) {
            // Errors are logged through SdkLog as well as printed, and execution falls through to
            // return the partial result.
            SdkLog.debugLog(e.toString());
            e.printStackTrace();
        }

        return res;
    }
}
