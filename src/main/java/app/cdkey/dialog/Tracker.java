/*
 * Declares only abstract methods, with no fields, defaults or constants, so every behaviour, any
 * shared state and any required call order live in the implementing class and cannot be read from
 * here. Callers hold a Tracker and reach the implementation only through these signatures, with
 * listener and callback types taken from AdCallbacks and ad items from AdItem. Many methods share
 * identical parameter shapes, so the compiler cannot catch a call sent to the wrong sibling. Only
 * two methods declare checked exceptions.
 */
package app.cdkey.dialog;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import ad.bridge.AdItem;

import java.io.BufferedInputStream;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 应用层统计接口
 */
public interface Tracker {
    void trackAdRequest(String p0, String p1, String p2, String p3);

    void setUserId(String p0);

    boolean isInitialized();

    void trackPurchase(String p0, int p1, double p2, int p3);

    String getConfigValue(String p0, String p1);

    void setAdType(int p0);

    String getDeviceId();

    void setUserProperty(String p0, String p1);

    String readString(String p0);

    void trackPageStart(String p0);

    void trackPageEnd(String p0);

    void trackClick(String p0);

    void initialize();

    void setScreenSize(int p0, int p1);

    void trackValue(String p0, float p1);

    void setRegion(String p0);

    String getCountry();

    void flush();

    /**
     * Declares the checked reflection exceptions IllegalAccessException and
     * InvocationTargetException, so each call site must catch or rethrow them. An implementation
     * may declare fewer of these but can never add other checked exceptions.
     */
    boolean isEmulator() throws IllegalAccessException, InvocationTargetException;

    void start();

    /**
     * Takes the same thirteen parameters in the same order as trackAdEvent, except that the tenth
     * is a HashMap of string pairs instead of a String. Before it come an int, four Strings and
     * four ints, and after it three Strings.
     */
    void trackAdEventWithParams(int p0, String p1, String p2, String p3, String p4, int p5, int p6, int p7, int p8,
            HashMap<String, String> p9, String p10, String p11, String p12);

    boolean isEventEnabled(String p0);

    void trackLevel(String p0, int p1, String p2);

    void setSyncInterval(int p0);

    String getAndroidId();

    boolean isAdTypeEnabled(int p0);

    void setSessionTag(String p0);

    String getMacAddress();

    void trackRevenue(double p0, String p1, int p2, double p3, int p4);

    void setPackageName(String p0);

    void stop();

    void pause();

    String getModel();

    /**
     * registerListener, setListener and addListener all take an int and an AdCallbacks.Listener,
     * and nothing in the signatures sets them apart. Which one a caller needs depends wholly on
     * the implementing class.
     */
    void registerListener(int p0, AdCallbacks.Listener p1);

    String getBrand();

    int getIntValue(String p0);

    void trackAdShow(String p0, int p1, int p2, int p3, int p4);

    boolean acceptsItem(AdItem p0);

    boolean hasNetwork();

    void clearSession();

    void trackAdLoad(int p0, int p1, int p2, String p3);

    String getOsVersion();

    void setToken(String p0);

    void trackAdClick(int p0, String p1, String p2, float p3, int p4);

    boolean isDebugBuild();

    void restart();

    void resumeUpload();

    void pauseUpload();

    void retryFailed();

    String encodeValue(String p0);

    void setListener(int p0, AdCallbacks.Listener p1);

    void trackAdEvent(int p0, String p1, String p2, String p3, String p4, int p5, int p6, int p7, int p8, String p9,
            String p10, String p11, String p12);

    /**
     * putPair, setPair, sendPair, trackPair, setMapping, setProperty and several others all take
     * two Strings, so calling one in place of another still compiles.
     */
    void putPair(String p0, String p1);

    int getMode();

    void trackAdClose(String p0, int p1, int p2, String p3);

    void setFlag(String p0, String p1, boolean p2);

    void trackAmount(double p0, int p1);

    void reset();

    void syncNow();

    void dispatchQueue();

    void clearPending();

