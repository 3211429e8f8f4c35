// Stand-in for the vendor account/pay SDK's command: the client is connected again.
package com.vivo.unionsdk.cmd;

public class ClientReconnectRemoteCommand extends BaseCommand {
    public ClientReconnectRemoteCommand() {
        super(20001);
    }
}
