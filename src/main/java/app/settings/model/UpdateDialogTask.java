/*
 * Builds and shows an app update prompt when run with immediate set. It parses a numeric mode from
 * the settings held by UpdateHelper and picks one of two dialogs: one via
 * UpdateHelper.showUpdateDialog when a matching resource exists, otherwise a local, non-cancelable
 * dialog. In the local dialog, the left button's label and state depend on whether a stored file
 * path still exists on disk. Click listeners receive this task, the views and the mode. When
 * immediate is false, run only schedules a DownloadStarter.
 */
package app.settings.model;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talmetec.events.EventReporter;
import com.xd.xxdwyy.vivo.R;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import ads.config.PreferenceStore;
import ads.config.ThreadUtils2;
import app.config.AdConfig;
import app.codec.StringDecoder;
import app.codec.StringDecryptor;
import app.messaging.util.DensityUtil2;

/**
 * All four fields are set once by the constructor and only read in run; each click listener built
 * below is handed this task.
 */
public class UpdateDialogTask implements Runnable {
    public final UpdateHelper this$0;
    public final boolean immediate;
    public final Activity activity;
    public final AdCallback callback;

    public UpdateDialogTask(UpdateHelper updateHelper, boolean z, Activity activity, AdCallback adCallback) {
        this.this$0 = updateHelper;
        this.immediate = z;
        this.activity = activity;
        this.callback = adCallback;
    }

