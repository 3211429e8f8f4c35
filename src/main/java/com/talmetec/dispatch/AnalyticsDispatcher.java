/*
 * Fans out analytics calls from the host app to a list of AnalyticsSdk implementations that are
 * found at startup and created by reflection. applicationAttachBaseContext has to run first: it
 * reads component XML entries named by a remote setting, collects the distinct class names and
 * instantiates each class that implements AnalyticsSdk. Until then, every forwarding method loops
 * over an empty list and has no effect. Most methods pass their arguments unchanged to each
 * listener in load order, and several also send a key-behavior event to AnalyticsManager, whose
 * availability is probed once and cached in engineState. The event variants funnel into the
 * HashMap overload, which adds session-time parameters and gives each listener its own copy.
 */
package com.talmetec.dispatch;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.rentatec.agh.xxy.wqe.xxx.Utils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import app.sdk.bootstrap.AnalyticsManager;
import ads.config.SessionClock;
import ads.config.KvStore;
import ads.config.ComponentListLoader;
import app.sdk.core.base.singleton.BaseSingleton;
import app.settings.RemoteSettings;
import app.codec.StringDecoder;
import app.codec.StringDecryptor;
import app.analytics.bridge.AnalyticsSdk;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;

/**
 * 统计分发器（单例）
 * 将各统计调用依次转发给所有已加载的统计器
 * 没有统计器时调用不产生任何效果
 */

public class AnalyticsDispatcher extends BaseSingleton {

    //已加载的第三方统计器
    private final List<AnalyticsSdk> listeners = new ArrayList<>();

    //统计引擎状态：-1未检测，0不可用，1可用
    private int engineState = -1;

    //是否初始化
    private boolean initialized = false;

