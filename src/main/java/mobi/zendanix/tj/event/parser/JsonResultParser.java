/*
 * Turns a JSON response body into an EventResult that carries only the "ret" value as its code.
 */
package mobi.zendanix.tj.event.parser;

import mobi.zendanix.tj.event.EventResult;
import mobi.zendanix.tj.http.ResponseParser;

import org.json.JSONObject;

/**
 * 用于解析事件提交后返回的结果
 */
public class JsonResultParser implements ResponseParser {

    @Override
    public EventResult parse(String response) {
        if (response == null) {
            return null;
        }
        try {
            EventResult eventResult = new EventResult();
            JSONObject jsonObject = new JSONObject(response);
            // optInt gives 0 when "ret" is missing or not convertible. Malformed JSON instead
            // throws, and the method returns null.
            int code = jsonObject.optInt("ret", 0);
            eventResult.setCode(code);
            return eventResult;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