    /**
     * setCallback and setStateCallback take different AdCallbacks nested types, so each accepts
     * only its own kind of callback object.
     */
    void setCallback(AdCallbacks.Callback p0);

    void trackAdReward(String p0, int p1, int p2, int p3);

    void shutdown();

    void setPageParam(String p0, String p1);

    String getAppVersion();

    void reportUserInfo(String p0, String p1, String p2, String p3);

    void setAutoSend(boolean p0);

    String hashValue(String p0);

    boolean isInstalled(String p0);

    boolean isReady();

    void setStatus(int p0);

    void clearErrors();

    void setStateCallback(AdCallbacks.StateCallback p0);

    void trackAdResult(int p0, String p1, int p2, int p3, int p4, String p5, String p6, String p7);

    void setLanguage(String p0);

    void reportDetailed(String p0, int p1, String p2, int p3, String p4, int p5, String p6, String p7, int p8, String p9,
            String p10, int p11);

    void recordRange(String p0, int p1, int p2, int p3, int p4, int p5);

    long getTimestamp();

    void recordNetwork(String p0, int p1, int p2, int p3);

    void setDebugMode(boolean p0);

    void setProxy(String p0);

    String getNetworkType();

    void reportGroup(String p0, int p1, String p2, String p3, int p4, String p5, String p6, String p7, String p8);

    void setPriority(int p0);

    /**
     * Returns a plain Object, so callers must cast to whatever type the implementation builds. The
     * list elements are raw Map, so the compiler does not type-check their keys and values.
     */
    Object buildEnvelope(String p0, List<Map> p1);

    void prepare();

    int getEventId();

    boolean isBlocked(String p0);

    void reloadConfig();

    /**
     * Shares the checked reflection exceptions of isEmulator, so even a caller that only wants the
     * String result needs a try block or its own throws clause.
     */
    String getSerialNumber() throws IllegalAccessException, InvocationTargetException;

    /**
     * Unlike the three int-keyed listener methods, this takes its AdCallbacks.Listener without an
     * int key, after two Strings.
     */
    void loadConfig(String p0, String p1, AdCallbacks.Listener p2);

    void setFilter(String p0);

    void setLabel(String p0);

    void setLogLevel(int p0);

    void warmUp();

    void stopTracking();

    void reportSessionInfo(String p0, String p1, String p2, String p3, String p4);

    void setUserAgent(String p0);

    String getUserAgent();

    boolean matchesVersion(String p0, int p1);

    int readStatusCode();

    String getCarrier();

    void flushAll();

    void setBody(String p0);

    void setOwner(String p0);

    void scheduleTask();

    void refreshState();

    void recordError(int p0, String p1, int p2);

    int getQueueSize();

    void cancelPending();

    void setCode(String p0);

    void setHeader(String p0, String p1);

    String formatRange(int p0, int p1);

    String getLanguage();

    void recordSession(boolean p0, long p1);

    void stopSync();

    void setMarker(String p0);

    void startSync();

    void recordToken(String p0, String p1);

    void pauseViews();

    String getTimezone();

    /**
     * Uses HashMap as the parameter type rather than Map, as do the other map parameters apart
     * from buildEnvelope's list. Callers must therefore pass a HashMap or a subclass, and other
     * Map implementations do not compile.
     */
    void setConfig(HashMap<String, String> p0);

    void setTagValue(String p0, String p1);

    void logInfo(String p0, String p1);

    /**
     * Returns a single String, while setScreenSize takes two ints, so the two do not form a
     * matching getter and setter pair. Any conversion between the forms is left to the
     * implementation.
     */
    String getScreenSize();

    boolean isVisible();

    void resetViews();

    void recordScore(String p0, int p1, float p2);

    void closeSession();

    void setSource(String p0);

    void setGridSize(int p0, int p1);

    void setVersion(String p0);

    void setRoot(String p0);

    void stopViews();

    void setTimeout(int p0);

    void reportAdImpression(int p0, int p1, String p2, String p3, int p4, String p5, String p6, String p7, String p8);

