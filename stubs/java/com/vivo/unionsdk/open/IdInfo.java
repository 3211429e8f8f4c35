// Stand-in for the vendor account/pay SDK's device ids.
package com.vivo.unionsdk.open;

public interface IdInfo {
    String getVaid();
}
