// Stand-in for the vendor account/pay SDK's account cache: signed-in accounts by key.
package com.vivo.unionsdk.cache;

import com.vivo.sdkplugin.params.RequestParams;

import java.util.HashMap;
import java.util.Map;

public class AccountCache {
    private static final Map<String, RequestParams> accounts = new HashMap<>();

    public static synchronized void putAccount(String key, RequestParams account) {
        accounts.put(key, account);
    }

    public static synchronized RequestParams getAccount(String key) {
        return accounts.get(key);
    }
}
