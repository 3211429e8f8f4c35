// Stand-in for the vendor account/pay SDK's command: ask for the orders paid but not delivered.
package com.vivo.unionsdk.cmd;

public class QueryOrderCommand extends BaseCommand {
    public QueryOrderCommand() {
        super(20004);
    }
}
