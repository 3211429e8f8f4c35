/*
 * Measures usage time in whole seconds between a start mark and each accumulate call. It adds that
 * time to session, total, daily and recent counters and saves the last three in KvStore. start
 * must be called first, since accumulate does nothing while startTime is zero. After each
 * accumulation the mark moves forward, so the next call counts only new time.
 */
package app.sdk.bootstrap;

import com.rentatec.agh.xxy.wqe.xxx.Utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.codec.StringDecoder;
import app.codec.StringDecryptor;
import ads.config.KvStore;

public class PageTimer {
    public long startTime;
    public long recentDuration;
    public long totalDuration;
    public long dailyDuration;
    public long sessionDuration;

    public PageTimer() {

    }

    public void start() {
        startTime = Utils.getElapsedRealtime();
    }

    public void onResume() {

    }

    public void onPause() {

    }

    public void flush() {
        accumulate();
    }

    // 累计使用时长
    public void accumulate() {
        if (startTime > 0) {
            // Integer division drops the remainder: an elapsed difference of 2500 gives 2, and
            // because startTime is reset below, the remaining 500 is not carried over.
            long duration = (Utils.getElapsedRealtime() - startTime) / 1000;
            if (duration > 0) {
                sessionDuration += duration;

                // 总使用时长累计
                totalDuration += duration;
                // The stored value is overwritten with this field, which starts at zero in each
                // new PageTimer, rather than added to what KvStore already holds.
                KvStore.putLong(StringDecoder.decryptString(new byte[]{}, 47), totalDuration);

                // 今日使用时长累计
                if (isToday()) {
                    dailyDuration += duration;
                    KvStore.putLong(StringDecoder.decryptString(new byte[]{}, 31), dailyDuration);
                }
                // 近期使用时长累计
                if (isRecent()) {
                    recentDuration += duration;
                    KvStore.putLong(StringDecoder.decryptString(new byte[]{}, 171), recentDuration);
                }
            }
            // The mark is reset even when duration is zero, so an interval under 1000 units is
            // dropped rather than carried into the next call.
            startTime = Utils.getElapsedRealtime();
        }
    }

    public final String getToday() {
        // Locale.CHINA fixes the formatting locale, so the result does not follow the device
        // locale.
        SimpleDateFormat formatter = new SimpleDateFormat(StringDecoder.decryptString(new byte[]{}, 187), Locale.CHINA);
        long dateTime = System.currentTimeMillis();
        return formatter.format(new Date(dateTime));
    }

    public boolean isToday() {
        final String day = KvStore.getString(StringDecryptor.decryptString(new byte[]{}, 170), "");
        // 判断是否当天
        return day.equals(getToday());
    }

    public boolean isRecent() {
        long value = System.currentTimeMillis() - KvStore.getLong(StringDecryptor.decryptString(new byte[]{}, 40), 0);
        // 24 * 3600 * 1000 is 86,400,000, one day in the milliseconds that currentTimeMillis
        // returns. A missing stored time reads as 0, which makes value the full current epoch
        // time, so the check fails.
        return value > 0 && value <= 24 * 3600 * 1000;
    }
}
