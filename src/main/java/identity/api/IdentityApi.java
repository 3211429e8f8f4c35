package identity.api;

import identity.service.binder.IdClient;
import identity.service.binder.InitState;

import android.content.Context;

public class IdentityApi {

    public static void init(Context context) {
        InitState.supported = IdClient.InstanceHolder.INSTANCE.isServicePresent(context.getApplicationContext());
        InitState.initialized = true;
    }

    public static String getOuid(Context context) {

        if (!InitState.initialized) {
            throw new RuntimeException("SDK Need Init First!");
        }

        return IdClient.InstanceHolder.INSTANCE.getIdentifier(context.getApplicationContext(), "OUID");
    }

    public static boolean isSdkSupported() {
        if (!InitState.initialized) {
            throw new RuntimeException("SDK Need Init First!");
        }

        return InitState.supported;
    }
}
