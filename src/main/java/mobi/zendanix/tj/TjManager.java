/*
 * Acts as the single entry point of the statistics SDK, turning host calls into calls on the
 * shared NetMethod instance. create installs the crash handler, builds NetMethod from the context,
 * copies the SDK, channel, game and package identifiers into it, and requests third-party
 * configuration. initData then stores the allowed event keys, marks the manager initialized, and
 * routes start and crash events plus every event held in the event map. isEnabled filters keys
 * against the stored set, accountLogin starts the online timer that stopOnline stops, and most
 * other methods forward the event to NetMethod unchanged.
 */
package mobi.zendanix.tj;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import mobi.zendanix.tj.core.NetMethod;
import mobi.zendanix.tj.crash.CrashHandler;
import mobi.zendanix.tj.model.StatSwitchResult;
import mobi.zendanix.tj.util.Logger2;

/**
 * 统计中心管理器
 */
public class TjManager {

    private static TjManager instance;

    /**
     * Set only by initData when it receives a non-null switch result; until then isEnabled rejects
     * every key except the two online-control keys.
     */
    private boolean initialized;

    private final boolean enabled = true;

    /**
     * Creates the map on first access, so callers never get null; initData iterates this same
     * instance.
     */
    public Map<String, ZendaNixTjEventInfo> getEventMap() {
        if (eventMap == null) eventMap = new HashMap<>();
        return eventMap;
    }

    private void setEventMap(Map<String, ZendaNixTjEventInfo> eventMap) {
        this.eventMap = eventMap;
    }

    private Map<String, ZendaNixTjEventInfo> eventMap;
    private ZendaNixTjParamStore paramStore;

    private TjManager() {
        paramStore = new ZendaNixTjParamStore();
    }

    public static TjManager getInstance() {
        if (instance == null) {
            instance = new TjManager();
        }

        return instance;
    }

    /**
     * 判断当前的SDK是否已经初始化
     *
     * @return
     */
    public boolean isInitialized() {
        return initialized;
    }

    /**
     * 判断当前的key是否已经配置，若没有配置则该key表示的事件需要过滤。
     *
     * @param key
     * @return
     */
    public boolean isEnabled(String key) {

        // The online-control keys bypass the switch, so stopping and destroying pass the filter
        // even before or without initialization.
        if ("stop_online".equals(key) || "destroy_online".equals(key)) {
            return true;
        }

        // After initData, a key passes only if it was among the keys received in the switch
        // result.
        if (initialized) {
            return paramStore.hasKey(key);
        }

        return false;
    }

    /**
     * 配置相关参数
     *
     * @param context
     * @param statResult
     */
    public void initData(Context context, StatSwitchResult statResult) {
        // A null result leaves the manager uninitialized, so isEnabled keeps returning false for
        // ordinary keys.
        if (statResult != null) {

            Logger2.logDebug("initData success");

            paramStore.setKeys(statResult.getKeys());

            NetMethod.requireInstance().setCheckKey(statResult.getCheckKey());
            NetMethod.requireInstance().setDeviceCode(statResult.getDeviceCode());

            // Set before the start_app, crash and mapped events below are routed, so any isEnabled
            // check made during routing sees the keys just stored.
            initialized = true;

            ZendaNixTjEventInfo zendaNixTjEventInfoStart = new ZendaNixTjEventInfo();
            zendaNixTjEventInfoStart.setEventKey("start_app");
            ZendaNixTjEventRouter.tjEvent(context, zendaNixTjEventInfoStart);

            ZendaNixTjEventInfo zendaNixTjEventInfoCrash = new ZendaNixTjEventInfo();
            zendaNixTjEventInfoCrash.setEventKey("crash");
            ZendaNixTjEventRouter.tjEvent(context, zendaNixTjEventInfoCrash);

            // Routes each event in the map; the map is not cleared here, so a second initData call
            // would route the same events again.
            for (ZendaNixTjEventInfo zendaNixTjEventInfo : getEventMap().values()) {
                Logger2.logDebug("getEventMap:" + zendaNixTjEventInfo.getEventKey());
                ZendaNixTjEventRouter.tjEvent(context, zendaNixTjEventInfo);
            }
        }
    }


