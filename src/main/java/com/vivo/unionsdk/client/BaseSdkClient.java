/*
 * Sets up the SDK client in the configured process and answers the shared client calls. initSdk
 * parses the extras into configInfo and runs the main-thread, token and process checks. In a
 * secondary process it stops there. Otherwise it initialises the environment, channel and config
 * singletons, starts the device-flag sync, stores the token and sets StateDispatcher to 1. The
 * hook installer's completion task then loads modules, sets state 2 and fires sdkInitCallback.
 * registerLoginInfo later moves the state on to 4, and most other calls either delegate to a
 * singleton or do nothing.
 */
package com.vivo.unionsdk.client;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import com.vivo.unionsdk.ChannelStore;
import com.vivo.unionsdk.SdkEnvironment;
import com.vivo.unionsdk.Wave;
import com.vivo.unionsdk.account.AuthManager;
import com.vivo.unionsdk.account.ReportController;
import com.vivo.unionsdk.account.state.StateDispatcher;
import com.vivo.unionsdk.channel.ChannelInfoManager;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.config.ConfigManager;
import com.vivo.unionsdk.cache.ModuleLoader;
import com.vivo.unionsdk.call.dispatch.CallActionFactory;
import com.vivo.unionsdk.dynamic.client.hook.HookInstaller;
import com.vivo.unionsdk.dynamic.client.internal.DynamicClient;
import com.vivo.unionsdk.dynamic.stability.StabilityReporter;
import com.vivo.unionsdk.open.AuthenticCallback;
import com.vivo.unionsdk.open.ChannelInfoCallback;
import com.vivo.unionsdk.open.InitCallback;
import com.vivo.unionsdk.open.SdkInitCallback;
import com.vivo.unionsdk.open.SignPayInfo;
import com.vivo.unionsdk.open.SignPayResultCallback;
import com.vivo.unionsdk.open.VivoCallback;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRoleInfo;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.open.template.SdkCall;
import com.vivo.unionsdk.utils.Device;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;

import java.util.HashMap;
import java.util.Map;

import app.codec.StringDecryptor;
import app.codec.StringDecoder;

public abstract class BaseSdkClient implements ISdkClient {
    /**
     * Holds the options parsed from the extras in initSdk; checkMainProcess also writes the
     * default app type into it.
     */
    public VivoConfigInfo configInfo;

    /**
     * Set to true by checkMainProcess when the current process is not the configured one; initSdk
     * then returns before any initialisation.
     */
    public boolean isOtherProcess;
    // what the clients read after init: whether it was skipped (a child process) and the options it ran with
    public boolean initDisabled;
    public VivoConfigInfo initConfig;

    public BaseSdkClient() {
        configInfo = new VivoConfigInfo();
        // Points at the same object as configInfo, not a copy, so later changes to configInfo show
        // through initConfig.
        initConfig = configInfo;
    }

    /**
     * Throws IllegalArgumentException when not called on the main looper or when the token is
     * empty. It turns an app type of -1 into 1, falls back to the package name when no process
     * name is configured, and returns false after setting both flags when the names differ.
     * Example: with no configured name, package "com.game" and current process "com.game:push",
     * the names differ and both flags become true.
     */
    private boolean checkMainProcess(Context context, String token, VivoConfigInfo configInfo) {

        //判断是否为主线程调用
        if (Looper.myLooper() != context.getMainLooper()) {
            throw new IllegalArgumentException(StringDecryptor.decrypt(new byte[]{}, 4));
        }

        // 判断token是否合法
        if (TextUtils.isEmpty(token)) {
            throw new IllegalArgumentException(StringDecryptor.decrypt(new byte[]{}, 189));
        }

        // 获取configInfo里传过来的进程名称
        String configProcessName = configInfo.getProcessName();
        // 未配置时使用包名
        if (TextUtils.isEmpty(configProcessName)) {
            configProcessName = context.getPackageName();
        }

        if (configInfo.getAppType() == -1) {
            configInfo.setAppType(1);
        }

        String currentProcessName = Helpers.getCurrentProcessNameNew(context);
        LOG.d(StringDecoder.decode(new byte[]{}, 70), StringDecoder.decode(new byte[]{}, 24) + configProcessName + StringDecoder.decode(new byte[]{}, 251) + currentProcessName);

        if (!configProcessName.equals(currentProcessName)) {
            // 若当前进程和配置进程不符则表示在子进程中调用了初始化接口，这个时候不需要做任何初始化操作
            isOtherProcess = initDisabled = true;
            return false;
        }
        return true;
    }

    @Override
    public void doAuthentication(AuthenticCallback callback, Activity gameContext, String gameSession) {
        AuthManager.getInstance().authenticate(callback, gameContext, gameSession);
    }

    @Override
    public void doCall(SdkCall sdkCall) {
        // The factory picks an action from the call, and the action runs against this client.
        CallActionFactory.createAction(sdkCall).execute(this, sdkCall);
    }

    @Override
    public void getChannelInfo(ChannelInfoCallback callback) {
        ChannelInfoManager.getInstance().addCallback(callback);
    }

