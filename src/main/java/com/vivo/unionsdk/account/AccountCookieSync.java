/*
 * Keeps login cookies for accounts. saveCookie encrypts a cookie string under the request URL and
 * marks that URL as the latest account. loadCookies picks a URL from parsed user info, or else the
 * last account, decrypts that URL's cookie and splits it into name/value pairs. It writes each
 * pair into the WebView CookieManager and then notifies the callback. Every method relies on the
 * application context that getInstance stores in a shared static field, so getInstance must run
 * first.
 */
package com.vivo.unionsdk.account;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.CookieManager;

import com.vivo.sdkplugin.params.RequestParams;
import com.vivo.unionsdk.url.CookieHelper;
import com.vivo.unionsdk.utils.CookieEncryptUtil;
import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;
import java.util.Map;

import app.codec.StringDecoder;
import app.codec.StringDecryptor;

/**
 * 同步登录cookie。
 * 保存时：加密后保存到本地，并记录最近登录的账号；
 * 读取时：解密本地cookie，写入WebView的CookieManager，完成后回调通知。
 */
public class AccountCookieSync {
    /**
     * Overwritten on every getInstance call and null until the first one, so methods called
     * earlier pass null to CookieEncryptUtil.
     */
    private static Context appContext;

    public static AccountCookieSync getInstance(Context context) {
        appContext = context.getApplicationContext();
        return SingletonHolder.getInstance();
    }

    private AccountCookieSync() {
    }

    /**
     * Items that are empty or do not split into exactly two parts are dropped: an item with no
     * inner separator (one part) or with it twice (three parts) is skipped. Names are trimmed but
     * values are kept as is, a repeated name keeps its last value, and empty or null input yields
     * an empty map.
     */
    private static Map<String, String> parseCookies(String cookies) {
        Map<String, String> map = new HashMap<String, String>();
        if (TextUtils.isEmpty(cookies)) {
            return map;
        }
        String[] arr = cookies.split(StringDecryptor.decode(new byte[]{}, 207));
        for (String s : arr) {  //注意Cookie字串中的项为空的情况
            if (!TextUtils.isEmpty(s)) {
                String[] cookie = s.split(StringDecoder.decode(new byte[]{}, 91));
                if (cookie.length == 2) {
                    map.put(cookie[0].trim(), cookie[1]);
                }
            }
        }
        return map;
    }

    /**
     * 保存该次app登录相关cookie，加密后保存本地
     */
    public boolean saveCookie(RequestParams params, String cookie) {
        String url = (params != null) ? params.getUrl() : null;
        boolean result = false;
        // Null params, an empty URL or an empty cookie skip storage and return false.
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(cookie)) {
            try {
                result = CookieEncryptUtil.encrypt(appContext, url, cookie);
                // Runs whenever encrypt returns, even with false; only an exception thrown by
                // encrypt skips it.
                CookieEncryptUtil.updateLastAccount(appContext, url); //直接将最新成功登录的账号放到缓存，后续用于替换cookie
            } catch (Exception e) {
                LOG.i(StringDecoder.decode(new byte[]{}, 200), StringDecoder.decode(new byte[]{}, 229) + e.toString());
            }
        }
        return result;
    }

    /**
     * 读取本地加密的cookie，解密后写入WebView，完成后回调
     */
    public void loadCookies(CookieSyncCallback callback) {
        if (callback == null) {
            return;
        }
        String url = null;
        RequestParams params = CookieHelper.parseUserInfo(StringDecryptor.decode(new byte[]{}, 118));
        // With no parsed params the URL stays null, so the method completes without loading
        // anything.
        if (params != null) {
            url = params.getUrl();
            // An empty URL in the parsed params falls back to the last saved account, and that
            // fallback is reported.
            if (TextUtils.isEmpty(url)) {
                url = CookieEncryptUtil.getLastAccount(appContext);
                LOG.i(StringDecoder.decode(new byte[]{}, 125), StringDecoder.decode(new byte[]{}, 37) + url);
                AccountManager.getInstance().reportEvent(url);
            }
        }
        if (TextUtils.isEmpty(url)) {
            LOG.i(StringDecoder.decode(new byte[]{}, 177), StringDecryptor.decode(new byte[]{}, 208));
            callback.onComplete();
            return;
        }
        try {
            String cookie = CookieEncryptUtil.decrypt(appContext, url);
            // Returning here still passes through the finally block, so a non-null callback fires
            // exactly once on every path.
            if (TextUtils.isEmpty(cookie)) {
                return;
            }
            // Turns on cookie acceptance in the WebView before the pairs are written.
            CookieManager.getInstance().setAcceptCookie(true);
            //添加新的cookie
            Map<String, String> map = parseCookies(cookie);
            for (Map.Entry<String, String> entry : map.entrySet()) {
                CookieManager.getInstance().setCookie(StringDecryptor.decode(new byte[]{}, 239),
                        entry.getKey() + StringDecryptor.decode(new byte[]{}, 17) + entry.getValue());
            }
            // flush, added in API 21, persists the written cookies to storage; older versions skip
            // it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                CookieManager.getInstance().flush();
            }
        } catch (Exception e) {
            LOG.e(StringDecoder.decode(new byte[]{}, 18), StringDecoder.decode(new byte[]{}, 206) + e.toString());
        } finally {
            callback.onComplete();
        }
    }

    public String getLastAccount() {
        return CookieEncryptUtil.getLastAccount(appContext);
    }

    /**
     * The holder defers creating the single instance until first access, and class initialization
     * keeps that creation thread-safe.
     */
    public static final class SingletonHolder {
        private static final AccountCookieSync INSTANCE = new AccountCookieSync();

        public static AccountCookieSync getInstance() {
            return INSTANCE;
        }
    }
}