    /**
     * 进行初始化操作
     *
     * @param context
     * @param zendaNixTjEventInfo
     */
    public void create(Context context, ZendaNixTjEventInfo zendaNixTjEventInfo) {
        Logger2.logDebug("tj create");
        try {
            //初始化异常捕获库
            CrashHandler.getInstance().init(context.getApplicationContext());

            // Creates the NetMethod instance from the context before any requireInstance call
            // below; the rest of this class also reaches NetMethod only through requireInstance.
            NetMethod.getInstance(context);

            NetMethod.requireInstance().setSdkId(zendaNixTjEventInfo.getSdkId());

            NetMethod.requireInstance().setChannel(zendaNixTjEventInfo.getChannelLabel());
            NetMethod.requireInstance().setChannelSdkVersion(zendaNixTjEventInfo.getChannelVersion());
            NetMethod.requireInstance().setZendanixSdkVersion(zendaNixTjEventInfo.getSdkVersion());
            NetMethod.requireInstance().setGameId(zendaNixTjEventInfo.getGameId());
            NetMethod.requireInstance().setPackageId(zendaNixTjEventInfo.getPackageId());

            // Requests remote configuration using the event's identifiers, then sets up the
            // TouTiao integration from the same event.
            NetMethod.requireInstance().requestThirdPartyConfig(context, zendaNixTjEventInfo);

            initTouTiao(zendaNixTjEventInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 补报异常
     */
    public void reportPending() {
        // 补报异常
        NetMethod.requireInstance().reportPendingCrash();
    }

    /**
     * 设置账号信息（设置本次在线时长上报 信息 ）
     *
     * @param zendaNixTjEventInfo
     */
    public void accountLogin(ZendaNixTjEventInfo zendaNixTjEventInfo) {

        // Stores account, device code and core-user values in NetMethod, then starts its online
        // timer.
        NetMethod.requireInstance().setAccountInfo(zendaNixTjEventInfo.getLoginAccount(), zendaNixTjEventInfo.getDeviceCode(), zendaNixTjEventInfo.getCoreUser());

        NetMethod.requireInstance().startOnlineTimer();
    }

    /**
     * 停止在线时长上报
     *
     * @param zendaNixTjEventInfo
     */
    public void stopOnline(ZendaNixTjEventInfo zendaNixTjEventInfo) {

        NetMethod.requireInstance().stopOnlineTimer();
    }


    /**
     * Tears down NetMethod and prints any exception instead of letting it reach the caller; the
     * event argument is unused.
     */
    public void destroy(ZendaNixTjEventInfo zendaNixTjEventInfo) {
        try {
            NetMethod.requireInstance().destroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 用户事件上报
     *
     * @param zendaNixTjEventInfo
     */
    public void onUserEvent(ZendaNixTjEventInfo zendaNixTjEventInfo) {
        NetMethod.requireInstance().reportUserEvent(zendaNixTjEventInfo);
    }


    /**
     * Like onLevelUp, onRoleEvent, onServerEvent, onOrderEvent and onCustomEvent, this forwards to
     * the same user-event report as onUserEvent, so only the event's own fields tell these kinds
     * apart.
     */
    public void onUserAction(ZendaNixTjEventInfo zendaNixTjEventInfo) {
        NetMethod.requireInstance().reportUserEvent(zendaNixTjEventInfo);
    }

    public void startApp(ZendaNixTjEventInfo zendaNixTjEventInfo) {

        NetMethod.requireInstance().reportStartApp(zendaNixTjEventInfo);
    }


    public void activate(ZendaNixTjEventInfo zendaNixTjEventInfo) {

        NetMethod.requireInstance().reportActivate(zendaNixTjEventInfo);
    }


    public void onLevelUp(ZendaNixTjEventInfo zendaNixTjEventInfo) {
        NetMethod.requireInstance().reportUserEvent(zendaNixTjEventInfo);
    }

    public void onRoleEvent(ZendaNixTjEventInfo zendaNixTjEventInfo) {
        NetMethod.requireInstance().reportUserEvent(zendaNixTjEventInfo);
    }

    public void onServerEvent(ZendaNixTjEventInfo zendaNixTjEventInfo) {
        NetMethod.requireInstance().reportUserEvent(zendaNixTjEventInfo);
    }

    public void onOrderEvent(ZendaNixTjEventInfo zendaNixTjEventInfo) {
        NetMethod.requireInstance().reportUserEvent(zendaNixTjEventInfo);
    }

    public void onCustomEvent(ZendaNixTjEventInfo zendaNixTjEventInfo) {
        NetMethod.requireInstance().reportUserEvent(zendaNixTjEventInfo);
    }

    public void onEmpty(ZendaNixTjEventInfo zendaNixTjEventInfo) {

    }

    public void initTouTiao(ZendaNixTjEventInfo zendaNixTjEventInfo) {
        NetMethod.requireInstance().initTouTiao(zendaNixTjEventInfo);
    }

    /**
     * 上报其他渠道返回的事件
     *
     * @param zendaNixTjEventInfo
     */
    public void reportToAdChannels(ZendaNixTjEventInfo zendaNixTjEventInfo) {
        NetMethod.requireInstance().reportToAdChannels(zendaNixTjEventInfo);
    }

    public void onAccountLogin(ZendaNixTjEventInfo zendaNixTjEventInfo) {
        // getExtInfo must return non-null, otherwise a NullPointerException reaches the caller;
        // the same holds for onLoginSuccess and recordPayment.
        NetMethod.requireInstance().onAccountLogin(zendaNixTjEventInfo.getExtInfo().getAccout());
    }

    public void onLoginSuccess(ZendaNixTjEventInfo zendaNixTjEventInfo) {
        NetMethod.requireInstance().onLoginSuccess(zendaNixTjEventInfo.getExtInfo().getAccout());
    }

    public void recordPayment(ZendaNixTjEventInfo zendaNixTjEventInfo) {
        NetMethod.requireInstance().recordPayment(zendaNixTjEventInfo.getExtInfo().getMoney());
    }


}
