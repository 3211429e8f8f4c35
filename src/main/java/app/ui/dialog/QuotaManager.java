/*
 * Enforces per-level spending caps: recordUsage adds a successful payment's amount to a running
 * monthly count, and checkLimit compares a proposed amount against caps chosen by a stored level,
 * showing a blocking dialog when refused. The count lives in the field, in SharedPreferences and,
 * when present, in AdComponents.downloader, which overrides the field whenever it can be read.
 * init must run first, because every method that touches prefs dereferences it. resetIfNewMonth
 * runs in init and before each recorded payment, so a month change zeroes the count before new
 * amounts are added.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarolin.SdkHelper;
import com.rentatec.agh.xxy.wqe.DeviceUtil;
import com.xd.xxdwyy.vivo.R;

import java.text.DecimalFormat;
import java.util.Calendar;

import ads.config.AppLog2;
import ads.config.KvStore;
import ads.config.ThreadUtils2;
import app.codec.StringDecoder;
import app.codec.StringDecryptor;
import app.config.AdConfig;
import app.download.AdComponents;
import app.download.api.Downloader;
import app.sdk.manager.SdkManager;

public class QuotaManager {
    public SharedPreferences prefs = null;
    /**
     * Stays -1 until checkLimit first loads the level from KvStore, then reused for every later
     * check.
     */
    public int cachedLevel = -1;
    public int count = 0;

    /**
     * Only a PayParams whose error code is 0 changes anything; failed payments are ignored apart
     * from the month reset.
     */
    public void recordUsage(PayParams adSource) {
        resetIfNewMonth();
        if (adSource.getErrorCode() == 0) {
            addCount(adSource.getStatus());
            // The timestamp is stored after the amount is added.
            prefs.edit().putLong(StringDecryptor.decryptString(new byte[]{}, 131), System.currentTimeMillis()).apply();
            try {
                Downloader downloader = AdComponents.downloader;
                if (downloader != null) {
                    downloader.addAmount(adSource.getStatus());
                    // Re-reads the downloader's total after adding, so count follows the
                    // downloader rather than the local sum; any Throwable leaves count as addCount
                    // set it.
                    count = AdComponents.downloader.getAmount();
                }
            } catch (Throwable ignore) {
            }
        }
    }

    /**
     * Returns true when the amount is refused and a dialog is shown, and false when the payment
     * may proceed.
     */
    public boolean checkLimit(int reserveADCount) {
        String str = SdkHelper.getProperty(StringDecoder.decode(new byte[]{}, 244));
        // With the property missing or equal to the decrypted value and AdConfig not verified, no
        // cap is checked at all.
        if ((str == null || str.equalsIgnoreCase(StringDecryptor.decryptString(new byte[]{}, 225))) && !AdConfig.getInstance().isVerified()) {
            return false;
        }

        String vcount;
        String quota;
        try {
            Downloader downloader = AdComponents.downloader;
            if (downloader != null) {
                count = downloader.getAmount();
            }
        } catch (Throwable e) {
        }

        if (cachedLevel == -1) {
            vcount = KvStore.getString(StringDecryptor.decryptString(new byte[]{}, 88), "");
            String value = TextUtils.isEmpty(vcount) ? StringDecryptor.decryptString(new byte[]{}, 86) : StringDecoder.decode(new byte[]{}, 37);
            vcount = TextUtils.isEmpty(vcount) ? StringDecryptor.decryptString(new byte[]{}, 37) : StringDecryptor.decryptString(new byte[]{}, 239);
            // Whether the first KvStore read was empty picks both the key and its default; a
            // non-numeric stored value makes parseInt throw out of this method.
            cachedLevel = Integer.parseInt(KvStore.getString(value, vcount));
        }

        vcount = StringDecryptor.decryptString(new byte[]{}, 119) + count + StringDecryptor.decryptString(new byte[]{}, 192) + cachedLevel + StringDecoder.decode(new byte[]{}, 38) + (count + reserveADCount);
        AppLog2.log(StringDecryptor.decryptString(new byte[]{}, 8), vcount);
        // Negative levels and levels below 8 are always refused, each with its own fixed message.
        if (cachedLevel < 0) {
            quota = StringDecryptor.decryptString(new byte[]{}, 14);
        } else {
            if (cachedLevel < 8) {
                quota = StringDecryptor.decryptString(new byte[]{}, 249);
            } else {
                // Levels 8..15: single amount above 5000 or total above 20000 is refused
                if (cachedLevel < 16) {
                    if (reserveADCount > 5000 || reserveADCount + count > 20000) {
                        // Remaining allowance is clamped at zero: count 18000 gives 2000, shown as
                        // 20 after division by 100; count 25000 gives 0.
                        int quota2 = 20000 - count >= 0 ? 20000 - count : 0;
                        quota = new DecimalFormat(StringDecoder.decode(new byte[]{}, 67)).format(quota2 / 100.0F);
                        quota = StringDecoder.decode(new byte[]{}, 189) + quota + StringDecoder.decode(new byte[]{}, 181);
                    } else {
                        return false;
                    }
                } else if (cachedLevel >= 18) {
                    // Levels 18 and above have no cap.
                    return false;
                } else if (reserveADCount > 10000 || reserveADCount + count > 40000) {
                    // Levels 16..17: single amount above 10000 or total above 40000 is refused
                    int quota3 = 40000 - count >= 0 ? 40000 - count : 0;
                    quota = new DecimalFormat(StringDecoder.decode(new byte[]{}, 144)).format(quota3 / 100.0F);
                    quota = StringDecryptor.decryptString(new byte[]{}, 86) + quota + StringDecryptor.decryptString(new byte[]{}, 167);
                } else {
                    return false;
                }
            }
        }
        showDialog(quota);
        return true;

    }

    /**
     * Updates two stored values: the current count under one key, and a running total built from
     * getSavedCount plus the new amount.
     */
    public void addCount(int amount) {
        count += amount;
        SharedPreferences.Editor editor = prefs.edit();
        int newCount = getCount();
        editor.putInt(StringDecoder.decode(new byte[]{}, 59), newCount).apply();
        SharedPreferences.Editor totalEditor = prefs.edit();
        int newTotal = getSavedCount() + amount;
        totalEditor.putInt(StringDecryptor.decryptString(new byte[]{}, 192), newTotal).apply();
    }

    // Clears the stored count when the month differs from the one last saved
    public void resetIfNewMonth() {
        Calendar calendar = Calendar.getInstance();
        long currentTimeMillis = System.currentTimeMillis();
        calendar.setTimeInMillis(currentTimeMillis);
        int month = calendar.get(Calendar.MONTH);
        // If no timestamp is stored, the current time is the default, so the months match and
        // nothing is reset.
        calendar.setTimeInMillis(prefs.getLong(StringDecryptor.decryptString(new byte[]{}, 227),
                currentTimeMillis));
        if (month != calendar.get(Calendar.MONTH)) {
            // Clears the stored value and the field; the downloader's amount is not reset here.
            prefs.edit()
                    .putInt(StringDecryptor.decryptString(new byte[]{}, 246), 0).apply();
            count = 0;
        }
    }

    public int getSavedCount() {
        return prefs.getInt(StringDecryptor.decryptString(new byte[]{}, 64), 0);
    }

    public final void showDialog(String message) {
        // The dialog is built on the UI thread because checkLimit may be called from any thread.
        ThreadUtils2.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Dialog dialog = new Dialog(SdkManager.getInstance().getActivity(),
                        R.style.uz7);
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(false);
                Window window = dialog.getWindow();
                if (window != null) {
                    window.setBackgroundDrawable(null);
                    WindowManager.LayoutParams attributes = window.getAttributes();
                    if (attributes != null) {
                        // -2 is WRAP_CONTENT and gravity 17 is CENTER, so the window fits its
                        // content in the middle of the screen.
                        attributes.height = -2;
                        attributes.width = -2;
                        attributes.gravity = 17;
                    }
                    window.setAttributes(attributes);
                }
                LinearLayout layout = (LinearLayout) LayoutInflater.from(SdkManager.getInstance()
                        .getActivity()).inflate(R.layout.t4f, null);
                TextView contentView = (TextView) layout.findViewById(R.id.tv_content);
                TextView okView = (TextView) layout.findViewById(R.id.tv_OK);
                int screenWidth = DeviceUtil.getInstance(SdkManager.getInstance()
                        .getActivity()).getScreenWidth();
                // Content is four fifths of the screen width, e.g. 864 pixels on a 1080-pixel
                // screen.
                dialog.setContentView(layout, new LinearLayout.LayoutParams(screenWidth * 4 / 5, -2));
                okView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.cancel();
                    }
                });
                contentView.setText(message);
                dialog.show();
            }
        });
    }

    public int getCount() {
        return count;
    }

    public void init(String prefsName) {
        // Opens the named preferences in mode 0 (private) from the current activity's application
        // context and seeds count from the stored value before any month reset.
        count = (prefs = ActivityTracker.getCurrentActivity().getApplication().getApplicationContext().getSharedPreferences(prefsName, 0))
                .getInt(StringDecoder.decode(new byte[]{}, 146), 0);
        resetIfNewMonth();
    }
}
