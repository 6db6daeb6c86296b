/*
 * Holds the package and channel values for an app install, and renders them either as a debug
 * string or as a JSON object for sending. Values arrive one at a time through the setters, mostly
 * as raw strings. Only the extra package size is converted, from text to an int, when it is set.
 */
package mobi.zendanix.sdk.app.appendix;

import mobi.zendanix.sdk.json.JSONString;
import mobi.zendanix.sdk.util.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class Appendix implements JSONString {
    private String packageId;
    private String channelId;
    private String channelParam1;
    private String channelParam2;
    private String channelParam3;
    private String channelParam4;
    private String extraPackage;
    private int extraPackageSize;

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

    public String getExtraPackage() {
        return extraPackage;
    }

    public void setExtraPackage(String extraPackage) {
        this.extraPackage = extraPackage;
    }

    public int getExtraPackageSize() {
        return extraPackageSize;
    }

    /**
     * Takes the size as text because it comes from a string map. A null or empty value gives 0
     * without calling StringUtil.toInt, so a missing key and "" both read as zero. Any other text
     * is left to StringUtil.toInt to convert.
     */
    public void setExtraPackageSize(String extraPackageSize) {
        if (extraPackageSize == null || "".equals(extraPackageSize)) {
            this.extraPackageSize = 0;
        } else {
            this.extraPackageSize = StringUtil.toInt(extraPackageSize);
        }
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("Appendix{");
        sb.append("packageId='").append(packageId).append('\'');
        sb.append(", channelId='").append(channelId).append('\'');
        sb.append(", channelParam1='").append(channelParam1).append('\'');
        sb.append(", channelParam2='").append(channelParam2).append('\'');
        sb.append(", channelParam3='").append(channelParam3).append('\'');
        sb.append(", channelParam4='").append(channelParam4).append('\'');
        sb.append(", extraPackage='").append(extraPackage).append('\'');
        // The int is quoted like the string fields, so an unset size prints as '0'.
        sb.append(", extraPackageSize='").append(extraPackageSize).append('\'');
        sb.append('}');
        return sb.toString();
    }

    /**
     * Writes six of the eight fields under snake_case keys; extraPackage and extraPackageSize
     * appear only in toString. When a value is null, org.json's put removes the key, so unset
     * fields are absent from the output rather than written as null.
     */
    @Override
    public String toJSON() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("package_id", packageId);
            jsonObject.put("channel_id", channelId);
            jsonObject.put("channel_param1", channelParam1);
            jsonObject.put("channel_param2", channelParam2);
            jsonObject.put("channel_param3", channelParam3);
            jsonObject.put("channel_param4", channelParam4);
        } catch (JSONException e) {
            // A failed put is only logged, and the object built so far is still serialized and
            // returned.
            e.printStackTrace();
        }

        return jsonObject.toString();
    }
}
