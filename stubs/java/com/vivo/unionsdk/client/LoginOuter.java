// Stand-in for the vendor account/pay SDK's cookie-sync step of the built-in sign-in: once the cookies are in, the page opens on the main thread.
package com.vivo.unionsdk.client;

import com.vivo.unionsdk.account.CookieSyncCallback;
import com.vivo.unionsdk.utils.ThreadUtils;

public class LoginOuter implements CookieSyncCallback {
    public final LoginRunnable runnable;

    public LoginOuter(LoginRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onComplete() {
        ThreadUtils.runOnUiThread(new LoginWorkerTask(this));
    }
}
