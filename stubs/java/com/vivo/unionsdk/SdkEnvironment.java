// Stand-in for the vendor account/pay SDK's environment holder: the app context once the client is started.
package com.vivo.unionsdk;

import android.content.Context;

public class SdkEnvironment {
    private static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }
}
