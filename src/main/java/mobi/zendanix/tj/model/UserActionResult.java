/*
 * Carries the ret, message and data of a user-action response. UserActionParser stores ret as text
 * in code and returns the object only when ret is 1.
 */
package mobi.zendanix.tj.model;

public class UserActionResult {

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

	/**
	 * Builds a flat code=…,message=…,data=… line with no braces or quotes; a null field prints as
	 * the word null.
	 */
	public String toString() {

		StringBuilder sb = new StringBuilder();
		sb.append("code");
		sb.append("=");
		sb.append(code);
		sb.append(",");
		sb.append("message");
		sb.append("=");
		sb.append(message);
		sb.append(",");
		sb.append("data");
		sb.append("=");
		sb.append(data);

		return sb.toString();
	}
}
