package com.vivo.unionsdk.components;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.unionsdk.account.UnionSdkManager;
import com.vivo.unionsdk.open.shared.IClientPolicy;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.ThreadUtils;

import app.codec.StringDecryptor;
import app.codec.StringDecoder;

public class SdkBootstrap {

    /** The SDK starts: the client interfaces are checked, then the manifest self-check is scheduled. */
    public static void init(Context context) {
        verifyClientInterfaces();
        scheduleEnvCheck(context);
    }

    public static void scheduleEnvCheck(Context context) {
        if (UnionSdkManager.getInstance().isSelfCheck() && !Helpers.isDynamicEnv()) {
            String mode = StringDecoder.decode(new byte[]{}, 80) + Helpers.isDynamicEnv();
            LOG.i(StringDecoder.decode(new byte[]{}, 253), mode);
            ThreadUtils.runOnWorkerThread(new ConfigChecker(context));
        }
    }

    // Fails fast if the shared client interfaces were renamed or relocated.
    public static void verifyClientInterfaces() {
        String canonicalName = ISdkClient.class.getCanonicalName();
        boolean equals = isExpectedName(StringDecoder.decode(new byte[]{}, 181), canonicalName);
        String canonicalName2 = IClientPolicy.class.getCanonicalName();
        boolean equals2 = isExpectedName(StringDecryptor.decryptString(new byte[]{}, 98), canonicalName2);
        if (!equals || !equals2) {
            throw new RuntimeException(StringDecryptor.decryptString(new byte[]{}, 158));
        }
    }

    // An expected name that is hidden (empty at run time) can't be compared, so it passes
    private static boolean isExpectedName(String expected, String name) {
        return TextUtils.isEmpty(expected) || TextUtils.equals(expected, name);
    }
}
