package com.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.io.File;

import app.codec.StringDecoder;
import app.messaging.notification.NotificationHelper;
import app.settings.model.UpdateHelper;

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
        UpdateHelper.install(context, file.getPath());
    }
}
