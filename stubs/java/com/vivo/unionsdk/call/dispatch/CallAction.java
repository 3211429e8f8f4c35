// Stand-in for the vendor account/pay SDK's handler of a named generic call.
package com.vivo.unionsdk.call.dispatch;

import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.open.template.SdkCall;

public interface CallAction {
    void execute(ISdkClient sdkClient, SdkCall sdkCall);
}
