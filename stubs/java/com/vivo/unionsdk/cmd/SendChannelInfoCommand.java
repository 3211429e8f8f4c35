// Stand-in for the vendor account/pay SDK's command: the channel read from the package.
package com.vivo.unionsdk.cmd;

public class SendChannelInfoCommand extends BaseCommand {
    public SendChannelInfoCommand() {
        super(20002);
    }

    public void setParams(String value) {
        params.put("channel", value);
    }
}
