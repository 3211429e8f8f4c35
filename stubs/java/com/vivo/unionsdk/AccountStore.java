// Stand-in for the vendor account/pay SDK's account preferences: the last signed-in account and the last pay prompt.
package com.vivo.unionsdk;

import android.content.Context;
import android.content.SharedPreferences;

public class AccountStore {
    private static AccountStore instance;
    private final SharedPreferences prefs;

    private AccountStore(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("union_account", Context.MODE_PRIVATE);
    }

    public static synchronized AccountStore getInstance(Context context) {
        if (instance == null) {
            instance = new AccountStore(context);
        }
        return instance;
    }

    public void saveUrl(String accountUrl) {
        prefs.edit().putString("account_url", accountUrl).apply();
    }

    public void setLastPromptTime(long time) {
        prefs.edit().putLong("last_prompt", time).apply();
    }
}
