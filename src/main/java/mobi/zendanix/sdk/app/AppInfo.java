package mobi.zendanix.sdk.app;

import mobi.zendanix.sdk.json.JSONString;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * app信息记录类<br/>
 */
public class AppInfo implements JSONString {

	private String appName;
	private String packageName;
	private String version;
	private int versionCode;
	private String signature;
	private String packageId;
	private String channelId;
	private String channelParam1;
	private String channelParam2;
	private String channelParam3;
	private String channelParam4;

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public int getVersionCode() {
		return versionCode;
	}

	public void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}

	public String getSignature() {
		return signature;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	public String getPackageId() {
		return packageId;
	}

	public void setPackageId(String packageId) {
		this.packageId = packageId;
	}

	public String getChannelId() {
		return channelId;
	}

	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}

	public String getChannelParam1() {
		return channelParam1;
	}

	public void setChannelParam1(String channelParam1) {
		this.channelParam1 = channelParam1;
	}

	public String getChannelParam2() {
		return channelParam2;
	}

	public void setChannelParam2(String channelParam2) {
		this.channelParam2 = channelParam2;
	}

	public String getChannelParam3() {
		return channelParam3;
	}

	public void setChannelParam3(String channelParam3) {
		this.channelParam3 = channelParam3;
	}

	public String getChannelParam4() {
		return channelParam4;
	}

	public void setChannelParam4(String channelParam4) {
		this.channelParam4 = channelParam4;
	}

	@Override
	public String toString() {
		final StringBuilder sb = new StringBuilder("AppInfo{");
		sb.append("appName='").append(appName).append('\'');
		sb.append(", packageName='").append(packageName).append('\'');
		sb.append(", version='").append(version).append('\'');
		sb.append(", versionCode=").append(versionCode).append('\'');
		sb.append(", signature=").append(signature);
		sb.append('}');
		return sb.toString();
	}

	/**
	 * convert infos to json format string
	 */
	@Override
	public String toJSON() {
		JSONObject json = new JSONObject();
		try {
			json.put("app_name", appName);
			json.put("package_name", packageName);
			json.put("version", version);
			json.put("version_code", versionCode);
			json.put("signature", signature);
			json.put("package_id", packageId);
			json.put("channel_id", channelId);
			json.put("channel_param1", channelParam1);
			json.put("channel_param2", channelParam2);
			json.put("channel_param3", channelParam3);
			json.put("channel_param4", channelParam4);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return json.toString();
	}

}
