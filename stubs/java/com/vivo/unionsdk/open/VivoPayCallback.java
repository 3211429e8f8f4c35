// Stand-in for the vendor account/pay SDK's pay-result callback: 0 paid, -1 cancelled, other codes failed.
package com.vivo.unionsdk.open;

public interface VivoPayCallback {
    void onVivoPayResult(int code, OrderResultInfo info);
}
