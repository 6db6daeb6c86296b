/*
 * Carries the ret, message and data values of a crash-report response. CrashParser fills all
 * three, storing the numeric ret as text in code, and logs toString's output on both success and
 * failure.
 */
package mobi.zendanix.tj.model;

public class CrashResult {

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
