// Stand-in for the vendor account/pay SDK's built-in sign-in start: loads the saved cookies on a worker thread, then opens the sign-in page.
package com.vivo.unionsdk.client;

import android.app.Activity;

import com.vivo.unionsdk.account.AccountCookieSync;

public class LoginRunnable implements Runnable {
    public final SdkImpl client;
    public final Activity activity;

    public LoginRunnable(SdkImpl client, Activity activity) {
        this.client = client;
        this.activity = activity;
    }

    @Override
    public void run() {
        AccountCookieSync.getInstance(activity).loadCookies(new LoginOuter(this));
    }
}
