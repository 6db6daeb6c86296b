/*
 * Carries the ret, message and data of an online-time response. OnlineTimeParser stores ret as
 * text in code and returns the object only when ret is 1.
 */
package mobi.zendanix.tj.model;

public class OnlineResult {

	private String code;
	private String message;
	private String data;
	
	public String getCode() {
		return code;
	}

	public void setCode(String mCode) {
		code = mCode;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String mMessage) {
		message = mMessage;
	}
	
	public String getData() {
		return data;
	}

	public void setData(String mData) {
		data = mData;
	}

    @Override
    public String toString() {
        return "OnlineResult{" +
                "code='" + code + '\'' +
                ", message='" + message + '\'' +
                ", data='" + data + '\'' +
                '}';
    }
}