    String buildUrl(String p0, String p1);

    void recordLabeledCount(String p0, int p1, String p2);

    void setFlagNamed(boolean p0, String p1);

    String getDeviceName();

    void updateUserInfo(String p0, String p1, String p2, String p3);

    void d(String p0, String p1);

    String getAppKey();

    String getAppName();

    String getChannel();

    String getImsi();

    String getIp();

    String getOaid();

    String getSignature();

    void setDescription(String p0);

    void setPath(String p0);

    void requestData(int p0, String p1, int p2, int p3, int p4, HashMap<String, String> p5, String p6, String p7);

    void clearStorage();

    void setKey(String p0);

    String getRegion();

    int getBatteryLevel();

    void recordLocation(double p0, double p1, int p2);

    void finishPage();

    void recordMetric(String p0, int p1, double p2);

    int getErrorCount();

    void setFileName(String p0);

    void recordProgress(String p0, int p1, float p2);

    void markDirty();

    String getAppBuild();

    boolean hasPermission(String p0);

    void setProperty(String p0, String p1);

    void disconnect();

    void recordRatio(String p0, String p1, float p2);

    /**
     * Matches getIntValue in shape, which takes the same String key and returns an int. Whether a
     * value set here is read back there is up to the implementation.
     */
    void setIntValue(String p0, int p1);

    int getNameId(String p0);

    void setPageTitle(String p0);

    boolean isConnected();

    String getMetrics();

    void setSecret(String p0);

    void setAppId(String p0);

    /**
     * The only method here that receives an Android Context. The interface says nothing about when
     * it must be called relative to initialize, start or prepare.
     */
    void attachContext(Context p0);

    void reportDevice(String p0, String p1, String p2, String p3, String p4, int p5);

    boolean isOnline();

    void setCountry(String p0);

    void setBundle(String p0);

    void setTimezone(String p0);

    boolean isRegistered(String p0);

    boolean isRooted();

    void setChannel(String p0);

    void setEnabledFor(boolean p0, String p1);

    String getSimState();

    void sendEvent(String p0);

    int getPendingCount();

    String transformPayload(String p0);

    void setPair(String p0, String p1);

    String formatLabel(int p0, String p1);

    String getRegistrationId();

    void logWarning(String p0, String p1);

    void setBounds(int p0, int p1);

    String getLabelAt(int p0);

    boolean isTablet();

    void recordEvent(HashMap<String, String> p0, String p1, int p2, String p3, int p4);

    void unlock();

    void setUserTag(String p0, String p1);

    void setVisibleName(String p0);

    String getOsName();

    void setRoute(int p0, int p1);

    void logError(String p0, String p1);

    void commitBatch();

    void setMaxSize(int p0);

    void setTag(String p0);

    void clearLabels();

    void updateDeviceId(String p0);

    String readValue(String p0);

    void resetTimer();

    void sendSession(String p0, HashMap<String, String> p1);

    void clearAllSessionTags();

    void sendPair(String p0, String p1);

    String getResolution();

    int getVersionCode();

    void applyConfig(String p0);

    void collectDeviceInfo();

    void closePage();

    void clearPath();

    void trackScreen(String p0);

    void clearSyncState();

    boolean isEnabledFor(String p0);

    void setNickname(String p0);

    void setCampaign(String p0);

    void trackPair(String p0, String p1);

    void addListener(int p0, AdCallbacks.Listener p1);

    String encodeUrl(String p0);

    void setAttribution(String p0, String p1);

    boolean isFirstLaunch();

    void reportAdFill(String p0, String p1, int p2, String p3, String p4, String p5, int p6, int p7, String p8);

    void updateConfig(String p0, String p1, String p2, String p3);

    void processRequest(HashMap<String, String> p0);

    void setEventName(String p0);

    void setScreenName(String p0);

    void onAppExit();

    String getCpuInfo();