    /**
     * 从配置的XML中读取统计器类名并加载
     *
     * @param context 上下文
     */
    private void loadListeners(Context context) {
        // Names keep their first-seen order, and the check below skips duplicates, so each class
        // is instantiated once per call.
        List<String> listenerNames = new ArrayList<>();
        try {

            // The setting key is a decoded constant, and its value tells ComponentListLoader which
            // entries to return; a null or empty result returns before anything is instantiated,
            // leaving listeners as it was.
            List<String> dependencies = ComponentListLoader.loadEntries(context,
                    RemoteSettings.getSharedInstance().getStringByKey(StringDecryptor.decryptString(new byte[]{}, 3)));

            if (dependencies == null || dependencies.size() == 0) {
                return;
            }

            // Each entry is a separate XML document parsed with a fresh builder; the catches sit
            // outside the loop, so a parse or IO error on one entry skips every later entry,
            // though names already gathered are still instantiated below.
            for (String xml : dependencies) {
                DocumentBuilder docBuilder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
                Document doc = docBuilder.parse(
                        new ByteArrayInputStream(xml.getBytes()));
                Element rootElement = doc.getDocumentElement();

                if (rootElement != null) {
                    // The class name is the text of the first element with the decoded tag name;
                    // an entry without that element is skipped.
                    Element classNameElement = (Element) rootElement
                            .getElementsByTagName(StringDecoder.decode(new byte[]{}, 216)).item(0);

                    if (classNameElement == null) {
                        continue;
                    }

                    // For entries naming A, B, A in that order, the list becomes [A, B].
                    if (!listenerNames.contains(classNameElement.getTextContent())) {
                        listenerNames.add(classNameElement.getTextContent());
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        }

        // Runs after the try block whether or not parsing stopped early.
        for (String name : listenerNames) {
            instantiateListener(name, context);
        }
    }

    /**
     * 实例化统计器
     *
     * @param className 统计器类名
     * @param context   上下文
     */
    private void instantiateListener(String className, Context context) {
        if (className == null) {
            return;
        }
        // Uses the dispatcher's own class loader, so a listener class must be visible to it.
        ClassLoader classLoader = this.getClass().getClassLoader();
        try {
            Class<AnalyticsSdk> baseClass = AnalyticsSdk.class;
            Class<?> listenerClass = classLoader.loadClass(className);
            // A class that loads but does not implement AnalyticsSdk is dropped without notice;
            // newInstance needs an accessible no-argument constructor.
            if (baseClass.isAssignableFrom(listenerClass)) {
                AnalyticsSdk librarySdk = (AnalyticsSdk) listenerClass
                        .newInstance();
                // Any exception from loading or construction skips this name, so a bad entry only
                // yields one listener fewer.
                listeners.add(librarySdk);
            }
        } catch (Exception e) {
            //类不存在或无法实例化时忽略
        }
    }

    /**
     * 单例唯一获取分发器的方法
     *
     * @return 唯一实例
     */
    public static AnalyticsDispatcher getInstance() {
        // BaseSingleton keeps one instance per class key; the cast holds because the key is this
        // class.
        return (AnalyticsDispatcher) BaseSingleton.getInstance(AnalyticsDispatcher.class);
    }

    /**
     * 发送关键行为事件，统计引擎不可用时忽略
     *
     * @param event      事件名
     * @param parameters 事件参数
     */
    public void sendKeyBehavior(final String event, final HashMap<String, String> parameters) {
        if (engineState == -1) {

            // The state is set to 0 before the probe, so if getInstance throws (including errors
            // such as a missing class) the engine stays unavailable and is never probed again.
            engineState = 0;
            try {
                AnalyticsManager.getInstance();
                engineState = 1;
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        if (engineState == 1) {
            // parameters may be null here; the zero-argument event and the level and player-level
            // reports pass null.
            AnalyticsManager.getInstance().keyBehaviorEvent(event, parameters);
        }
    }

    /**
     * 将同名的Android生命周期回调转发给所有统计器
     *
     * @param activity      当前Activity
     * @param requestCode   请求码
     * @param resultCode    结果码
     * @param intentContent 返回的Intent
     */
    @SuppressWarnings("unused")
    public void activityOnActivityResult(final Activity activity, final int requestCode, final int resultCode,
                                         final Intent intentContent) {

        // Lifecycle forwards go in load order with no catch, so an exception from one listener
        // propagates to the caller and later listeners miss the callback.
        for (AnalyticsSdk element : listeners) {
            element.onActivityResult(activity, requestCode, resultCode,
                    intentContent);
        }
    }

    /**
     * 将同名的Android生命周期回调转发给所有统计器
     *
     * @param activity 当前Activity
     */
    @SuppressWarnings("unused")
    public void activityOnCreate(final Activity activity) {

        for (AnalyticsSdk Element : listeners) {
            Element.onCreate(activity);
        }
    }

    /**
     * 将同名的Android生命周期回调转发给所有统计器
     *
     * @param activity 当前Activity
     */
    @SuppressWarnings("unused")
    public void activityOnDestroy(final Activity activity) {

        for (AnalyticsSdk Element : listeners) {
            Element.onDestroy(activity);
        }
    }

    /**
     * 将同名的Android生命周期回调转发给所有统计器
     *
     * @param activity 当前Activity
     */
    @SuppressWarnings("unused")
    public void activityOnPause(final Activity activity) {

        for (AnalyticsSdk Element : listeners) {
            Element.onPause(activity);
        }
    }

    /**
     * 将同名的Android生命周期回调转发给所有统计器
     *
     * @param activity 当前Activity
     */
    @SuppressWarnings("unused")
    public void activityOnResume(final Activity activity) {

        for (AnalyticsSdk Element : listeners) {
            Element.onResume(activity);
        }
    }

    /**
     * 加载统计器，并将同名的Application生命周期回调转发给它们
     *
     * @param application 当前Application
     * @param context     基础上下文
     */
    @SuppressWarnings("unused")
    public void applicationAttachBaseContext(final Application application, Context context) {
        //加载第三方统计器
        loadListeners(application);

        //遍历所有统计器并转发回调
        for (AnalyticsSdk Element : listeners) {
            // Loading uses the Application as its context, not the separate context argument; each
            // listener gets this callback right after the list is filled.
            Element.applicationAttachBaseContext(application);
        }
    }

    /**
     * 将同名的Application生命周期回调转发给所有统计器
     *
     * @param application 当前Application
     */
    @SuppressWarnings("unused")
    public void applicationOnCreate(final Application application) {

        // Reaches listeners only if applicationAttachBaseContext already filled the list.
        for (AnalyticsSdk Element : listeners) {
            Element.applicationOnCreate(application);
        }
    }

    /**
     * 上报奖励
     *
     * @param virtualCcy   虚拟货币量
     * @param bonusAccount 奖励来源
     */
    public void bonus(final double virtualCcy, final int bonusAccount) {

        // Plain forward; no key-behavior event is sent for rewards.
        for (AnalyticsSdk Element : listeners) {
            Element.bonus(virtualCcy, bonusAccount);
        }
    }

    /**
     * 上报道具奖励
     *
     * @param bonusName     奖励的名字
     * @param bonusAccount  奖励数量
     * @param virtualCcy    虚拟币数量
     * @param propQuantity  奖励来源
     */
    public void bonus(final String bonusName, final int bonusAccount, final double virtualCcy,
                      final int propQuantity) {

        for (AnalyticsSdk Element : listeners) {
            Element.bonus(bonusName, bonusAccount, virtualCcy, propQuantity);
        }
    }

    /**
     * 上报购买事件
     *
     * @param itemName     虚拟物品的名字
     * @param itemNum      购买的虚拟物品数量
     * @param itemAmount   虚拟物品的金额
     */
    public void buy(final String itemName, final int itemNum, final double itemAmount) {

        for (AnalyticsSdk Element : listeners) {
            Element.buy(itemName, itemNum, itemAmount);
        }
    }

    /**
     * 将崩溃信息上报给所有统计器
     *
     * @param type       类型
     * @param parameters 参数
     */
    public void crashUpload(final String type, final HashMap<String, Object> parameters) {
        // The try surrounds the whole loop, so a throw from one listener stops delivery to the
        // rest but never reaches the caller.
        try {

            for (AnalyticsSdk Element : listeners) {
                Element.crashUpload(type, parameters);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * 记录自定义事件，特定前缀的事件改走带参数的重载
     *
     * @param context 上下文
     * @param event   事件名
     */
    public void event(final Context context, final String event) {

        // Events starting with a decoded prefix are rerouted through the map overload with an
        // empty map so that sdkExtendParameters can add session data; a null or empty name falls
        // to the else branch.
        if (!TextUtils.isEmpty(event) && event.startsWith(StringDecryptor
                .decryptString(new byte[]{}, 144))) {

            event(context, event, new HashMap<String, String>());
        } else {

            for (AnalyticsSdk Element : listeners) {
                Element.event(context, event);
            }

            // Key behavior is sent after all listeners, with no parameters.
            sendKeyBehavior(event, null);
        }
    }

    /**
     * 记录带一个字符串参数的自定义事件
     *
     * @param context    上下文
     * @param event      事件名
     * @param parameters 事件参数，为null时按无参数事件处理
     */
    @SuppressWarnings("unused")
    public void event(final Context context, final String event, final String parameters) {

        // A null string parameter is treated as a plain event, so the prefix rerouting above still
        // applies.
        if (parameters == null) {
            event(context, event);
            return;
        }

        for (AnalyticsSdk Element : listeners) {
            Element.event(context, event, parameters);
        }

        // The key-behavior payload maps the event name to the string: event "e" with parameter "p"
        // gives {"e": "p"}.
        final HashMap<String, String> temp = new HashMap<String, String>(1);
        temp.put(event, parameters);
        sendKeyBehavior(event, temp);
    }

    /**
     * 记录带参数表的自定义事件
     *
     * @param context    上下文
     * @param event      事件名
     * @param parameters 事件参数
     */
    /** A custom event whose parameter values are any objects; they are sent as text. */
    public void event(final Context context, final String event, final Map<String, Object> parameters) {
        // String.valueOf turns null values into "null"; for {"n": 3} the map becomes {"n": "3"},
        // then goes through the HashMap overload.
        HashMap<String, String> text = new HashMap<String, String>();
        for (Map.Entry<String, Object> e : parameters.entrySet()) {
            text.put(e.getKey(), String.valueOf(e.getValue()));
        }
        event(context, event, text);
    }

    /**
     * Central path for map events: parameters are extended in place, so the caller's map gains the
     * session entries; if parameters is null, copying it throws, the throw is caught, and nothing
     * is forwarded.
     */
    public void event(final Context context, final String event,
                      final HashMap<String, String> parameters) {

        try {
            sdkExtendParameters(event, parameters);
            final HashMap<String, String> cache = new HashMap<String, String>(parameters);

            //每个统计器各拿一份参数拷贝
            for (AnalyticsSdk Element : listeners) {
                // Each listener and the key-behavior call get separate copies, so one listener
                // changing its map cannot affect the others.
                Element.event(context, event, new HashMap<String, String>(cache));
            }
            sendKeyBehavior(event, new HashMap<String, String>(cache));

        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * 记录带数值的自定义事件
     *
     * @param context    上下文
     * @param event      事件名
     * @param parameters 事件参数
     * @param value      事件数值
     */
    @SuppressWarnings("unused")
    public void eventValue(final Context context, final String event,
                           final HashMap<String, String> parameters, final int value) {

        // Sent as given: no session parameters are added and no key-behavior event is sent.
        for (AnalyticsSdk Element : listeners) {
            Element.eventValue(context, event, parameters, value);
        }
    }

    /**
     * 上报关卡失败
     *
     * @param levelName 失败的关卡名称
     * @param cause     失败的原因或描述
     */
    public void failLevel(final String levelName, final String cause) {

        for (AnalyticsSdk Element : listeners) {
            Element.failLevel(levelName, cause);
        }

        // The key-behavior name is a decoded prefix followed by the level name, sent after every
        // listener has been told.
        sendKeyBehavior(StringDecoder.decode(new byte[]{}, 143) + levelName, null);
    }

    /**
     * 上报关卡完成
     *
     * @param levelName 关卡名称
     * @param cause     完成描述
     */
    public void finishLevel(final String levelName, final String cause) {

        for (AnalyticsSdk Element : listeners) {
            Element.finishLevel(levelName, cause);
        }

        // Same pattern as failLevel, with a different decoded prefix.
        sendKeyBehavior(StringDecryptor
                .decryptString(new byte[]{}, 6) + levelName,
                null);
    }

    /**
     * 初始化所有统计器，只执行一次；首次启动时额外上报一个事件
     *
     * @param context 上下文
     */
    public void init(Context context) {

        // The flag is set before the loop, so a listener calling init again does not repeat it; if
        // a listener throws, the flag stays set and the launch events below are skipped.
        if (!initialized) {
            initialized = true;

            for (AnalyticsSdk Element : listeners) {
                Element.init(context);
            }
            // The stored int defaults to 0 when absent; while it is 0, a 1 is stored under a
            // decoded key and an extra event is reported.
            int firstLaunchTag = KvStore.getInt(StringDecoder
                    .decode(new byte[]{}, 236), 0);
            if (firstLaunchTag == 0) {
                KvStore.putInt(StringDecryptor.decryptString(new byte[]{}, 174)
                        , 1);
                event(context, StringDecryptor
                        .decryptString(new byte[]{}, 142));
            }
            // This event is reported on the first init of every dispatcher instance, after the
            // optional first-launch event.
            event(context, StringDecoder.decode(
                    new byte[]{},
                    183));
        }
    }

    /**
     * 附加设备信息后记录事件，参数为null时新建参数表
     *
     * @param context    上下文
     * @param event      事件名
     * @param parameters 事件参数
     */
    @SuppressWarnings("unused")
    public void limitedEvent(final Context context, final String event,
                             HashMap<String, String> parameters) {
        // A caller-supplied map is filled in place; only a null argument gets a new map.
        if (parameters == null) {
            parameters = new HashMap<String, String>();
        }

        final String wifiSsid = Utils.getWifiSsid();
        parameters.put(StringDecryptor.decryptString(new byte[]{}, 1), wifiSsid);

        // Numeric readings become text through string concatenation before being stored under
        // decoded keys.
        final String musicVolume = Utils.getMusicVolume() + "";
        parameters.put(StringDecryptor.decryptString(new byte[]{}, 135), musicVolume);

        final String batteryTemperature = Utils.getBatteryTemperature() + "";
        parameters.put(StringDecryptor.decryptString(new byte[]{}, 37), batteryTemperature);

        final String batteryLevel = Utils.getBatteryLevel() + "";
        parameters.put(StringDecryptor.decryptString(new byte[]{}, 74), batteryLevel);

        // Every listener receives the same map instance; unlike event, this path adds no session
        // data and sends no key-behavior event.
        for (AnalyticsSdk Element : listeners) {
            Element.event(context, event, parameters);
        }
    }

    /**
     * 统计页面结束
     *
     * @param pageName 页面名
     */
    public void onPageEnd(final String pageName) {

        // Page end and start are plain forwards with no state kept here.
        for (AnalyticsSdk Element : listeners) {
            Element.onPageEnd(pageName);
        }
    }

    /**
     * 统计页面开始
     *
     * @param pageName 页面名
     */
    public void onPageStart(String pageName) {

        for (AnalyticsSdk Element : listeners) {
            Element.onPageStart(pageName);
        }
    }

    /**
     * 充值
     *
     * @param cashAmount     充值的真实货币的数额
     * @param realCurrency   充值后虚拟货币的数额
     * @param virtualCcy     支付来源
     */
    public void pay(final double cashAmount, final double realCurrency, final int virtualCcy) {

        // Arguments pass through in the same order to the listener's three-argument pay.
        for (AnalyticsSdk Element : listeners) {
            Element.pay(cashAmount, realCurrency, virtualCcy);
        }
    }

    /**
     * 充值并购买道具
     */
    public void pay(final double itemName, final String itemNum, final int itemAmount, final double bonusType,
                    final int bonusAmount) {

        // Arguments are passed positionally to the listener's five-argument pay.
        for (AnalyticsSdk Element : listeners) {
            Element.pay(itemName, itemNum, itemAmount, bonusType, bonusAmount);
        }
    }

    /**
     * 登入帐户
     *
     * @param provider   帐户来源
     * @param profileId  帐户ID
     */
    public void profileSignIn(final String provider, final String profileId) {

        // Both sign-in overloads forward unchanged to the listener overload of the same shape.
        for (AnalyticsSdk Element : listeners) {
            Element.profileSignIn(provider, profileId);
        }
    }

    /**
     * 登入帐户
     *
     * @param profileId 帐户ID
     */
    public void profileSignIn(final String profileId) {

        for (AnalyticsSdk Element : listeners) {
            Element.profileSignIn(profileId);
        }
    }

    /**
     * 登出帐户
     */
    public void profileSignOff() {

        for (AnalyticsSdk Element : listeners) {
            Element.profileSignOff();
        }
    }

    /**
     * 将数据实时上报给所有统计器
     *
     * @param type       类型
     * @param parameters 参数
     */
    public void realTimeUpload(final String type,
                               final HashMap<String, Object> parameters) {
        try {

            for (AnalyticsSdk Element : listeners) {
                // Same catch scope as crashUpload: one failing listener ends delivery without
                // reaching the caller.
                Element.realTimeUpload(type, parameters);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * 为特定前缀的事件补充会话时长参数，时长超过40时按40记录
     *
     * @param eventName 事件名
     * @param cache     要补充的参数表
     */
    public void sdkExtendParameters(final String eventName, final HashMap<String, String> cache) {
        try {
            // Only event names starting with a decoded prefix get session data; null or empty
            // names return at once.
            if (TextUtils.isEmpty(eventName) || !eventName.startsWith(StringDecryptor
                    .decryptString(new byte[]{}, 121))) {
                return;
            }
            final int psTime = SessionClock.getInstance().getSessionSeconds();
            String key;
            String value;
            // At 55 session seconds, one decoded key gets "40" and a second decoded key gets a
            // decoded value; at 12 seconds, a third decoded key gets "12".
            if(psTime > 40){
                key = StringDecoder.decode(new byte[]{}, 9);
                cache.put(key, 40+"");

                key = StringDecryptor.decryptString(new byte[]{}, 79);
                value = StringDecoder.decode(new byte[]{}, 244);
            }else {
                key = StringDecoder.decode(new byte[]{}, 24);
                value = psTime+"";
            }
            cache.put(key, value);

            key = StringDecryptor.decryptString(new byte[]{}, 158);
            // The millisecond entry uses the uncapped seconds: 55 gives "55000". The int product
            // wraps once the session exceeds 2147483 seconds.
            cache.put(key, (psTime*1000)+"");
        } catch (Throwable t){
            t.printStackTrace();
        }
    }

    /**
     * 设置游戏的帐户
     *
     * @param accountId   帐户ID
     */
    public void setAccountId(String accountId) {

        // Plain forward of the account ID to each listener.
        for (AnalyticsSdk Element : listeners) {
            Element.setAccountId(accountId);
        }
    }

    /**
     * 设置首次启动事件
     *
     * @param nativeActivity 上下文
     * @param channels       事件列表
     */
    @SuppressWarnings("unused")
    public void setFirstLaunchEvent(Context nativeActivity, List<String> channels) {

        // The event-name list goes to every listener as the same instance.
        for (AnalyticsSdk Element : listeners) {
            Element.setFirstLaunchEvent(nativeActivity, channels);
        }
    }

    /**
     * 将OpenGL上下文传给所有统计器
     * @param gl OpenGL上下文
     */
    @SuppressWarnings("unused")
    public void setOpenGLContext(GL10 gl) {

        for (AnalyticsSdk Element : listeners) {
            // The GL context object is handed to each listener unchanged.
            Element.setOpenGLContext(gl);
        }
    }

    /**
     * 设置玩家等级
     *
     * @param playerLevel 玩家等级
     */
    @SuppressWarnings("unused")
    public void setPlayerLevel(final int playerLevel) {

        for (AnalyticsSdk Element : listeners) {
            Element.setPlayerLevel(playerLevel);
        }

        // The key-behavior name is a decoded prefix with the level number appended, so level 7
        // ends in "7".
        sendKeyBehavior(StringDecryptor.decryptString(new byte[]{}, 23) + playerLevel
                , null);
    }

    /**
     * 进入关卡
     *
     * @param levelId  关卡的ID
     */
    public void startLevel(final String levelId) {

        for (AnalyticsSdk Element : listeners) {
            Element.startLevel(levelId);
        }

        // The level ID is appended to a decoded prefix for the key-behavior name, after all
        // listeners are told.
        sendKeyBehavior(StringDecryptor.decryptString(new byte[]{}, 77) + levelId
                , null);
    }

    /**
     * 设置通用参数
     *
     * @param parameters 通用参数
     */
    @SuppressWarnings("unused")
    public void trackCommonParameter(final Map<String, Object> parameters) {

        // Every listener gets the same parameter map instance, so changes made by one are visible
        // to later ones.
        for (AnalyticsSdk Element : listeners) {
            Element.trackCommonParameter(parameters);
        }
    }

    /**
     * 自定义参数
     *
     * @param label 参数
     */
    @SuppressWarnings("unused")
    public void trackCustomParameter(final String label) {

        for (AnalyticsSdk Element : listeners) {
            // Plain forward of the label to each listener.
            Element.trackCustomParameter(label);
        }
    }

    /**
     * 消耗道具
     * @param itemName      道具的名称
     * @param virtualCcy    消耗的数量
     * @param propQuantity  道具的价格
     */
    @SuppressWarnings("unused")
    public void use(final String itemName, final int virtualCcy, final double propQuantity) {

        for (AnalyticsSdk element : listeners) {
            // Arguments reach each listener in the order given, with no key-behavior event.
            element.use(itemName, virtualCcy, propQuantity);
        }
    }
}
