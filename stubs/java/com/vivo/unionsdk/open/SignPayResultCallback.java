// Stand-in for the vendor account/pay SDK's contract-pay callback.
package com.vivo.unionsdk.open;

public interface SignPayResultCallback {
}
