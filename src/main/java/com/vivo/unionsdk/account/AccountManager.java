/*
 * Keeps one shared account manager that tracks activities through application lifecycle callbacks,
 * holds one account callback per activity class and sends login, logout and cancel results to
 * every registered callback. init must run first: it stores the application context, package name
 * and app type, and registers the lifecycle listener. That listener sets the current activity and
 * the resumed flags, and drops callbacks when their activity is destroyed. dispatchAccountResult
 * also writes a preference flag, saves the result URL and reports login state. openUrlInClient
 * reads the tracked activity when it launches the client page.
 */
package com.vivo.unionsdk.account;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.vivo.sdkplugin.params.RequestParams;
import com.vivo.unionsdk.ActivityFilter;
import com.vivo.unionsdk.AccountStore;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.report.PayReporter;
import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;
import java.util.Map;

import app.codec.StringDecoder;
import app.codec.StringDecryptor;

/**
 * Description 账号管理类
 */
public class AccountManager {

    /**
     * Application context, set only once by init; while null, dispatchAccountResult skips the
     * preference write.
     */
    private Context context;
    /**
     * Last resumed activity that passed ActivityFilter; it is cleared only when that same instance
     * is destroyed.
     */
    private Activity currentActivity = null;
    /**
     * Created on first registration and keyed by canonical class name, so two instances of one
     * activity class share a single slot and the later registration wins.
     */
    private HashMap<String, VivoAccountCallback> callbacks;
    private RequestParams accountInfo;
    /**
     * True only after a filtered resume; every other lifecycle event sets it back to false.
     */
    private boolean loggedIn;
    private String packageName;
    private int appType;
    /**
     * Entries are never removed: a paused class stays mapped to false, and only classes that pass
     * the filter are ever mapped to true.
     */
    private HashMap<String, Boolean> resumedActivities = new HashMap<>();

    private static AccountManager instance = null;

    /**
     * Synchronized lazy creation, so concurrent first calls still get the same instance.
     */
    public static synchronized AccountManager getInstance() {
        if (instance == null) {
            instance = new AccountManager();
        }
        return instance;
    }

    public RequestParams getAccountInfo() {
        return accountInfo;
    }

    public boolean hasResumedActivity() {
        // True while at least one filtered activity class has resumed without pausing since.
        return resumedActivities.containsValue(true);
    }

    public void init(Context context, VivoConfigInfo configInfo) {
        //防止多次初始化
        if (this.context == null) {
            this.context = context.getApplicationContext();
            packageName = this.context.getPackageName();
            appType = configInfo.getAppType();
            String label = StringDecoder.decode(new byte[]{}, 174) + packageName + StringDecoder.decode(new byte[]{}, 211) + appType;
            LOG.i(StringDecryptor.decryptString(new byte[]{}, 69), label);
            // The application context of an Android app is its Application, so this cast holds for
            // contexts passed in by activities or services.
            registerLifecycleCallbacks((Application) this.context);
        } else {
            LOG.w(StringDecoder.decode(new byte[]{}, 130), StringDecryptor.decryptString(new byte[]{}, 62));
        }
    }

    public void registerCallback(Activity activity, VivoAccountCallback callback) {
        // A null activity is ignored. A null callback is stored but skipped during dispatch.
        if (activity == null) {
            return;
        }
        if (callbacks == null) {
            callbacks = new HashMap<>();
        }
        callbacks.put(activity.getClass().getCanonicalName(), callback);
    }

    /**
     * 发出登陆、注销、取消回调
     */
    public void dispatchAccountResult(int loginType, RequestParams resultAccountInfo, int errorCode) {
        if (context != null) {
            // The flag is true only for a login that has account info. For example, loginType 0
            // with null info stores false. commit writes it synchronously.
            PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(StringDecoder.decode(new byte[]{}, 149), (loginType == 0 && null != resultAccountInfo)).commit();
        }
        // The URL is saved whenever result info is present, even for a logout or cancel.
        if (resultAccountInfo != null) AccountStore.getInstance(context).saveUrl(resultAccountInfo.getUrl());
        if (callbacks != null) {
            // Every stored callback gets the same result, and reportLoginState runs once per
            // callback, so with two registered activities a login is reported twice.
            for (Map.Entry<String, VivoAccountCallback> entry: callbacks.entrySet()) {
                VivoAccountCallback value = entry.getValue();
                if (value == null) {
                    continue;
                }
                if (entry.getKey() != null) {
                    if (entry.getKey() instanceof String) {
                        String label = StringDecoder.decode(new byte[]{}, 122) + entry.getKey();
                        LOG.d(StringDecoder.decode(new byte[]{}, 186), label);
                    }
                }
                String label = StringDecryptor.decryptString(new byte[]{}, 101) + value.toString();
                LOG.d(StringDecoder.decode(new byte[]{}, 73), label);
                // 0：登录，2：注销，其他：取消
                if (loginType == 0 && null != resultAccountInfo) {
                    // Only this branch needs non-null info. loginType 0 with null info falls
                    // through to the cancel branch below.
                    value.onVivoAccountLogin(resultAccountInfo.getOpenId(), resultAccountInfo.getNickname(), resultAccountInfo.getToken());
                    reportLoginState(loginType, resultAccountInfo.getUrl(), resultAccountInfo.getNickname());
                } else if (loginType == 2) {
                    // Logout passes errorCode on and sends no report.
                    value.onVivoAccountLogout(errorCode);
                } else {
                    value.onVivoAccountLoginCancel();
                    // Any loginType other than 0 (with info) or 2 counts as a cancel and is
                    // reported without URL or nickname.
                    reportLoginState(loginType, null, null);
                }
            }
        }
    }

