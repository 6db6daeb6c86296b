/*
 * Top-level result of the statistics switch response: a check key, a device code, the set of
 * enabled keys and the list of switch entries. StatSwitchParser always gives keys at least one
 * entry, using all_keys when the response supplies none.
 */
package mobi.zendanix.tj.model;

import java.util.List;
import java.util.Map;

public class StatSwitchResult {
    private String checkKey;
    /**
     * Used as a set. Every value is "1", and the map keys are the strings from the response's keys
     * array.
     */
    private Map<String, String> keys;
    private String deviceCode;
    private List<StatSwitchInfo> infoList;

    public String getCheckKey() {
        return checkKey;
    }

    public void setCheckKey(String checkKey) {
        this.checkKey = checkKey;
    }

    public String getDeviceCode() {
        return deviceCode;
    }

    public void setDeviceCode(String deviceCode) {
        this.deviceCode = deviceCode;
    }

    public Map<String, String> getKeys() {
        return keys;
    }

    public void setKeys(Map<String, String> keys) {
        this.keys = keys;
    }

    public List<StatSwitchInfo> getInfoList() {
        return infoList;
    }

    public void setInfoList(List<StatSwitchInfo> data) {
        this.infoList = data;
    }

    @Override
    public String toString() {
        // Labels the list as data, the name of setInfoList's parameter. deviceCode is not printed.
        return "StatisticalSwitchResult{" +
                "checkKey='" + checkKey + '\'' +
                ", keys=" + keys +
                ", data=" + infoList +
                '}';
    }
}
