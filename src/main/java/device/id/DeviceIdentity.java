/*
 * Derives and persists a stable device id, preferring a supplied oaid and otherwise hashing a
 * chain of device properties into a name-based UUID. A lazily created singleton holds the current
 * id in uuid and a tag in source describing which input produced it. Both are written to the MMKV
 * store so later reads take the saved id. resolveId does the main work. getId re-reads the store
 * and, once the SDK is initialized and a 1.5s delay has passed, retries resolution.
 * getHashedSource exposes only a digest of the source tag.
 */
package device.id;

import android.os.Build;
import android.text.TextUtils;

import com.rentatec.agh.xxy.wqe.xxx.Utils;

import java.util.UUID;
import java.util.regex.Pattern;

import app.codec.StringDecoder;
import app.codec.StringDecryptor;
import ads.config.DigestUtil;
import ads.config.AppLog2;
import ads.config.KvStore;
import app.sdk.manager.SdkManager;

public class DeviceIdentity {
    /**
     * Current id, overwritten from the store on each resolveId and getId call, so an in-memory
     * value not yet persisted is replaced by the stored one.
     */
    public String uuid;
    public String source;
    public static DeviceIdentity instance;
    public long firstAttemptTime = 0;
    /**
     * Creates the instance on the first call and returns that same object afterwards.
     */
    public static DeviceIdentity getInstance() {
        if (instance == null) {
            instance = new DeviceIdentity();
        }
        return instance;
    }

    public void initId(String oaid) {
        resolveId(oaid,false);
    }

    /**
     * A stored id is kept whenever isValidId accepts it. The first call with an empty oaid and
     * failCount 0 only bumps failCount. Any later call then proceeds even without an oaid.
     */
    public void resolveId(String oaid,boolean init) {
        uuid = KvStore.getString(StringDecoder.decode(new byte[]{}, 42), "");
        if (!isValidId(uuid)) {
            if (failCount > 0 || !TextUtils.isEmpty(oaid)) {
                AppLog2.logDebug(StringDecoder.decode(new byte[]{}, 78), StringDecryptor.decryptString(new byte[]{}, 221) + oaid);
                if (isValidId(oaid)) {
                    source = StringDecryptor.decryptString(new byte[]{}, 11);
                    // nameUUIDFromBytes is deterministic (MD5-based, version 3), so the same oaid
                    // always maps to the same id.
                    uuid = UUID.nameUUIDFromBytes(oaid.getBytes()).toString();
                    KvStore.getMMKV().putString(StringDecoder.decode(new byte[]{}, 179), uuid);
                    KvStore.getMMKV().putString(StringDecoder.decode(new byte[]{}, 30), source);
                } else {
                    //没有activity直接返回
                    if (SdkManager.sharedInstance().getTopActivity() == null && !init) {
                        return;
                    }
                    generateFallbackId();
                }
            } else {
                failCount++;
            }
        }
    }

