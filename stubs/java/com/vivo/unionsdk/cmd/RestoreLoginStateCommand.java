// Stand-in for the vendor account/pay SDK's command: the account signed in before a reconnect, and its parent account.
package com.vivo.unionsdk.cmd;

import com.vivo.sdkplugin.params.RequestParams;

public class RestoreLoginStateCommand extends BaseCommand {
    public RestoreLoginStateCommand() {
        super(20003);
    }

    public void setCommandPrams(RequestParams account) {
        account.toMap(params);
    }

    public void addParentParam(RequestParams parent) {
        params.put("parentOpenId", parent.getOpenId());
    }
}
