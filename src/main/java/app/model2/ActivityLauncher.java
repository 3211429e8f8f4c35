/*
 * Starts screens for an item URL through a single shared instance. `openPage` and `startWithItem`
 * wrap the URL and label in an `ItemInfo` and start `ItemPageActivity` from a posted `Runnable`.
 * `startDetail` starts `WebViewActivity` directly, and only from an `Activity`.
 */
package app.model2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.itempage.ItemPageActivity;
import com.webshell.WebViewActivity;

import app.codec.StringDecoder;
import app.codec.StringDecryptor;
import app.sdk.core.base.singleton.BaseSingleton;
import ads.config.AppLog2;
import ads.config.ThreadUtils2;

/**
 *
 * @typename ActivityLauncher
 */
public class ActivityLauncher extends BaseSingleton {
    /**
     * Casts whatever `BaseSingleton.getInstance` holds under this class as its key.
     */
    public static ActivityLauncher sharedInstance() {
        return (ActivityLauncher) getInstance(ActivityLauncher.class);
    }

    public void openPage(Context context, String url) {
        // Same as `startWithItem` with a null label.
        startWithItem(context, url, null);
    }

    public void startDetail(Context context, String url, String title, String description) {
        // Non-Activity contexts only get a debug log line, and no screen is started.
        if (context instanceof Activity) {
            Intent intent = new Intent(context, WebViewActivity.class);
            intent.putExtra(StringDecoder.decode(new byte[]{}, 241), url);
            intent.putExtra(StringDecoder.decode(new byte[]{}, 144), title);
            intent.putExtra(StringDecryptor.decryptString(new byte[]{}, 15), description);
            context.startActivity(intent);
        } else {
            AppLog2.logDebug(StringDecoder.decode(new byte[]{}, 67), StringDecoder.decode(new byte[]{}, 14) + url);
        }
    }

    public void startWithItem(Context context, String url, String label) {
        // The launch is handed to `ThreadUtils2.post5`, so it need not have happened when this
        // method returns.
        ThreadUtils2.post5(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(context, ItemPageActivity.class);
                ItemInfo info = new ItemInfo();
                info.url = url;
                info.label = label;
                intent.putExtra(StringDecryptor.decryptString(new byte[]{}, 24), info);
                // Android requires `FLAG_ACTIVITY_NEW_TASK` when starting an activity from outside
                // an `Activity`, such as an application context.
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
            }
        });
    }
}
