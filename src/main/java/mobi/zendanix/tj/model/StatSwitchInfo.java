/*
 * Describes one entry of a third-party statistics switch list: channel, game and package
 * identifiers, login, registration and payment state strings, extra parameters and a remark.
 * StatSwitchParser builds one instance per element of the ThirdStatisticList array. When a JSON
 * key is missing, the parser sets that string field to "" instead of leaving it null. The state
 * values stay as raw strings, so any meaning given to them is decided by the code that reads this
 * object.
 */
package mobi.zendanix.tj.model;

import java.util.List;
import java.util.Map;

public class StatSwitchInfo {
    private String id;// ID
    private String gameId;// 游戏ID
    private String packageId;// 包ID
    private String loginState;// 登录状态
    private String regState;// 注册状态
    private String payState;// 支付状态
    /**
     * Read from the STATE key. It is kept separate from the login, registration and payment
     * states.
     */
    private String state;
    /**
     * Kept as the raw ADD_TIME text; nothing here parses it as a date.
     */
    private String addTime;// 添加时间
    /**
     * Each map holds exactly two entries, "key" and "value". The parser sets an empty list rather
     * than null when API_PARAMS is blank, so parsed objects can be iterated without a null check.
     */
    private List<Map<String, String>> apiParams;// API参数
    /**
     * Stored as the raw EXT_PARAMS text and not parsed further; it is "" when absent.
     */
    private String extParams;// 扩展参数
    private String remark;// 备注
    private String channelId;
    private String activityName;
    /**
     * Filled from the SYMBOL key of the response, not from a key named after this field.
     */
    private String channelTag;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public String getPackageId() {
        return packageId;
    }

    public void setPackageId(String packageId) {
        this.packageId = packageId;
    }

    public String getLoginState() {
        return loginState;
    }

    public void setLoginState(String loginState) {
        this.loginState = loginState;
    }

    public String getRegState() {
        return regState;
    }

    public void setRegState(String regState) {
        this.regState = regState;
    }

    public String getPayState() {
        return payState;
    }

    public void setPayState(String payState) {
        this.payState = payState;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public List<Map<String, String>> getApiParams() {
        return apiParams;
    }

    public void setApiParams(List<Map<String, String>> apiParams) {
        this.apiParams = apiParams;
    }

    public String getExtParams() {
        return extParams;
    }

    public void setExtParams(String extParams) {
        this.extParams = extParams;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public String getChannelTag() {
        return channelTag;
    }

    public void setChannelTag(String channelTag) {
        this.channelTag = channelTag;
    }

    @Override
    public String toString() {
        // Prints channelId and activityName right after id, which differs from the declaration
        // order. apiParams prints through List.toString without surrounding quotes.
        return "StatisticalSwitchInfo{" +
                "id='" + id + '\'' +
                ", channelId='" + channelId + '\'' +
                ", activityName='" + activityName + '\'' +
                ", gameId='" + gameId + '\'' +
                ", packageId='" + packageId + '\'' +
                ", loginState='" + loginState + '\'' +
                ", regState='" + regState + '\'' +
                ", payState='" + payState + '\'' +
                ", state='" + state + '\'' +
                ", addTime='" + addTime + '\'' +
                ", apiParams=" + apiParams +
                ", extParams='" + extParams + '\'' +
                ", remark='" + remark + '\'' +
                ", channelTag='" + channelTag + '\'' +
                '}';
    }
}
