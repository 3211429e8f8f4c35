/*
 * Wraps VivoUnionSDK calls for account and order handling through one lazily created shared
 * instance. applyPrivacyAgreement passes privacy consent to the SDK at most once.
 * registerLoginCallback relays login, logout and cancel events to two listeners: the one given as
 * an argument and the loginListener field. registerMissOrderHandler acknowledges missed orders.
 * requestToken queues CrashInfo callbacks, and deliverToken answers them, reading and writing the
 * same token field that setToken writes.
 */
package sdk.union.account;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoUnionSDK;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import ads.config.KvStore;
import ads.config.AppLog2;
import ads.config.ThreadUtils2;
import app.codec.StringDecoder;
import app.codec.StringDecryptor;
import app.sdk.manager.SdkManager;
import app.sdk.core.common.api.callback.account.CrashInfo;
import app.sdk.core.common.api.callback.account.LoginListener;

/**
 * vivo平台sdk帮助类
 *
 */
public class UnionSdkHelper {

    public String token;
    public boolean privacyAgreed;
    public static UnionSdkHelper instance;
    public LoginListener loginListener;
    
    /**
     * The first null check skips the lock once the instance exists. The second check, made under
     * the lock, stops two threads that both saw null from each creating an instance.
     */
    public static UnionSdkHelper getInstance() {
        if (instance == null) {
            synchronized (UnionSdkHelper.class) {
                if (instance == null) {
                    instance = new UnionSdkHelper();
                }
            }
        }
        return instance;
    }

    /**
     * 记录隐私协议，告知sdk
     */
    public void applyPrivacyAgreement(Context context) {
        // Once consent has been passed on, later calls only log. If SdkManager reports no
        // acceptance, the flag stays false and a later call checks again.
        if (privacyAgreed) {
            AppLog2.logDebugTraced(StringDecryptor.decrypt(new byte[]{}, 98), StringDecryptor.decrypt(new byte[]{}, 184));
            return;
        }
        boolean from = SdkManager.sharedInstance().isPrivacyAccepted();
        AppLog2.logDebugTraced(StringDecryptor.decrypt(new byte[]{}, 97), StringDecoder.decode(new byte[]{}, 223) + from);
        if (from) {
            AppLog2.logDebugTraced(StringDecryptor.decrypt(new byte[]{}, 133), StringDecoder.decode(new byte[]{}, 159));
            privacyAgreed = true;
            VivoUnionSDK.onPrivacyAgreed(context);
        }
    }

    //注册vivo账号局登录回调
    public void registerLoginCallback(final Activity activity,final LoginListener loginListener) {
        AppLog2.logDebugTraced(StringDecoder.decode(new byte[]{}, 234), StringDecryptor.decrypt(new byte[]{}, 52));
        // Each event goes first to the listener passed in and then to the field listener. Both are
        // null-checked, so either may be absent.
        VivoUnionSDK.registerAccountCallback(activity, new VivoAccountCallback() {
            @Override
            public void onVivoAccountLogin(String openId, String username, String token) {
                AppLog2.logDebugTraced(StringDecryptor.decrypt(new byte[]{}, 215), StringDecoder.decode(new byte[]{}, 180) + username);
                AccountInfo info = new AccountInfo();
                info.setUsername(username);
                info.setToken(token);
                info.setOpenId(openId);
                identity(info);
                if (loginListener != null) {
                    loginListener.onLogin(openId, username, token);
                }
                if (getLoginListener(UnionSdkHelper.this) != null) {
                    getLoginListener(UnionSdkHelper.this).onLogin(openId, username, token);
                }
            }

            @Override
            public void onVivoAccountLogout(int i) {
                AppLog2.logInfo(StringDecoder.decode(new byte[]{}, 44), StringDecoder.decode(new byte[]{}, 244) + i);
                if (loginListener != null) {
                    loginListener.onLogout(i);
                }
                if (getLoginListener(UnionSdkHelper.this) != null) {
                    getLoginListener(UnionSdkHelper.this).onLogout(i);
                }
            }

            @Override
            public void onVivoAccountLoginCancel() {
                AppLog2.logInfo(StringDecoder.decode(new byte[]{}, 212), StringDecryptor.decrypt(new byte[]{}, 58));
                if (loginListener != null) {
                    loginListener.onLoginCancel();
                }
                if (getLoginListener(UnionSdkHelper.this) != null) {
                    getLoginListener(UnionSdkHelper.this).onLoginCancel();
                }
            }
        });
    }

