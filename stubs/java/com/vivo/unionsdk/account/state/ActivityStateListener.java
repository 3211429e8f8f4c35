// Stand-in for the vendor account/pay SDK's client-state listener (1 created .. 7 back from a page).
package com.vivo.unionsdk.account.state;

public interface ActivityStateListener {
    void onStateChanged(int state);
}
