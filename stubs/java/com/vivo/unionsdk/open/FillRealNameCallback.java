// Stand-in for the vendor account/pay SDK's (retired) real-name form callback.
package com.vivo.unionsdk.open;

public interface FillRealNameCallback {
}
