/*
 * Holds the data, msg and ret values that ExtendGetParser reads from a response; the parser
 * returns this object only when ret is 200.
 */
package mobi.zendanix.tj.model;

import java.util.List;
import java.util.Map;

public class ExtendGetResult {
    public String data;
    public String msg;
    /**
     * ExtendGetParser never sets this, so it stays null unless a caller assigns it.
     */
    public List<Map<String,String>> callbackList;
    /**
     * After parsing, this is -1 when the response had no readable ret, because of the parser's
     * optInt fallback.
     */
    public int ret;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public List<Map<String, String>> getCallbackList() {
        return callbackList;
    }

    public void setCallbackList(List<Map<String, String>> callbackList) {
        this.callbackList = callbackList;
    }

    @Override
    public String toString() {
        return "ExtendGet{" +
                "data='" + data + '\'' +
                ", msg='" + msg + '\'' +
                ", callbackList='" + callbackList + '\'' +
                ", ret=" + ret +
                '}';
    }
}
