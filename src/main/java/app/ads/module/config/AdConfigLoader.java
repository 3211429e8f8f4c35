/*
 * Keeps a set of ad keys in memory, filled from a locally cached string and from a remote config
 * response. loadConfig parses the cached value into loadedKeys first and then calls requestConfig,
 * which builds a URL from device identifiers and fetches it asynchronously. When the reply
 * arrives, its encrypted field is decrypted with signKey, written to KvStore and split into keys
 * by parseKeys. loadedKeys can therefore change on the listener's thread after loadConfig has
 * returned.
 */
package app.ads.module.config;

import android.text.TextUtils;

import com.rentatec.agh.xxy.wqe.xxx.Utils;

import java.util.HashMap;

import net.jalvovia.HttpClientManager;
import net.jalvovia.HttpFacade;
import net.jalvovia.HttpResponse;
import ads.config.AdConfig;
import ads.config.SymmetricCrypto;
import ads.config.AppLog2;
import ads.config.KvStore;
import app.sdk.manager.SdkManager;
import app.codec.StringDecoder;
import app.codec.StringDecryptor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdConfigLoader {

    /**
     * 广告key配置
     */
    public static HashMap<String, String> loadedKeys = new HashMap<>();

    /**
     * sign key
     */
    public static String signKey = "";

    /**
     * 将JSON对象解析为键值对
     *
     * @param jsonStr string
     * @return map
     */
    public static HashMap<String, String> parseJsonToMap(String jsonStr) {

        // Returns an empty map for null or empty input, and also when the text is not a JSON
        // object.
        HashMap<String, String> map = new HashMap<>();
        try {
            if (!TextUtils.isEmpty(jsonStr)) {
                JSONObject jobject = new JSONObject(jsonStr);
                JSONArray jsonArray = jobject.names();
                if (jsonArray != null) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // Each top-level name maps to its value as text, because getString
                        // converts other types: {"a":1,"b":true} gives a → "1" and b → "true".
                        map.put(jsonArray.getString(i), jobject.getString(jsonArray.getString(i)));
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return map;

    }

    public static String getSignKey() {

        return signKey;
    }

    public static void requestConfig(String urlExtendInfo) {

        // The host comes from AdConfig.init, called with the application held by SdkManager.
        String host = AdConfig.init(SdkManager.sharedInstance().getApplication(), false,
                StringDecoder.decode(new byte[]{}, 241),
                StringDecoder.decode(new byte[]{}, 57));
        // The query is built from decoded fixed parts and three values: the OAID, then the
        // identity, then the device key.
        StringBuilder bootConfigBuilder = new StringBuilder()
                .append(StringDecryptor.decode(new byte[]{}, 60))
                .append(Utils.getOaidBridge())
                .append(StringDecryptor.decode(new byte[]{}, 148))
                .append(Utils.getIdentity())
                .append(StringDecoder.decode(new byte[]{}, 224))
                .append(Utils.getDeviceKey())
                .append(StringDecryptor.decode(new byte[]{}, 38));
        final String request_url = host + StringDecoder.decode(new byte[]{}, 99) + bootConfigBuilder.toString();

        // The call is asynchronous, so this method returns at once and the keys are updated only
        // later, in onResult.
        HttpClientManager.getInstance().getAsync(request_url, null, new HttpFacade.ResponseListener() {
            @Override
            public void onResult(HttpResponse response) {
                // A null message is ignored, which leaves loadedKeys and the cache as they were.
                if (response.getMessage() != null) {
                    try {
                        JSONObject obj = new JSONObject(response.getMessage());
                        // optString gives an empty string when the field is missing, and that
                        // value still goes through decryption.
                        final String adsResponse = obj.optString(StringDecoder.decode(new byte[]{}, 68));
                        AppLog2.logDebugTraced(StringDecoder.decode(new byte[]{}, 27),
                                StringDecoder.decode(new byte[]{}, 65) + adsResponse);

                        // Any exception from JSON parsing, decryption or storage is caught below,
                        // so a bad reply keeps the keys already loaded.
                        String loadAdContent = SymmetricCrypto.decryptString(adsResponse, getSignKey());
                        // The decrypted text is cached before it is parsed.
                        KvStore.putString(StringDecryptor.decode(new byte[]{}, 8), loadAdContent);
                        AppLog2.logDebugTraced(StringDecryptor.decode(new byte[]{}, 99),
                                StringDecoder.decode(new byte[]{}, 82) + loadAdContent);

                        restoreKeys(loadAdContent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

        }, "");
    }

    public static void restoreKeys(String str) {
        parseKeys(str);
    }

    /**
     * Splits on a decoded separator, which String.split treats as a regex, and stores each piece
     * as a key with an empty value. Keys are only added, never removed, and repeats collapse:
     * three pieces with two equal ones give two new entries.
     */
    public static void parseKeys(String adContent) {

        if (!TextUtils.isEmpty(adContent)) {
            // 按分隔符拆分并记录每个key
            String[] adKeys = adContent.split(StringDecoder.decode(new byte[]{(byte) 187}, 151));
            if (adKeys != null && adKeys.length > 0) {
                for (String key : adKeys) {
                    loadedKeys.put(key, "");
                }
            }
        }

    }

    public static void loadConfig() {

        // Cached content is parsed first so keys are available before the network reply arrives.
        // An empty cache skips this step.
        String bootConfig = KvStore.getString(StringDecoder.decode(new byte[]{}, 242), "");
        if (!TextUtils.isEmpty(bootConfig)) {
            try {
                parseKeys(bootConfig);
            } catch (Exception e) {
                // 忽略本地缓存解析异常
            }
        }

        String buildParram = Utils.getIdentity() + StringDecryptor.decode(new byte[]{}, 144);
        // The network request is made every time, even when the cache already produced keys.
        requestConfig(buildParram);
    }

}
