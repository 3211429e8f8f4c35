/*
 * Shows and updates per-download notifications keyed by URL. showNotification hashes the URL into
 * a numeric id, builds either a custom RemoteViews layout (style 2) or a standard notification,
 * posts it, and records the id, builder and view under that URL. updateProgress and finishProgress
 * later look up those entries to redraw the progress, and cancelByKey clears them. The maps and
 * the builder and remoteViews fields are state shared through the instance that getInstance
 * returns.
 */
package app.messaging.notification;

import android.app.NotificationChannel;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.receiver.NotificationReceiver;
import com.xd.xxdwyy.vivo.R;

import java.io.File;
import java.util.HashMap;

import app.codec.StringDecoder;
import app.codec.StringDecryptor;

public class NotificationHelper {
    /**
     * Created lazily by getInstance; later calls reuse it whatever context they pass.
     */
    public static NotificationHelper instance;
    /**
     * Drawable used as both the small and the large icon of every notification built here.
     */
    public int iconRes = R.drawable.dfq;
    public Context context;
    public NotificationCompat.Builder builder;
    public android.app.Notification notification;
    public android.app.NotificationManager notificationManager;
    /**
     * Set by buildCustomBuilder and cleared by buildDefaultBuilder, so it belongs to whichever
     * builder was made last.
     */
    public RemoteViews remoteViews;
    /**
     * Maps each URL to its notification id as a decimal string, which updateProgress,
     * finishProgress and cancelByKey parse back.
     */
    public HashMap<String, String> notificationIds;
    public HashMap<String, File> files;
    public HashMap<String, NotificationCompat.Builder> builders;
    /**
     * A null value for a URL marks a default-style notification and selects the builder-text
     * branch in updateProgress and finishProgress.
     */
    public HashMap<String, RemoteViews> views;

    public NotificationHelper(Context ctx) {
        notificationManager = (android.app.NotificationManager) ctx.getSystemService(StringDecoder.decode(new byte[]{}, 112));
        context = ctx;
        notificationIds = new HashMap<>();
        files = new HashMap<>();
        builders = new HashMap<>();
        views = new HashMap<>();
    }
    
    public static NotificationHelper getInstance(Context ctx) {
        if (instance == null) {
            instance = new NotificationHelper(ctx);
        }
        return instance;
    }
    
    /**
     * Folds the bytes into a hash below 2^28. Each step shifts left by 4 and adds the unsigned
     * byte. Example: bytes 0x61 then 0x62 give 0x61, then 0x610 + 0x62 = 0x672 (1650).
     */
    public long hashBytes(byte[] bytes) {
        int len = bytes.length;


        long hash = 0;
        for (int i = 0; i < len; i++) {
            hash = (hash << 4) + (bytes[i] & 0xff);
            // high holds bits 28 and up; XORing it back clears exactly those bits, and high >> 24
            // mixes them into bits 4 to 11.
            long high = ~0xfffffffL & hash;


            if (high != 0) {
                hash = hash ^ high >> 24 ^ high;
            }
        }
        return hash;
    }
    
    /**
     * Marks the download for url as finished: shows a full bar and finished text, reposts the
     * notification under its stored id, and records apk for getFile. Returns without storing
     * anything if no builder exists for url.
     */
    public void finishProgress(File apk, String url) {
        NotificationCompat.Builder builder = builders.get(url);
        RemoteViews remoteViews = views.get(url);
        if (notificationManager == null || builder == null) {
            return;
        }
        if (remoteViews != null) {


            remoteViews.setViewVisibility(R.id.uwx, View.GONE);
            remoteViews.setTextViewText(R.id.w0s, StringDecoder.decode(new byte[]{}, 28));
            remoteViews.setViewVisibility(R.id.l7, View.VISIBLE);
            remoteViews.setProgressBar(R.id.uwx, 100, 100, false);
        } else {


            builder.setContentText(StringDecoder.decode(new byte[]{}, 203));
            builder.setProgress(100, 100, false);
        }
        // Used only when url has no stored id. parseInt throws if the chosen string is not a
        // decimal integer.
        String nid = StringDecryptor.decryptString(new byte[]{}, 58);
        if (notificationIds != null && !TextUtils.isEmpty(url) && notificationIds.containsKey(url)) {
            nid = notificationIds.get(url);
        }
        if (!TextUtils.isEmpty(nid)) {


            notificationManager.notify(Integer.parseInt(nid), builder.build());
        }
        files.put(url, apk);
    }
    
