package com.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

import app.codec.StringDecoder;
import app.messaging.notification.NotificationHelper;

/** Taps on the download notifications of NotificationHelper: installs the finished file of that url. */
public class NotificationReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String url = intent.getStringExtra(StringDecoder.decode(new byte[]{}, 154));
        if (url == null) {
            return;
        }
        NotificationHelper helper = NotificationHelper.getInstance(context);
        File file = helper.getFile(url);
        if (file == null || !file.exists()) {
            return;
        }
        helper.cancelByKey(url);
        Intent install = new Intent(Intent.ACTION_VIEW);
        install.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(install);
    }
}
