/*
 * Sends one device-ID request on a background task. The run first copies the current ID from the
 * shared IdTask's IdSource into its body, and the app ID from its AppInfoProvider into its app
 * key. It then builds a request from that key and the global option's key and secret. The body
 * goes out through HttpRequest, and the IdTask's handler receives the response. Any exception ends
 * the run with no callback.
 */
package com.vivo.mobilead.antifraud.deviceid;

import com.vivo.mobilead.antifraud.VivoAntiFraud;
import com.vivo.mobilead.antifraud.net.HttpRequest;
import com.vivo.mobilead.antifraud.net.RequestBuilder;
import com.vivo.mobilead.antifraud.thread.DelayedTask;

import app.codec.StringDecoder;

public final class IdRequestTask extends DelayedTask {
    /**
     * Shared with ServerIdClient; run writes its body and app key before reading them, so each run
     * sends the values current at that moment.
     */
    private ServerIdClient.IdTask idTask;

    // the last three arguments are not passed on; the task always uses fixed values
    public IdRequestTask(ServerIdClient.IdTask idTask, boolean runNow, int maxRetries, boolean ignoredFlag,
            long ignoredDelay, boolean ignoredOption) {
        super(runNow, maxRetries, false, 0L, false);
        this.idTask = idTask;
    }

    @Override
    public final void run() {
        try {
            if (ServerIdClient.IdTask.getParent(idTask) != null) {
                ServerIdClient.IdTask task = idTask;
                ServerIdClient.IdTask.setResponseBody(task,
                        ServerIdClient.IdTask.getParent(task).getId());
            }
            if (ServerIdClient.IdTask.getProvider(idTask) != null) {
                ServerIdClient.IdTask task = idTask;
                ServerIdClient.IdTask.setAppKey(task,
                        ServerIdClient.IdTask.getProvider(task).getAppId());
            }
            RequestBuilder builder = RequestBuilder.build(ServerIdClient.IdTask.getAppKey(idTask),
                    VivoAntiFraud.option.getAppKey(), VivoAntiFraud.option.getAppSecret());
            // The sign flag is true only when the body contains the decoded marker string, and it
            // is passed to send unchanged.
            boolean sign = ServerIdClient.IdTask.getResponseBody(idTask)
                    .contains(StringDecoder.decode(new byte[]{}, 80));
            new HttpRequest().withBuilder(builder)
                    .send(ServerIdClient.IdTask.getResponseBody(idTask)
                    .getBytes(StringDecoder.decode(new byte[]{}, 87)), sign, null,
                    idTask.request);
        } catch (Exception ignored) {
        }
    }
}
