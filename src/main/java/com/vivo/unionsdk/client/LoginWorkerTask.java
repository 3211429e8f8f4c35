/*
 * Runs as a SafetyTask that opens a decoded address in the client and then reports an event, both
 * for the activity reached through the outer login object.
 */
package com.vivo.unionsdk.client;

import android.app.Activity;

import com.vivo.unionsdk.account.AccountManager;
import com.vivo.unionsdk.report.PayReporter;
import com.vivo.unionsdk.utils.SafetyTask;

import app.codec.StringDecryptor;
import app.codec.StringDecoder;

public class LoginWorkerTask extends SafetyTask {
    public final LoginOuter outer;

    public LoginWorkerTask(LoginOuter loginOuter) {
        this.outer = loginOuter;
    }

    @Override
    public void doTask() {
        // The activity is read through outer.runnable at run time, so that chain must already be
        // set when doTask runs.
        AccountManager.getInstance().openUrlInClient(outer.runnable.activity, StringDecryptor.decryptString(new byte[]{}, 107), 0);
        Activity activity = outer.runnable.activity;
        PayReporter.reportParams(activity, StringDecryptor.decryptString(new byte[]{}, 36),
                StringDecoder.decode(new byte[]{-95}, 144));
    }
}
