// Stand-in for the vendor account/pay SDK's client factory: the built-in client (degrade) and the full client that works through the vendor's service.
package com.vivo.unionsdk.dynamic.client.internal;

import android.content.Context;
import android.util.SparseArray;

import com.vivo.unionsdk.account.state.StateDispatcher;
import com.vivo.unionsdk.client.SdkImpl;
import com.vivo.unionsdk.client.VivoSdkDelegate;
import com.vivo.unionsdk.open.shared.ActivityInfo;
import com.vivo.unionsdk.open.shared.IClientPolicy;
import com.vivo.unionsdk.open.shared.ISdkClient;

public class ClientPolicyImpl implements IClientPolicy {
    @Override
    public ISdkClient createDegradeClient(Context context) {
        return new SdkImpl();
    }

    @Override
    public ISdkClient createClient(Context context, String name, SparseArray<ActivityInfo> activities, int appType) {
        StateDispatcher.getInstance().init(context, activities);
        return new VivoSdkDelegate();
    }
}