    // Tries several device properties in turn until one yields a valid id
    public final void generateFallbackId() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            String androidId = Utils.getAndroidId() + Utils.getHardware();
            if (!TextUtils.isEmpty(androidId)) {
                source = Utils.getHardware() + StringDecoder.decode(new byte[]{}, 111);
                uuid = UUID.nameUUIDFromBytes(androidId.getBytes()).toString();
            }
            AppLog2.logDebug(StringDecoder.decode(new byte[]{}, 243), StringDecryptor.decryptString(new byte[]{}, 252) + androidId);
        }
        if (!isValidId(uuid)) {
            String serialNumber = Utils.getSerialNumber();
            if (!TextUtils.isEmpty(serialNumber)) {
                source = serialNumber + StringDecryptor.decryptString(new byte[]{}, 162);
                uuid = UUID.nameUUIDFromBytes(serialNumber.getBytes()).toString();
            }
            AppLog2.logDebug(StringDecoder.decode(new byte[]{}, 1), StringDecoder.decode(new byte[]{}, 40) + serialNumber);
        }
        if (!isValidId(uuid)) {
            String salt = Utils.getSalt();
            if (!TextUtils.isEmpty(salt)) {
                source = salt + StringDecryptor.decryptString(new byte[]{}, 37);
                uuid = UUID.nameUUIDFromBytes(salt.getBytes()).toString();
            }
            AppLog2.logDebug(StringDecoder.decode(new byte[]{}, 74), StringDecoder.decode(new byte[]{}, 11) + salt);
        }
        if (!isValidId(uuid)) {
            String brand = Utils.getBrand();
            if (!TextUtils.isEmpty(brand)) {
                String brandLower = brand.toLowerCase();
                // This step applies only when the lowercased brand equals one of two decoded
                // values.
                if (brandLower.equals(StringDecryptor.decryptString(new byte[]{}, 93)) || brandLower.equals(StringDecryptor.decryptString(new byte[]{}, 30))) {
                    String propertyId = Utils.getSystemProperty("") + Utils.getHardware();
                    if (!TextUtils.isEmpty(propertyId)) {
                        source = Utils.getHardware() + StringDecryptor.decryptString(new byte[]{}, 10);
                        uuid = UUID.nameUUIDFromBytes(propertyId.getBytes()).toString();
                    }
                    AppLog2.logDebug(StringDecoder.decode(new byte[]{}, 84), StringDecryptor.decryptString(new byte[]{}, 16) + propertyId);
                }
            }
        }
        // Reached only on API 26 and above, while the first step runs only below that level.
        if (!isValidId(uuid) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String serialFallback = Utils.getSerialFallback();
            if (!TextUtils.isEmpty(serialFallback) && !serialFallback.equals(StringDecryptor.decryptString(new byte[]{}, 162))) {
                serialFallback = Utils.getSerialFallback() + Utils.getBuildId();
                if (!TextUtils.isEmpty(serialFallback)) {
                    source = Utils.getBuildId() + StringDecryptor.decryptString(new byte[]{}, 70);
                    uuid = UUID.nameUUIDFromBytes(serialFallback.getBytes()).toString();
                }
                AppLog2.logDebug(StringDecryptor.decryptString(new byte[]{}, 64), StringDecoder.decode(new byte[]{}, 16) + serialFallback);
            }
        }
        if (!isValidId(uuid)) {
            String bootTime = Utils.getBootTimeOffset() + Utils.getHardware();
            if (!TextUtils.isEmpty(bootTime)) {
                source = Utils.getHardware() + StringDecryptor.decryptString(new byte[]{}, 136);
                uuid = UUID.nameUUIDFromBytes(bootTime.getBytes()).toString();
            }
            AppLog2.logDebug(StringDecoder.decode(new byte[]{}, 40), StringDecoder.decode(new byte[]{}, 35) + bootTime);
        }
        if (!isValidId(uuid)) {
            AppLog2.logDebug(StringDecryptor.decryptString(new byte[]{}, 95), StringDecryptor.decryptString(new byte[]{}, 20));
            // Last resort: a fixed decoded value, assigned without running it through isValidId.
            uuid = StringDecoder.decode(new byte[] {}, 156);
        }
        String excludedId = StringDecryptor.decryptString(new byte[]{}, 218);
        // The result is persisted only when it differs from the decoded excluded value, so such an
        // id lives in memory only.
        if (!uuid.equals(excludedId)) {
            KvStore.getMMKV().putString(StringDecoder.decode(new byte[]{}, 30), uuid);
            KvStore.getMMKV().putString(StringDecryptor.decryptString(new byte[]{}, 90), source);
        }
    }

    /**
     * Accepts a non-empty id unless the whole string matches the decoded pattern. A partial match
     * still counts as valid.
     */
    public boolean isValidId(String id) {
        if (TextUtils.isEmpty(id)) {
            return false;
        }
        Pattern pattern = Pattern.compile(StringDecryptor.decryptString(new byte[] {}, 217));
        return !pattern.matcher(id).matches();
    }

    /**
     * Counts failed attempts; any positive value lets resolveId run without an oaid.
     */
    public int failCount = 0;

    // Retries id resolution once the SDK is initialized and 1.5s have passed since the first attempt
    public String getId() {
        uuid = KvStore.getString(StringDecoder.decode(new byte[]{},158), "");
        if (TextUtils.isEmpty(uuid)) {
            if (SdkManager.sharedInstance().isInitialized()) {
                long firstAttemptTime = this.firstAttemptTime;
                long currentTime = System.currentTimeMillis();
                if (firstAttemptTime == 0) {
                    this.firstAttemptTime = currentTime;
                } else if (currentTime - firstAttemptTime > 1500) {
                    // Raising failCount before the call makes resolveId skip its counting branch
                    // even when getOaid returns empty.
                    failCount += 1;
                    resolveId(Utils.getOaid(),true);
                }
            }
        }
        // Returns the in-memory uuid, which may be empty while the SDK is uninitialized or the
        // delay is still pending.
        return uuid;
    }

    public String getHashedSource() {
        // The assignment inside the condition reads the stored tag only when the field is empty.
        // The decoded default applies only if both are empty.
        if (TextUtils.isEmpty(source) && TextUtils.isEmpty(source = KvStore.getMMKV().getString(StringDecoder.decode(new byte[]{}, 209), ""))) {
            source = StringDecryptor.decryptString(new byte[]{}, 203);
        }
        String hashed = DigestUtil.digest(source.getBytes());
        AppLog2.logDebug(StringDecoder.decode(new byte[] {}, 5), StringDecoder.decode(new byte[]{}, 120) + hashed);
        return hashed;
    }
}
