/*
 * Holds the error code and message read from a JSON response by BaiduGetParser, which hands this
 * object back only when the code is "0".
 */
package mobi.zendanix.tj.model;

public class BaiduGetResult {
    public String code;// 错误码
    public String msg;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    @Override
    public String toString() {
        return "BaiduExtendGet{" +
                "code='" + code + '\'' +
                ", msg='" + msg + '\'' +
                '}';
    }
}