    private void registerLifecycleCallbacks(Application application) {
        // The callbacks run on the main thread and change the shared fields without locking.
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                loggedIn = false;
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                loggedIn = false;
                if (currentActivity == activity) {
                    currentActivity = null;
                }
                if (callbacks != null) {
                    // Removal by class name also drops a callback that a newer instance of the
                    // same class registered.
                    callbacks.remove(activity.getClass().getCanonicalName());
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
                loggedIn = false;
                resumedActivities.put(activity.getClass().getCanonicalName(), false);
            }

            @Override
            public void onActivityResumed(Activity activity) {
                //只记录通过过滤的Activity
                if (ActivityFilter.isAllowed(activity.getClass().getCanonicalName())) {
                    // Activities the filter rejects never become current and never mark resumed,
                    // but their pause still writes false.
                    currentActivity = activity;
                    loggedIn = true;
                    resumedActivities.put(activity.getClass().getCanonicalName(), true);
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                loggedIn = false;
            }

            @Override
            public void onActivityStarted(Activity activity) {
                loggedIn = false;
            }

            @Override
            public void onActivityStopped(Activity activity) {
                loggedIn = false;
            }
        });
    }

    private void reportLoginState(int loginType, String url, String nickName) {
        // Only calls from dispatchAccountResult reach here, and that method never passes 2, so in
        // practice state is one of two values: one for 0 and one for any other type.
        String state = null;
        switch (loginType) {
            case 0:
                state = StringDecryptor.decryptString(new byte[]{}, 212);
                break;
            case 2:
                state = null;
                break;
            default:
                state = StringDecryptor.decryptString(new byte[]{}, 252);
                break;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put(StringDecryptor.decryptString(new byte[]{}, 178), StringDecoder.decode(new byte[]{}, 213));
        map.put(StringDecoder.decode(new byte[]{}, 169), state);
        map.put(StringDecryptor.decryptString(new byte[]{}, 124), StringDecoder.decode(new byte[]{}, 69));
        PayReporter.reportWithAppInfoAndExtra(map, context, appType, packageName, url, nickName);
    }

    public void reportEvent(String state) {
        // Picks one of two values depending on whether state is null or empty.
        PayReporter.reportParams(context, StringDecoder.decode(new byte[]{}, 211), new String[]{TextUtils.isEmpty(state) ? StringDecryptor.decryptString(new byte[]{}, 190) : StringDecryptor.decryptString(new byte[]{}, 16)});
    }

    public void openUrlInClient(Activity activity, String url, int version) {
        // Only http or https URLs go on; anything else returns without launching.
        if (!URLUtil.isNetworkUrl(url)) return;
        HashMap<String, String> params = new HashMap<>();
        params.put(StringDecoder.decode(new byte[]{}, 33), String.valueOf(1001));
        params.put(StringDecryptor.decryptString(new byte[]{}, 70), url);
        params.put(StringDecoder.decode(new byte[]{}, 162), String.valueOf(version));
        // The tracked activity is preferred as the launch host, but the package name always comes
        // from the passed activity, which must therefore be non-null.
        Activity tempActivity = (currentActivity == null) ? activity : currentActivity;
        String packageName = activity.getPackageName();
        JumpUtils.jumpToClientActivity(tempActivity, StringDecoder.decode(new byte[]{}, 91), packageName, params);
    }

    public void setAccountInfo(RequestParams apiAccountInfo) {
        accountInfo = apiAccountInfo;
    }
}
