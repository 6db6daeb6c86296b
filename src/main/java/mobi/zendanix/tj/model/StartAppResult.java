/*
 * Carries the ret, message and data of an app-start response. StartAppParser stores ret as text in
 * code and logs toString's output before returning this object on success or null on failure.
 */
package mobi.zendanix.tj.model;

public class StartAppResult {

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
	public String toString(){
		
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
