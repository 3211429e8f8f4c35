// Stand-in for the vendor account/pay SDK's command: the orders delivered (trans nos joined).
package com.vivo.unionsdk.cmd;

public class SendCompleteOrderCommand extends BaseCommand {
    public SendCompleteOrderCommand() {
        super(20005);
    }

    public void setParams(String value) {
        params.put("orders", value);
    }
}