    @Override
    public void initSdk(final Context context, String appKey, final Map<String, String> extras, final SdkInitCallback sdkInitCallback, InitCallback initCallback) {
        // 首先解析传入的配置参数
        configInfo.fromMap(extras);
        // 拿到配置好的后将初始化的回调设置到配置项中
        configInfo.setInitCallback(initCallback);

        // This runs before the process check, so it happens in every process. The app type it
        // passes is still the raw value from the extras, before checkMainProcess replaces -1 with
        // 1.
        ReportController.getInstance()
                .setConfig(configInfo.isPassPrivacy(), configInfo.getAppType());

        // 判断是否在主进程中
        checkMainProcess(context, appKey, configInfo);

        //如果是子进程就直接退出，不初始化
        if (isOtherProcess) {
            return;
        }

        // ConfigManager must be initialised before syncVivoMobileFlag, because refresh uses the
        // store, listener list and handler that init creates.
        Wave.init();
        SdkEnvironment.init(context);
        ChannelInfoManager.getInstance().init(context);
        ConfigManager.getInstance().init(context);

        //Vivo手机标记
        syncVivoMobileFlag(context);
        AuthManager.getInstance().setToken(appKey);
        // State 1 marks setup done with the module load still pending; the hook task below moves
        // it to 2.
        StateDispatcher.getInstance().setState(1);

        // The extras map must not be null here, because get is called on it directly. The task
        // runs once hooks are installed, and it sets state 2 before invoking sdkInitCallback, so
        // the callback already sees the finished state.
        HookInstaller.install(context, extras.get(StringDecryptor.decrypt(new byte[]{}, 62)), new SafetyTask() {
            @Override
            public void doTask() {
                LOG.d(StringDecryptor.decrypt(new byte[]{}, 121), StringDecoder.decode(new byte[]{}, 13));
                ModuleLoader.loadModules(DynamicClient.getInstance(), extras);
                StateDispatcher.getInstance().setState(2);
                sdkInitCallback.onInitFinished();
            }
        });
    }


    @Override
    public void jumpGameCenter(Activity activity) {
        HashMap<String, String> paramMap = new HashMap<>();
        // The caller's package name fills two parameters and is also passed as the jump target.
        paramMap.put(StringDecryptor.decrypt(new byte[]{}, 131), StringDecryptor.decrypt(new byte[]{}, 158));
        paramMap.put(StringDecryptor.decrypt(new byte[]{}, 26), activity.getPackageName());
        paramMap.put(StringDecryptor.decrypt(new byte[]{}, 152), activity.getPackageName());
        paramMap.put(StringDecoder.decode(new byte[]{}, 153), StringDecryptor.decrypt(new byte[]{}, 162));
        paramMap.put(StringDecryptor.decrypt(new byte[]{}, 207), StringDecoder.decode(new byte[]{}, 2));
        JumpUtils.jumpToGameCenter(activity, StringDecryptor.decrypt(new byte[]{}, 53), activity.getPackageName(), paramMap);
    }

    @Override
    public void onCrash(Throwable e) {
        StabilityReporter.getInstance().reportCrash(e, true);
    }

    @Override
    public void onPrivacyAgreed(Context context) {
        ReportController.getInstance().start(context);
    }

    @Override
    public void registerLoginInfo(Activity gameContext, String accountName, String openId, String nickName, String avatar) {

        // Only advances when the state is 2 or lower. It passes through 3 before reaching 4, and
        // once the state is above 2, repeat calls change nothing.
        if (StateDispatcher.getInstance().getState() <= 2) {
            StateDispatcher.getInstance().setState(3);
            StateDispatcher.getInstance().setState(4);
        }
    }

    /**
     * The role, vibration, light and payment calls below have empty bodies in this base class, so
     * a subclass must override them for any effect.
     */
    @Override
    public void reportRoleInfo(VivoRoleInfo roleInfo) {

    }

    @Override
    public void gameVibrate(int type) {

    }

    @Override
    public void cancelVibrate() {

    }

    @Override
    public void showCoolLight(int lightType) {

    }

    @Override
    public void payForGame(Activity gameContext, VivoPayInfo vivoOrderInfo, VivoPayCallback payCallback) {

    }

    @Override
    public void paySign(Activity gameContext, SignPayInfo signPayInfo, SignPayResultCallback signPayResultCallback) {

    }

    @Override
    public void payWithhold(Activity gameContext, VivoPayInfo vivoOrderInfo, VivoPayCallback payCallback) {

    }

    @Override
    public String getVersion() {
        // Returns a fixed decoded string, not a value read at run time.
        return StringDecoder.decode(new byte[]{}, 141);
    }

    @Override
    public void reset() {
    }

    private void syncVivoMobileFlag(Context context) {
        // Chooses one of two config keys depending on whether the device is a vivo handset; the
        // same key is used to read the config and to store the flag.
        final String flagKey = Helpers.isVivoMobile() ? StringDecoder.decode(new byte[]{}, 186) : StringDecoder.decode(new byte[]{}, 116);

        // The package name is the refresh key. The listener runs on the main thread once
        // ConfigManager has either served the cache or finished its request, whether that request
        // succeeded or failed.
        ConfigManager.getInstance().refresh(context.getPackageName(), new ConfigManager.RefreshListener() {
            @Override
            public void onFinished() {
                String config = ConfigManager.getInstance().getConfig(flagKey, "");
                // The flag is true only when the config is non-empty and contains either a fixed
                // marker or this device's product name as a substring. Example: config "A1,B2"
                // with product "B2" gives true, and an empty config gives false.
                boolean isCurrent = !TextUtils.isEmpty(config)
                        && (config.contains(StringDecoder.decode(new byte[]{}, 248)) || config.contains(Device.getProductName()));

                ChannelStore.getInstance(context).putBoolean(flagKey, isCurrent);
            }
        });
    }

    @Override
    public void sendCommand(final Context context, String command, String param, VivoCallback callback) {
    }
}
