// Stand-in for the vendor account/pay SDK's missed-order handler: the game gets the orders paid but not delivered.
package com.vivo.unionsdk.open;

import java.util.List;

public interface MissOrderEventHandler {
    void process(List<OrderResultInfo> orders);
}
