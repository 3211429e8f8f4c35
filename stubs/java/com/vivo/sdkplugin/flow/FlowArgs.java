// Stand-in for the vendor account/pay SDK's verification flow, as a step sees it.
package com.vivo.sdkplugin.flow;

public interface FlowArgs {
    /** The step passed: run the next one. */
    void proceed();
}
