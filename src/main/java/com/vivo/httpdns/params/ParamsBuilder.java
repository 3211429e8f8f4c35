/*
 * Builds the string parameters sent with HTTP DNS lookups: a set of device and app facts gathered
 * once when the builder is made, plus per-request entries whose shape depends on the provider
 * number in Config. DeviceInfo fills its Param entries in its constructor; getDeviceParams and
 * getCommonParams copy them into fresh HashMaps, and buildParams sends each request to one of four
 * provider builders that add the host, an expiry time and, when a secret is configured, a
 * lowercase hex signature. Every map write goes through ParamWriter, which drops entries with an
 * empty key or value, so a missing value leaves its key out of the map. Config getters are called
 * on each build, not cached here.
 */
package com.vivo.httpdns.params;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.httpdns.config.Config;
import com.vivo.httpdns.device.AppInfo;
import com.vivo.httpdns.device.DnsUtils;
import com.vivo.httpdns.device.RomInfoUtil;
import com.vivo.httpdns.http.HttpRequest;
import com.vivo.httpdns.log.HttpDnsLogger;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import app.codec.StringDecryptor;
import app.codec.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class ParamsBuilder implements ParamSource {

    private final DeviceInfo deviceInfo;
    private final Config config;

    /**
     * Starting value of every DeviceInfo Param; it stays null for brand and model when RomInfoUtil
     * returns an empty string.
     */
    private static final String nullString = null;

    public ParamsBuilder(Context context, String appId, Config config) {
        this.deviceInfo = new DeviceInfo(context, appId);
        this.config = config;
    }

    @Override
    public String getDeviceId() {
        // Reads the deviceId field, which the DeviceInfo constructor fills from
        // AppInfo.getVersionCode; the DeviceInfo accessors map names to fields as written below.
        return DeviceInfo.getAppIdField(deviceInfo).value;
    }

    @Override
    public Map<String, String> getCommonParams() {
        // Starts from a fresh device map on each call, so the entries added here never show up in
        // later getDeviceParams results.
        Map<String, String> params = getDeviceParams();
        ParamWriter writer = new ParamWriter();
        // Fixed key/value pair; like every put here, it is dropped if either string is empty.
        writer.put(params, StringDecoder.decryptString(new byte[]{}, 68), StringDecryptor.decryptString(new byte[]{}, 199));
        // An empty or null data version is skipped by put, so the key is then absent from the
        // result.
        String dataVersion = config.getDataVersion();

        writer.put(params, StringDecryptor.decryptString(new byte[]{}, 200), dataVersion);
        // The value comes from the uuid field, which the DeviceInfo constructor loads from or
        // stores into shared preferences.
        String uuid = getUuid();
        writer.put(params, StringDecryptor.decryptString(new byte[]{}, 110), uuid);
        writer.put(params, StringDecoder.decryptString(new byte[]{}, 115), StringDecoder.decryptString(new byte[]{}, 246));
        return params;
    }

    @Override
    public String getUuid() {
        // Reads the uuid field, not the sdkVersion field.
        return DeviceInfo.getSdkVersion(deviceInfo).value;
    }

    @Override
    public String getAppId() {
        // Holds the value chosen by AppInfo.getPackageNameOrDefault from the context and the appId
        // given to the constructor.
        return deviceInfo.appId.value;
    }

    @Override
    public Map<String, String> getDeviceParams() {
        // Each of the eight putEntry calls below copies one DeviceInfo Param's key and value; the
        // uuid entry is not among them and is added only by getCommonParams.
        Map<String, String> params = new HashMap<>();
        ParamWriter writer = new ParamWriter();
        writer.putEntry(params, DeviceInfo.getOsVersion(deviceInfo));
        writer.putEntry(params, DeviceInfo.getAppIdField(deviceInfo));
        writer.putEntry(params, DeviceInfo.getOsName(deviceInfo));
        writer.putEntry(params, DeviceInfo.getBrand(deviceInfo));
        writer.putEntry(params, DeviceInfo.getRomVersion(deviceInfo));
        writer.putEntry(params, deviceInfo.appId);
        writer.putEntry(params, DeviceInfo.getDeviceId(deviceInfo));
        writer.putEntry(params, DeviceInfo.getModel(deviceInfo));
        return params;
    }

    @Override
    public String getSdkVersion() {
        // Reads the sdkVersion field, which the constructor sets to the string "1800".
        return DeviceInfo.getDeviceId(deviceInfo).value;
    }

    /**
     * Provider 4 entries: account id, host, expiry time, and a signature only when a secret is
     * configured.
     */
    private Map<String, String> buildProvider4Params(HttpRequest request) {
        Map<String, String> params = new HashMap<>();
        ParamWriter writer = new ParamWriter();

        String accountId = config.getAccountId();

        writer.putEntry(params, new Param(StringDecoder.decryptString(new byte[]{}, 148), accountId));
        writer.putEntry(params, new Param(StringDecryptor.decryptString(new byte[]{}, 140), request.getHost()));

        // Expiry is the current epoch seconds plus two hours: at 1,000,000 s this adds 7,200 and
        // sends 1,007,200.
        int timeoutTime = 2;
        String timeStamp = String.valueOf(System.currentTimeMillis() / 1000L + TimeUnit.HOURS.toSeconds(timeoutTime));

        writer.putEntry(params, new Param(StringDecryptor.decryptString(new byte[]{}, 29), timeStamp));

        // With an empty secret no signature is added; only an error is logged and the other
        // entries are still returned.
        if (TextUtils.isEmpty(config.getSecret())) {
            if (HttpDnsLogger.selfLogEnabled) {
                HttpDnsLogger.error(StringDecoder.decryptString(new byte[]{}, 134), StringDecoder.decryptString(new byte[]{}, 134));
            }
        } else {
            boolean reportEnabled = HttpDnsLogger.reportEnabled;
            if (reportEnabled) {
                HttpDnsLogger.info(StringDecryptor.decryptString(new byte[]{}, 158), StringDecryptor.decryptString(new byte[]{}, 193) + request.getHost());
            }

            // The digest input is host, a separator, the secret, a separator and the same
            // timestamp string sent above, so the signature covers the exact value in the request;
            // lowercasing fixes the hex case.
            String shaStr = DnsUtils.digestHex(request
                    .getHost() + StringDecoder.decryptString(new byte[]{}, 39) + config.getSecret() + StringDecoder.decryptString(new byte[]{}, 82) + timeStamp).toLowerCase();

            Param signParam = new Param(StringDecoder.decryptString(new byte[]{}, 186), shaStr);
            // The full signature is logged only when reportEnabled is set.
            if (reportEnabled) {
                HttpDnsLogger.info(StringDecryptor.decryptString(new byte[]{}, 211), StringDecoder.decryptString(new byte[]{}, 147) + shaStr);
            }
            writer.putEntry(params, signParam);
        }
        return params;
    }

    /**
     * Provider 3 entries: host and token only when config.isHttps() is true, plus two fixed pairs
     * every time. Any exception is caught by buildParams.
     */
    private Map<String, String> buildProvider3Params(HttpRequest request) throws Exception {
        Map<String, String> params = new HashMap<>();
        ParamWriter writer = new ParamWriter();

        if (config.isHttps()) {
            writer.putEntry(params, new Param(StringDecryptor.decryptString(new byte[]{}, 236), request.getHost()));
            writer.putEntry(params, new Param(StringDecryptor.decryptString(new byte[]{}, 187), config.getToken()));
        }
        writer.putEntry(params, new Param(StringDecoder.decryptString(new byte[]{}, 230), StringDecryptor.decryptString(new byte[]{}, 10)));
        writer.putEntry(params, new Param(StringDecoder.decryptString(new byte[]{}, 174), StringDecoder.decryptString(new byte[]{}, 77)));

        return params;
    }


    @Override
    public Map<String, String> buildParams(HttpRequest request) {
        // This empty map is returned for any provider number other than 1 to 4, and also when the
        // provider 3 builder throws.
        Map<String, String> params = new HashMap<>();

        // getProvider is called again for each branch instead of being read once.
        if (config.getProvider() == 3) {
            if (HttpDnsLogger.selfLogEnabled) {
                HttpDnsLogger.info(StringDecryptor.decryptString(new byte[]{}, 178), StringDecoder.decryptString(new byte[]{}, 131));
            }
            try {
                // If buildProvider3Params throws, the assignment never happens and the empty map
                // above is returned.
                params = buildProvider3Params(request);
            } catch (Exception e) {
                if (HttpDnsLogger.selfLogEnabled) {
                    HttpDnsLogger.errorWithThrowable(StringDecryptor.decryptString(new byte[]{}, 73), StringDecoder.decryptString(new byte[]{}, 225), e);
                }
            }
        } else if (config.getProvider() == 4) {
            if (HttpDnsLogger.selfLogEnabled) {
                HttpDnsLogger.info(StringDecoder.decryptString(new byte[]{}, 12), StringDecoder.decryptString(new byte[]{}, 228));
            }
            params = buildProvider4Params(request);
        } else if (config.getProvider() == 2) {
            if (HttpDnsLogger.selfLogEnabled) {
                HttpDnsLogger.info(StringDecoder.decryptString(new byte[]{}, 20), StringDecoder.decryptString(new byte[]{}, 237));
            }
            params = buildProvider2Params(request);
        } else if (config.getProvider() == 1) {
            if (HttpDnsLogger.selfLogEnabled) {
                HttpDnsLogger.info(StringDecryptor.decryptString(new byte[]{}, 132), StringDecoder.decryptString(new byte[]{}, 110));
            }
            params = buildProvider1Params(request);
        }
        return params;
    }

    /**
     * Provider 2 entries: the same host, expiry and signature steps as provider 4, without the
     * account id and with other key strings.
     */
    private Map<String, String> buildProvider2Params(HttpRequest request) {
        Map<String, String> params = new HashMap<>();
        ParamWriter writer = new ParamWriter();

        writer.putEntry(params, new Param(StringDecoder.decryptString(new byte[]{}, 187), request.getHost()));
        int timeoutTime = 2;
        // Same two-hour expiry as provider 4: epoch seconds plus 7,200.
        String timeStamp = String.valueOf(System.currentTimeMillis() / 1000L + TimeUnit.HOURS.toSeconds(timeoutTime));
        writer.putEntry(params, new Param(StringDecryptor.decryptString(new byte[]{}, 173), timeStamp));

        if (TextUtils.isEmpty(config.getSecret())) {
            if (HttpDnsLogger.selfLogEnabled) {
                HttpDnsLogger.error(StringDecoder.decryptString(new byte[]{}, 138), StringDecryptor.decryptString(new byte[]{}, 207));
            }
        } else {
            boolean reportEnabled = HttpDnsLogger.reportEnabled;
            if (reportEnabled) {
                HttpDnsLogger.info(StringDecoder.decryptString(new byte[]{}, 39), StringDecoder.decryptString(new byte[]{}, 50) + request.getHost());
            }
            // Uses DnsUtils.digestHex with host, secret and timestamp in that order, lowercased.
            String shaStr = DnsUtils.digestHex(request.getHost() + StringDecryptor.decryptString(new byte[]{}, 43) + config.getSecret() + StringDecoder.decryptString(new byte[]{}, 12) + timeStamp).toLowerCase();

            Param signParam = new Param(StringDecryptor.decryptString(new byte[]{}, 193), shaStr);
            if (reportEnabled) {
                HttpDnsLogger.info(StringDecoder.decryptString(new byte[]{}, 98), StringDecryptor.decryptString(new byte[]{}, 236) + shaStr);
            }
            writer.putEntry(params, signParam);
        }

        return params;
    }

    /**
     * Provider 1 entries: request type 0 adds the account id and type 1 adds a fixed pair; any
     * other type adds neither before the host, expiry and signature.
     */
    private Map<String, String> buildProvider1Params(HttpRequest request) {
        Map<String, String> params = new HashMap<>();
        ParamWriter writer = new ParamWriter();
        if (request.getType() == 0) {
            String accountId = config.getAccountId();
            writer.putEntry(params, new Param(StringDecryptor.decryptString(new byte[]{}, 190), accountId));
        }
        if (request.getType() == 1) {
            writer.putEntry(params, new Param(StringDecoder.decryptString(new byte[]{}, 135), StringDecoder.decryptString(new byte[]{}, 80)));
        }
        writer.putEntry(params, new Param(StringDecryptor.decryptString(new byte[]{}, 180), request.getHost()));
        int timeoutTime = 2;
        String timeStamp = String.valueOf(System.currentTimeMillis() / 1000L + TimeUnit.HOURS.toSeconds(timeoutTime));
        writer.putEntry(params, new Param(StringDecryptor.decryptString(new byte[]{}, 208), timeStamp));

        if (TextUtils.isEmpty(config.getSecret())) {
            if (HttpDnsLogger.selfLogEnabled) {
                HttpDnsLogger.error(StringDecryptor.decryptString(new byte[]{}, 166), StringDecryptor.decryptString(new byte[]{}, 215));
            }
        } else {
            boolean reportEnabled = HttpDnsLogger.reportEnabled;
            if (reportEnabled) {
                HttpDnsLogger.info(StringDecryptor.decryptString(new byte[]{}, 18), StringDecoder.decryptString(new byte[]{}, 181) + request.getHost());
            }
            // Unlike providers 2 and 4, this branch hashes with DnsUtils.hashToHex.
            String shaStr = DnsUtils.hashToHex(request.getHost() + StringDecryptor.decryptString(new byte[]{}, 23) + config.getSecret() + StringDecoder.decryptString(new byte[]{}, 189) + timeStamp).toLowerCase();

            Param signParam = new Param(StringDecryptor.decryptString(new byte[]{}, 49), shaStr);
            if (reportEnabled) {
                HttpDnsLogger.info(StringDecryptor.decryptString(new byte[]{}, 32), StringDecoder.decryptString(new byte[]{}, 216) + shaStr);
            }
            writer.putEntry(params, signParam);
        }
        // Requests with the flag set get one more fixed pair.
        if (request.isFlagSet()) {
            writer.putEntry(params, new Param(StringDecryptor.decryptString(new byte[]{}, 64), StringDecoder.decryptString(new byte[]{}, 230)));
        }

        // The package-name value is added last; if its key equals an earlier one, HashMap.put
        // replaces the earlier value.
        writer.putEntry(params, new Param(StringDecryptor.decryptString(new byte[]{}, 21), deviceInfo.appId.value));
        return params;
    }

    @Override
    public void putParam(Map<String, String> params, String key, String value) {
        if (params != null) {
            ParamWriter writer = new ParamWriter();
            writer.putEntry(params, new Param(key, value));
        }
    }

    /**
     * Holds nine Params whose keys are fixed at field initialisation and whose values are null
     * until the private constructor, reachable from ParamsBuilder, fills them.
     */
    public static final class DeviceInfo {
        public final Param appId = new Param(StringDecoder.decryptString(new byte[]{}, 48), nullString);
        private final Param deviceId = new Param(StringDecoder.decryptString(new byte[]{}, 142), nullString);
        private final Param sdkVersion = new Param(StringDecryptor.decryptString(new byte[]{}, 113), nullString);
        private final Param osName = new Param(StringDecoder.decryptString(new byte[]{}, 182), nullString);
        private final Param osVersion = new Param(StringDecoder.decryptString(new byte[]{}, 219), nullString);
        private final Param romVersion = new Param(StringDecryptor.decryptString(new byte[]{}, 128), nullString);
        private final Param brand = new Param(StringDecryptor.decryptString(new byte[]{}, 219), nullString);
        private final Param model = new Param(StringDecryptor.decryptString(new byte[]{}, 224), nullString);
        private final Param uuid = new Param(StringDecryptor.decryptString(new byte[]{}, 232), nullString);

        /**
         * Returns the deviceId field. getDeviceId returns sdkVersion and getSdkVersion returns
         * uuid; the other accessors return the field of the same name.
         */
        public static Param getAppIdField(DeviceInfo d) {
            return d.deviceId;
        }

        public static Param getDeviceId(DeviceInfo d) {
            return d.sdkVersion;
        }

        public static Param getSdkVersion(DeviceInfo d) {
            return d.uuid;
        }

        public static Param getOsVersion(DeviceInfo d) {
            return d.osVersion;
        }

        public static Param getOsName(DeviceInfo d) {
            return d.osName;
        }

        public static Param getBrand(DeviceInfo d) {
            return d.brand;
        }

        public static Param getRomVersion(DeviceInfo d) {
            return d.romVersion;
        }

        public static Param getModel(DeviceInfo d) {
            return d.model;
        }

        private DeviceInfo(Context context, String appId) {
            // appId is set first because the uuid seed below reads this.appId.value.
            this.appId.setValue(AppInfo.getPackageNameOrDefault(context, appId));
            // The deviceId field holds the app version code from AppInfo.
            deviceId.setValue(AppInfo.getVersionCode(context));
            sdkVersion.setValue(String.valueOf(1800));
            osName.setValue(RomInfoUtil.getOsName());
            osVersion.setValue(Build.VERSION.RELEASE + "");
            romVersion.setValue(RomInfoUtil.getRomVersion() + "");
            String brand = RomInfoUtil.getBrand();
            // Brand and model keep their null value when empty, so they are left out of device
            // maps and appear as "null" in the uuid seed string.
            if (!TextUtils.isEmpty(brand)) {
                this.brand.setValue(brand);
            }
            String model = RomInfoUtil.getModel();
            if (!TextUtils.isEmpty(model)) {
                this.model.setValue(model);
            }

            // The id is generated once and then kept in the preferences
            SharedPreferences sp = context.getSharedPreferences(StringDecoder.decryptString(new byte[]{}, 84), Context.MODE_PRIVATE);
            // The empty-string default means that a missing key and a stored empty value both lead
            // to a new id.
            String uuidInString = sp.getString(StringDecoder.decryptString(new byte[]{}, 246), "");
            if (TextUtils.isEmpty(uuidInString)) {
                // nameUUIDFromBytes gives a name-based UUID from the seed bytes; the random UUID
                // and nanoTime make each seed differ, and the app and device values follow.
                // getBytes uses the platform default charset.
                UUID uuid = UUID.nameUUIDFromBytes((
                        UUID.randomUUID() + StringDecoder.decryptString(new byte[]{}, 252) + System.nanoTime() + StringDecoder.decryptString(new byte[]{}, 41) + this.appId.value + StringDecryptor.decryptString(new byte[]{}, 169) + this.model.value + StringDecoder
                                .decryptString(new byte[]{}, 109) + romVersion.value + StringDecoder.decryptString(new byte[]{}, 7) + deviceId.value).getBytes());
                uuidInString = uuid.toString();
                if (HttpDnsLogger.selfLogEnabled) {
                    HttpDnsLogger.info(StringDecoder.decryptString(new byte[]{}, 247), StringDecryptor.decryptString(new byte[]{}, 229) + uuidInString);
                }
                // apply writes in the background; the new id is used right away either way.
                sp.edit().putString(StringDecoder.decryptString(new byte[]{}, 67), uuidInString).apply();
            }
            // Runs on both paths, so the field holds either the stored id or the one just made.
            this.uuid.setValue(uuidInString);
        }
    }

    /**
     * Mutable entry with a fixed key; the value is public and also settable through setValue,
     * which DeviceInfo uses after construction.
     */
    public static class Param implements Map.Entry<String, String> {
        private final String key;
        public String value;

        public Param(String key, String value) {
            this.key = key;
            this.value = value;
        }

        @Override
        public String getKey() {
            return this.key;
        }

        @Override
        public String getValue() {
            return this.value;
        }

        /**
         * Matches any Map.Entry whose key and value are equal to this one's, with null equal only
         * to null; final, so subclasses can't change it.
         */
        @Override
        public final boolean equals(Object o) {
            if (o == this) {
                return true;
            }
            if (o instanceof Map.Entry) {
                Map.Entry e = (Map.Entry) o;
                if (
                        equalsNullable(key, e.getKey()) &&
                                equalsNullable(value, e.getValue())) {
                    return true;
                }
            }
            return false;
        }

        @Override
        public String setValue(String newValue) {
            String oldValue = value;
            this.value = newValue;
            return oldValue;
        }

        private static boolean equalsNullable(Object a, Object b) {
            return (a == b) || (a != null && a.equals(b));
        }
    }

    /**
     * Stateless helper with a private constructor; each method returns this for chaining, so a new
     * instance per call works the same as a shared one.
     */
    public static class ParamWriter {

        private ParamWriter() {
        }

        /**
         * JSON variant: a null source map is a no-op, and each entry goes through putEntry and
         * putString, so empty values are skipped.
         */
        public ParamWriter putAll(JSONObject json, Map<String, String> data) {
            if (data == null) {
                return this;
            }
            for (Map.Entry<String, String> entry : data.entrySet()) {
                putEntry(json, entry);
            }
            return this;
        }

        public ParamWriter putEntry(JSONObject json, Map.Entry<String, String> entry) {
            if (entry != null) {
                return putString(json, entry.getKey(), entry.getValue());
            }
            return this;
        }

        /**
         * Empty values are dropped here; putValue then drops empty keys.
         */
        public ParamWriter putString(JSONObject json, String key, String value) {
            if (!TextUtils.isEmpty(value)) {
                putValue(json, key, value);
            }
            return this;
        }

        /**
         * The int and long are boxed and never null, so only an empty key stops them.
         */
        public ParamWriter putInt(JSONObject json, String key, int value) {
            return putValue(json, key, value);
        }

        public ParamWriter putLong(JSONObject json, String key, long value) {
            return putValue(json, key, value);
        }

        public ParamWriter putJson(JSONObject json, String key, JSONObject value) {
            return putValue(json, key, value);
        }

        /**
         * Does nothing for an empty key or a null value; a JSONException is logged at debug level
         * and swallowed, so the caller can't tell the write failed.
         */
        private ParamWriter putValue(JSONObject json, String key, Object value) {
            if (!TextUtils.isEmpty(key)) {
                if (value == null) {
                    return this;
                }
                try {
                    json.put(key, value);
                } catch (JSONException e) {
                    if (HttpDnsLogger.selfLogEnabled) {
                        HttpDnsLogger.debugWithThrowable(StringDecryptor.decryptString(new byte[]{}, 122), StringDecryptor.decryptString(new byte[]{}, 18), e);
                    }
                }
            }
            return this;
        }

        /**
         * Uses an empty prefix, so the key is stored unchanged.
         */
        public ParamWriter put(Map<String, String> params, String key, String value) {
            return put(params, key, value, "");
        }

        public ParamWriter putEntry(Map<String, String> params, Map.Entry<String, String> param) {
            return putEntry(params, param, "");
        }

        /**
         * A null source map is a no-op; each entry goes through put, so empty keys or values are
         * filtered out.
         */
        public ParamWriter putAll(Map<String, String> params, Map<String, String> data) {
            if (data == null) {
                return this;
            }
            for (Map.Entry<String, String> entry : data.entrySet()) {
                put(params, entry.getKey(), entry.getValue());
            }
            return this;
        }

        /**
         * Ignores a null map or entry; otherwise the prefix goes before the key, e.g. prefix "p_"
         * and key "k" store under "p_k".
         */
        public ParamWriter putEntry(Map<String, String> params, Map.Entry<String, String> param, String prefix) {
            if (params != null && param != null) {
                put(params, param.getKey(), param.getValue(), prefix);
            }
            return this;
        }

        public ParamWriter put(Map<String, String> params, String key, String value, String prefix) {
            // Key and value must both be non-empty; the prefix is not checked, and a null prefix
            // would be joined as the text "null".
            if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                params.put(prefix + key, value);
            }
            return this;
        }

        /**
         * Returns null for a null map; a null value is replaced by a fixed decoded string, and a
         * JSONException on one entry is logged and the loop goes on, so the object may hold only
         * some entries.
         */
        public JSONObject toJson(Map<String, String> params) {
            if (params == null) {
                return null;
            }
            JSONObject json = new JSONObject();
            for (Map.Entry<String, String> param : params.entrySet()) {
                String key = param.getKey();
                String value = param.getValue();
                value = value == null ? StringDecryptor.decryptString(new byte[]{}, 247) : value;
                try {
                    json.put(key, value);
                } catch (JSONException e) {
                    if (HttpDnsLogger.selfLogEnabled) {
                        String errMsg = StringDecryptor.decryptString(new byte[]{}, 52) + key;
                        HttpDnsLogger.infoWithThrowable(StringDecoder.decryptString(new byte[]{}, 207), errMsg, e);
                    }
                }
            }
            return json;
        }
    }
}
