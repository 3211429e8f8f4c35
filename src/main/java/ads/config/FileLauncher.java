/*
 * Opens a given file in another app by starting an activity intent whose action, data URI and MIME
 * type are chosen by Android version; a null file does nothing.
 */
package ads.config;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import app.codec.StringDecoder;
import app.codec.StringDecryptor;

import java.io.File;

public class FileLauncher {
    public static void open(Context context, File file) {
        if (file != null) {
            Intent intent;
            Uri uri;
            String type;
            if (Build.VERSION.SDK_INT >= 24) {
                intent = new Intent(StringDecoder.decode(new byte[]{}, 100));
                intent.setFlags(1);
                uri = FileProvider.getUriForFile(context, context.getPackageName() + StringDecoder.decode(new byte[]{}, 138), file);
                type = StringDecryptor.decrypt(new byte[]{}, 79);
            } else {
                intent = new Intent(StringDecryptor.decrypt(new byte[]{}, 105));
                uri = Uri.fromFile(file);
                type = StringDecoder.decode(new byte[]{}, 127);
            }

            intent.setDataAndType(uri, type);
            // 268435456 is FLAG_ACTIVITY_NEW_TASK, needed when the context is not an Activity;
            // addFlags keeps the read grant set earlier.
            intent.addFlags(268435456);
            context.startActivity(intent);
        }
    }
}
