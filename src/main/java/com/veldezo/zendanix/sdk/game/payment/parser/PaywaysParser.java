/*
 * Builds a CheckPaywaysResult from a response listing payment ways: code and message, plus the
 * subject and a list of PaywayInfo taken from data. Each entry's code becomes its payway and also
 * names its icon file, and entries keep the order of the JSON array.
 */
package com.veldezo.zendanix.sdk.game.payment.parser;

import com.veldezo.zendanix.sdk.game.SdkLog;
import com.veldezo.zendanix.sdk.game.payment.data.CheckPaywaysResult;
import com.veldezo.zendanix.sdk.game.payment.view.PaywayInfo;
import com.veldezo.zendanix.sdk.net.ResponseParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PaywaysParser implements ResponseParser {
    @Override
    public Object parse(String response) {
        return parsePayways(response);
    }

    public CheckPaywaysResult parsePayways(String response) {
        CheckPaywaysResult checkPaywaysResult = new CheckPaywaysResult();
        try {
            JSONObject jsonObject = new JSONObject(response);
            checkPaywaysResult.setCode(jsonObject.optString("code"));
            checkPaywaysResult.setMessage(jsonObject.optString("message"));

            JSONObject dataObject = jsonObject.optJSONObject("data");
            if (dataObject != null) {
                checkPaywaysResult.setSubject(dataObject.optString("subject"));
                // When data exists a list is always set, empty if payways is missing or not an
                // array; without data no list is set at all.
                List<PaywayInfo> list = new ArrayList<PaywayInfo>();
                JSONArray jsonArray = dataObject.optJSONArray("payways");
                if (jsonArray != null) {
                    JSONObject item;
                    PaywayInfo paywayInfo;
                    for (int i = 0; i < jsonArray.length(); i++) {
                        item = jsonArray.optJSONObject(i);
                        // Elements that are not JSON objects are skipped, so the list can be
                        // shorter than the array.
                        if (item != null) {
                            paywayInfo = new PaywayInfo();
                            paywayInfo.setName(item.optString("name"));
                            paywayInfo.setPayway(item.optString("code"));
                            paywayInfo.setMark(item.optInt("tag"));
                            paywayInfo.setRank(item.optInt("rank"));
                            // For example, an entry with code "card" gets the icon name
                            // "icon_pay_card.png".
                            paywayInfo.setIcon("icon_pay_" + paywayInfo.getPayway() + ".png");
                            list.add(paywayInfo);
                        }
                    }
                }
                checkPaywaysResult.setPayways(list);
            }
        } catch (Exception e) {
            SdkLog.debugLog(e.toString());
        }
        return checkPaywaysResult;
    }
}