    @Override
    public void run() {
        if (this.immediate) {
            // Both null checks guard the parse; a host value that is not a plain integer makes
            // Integer.parseInt throw NumberFormatException, so run ends without showing anything.
            if (UpdateHelper.getSettings(this.this$0) != null && UpdateHelper.getSettings(this.this$0).getHost() != null) {
                int atoi = Integer.parseInt(UpdateHelper.getSettings(this.this$0).getHost());
                // Mode 0 shows no dialog and only sets the AdConfig ignore flag, the same flag a
                // dismissal sets later.
                if (atoi == 0) {
                    AdConfig.getInstance().ignoreFlag(true);
                    return;
                }
                Resources resources = activity.getResources();
                String packageName = activity.getPackageName();
                // getIdentifier returns 0 when this package has no such resource, so only a
                // positive id hands the whole dialog to UpdateHelper.showUpdateDialog and skips
                // the local layout.
                int identifier = resources.getIdentifier(app.codec.StringDecoder.decode(new byte[]{}, 111), app.codec.StringDecoder.decode(new byte[]{}, 88), packageName);
                if (identifier > 0) {
                    UpdateHelper.showUpdateDialog(this.this$0, activity, identifier, callback, atoi);
                    return;
                }
                LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.wvt, null);
                ImageView imageView = (ImageView) linearLayout.findViewById(R.id.g4h);
                TextView textView = (TextView) linearLayout.findViewById(R.id.tv_tittle);
                TextView textView2 = (TextView) linearLayout.findViewById(R.id.tv_desc);
                TextView textView3 = (TextView) linearLayout.findViewById(R.id.tv_left_btn);
                TextView textView4 = (TextView) linearLayout.findViewById(R.id.tv_right_btn);
                ProgressBar progressBar = linearLayout.findViewById(R.id.tv_bar);
                Dialog dialog = new Dialog(activity, R.style.og_);
                // Feature 1 is Window.FEATURE_NO_TITLE, which must be requested before
                // setContentView; setCancelable(false) stops the back key and outside taps from
                // closing the dialog.
                dialog.requestWindowFeature(1);
                dialog.setCancelable(false);
                // At density 3.0, 300 dp is 900 px; on a 1080 px wide display that fits, but on a
                // 720 px display 900 > 720, so the width becomes 720 * 9 / 10 = 648 px.
                int dpToPx = DensityUtil2.dpToPx(activity, 300.0f);
                // On narrow screens the dialog takes 90% of the display width instead
                if (dialog.getWindow() != null) {
                    DisplayMetrics displayMetrics = new DisplayMetrics();
                    dialog.getWindow().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                    int widthPixels = displayMetrics.widthPixels;
                    if (dpToPx > widthPixels) {
                        dpToPx = (widthPixels * 9) / 10;
                    }
                }
                // A height of -2 is WRAP_CONTENT and gravity 17 is Gravity.CENTER.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(dpToPx, -2);
                layoutParams.gravity = 17;
                dialog.setContentView(linearLayout, layoutParams);
                imageView.setImageDrawable(activity.getPackageManager().getApplicationIcon(activity.getApplicationInfo()));
                textView.setText(StringDecryptor.decryptString(new byte[]{}, 136));
                // The scrolling movement method lets a long description scroll inside its fixed
                // view.
                textView2.setMovementMethod(ScrollingMovementMethod.getInstance());
                textView2.setText(UpdateHelper.getSettings(this.this$0).getUrl());
                // The callback's path and a key go to PreferenceStore.getString, and the returned
                // value is what is checked. If it is empty or the file is missing, downloaded is
                // set false and the left button gets one of two labels chosen by isRetryAvailable.
                // Otherwise downloaded is set true, the bar is filled to 100, and the path is kept
                // as the button's tag.
                if (atoi == 1) {
                    String filePath = callback.getFilePath();
                    filePath = PreferenceStore.getString(app.codec.StringDecoder.decode(new byte[]{}, 152), filePath, "");
                    if (TextUtils.isEmpty(filePath) || !new File(filePath).exists()) {
                        if (callback.isRetryAvailable()) {
                            callback.setDownloaded(false);
                            filePath = StringDecoder.decode(new byte[]{}, 14);
                        } else {
                            callback.setDownloaded(false);
                            filePath = StringDecoder.decode(new byte[]{}, 245);
                        }
                        textView3.setText(filePath);
                    } else {
                        callback.setDownloaded(true);
                        textView3.setText(StringDecoder.decode(new byte[]{}, 80));
                        textView3.setTag(filePath);
                        progressBar.setProgress(100);
                    }
                    textView3.setOnClickListener(new DownloadClickListener(this, textView3, textView, progressBar, atoi));
                    textView4.setText(StringDecoder.decode(new byte[]{}, 42));
                    textView4.setOnClickListener(new ExitClickListener(this, atoi));
                } else if (atoi == 2) {
                    String filePath = callback.getFilePath();
                    filePath = PreferenceStore.getString(StringDecryptor.decryptString(new byte[]{}, 91), filePath, "");
                    if (TextUtils.isEmpty(filePath) || !new File(filePath).exists()) {
                        if (callback.isRetryAvailable()) {
                            textView3.setText(StringDecryptor.decryptString(new byte[]{}, 236));
                            callback.setDownloaded(false);
                        } else {
                            textView3.setText(app.codec.StringDecoder.decode(new byte[]{}, 228));
                            callback.setDownloaded(false);
                        }
                    } else {
                        progressBar.setProgress(100);
                        textView3.setText(StringDecryptor.decryptString(new byte[]{}, 161));
                        callback.setDownloaded(true);
                        textView3.setTag(filePath);
                    }
                    textView3.setOnClickListener(new DialogDownloadClickListener(this, dialog, textView3, progressBar, atoi));
                    textView4.setText(app.codec.StringDecoder.decode(new byte[]{}, 215));
                    textView4.setOnClickListener(new DismissClickListener(this, atoi, dialog));
                } else {
                    return;
                }
                // The event carries the mode as an Integer and is sent just before the dialog
                // appears.
                Map<String, Object> hashMap = new HashMap<>();
                hashMap.put(app.codec.StringDecoder.decode(new byte[]{}, 74), Integer.valueOf(atoi));
                EventReporter.sendEventWithObjectMap(StringDecryptor.decryptString(new byte[]{}, 231), hashMap);
                dialog.show();
                // Every dismissal of this dialog, whichever button caused it, sets the same ignore
                // flag that mode 0 sets.
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        AdConfig.getInstance().ignoreFlag(true);
                    }
                });
            }
        } else {
            // In this branch no settings are read; the DownloadStarter is posted to run after a
            // 2000 ms delay.
            ThreadUtils2.postDelayed3(new DownloadStarter(this), 2000L);
        }
    }
}
