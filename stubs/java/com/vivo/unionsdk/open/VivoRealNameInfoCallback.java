// Stand-in for the vendor account/pay SDK's real-name callback.
package com.vivo.unionsdk.open;

public interface VivoRealNameInfoCallback {
    void onGetRealNameInfoSucc(boolean realNamed, int age);

    void onGetRealNameInfoFailed();
}
