// Stand-in for the vendor account/pay SDK's command callback.
package com.vivo.unionsdk.open;

public interface VivoCallback {
}
