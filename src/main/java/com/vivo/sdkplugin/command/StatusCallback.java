/*
 * Reports a verification result code to UnionSdkManager when a successful command arrives. doExec
 * reads an info parameter and a status parameter, logs both and parses the status as an integer;
 * the finally block reports whichever state was reached, so onVerifyResult is called once per
 * successful run. When success is false nothing is reported.
 */
package com.vivo.sdkplugin.command;

import android.content.Context;

import com.vivo.unionsdk.cmd.Callback;
import com.vivo.unionsdk.account.UnionSdkManager;
import com.vivo.unionsdk.utils.LOG;

import app.codec.StringDecryptor;
import app.codec.StringDecoder;

public class StatusCallback extends Callback {
    public StatusCallback() {
        super(50202);
    }

    @Override // com.vivo.unionsdk.cmd.Callback
    public void doExec(Context context, boolean success) {
        if (success) {
            // 103 is reported if an error escapes, 104 if parsing fails.
            int state = 103;
            try {
                String info = getParam(StringDecoder.decryptString(new byte[0], 71));
                String statusString = getParam(StringDecoder.decryptString(new byte[0], 176));
                LOG.d(StringDecryptor.decryptString(new byte[0], 175), StringDecryptor.decryptString(new byte[0], 35) + info + StringDecryptor.decryptString(new byte[0], 224) + statusString);
                // For example a status of "7" reports 7, while null or "abc" makes Integer.valueOf
                // throw and reports 104.
                state = Integer.valueOf(statusString).intValue();
            } catch (Exception e) {
                state = 104;
                LOG.e(StringDecryptor.decryptString(new byte[0], 96), StringDecryptor.decryptString(new byte[0], 253) + e);
            } finally {
                UnionSdkManager.getInstance().onVerifyResult(state);
            }
        }
    }
}