    /**
     * Returns its argument unchanged.
     */
    public static AccountInfo identity(AccountInfo account) {
        return account;
    }

    /**
     * These static accessors read the fields of the instance passed in, so a null instance throws
     * NullPointerException.
     */
    public static String getToken(UnionSdkHelper instance) {
        return instance.token;
    }

    public static LoginListener getLoginListener(UnionSdkHelper instance) {
        return instance.loginListener;
    }

    //注册掉单回调监听
    public void registerMissOrderHandler(Context context) {
        // Any Throwable raised while registering is logged and not rethrown, so callers carry on
        // without a missed-order handler.
        try {
            AppLog2.logDebugTraced(StringDecoder.decode(new byte[]{}, 158), StringDecryptor.decrypt(new byte[]{}, 248));
            VivoUnionSDK.registerMissOrderEventHandler(context, new MissOrderEventHandler() {
                @SuppressWarnings({"rawtypes", "unchecked"})
                @Override
                public void process(List orders) {
                    AppLog2.logDebugTraced(StringDecryptor.decrypt(new byte[]{}, 31), StringDecoder.decode(new byte[]{}, 4) + orders);
                    // A null or empty list reports nothing to the SDK.
                    if (orders != null && orders.size() != 0) {
                        List<String> confirmedTransNos = new ArrayList<>();
                        // Null entries are skipped. Every other element is cast to
                        // OrderResultInfo.
                        for (int i = 0; i < orders.size(); i++) {
                            if (orders.get(i) == null) {
                                continue;
                            }
                            AppLog2.logDebugTraced(StringDecoder.decode(new byte[]{}, 2), StringDecoder.decode(new byte[]{}, 165) + ((OrderResultInfo) orders.get(i)).getCpOrderNumber());
                            // only orders with a product price are reported as complete
                            final String priceStr = ((OrderResultInfo) orders.get(i)).getProductPrice();
                            // Example: order A has price "6.00" and order B has price "". Only A's
                            // transNo is collected, so B is not acknowledged.
                            boolean hasPrice = !TextUtils.isEmpty(priceStr);
                            if (hasPrice) {
                                confirmedTransNos.add(((OrderResultInfo) orders.get(i)).getTransNo());
                            }
                        }

                        AppLog2.logDebugTraced(StringDecryptor.decrypt(new byte[]{}, 183), StringDecoder.decode(new byte[]{}, 99) + confirmedTransNos.size());
                        // This call still runs when no order had a price, passing an empty list.
                        VivoUnionSDK.reportOrderComplete(confirmedTransNos);
                    }
                }
            });
        } catch (Throwable throwable) {
            AppLog2.logDebug(StringDecryptor.decrypt(new byte[]{}, 29), StringDecryptor.decrypt(new byte[]{}, 222) + throwable);
        }
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Copy-on-write lets deliverToken remove entries while iterating, because each iterator walks
     * a snapshot of the list.
     */
    public CopyOnWriteArrayList<CrashInfo> tokenCallbacks = new CopyOnWriteArrayList<>();

    public void requestToken(CrashInfo crashInfo) {
        // The contains check queues each callback object at most once, even if requestToken is
        // called repeatedly before delivery.
        if (!tokenCallbacks.contains(crashInfo)) tokenCallbacks.add(crashInfo);
        // With the stored flag false, which is its default, delivery waits 2000 ms and then reads
        // the token field as it is at that moment, so a token set during the wait is the one
        // delivered. With the flag true, the current token is delivered at once.
        boolean useToken = KvStore.getBoolean(StringDecoder.decode(new byte[]{}, 221), false);
        if (!useToken) {
            ThreadUtils2.postDelayed3(new Runnable() {
                @Override
                public void run() {
                    deliverToken(getToken(UnionSdkHelper.this));
                }
            }, 2000L);
        } else {
            deliverToken(token);
        }
    }

    public void deliverToken(String token) {
        this.token = token;
        // A null or empty token is replaced by a stored string read from KvStore, defaulting to
        // "". The value stays empty when nothing is stored.
        if (token == null || token.isEmpty()) {
            this.token = KvStore.getString(StringDecoder.decode(new byte[]{}, 244), "");
        }
        if (tokenCallbacks == null) return;
        // Each queued callback receives this.token and is then removed, so one delivery answers
        // every pending request once. Callbacks added during the loop are not in the snapshot and
        // wait for the next delivery.
        for (CrashInfo crashInfo : tokenCallbacks) {
            if (crashInfo != null) crashInfo.onResult(this.token);
            tokenCallbacks.remove(crashInfo);
        }
    }
}
