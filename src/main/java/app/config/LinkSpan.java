/*
 * Clickable text span drawn underlined in a given color that opens its url in the current activity
 * when clicked, or tries once more after 500 ms through LinkOpenRunnable when no activity is
 * available yet.
 */
package app.config;

import android.app.Activity;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import ads.config.AppLog2;
import ads.config.ThreadUtils2;
import app.codec.StringDecoder;
import app.codec.StringDecryptor;
import app.sdk.manager.SdkManager;

public class LinkSpan extends ClickableSpan {

    public final String url;
    public final int color;

    /**
     * The AdConfig argument is not stored; only the url and color are kept.
     */
    public LinkSpan(AdConfig adConfig, String wrap, int linkColor) {
        url = wrap;
        color = linkColor;
    }

    @Override
    public void onClick(View widget) {
        Activity activity = SdkManager.sharedInstance().getActivity();
        // The message is built and logged before the null check, so a missing activity is logged
        // too.
        String msg = StringDecryptor.decryptString(new byte[]{}, 247)
                + url
                + StringDecoder.decode(new byte[]{}, 151)
                + activity;
        AppLog2.logDebugTraced(StringDecryptor.decryptString(new byte[]{}, 187), msg);
        if (activity != null) {
            AdConfig.openLink(activity, url);
        } else {
            // The delay is in milliseconds; the runnable looks up the activity again instead of
            // reusing this null one.
            ThreadUtils2.postDelayed3(new LinkOpenRunnable(this), 500L);
        }
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        // Runs first so the color set afterwards replaces the default link color.
        super.updateDrawState(ds);
        // 修改颜色

        ds.setColor(color);
        ds.setUnderlineText(true);
    }
}
