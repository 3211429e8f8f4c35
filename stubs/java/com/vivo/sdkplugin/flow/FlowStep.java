// Stand-in for the vendor account/pay SDK's verification step.
package com.vivo.sdkplugin.flow;

public interface FlowStep {
    void run(FlowArgs args);
}