    public File getFile(String url) {
        return files.get(url);
    }
    
    /**
     * Redraws the progress of url's notification as percent out of 100. Does nothing if
     * showNotification never stored a builder for url.
     */
    public void updateProgress(int percent, String url) {
        NotificationCompat.Builder builder = builders.get(url);
        RemoteViews remoteViews = views.get(url);
        if (notificationManager == null || builder == null) {
            return;
        }
        if (remoteViews != null) {


            // While progress runs, the custom layout shows the bar and hides the l7 text;
            // finishProgress swaps them back.
            remoteViews.setViewVisibility(R.id.uwx, View.VISIBLE);
            remoteViews.setViewVisibility(R.id.l7, View.GONE);
            remoteViews.setProgressBar(R.id.uwx, 100, percent, false);
        } else {


            builder.setContentText(percent + StringDecryptor.decryptString(new byte[]{}, 137));
            builder.setProgress(100, percent, false);
            if (percent >= 100) {
                builder.setContentText(StringDecoder.decode(new byte[]{}, 119));
            }
        }
        // Reposting under the same id replaces the notification already shown instead of adding a
        // second one.
        String nid = notificationIds.get(url);
        if (!TextUtils.isEmpty(nid)) {


            notificationManager.notify(Integer.parseInt(nid), builder.build());
        }
    }
    
    /**
     * url must be non-empty. The posted id comes from hashing url, so the same url maps to the
     * same notification, while notificationId only travels as an intent extra.
     */
    public void showNotification(String title, String content, String url, int notificationId, int notificationStyle) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        int id = toNotificationId(url);
        
