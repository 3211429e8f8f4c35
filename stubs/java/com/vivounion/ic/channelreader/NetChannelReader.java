// Stand-in for the vendor channel reader that asks the channel service: the service is out of reach, so the package's own channel is read on a worker thread.
package com.vivounion.ic.channelreader;

import android.content.Context;

import com.vivo.unionsdk.open.ChannelInfoCallback;
import com.vivo.unionsdk.utils.ThreadUtils;

import java.io.File;

public class NetChannelReader {
    public static void getChannelInfo(final Context context, final String packageName, final ChannelInfoCallback callback) {
        ThreadUtils.runOnWorkerThread(new Runnable() {
            @Override
            public void run() {
                File apk = new File(context.getApplicationInfo().sourceDir);
                callback.onReadResult(ChannelReaderUtil.readChannel(apk, packageName).getChannel());
            }
        });
    }
}
