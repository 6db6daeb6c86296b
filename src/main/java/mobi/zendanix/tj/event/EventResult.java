/*
 * Plain holder for the outcome of a submitted event: a numeric code plus optional message and data
 * strings, with a toString for logging.
 */
package mobi.zendanix.tj.event;

/**
 * 提交事件后的返回结果
 */
public class EventResult {

    /**
     * Defaults to 0 until set. JsonResultParser fills only this field, so message and data stay
     * null.
     */
    private int code;

    private String message;

    private String data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "TjEventResult{" +
                "code=" + code +
                ", message='" + message + '\'' +
                ", data='" + data + '\'' +
                '}';
    }
}