        if (notificationStyle == 2) {
            builder = buildCustomBuilder(context, id, title, content, url, iconRes, notificationId);
        } else if (notificationStyle == 3 && builder != null) {
            // style 3 keeps the current builder; before the first one it builds the default
        } else {
            builder = buildDefaultBuilder(context, id, title, content, url, iconRes, notificationId);
        }
        notification = builder.build();
        // Cancels any notification already posted under this id and drops one stored entry holding
        // it, so the put below leaves a single entry for url.
        cancelById(id);
        notificationIds.put(url, String.valueOf(id));
        builders.put(url, builder);
        // Stores the current remoteViews field, which is null after the default builder;
        // updateProgress later branches on it.
        views.put(url, remoteViews);
        notificationManager.notify(id, notification);
    }
    
    /**
     * hashBytes stays below 2^28, so this mask changes nothing and the id is never negative.
     * getBytes uses the platform default charset. Example: "ab" gives 1650.
     */
    public final int toNotificationId(String buffer) {
        long hash = hashBytes(buffer.getBytes());
        return (int) (hash & 0xFFFFFFFFL);
    }
    
    /**
     * Builds a custom-layout notification; tapping it broadcasts to NotificationReceiver with
     * requestId, id and url as extras.
     */
    public final NotificationCompat.Builder buildCustomBuilder(Context context, int id, String title, String content, String url, int drawable, int requestId) {
        android.app.PendingIntent pendingIntent;
        remoteViews = new RemoteViews(context.getPackageName(), R.layout.notification_style);
        remoteViews.setImageViewResource(R.id.izk, drawable);
        remoteViews.setTextViewText(R.id.w0s, title);
        remoteViews.setTextViewText(R.id.l7, content);
        Intent i = new Intent(context, NotificationReceiver.class);
        i.setAction(StringDecoder.decode(new byte[]{}, 75));
        i.putExtra(StringDecryptor.decryptString(new byte[]{}, 117), requestId);
        i.putExtra(StringDecryptor.decryptString(new byte[]{}, 212), id);
        i.putExtra(StringDecoder.decode(new byte[]{}, 148), url);


        int mode = android.app.PendingIntent.FLAG_UPDATE_CURRENT;
        // Using id as the request code together with FLAG_UPDATE_CURRENT makes repeated calls for
        // one url reuse a PendingIntent and replace its extras.
        pendingIntent = android.app.PendingIntent.getBroadcast(context, id, i, mode);
        String cid = String.valueOf(id);
        // From API 26 on, a notification needs a channel. Each id gets its own silent,
        // minimum-importance channel named after title.
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationChannel channel = new NotificationChannel(cid, title, android.app.NotificationManager.IMPORTANCE_MIN);
            channel.setDescription(content);
            channel.enableVibration(false);
            channel.setSound(null, null);
            channel.setVibrationPattern(null);
            notificationManager.createNotificationChannel(channel);
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, cid)
                .setContentTitle(title)
                .setContentText(content)
                .setSmallIcon(drawable)
                .setWhen(System.currentTimeMillis())
                .setChannelId(cid)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), drawable))
                .setContentIntent(pendingIntent)
                .setPriority(NotificationCompat.PRIORITY_LOW)
                .setCustomContentView(remoteViews)
                .setContent(remoteViews)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setOngoing(true)
                .setAutoCancel(true);
        return builder;
    }

    /**
     * Like buildCustomBuilder, but with standard text and an alert-once setting, and with
     * remoteViews cleared so that later updates go through the builder text.
     */
    public final NotificationCompat.Builder buildDefaultBuilder(Context context, int id, String title, String content, String url, int drawable, int opcod) {
        android.app.PendingIntent pendingIntent;
        remoteViews = null;
        String evt = StringDecoder.decode(new byte[]{}, 148);
        Intent i = new Intent(context, NotificationReceiver.class);
        i.setAction(evt);
        i.putExtra(StringDecoder.decode(new byte[]{}, 57), opcod);
        i.putExtra(StringDecryptor.decryptString(new byte[]{}, 24), id);
        i.putExtra(StringDecoder.decode(new byte[]{}, 154), url);
        int mode = android.app.PendingIntent.FLAG_UPDATE_CURRENT;
        pendingIntent = android.app.PendingIntent.getBroadcast(context, id, i, mode);
        String cid = String.valueOf(id);
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationChannel channel = new NotificationChannel(cid, title, android.app.NotificationManager.IMPORTANCE_MIN);
            channel.setDescription(content);
            channel.enableVibration(false);
            channel.setSound(null, null);
            channel.setVibrationPattern(null);
            notificationManager.createNotificationChannel(channel);
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, cid)
                .setContentTitle(title)
                .setContentText(content)
                .setSmallIcon(drawable)
                .setWhen(System.currentTimeMillis())
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), drawable))
                .setContentIntent(pendingIntent)
                .setPriority(NotificationCompat.PRIORITY_LOW)
                .setDefaults(NotificationCompat.FLAG_ONLY_ALERT_ONCE)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setOngoing(true)
                .setOnlyAlertOnce(true)
                .setAutoCancel(true);
        return builder;
    }
    
    /**
     * Cancels the notification posted under id i and removes one URL entry whose stored id equals
     * it; the other maps are left unchanged.
     */
    public void cancelById(int i) {
        if (notificationManager != null) {


            notificationManager.cancel(i);
            notificationIds.values().remove(String.valueOf(i));
        }
    }
    
    /**
     * If an id is stored for url, cancels that notification and forgets the id. The file entry for
     * url is dropped either way, as long as the manager exists.
     */
    public void cancelByKey(String url) {
        if (notificationManager != null) {
            String id = notificationIds.get(url);
            if (!TextUtils.isEmpty(id)) {


                notificationManager.cancel(Integer.parseInt(id));
                notificationIds.remove(url);
            }
            files.remove(url);
        }
    }
}
