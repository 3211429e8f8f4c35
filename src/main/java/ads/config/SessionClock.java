/*
 * Singleton, obtained through BaseSingleton, that records the first-launch time and the current
 * session start time in wall-clock milliseconds. KvStore.init calls init, which loads or seeds the
 * first-launch time and stamps the session start, both persisted through KvStore. The two getters
 * give elapsed time from these fields and clamp it at zero if the clock moves backwards.
 */
package ads.config;

import app.sdk.core.base.singleton.BaseSingleton;
import app.codec.StringDecoder;
import app.codec.StringDecryptor;

public class SessionClock extends BaseSingleton {
    public long firstLaunchTime;
    public long sessionStartTime;

    public static SessionClock instance() {
        return (SessionClock) BaseSingleton.getInstance(SessionClock.class);
    }

    public static SessionClock getInstance() {
        return instance();
    }

    public void init() {
        long currentTimeMillis = System.currentTimeMillis();
        long storedFirstLaunch = KvStore.getLong(StringDecoder.decode(new byte[]{}, 255), 0L);
        this.firstLaunchTime = storedFirstLaunch;
        // A stored value of 0 means no first launch is on record, so the current time is saved and
        // used.
        if (0 == storedFirstLaunch) {
            KvStore.putLong(StringDecoder.decode(new byte[]{}, 189), currentTimeMillis);
            this.firstLaunchTime = currentTimeMillis;
        }
        long storedValue = KvStore.getLong(StringDecryptor.decryptString(new byte[]{}, 151), 0L);
        int comparison = 0 < storedValue ? -1 : 0 == storedValue ? 0 : 1;
        // The session start is overwritten on every init call.
        KvStore.putLong(StringDecoder.decode(new byte[]{}, 247), currentTimeMillis);
        this.sessionStartTime = currentTimeMillis;
    }

    /**
     * Whole seconds, truncated. For example, 2500 ms elapsed gives 2, and a clock earlier than the
     * start gives 0.
     */
    public int getSessionSeconds() {
        long currentTimeMillis = System.currentTimeMillis();
        long startTime = this.sessionStartTime;
        return currentTimeMillis > startTime ? (int) ((currentTimeMillis - startTime) / 1000) : 0;
    }

    /**
     * If init has not run, firstLaunchTime is 0 and the result is milliseconds since the epoch.
     */
    public long getMillisSinceFirstLaunch() {
        long currentTimeMillis = System.currentTimeMillis();
        long launchTime = this.firstLaunchTime;
        if (currentTimeMillis > launchTime) {
            return currentTimeMillis - launchTime;
        }
        return 0L;
    }
}