    /**
     * These six callbacks copy the DefaultLifecycleObserver signatures, but Tracker extends
     * neither that type nor LifecycleObserver. An instance therefore cannot be passed to
     * Lifecycle.addObserver as is, and something must forward each event to it.
     */
    void onCreate(LifecycleOwner p0);

    void onDestroy(LifecycleOwner p0);

    void onPause(LifecycleOwner p0);

    void onResume(LifecycleOwner p0);

    void onStart(LifecycleOwner p0);

    void onStop(LifecycleOwner p0);

    /**
     * Like encodeValue, hashValue and transformPayload, this maps one String to another and
     * declares no checked exception. A failure can reach the caller only through the returned
     * value or an unchecked exception.
     */
    String decodeValue(String p0);

    void clearCache();

    void setAdUnit(String p0, String p1, String p2);

    void onAppEnter();

    /**
     * Returns the concrete mutable HashMap type, so callers can modify the result. Whether that
     * changes state inside the implementation depends on whether it hands out a fresh map.
     */
    HashMap<String, String> generateParams();

    void setParamsFor(int p0, HashMap<String, String> p1);

    void setUrl(String p0);

    void stopAll();

    int getNetworkState();

    void setErrorMessage(int p0, String p1);

    String getInstallTime();

    String getFirstInstallSource();

    void setReferrer(String p0);

    void setDeviceToken(String p0);

    void recordErrorCode(int p0, String p1);

    void recordIdentity(String p0, String p1, String p2);

    void reportAdError(String p0, int p1, String p2, String p3, int p4, String p5, String p6, String p7);

    void setVolume(int p0, float p1);

    void setAccount(String p0);

    void setVisibility(boolean p0);

    void resetSession();

    void setSessionTimeout(long p0);

    void setPairById(int p0, String p1);

    void putExtra(String p0, String p1);

    void reportAdStatus(int p0, int p1, String p2, String p3, int p4, String p5, String p6, String p7);

    void resumeViews();

    void reportExtended(String p0, HashMap<String, String> p1, int p2);

    void setMedium(String p0);

    void recordRating(String p0, String p1, float p2);

    void setOrientation(int p0, int p1);

    void pauseTracking();

    int getSessionCount();

    void setContent(String p0);

    void setSampleRate(int p0);

    void resumeTracking();

    void recordWeighted(int p0, int p1);

    void recordTiming(String p0, int p1, int p2, String p3);

    String resolveValue(String p0);

    void setTheme(String p0);

    /**
     * Declares no IOException, so an implementation must handle read failures itself. The
     * signature also leaves open who closes the stream.
     */
    String readStream(BufferedInputStream p0);

    /**
     * Matches recordTiming except that the first argument is an int instead of a String.
     */
    void recordTimingById(int p0, int p1, int p2, String p3);

    void setStoreName(String p0);

    void startTracking();

    void onInitialized();

    void setRetryCount(int p0);

    void refreshConfig();

    void setExtras(HashMap<String, String> p0);

    String getNameFor(int p0);

    String getSessionId();

    void setMapping(String p0, String p1);

    int getNetworkOperatorCode();

    boolean isVpnActive();

    void recordPosition(int p0, int p1, String p2);

    void recordAmount(String p0, int p1, double p2);

    void setStatusText(String p0);

    String getCpuAbi();

    void setSubChannel(String p0);

    void setOrderId(String p0);

    void clearAll();

    void sendPending();

    void resetState();

    String getProcessName();

    void releaseResources();

    void recordSpeed(String p0, int p1, float p2);

    /**
     * setEnabled takes only a boolean, whereas setEnabledFor and setFlagNamed take a boolean first
     * and a String second. isEnabledFor reads back by String alone.
     */
    void setEnabled(boolean p0);

    void setCategory(String p0);

    void setProvince(String p0);

    /**
     * Like shutdown, stop, stopAll, releaseResources and clearAll, this takes no arguments and
     * returns void. The interface fixes no order among them.
     */
    void destroy();

    /**
     * Ends a run of single-String setters such as setProvince and setCountry. Each returns void,
     * so success cannot be checked from the call itself.
     */
    void setCity(String p0);
}
