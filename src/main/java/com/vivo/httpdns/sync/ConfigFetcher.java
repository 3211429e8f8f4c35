/*
 * Fetches a remote configuration for the HTTP DNS client and merges it into the session's existing
 * Config. fetchConfig takes the config, original request, socket factory and hostname verifier
 * from the chain's session and sends a ConfigHttpRequest. On a thrown HttpException, an error
 * response, a non-success status, an empty body or unparsable JSON, it returns the config
 * unchanged. A parsed JSON object goes to ConfigParser, which checks the body's status code, reads
 * the first entry of a config array and writes domain lists, timing values, switches, server IPs
 * and decrypted account credentials into that same Config object. Every return hands back the
 * session's own Config instance, updated or not.
 */
package com.vivo.httpdns.sync;

import android.text.TextUtils;

import com.vivo.httpdns.config.Config;

import java.io.IOException;

import app.codec.StringDecryptor;
import app.codec.StringDecoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Interceptor whose result type is Config; it never builds a new Config and only updates the one
 * held by the session.
 */
public class ConfigFetcher extends com.vivo.httpdns.interceptor.BaseInterceptor<com.vivo.httpdns.config.Config> {
    private static final String TAG = StringDecoder.decode(new byte[]{}, 21);

    public ConfigFetcher() {
        super(TAG);
    }

    @Override
    public Config fetchConfig(com.vivo.httpdns.chain.Interceptor.Chain chain) throws IOException {
        // All four values come from the same session, so the config request reuses the session's
        // original request and TLS settings.
        com.vivo.httpdns.config.Config config = chain.session().config();
        com.vivo.httpdns.http.HttpRequest originRequest = chain.session().request();
        javax.net.ssl.SSLSocketFactory finalFactory = chain.session().socketFactory();
        javax.net.ssl.HostnameVerifier finalVerifier = chain.session().hostnameVerifier();
        com.vivo.httpdns.http.ConfigHttpRequest req = new com.vivo.httpdns.http.ConfigHttpRequest(originRequest, config, finalFactory, finalVerifier);
        com.vivo.httpdns.http.HttpResponse response = null;
        // A thrown HttpException ends the fetch early; the log message is only built when
        // self-logging is on.
        try {
            response = req.send();
        } catch (com.vivo.httpdns.http.HttpException e) {
            if (com.vivo.httpdns.log.HttpDnsLogger.selfLogEnabled) {
                String str = StringDecoder.decode(new byte[]{}, 200) + e;
                com.vivo.httpdns.log.HttpDnsLogger.error(StringDecoder.decode(new byte[]{}, 55), str);
            }
            return config;
        }

        // A response flagged as an error is logged with its stored exception and, like a thrown
        // one, leaves config untouched.
        if (response.isError()) {
            if (com.vivo.httpdns.log.HttpDnsLogger.selfLogEnabled) {
                com.vivo.httpdns.http.HttpException exception = response.exception;
                com.vivo.httpdns.log.HttpDnsLogger.errorWithThrowable(StringDecryptor.decryptString(new byte[]{}, 234), StringDecryptor.decryptString(new byte[]{}, 227), exception);
            }
            return config;
        }

        // A completed exchange whose status is not a success also returns config as it was,
        // logging only the status code.
        if (!response.isSuccess()) {
            if (com.vivo.httpdns.log.HttpDnsLogger.selfLogEnabled) {
                String str = StringDecryptor.decryptString(new byte[]{}, 175) + response.statusCode;
                com.vivo.httpdns.log.HttpDnsLogger.error(StringDecryptor.decryptString(new byte[]{}, 7), str);
            }
            return config;
        }

        if (com.vivo.httpdns.log.HttpDnsLogger.selfLogEnabled) {
            String str = StringDecoder.decode(new byte[]{}, 64) + response.body;
            com.vivo.httpdns.log.HttpDnsLogger.info(StringDecoder.decode(new byte[]{}, 213), str);
        }

        // jsonObject stays null for an empty body or a JSONException, which skips parsing below; a
        // parse failure is only logged, never rethrown.
        JSONObject jsonObject = null;
        if (response.isSuccess()) {
            if (!TextUtils.isEmpty(response.body)) {
                try {
                    jsonObject = new JSONObject(response.body);
                } catch (JSONException e) {
                    if (com.vivo.httpdns.log.HttpDnsLogger.selfLogEnabled) {
                        com.vivo.httpdns.log.HttpDnsLogger.errorWithThrowable(StringDecoder.decode(new byte[]{}, 242), StringDecryptor.decryptString(new byte[]{}, 169), e);
                    }
                }
            }
        }

        // The parser is built around the same config object, so whatever it writes shows up in the
        // value returned here.
        if (jsonObject != null) {
            ConfigParser parser = new ConfigParser(jsonObject, config);
            parser.run();
        }
        return config;
    }

    /**
     * Task that copies one parsed config response into a Config; all work happens in execute, and
     * the final fields tie each parser to one JSON object and one Config.
     */
    public static class ConfigParser extends com.vivo.httpdns.client.DnsTask {
        /**
         * CODE_OK doubles as the zero in the empty-array check and as the index of the first array
         * entry.
         */
        private static final int CODE_OK = 0;
        private static final int SUCCESS_CODE = 30000;
        /**
         * A switch counts as on only when its value equals 1; a missing key reads as 0 through
         * optInt, so it turns the switch off.
         */
        private static final int FLAG_ON = 1;
        private static final int FLAG_ENABLED = 1;
        public final JSONObject json;
        public final Config config;

        /**
         * The task name handed to DnsTask is fixed and no arguments are supplied.
         */
        public ConfigParser(JSONObject json, Config config) {
            super(StringDecryptor.decryptString(new byte[]{}, 201), new Object[0]);
            this.json = json;
            this.config = config;
        }

        /**
         * Null or empty JSON does nothing at all, not even a call to success().
         */
        @Override
        public void execute() {
            if (json != null) {
                if (json.length() > 0) {
                    // 状态码为 0 或 30000 时继续解析，其余直接返回
                    int statusCode = json.optInt(StringDecoder.decode(new byte[]{}, 227));
                    // A missing status key reads as 0 and so passes this check; any other value
                    // leaves config unchanged without calling success().
                    if (statusCode != CODE_OK && statusCode != SUCCESS_CODE) {
                        if (com.vivo.httpdns.log.HttpDnsLogger.selfLogEnabled) {
                            String str = StringDecryptor.decryptString(new byte[]{}, 175) + statusCode;
                            com.vivo.httpdns.log.HttpDnsLogger.error(StringDecryptor.decryptString(new byte[]{}, 253), str);
                        }
                        return;
                    }

                    // dataVersion is read before the array check but is only stored when a usable
                    // first config entry exists.
                    String dataVersion = json.optString(StringDecryptor.decryptString(new byte[]{}, 33));
                    JSONArray configs = json.optJSONArray(StringDecoder.decode(new byte[]{}, 49));
                    // An absent or empty array still counts as a finished fetch: success() is
                    // called with no fields changed.
                    if (configs == null || configs.length() == CODE_OK) {
                        if (com.vivo.httpdns.log.HttpDnsLogger.selfLogEnabled) {
                            String str = StringDecoder.decode(new byte[]{}, 204) + statusCode;
                            com.vivo.httpdns.log.HttpDnsLogger.error(StringDecoder.decode(new byte[]{}, 107), str);
                        }
                        config.success();
                        return;
                    } else {
                        // Only the first element is used; a first element that is not an object is
                        // handled like an empty array.
                        JSONObject configObj = configs.optJSONObject(CODE_OK);
                        if (configObj == null) {
                            if (com.vivo.httpdns.log.HttpDnsLogger.selfLogEnabled) {
                                String str = StringDecoder.decode(new byte[]{}, 77) + statusCode;
                                com.vivo.httpdns.log.HttpDnsLogger.error(StringDecryptor.decryptString(new byte[]{}, 236), str);
                            }
                            config.success();
                            return;
                        } else {
                            // Each list is stored as its JSON text via toString, and an absent
                            // array leaves the earlier value in config rather than clearing it.
                            JSONArray backDomains = configObj.optJSONArray(StringDecryptor.decryptString(new byte[]{}, 180));
                            if (backDomains != null) {
                                config.setBackDomains(backDomains.toString());
                            }
                            JSONArray whiteList = configObj.optJSONArray(StringDecoder.decode(new byte[]{}, 177));
                            if (whiteList != null) {
                                config.setWhiteList(whiteList.toString());
                            }
                            JSONArray preParseDomains = configObj.optJSONArray(StringDecryptor.decryptString(new byte[]{}, 143));
                            if (preParseDomains != null) {
                                config.setPreParseDomains(preParseDomains.toString());
                            }
                            JSONArray guaranteedDomainsAndIps = configObj.optJSONArray(StringDecryptor.decryptString(new byte[]{}, 68));
                            if (guaranteedDomainsAndIps != null) {
                                config.setGuaranteedDomainIps(guaranteedDomainsAndIps.toString());
                            }
                            // delay and expire default to 0 when absent; a delay of 0 makes the
                            // jitter below always 0.
                            int delay = configObj.optInt(StringDecryptor.decryptString(new byte[]{}, 210));
                            boolean logEnabled = com.vivo.httpdns.log.HttpDnsLogger.selfLogEnabled;
                            if (logEnabled) {
                                String str = StringDecryptor.decryptString(new byte[]{}, 82) + delay;
                                com.vivo.httpdns.log.HttpDnsLogger.info(StringDecryptor.decryptString(new byte[]{}, 60), str);
                            }
                            int expire = configObj.optInt(StringDecryptor.decryptString(new byte[]{}, 206));
                            // 在 [-delay, delay] 范围内取随机抖动值
                            double v = (delay + delay + 1) * Math.random() - delay;
                            int intDelay = (int) v;
                            // configDelay drops the sign, so the stored delay lies in [0, delay],
                            // while intDelay keeps its sign for the expire adjustment.
                            int configDelay = Math.abs(intDelay);
                            if (logEnabled) {
                                String str = StringDecoder.decode(new byte[]{}, 193) + configDelay;
                                com.vivo.httpdns.log.HttpDnsLogger.info(StringDecryptor.decryptString(new byte[]{}, 196), str);
                            }
                            // Jitter is added to expire only when expire exceeds delay; with a
                            // non-negative delay this keeps the result above zero. Expire 300,
                            // delay 5, intDelay -3 gives 297, while expire 4 with delay 5 stays 4.
                            int configExpire = expire > delay ? expire + intDelay : expire;
                            // These numbers default to 0 and the strings below to the empty string
                            // when a key is absent; unlike the lists above, they are always
                            // written, so a missing key replaces the earlier value.
                            int provider = configObj.optInt(StringDecoder.decode(new byte[]{}, 32));
                            int strategy = configObj.optInt(StringDecryptor.decryptString(new byte[]{}, 88));
                            int cacheTime = configObj.optInt(StringDecryptor.decryptString(new byte[]{}, 96));
                            int scheme = configObj.optInt(StringDecryptor.decryptString(new byte[]{}, 181));
                            int forbiden = configObj.optInt(StringDecryptor.decryptString(new byte[]{}, 247));
                            boolean monitorSwitch = configObj.optInt(StringDecoder.decode(new byte[]{}, 174)) == FLAG_ON;
                            boolean preParseSwitch = configObj.optInt(StringDecryptor.decryptString(new byte[]{}, 204)) == FLAG_ON;
                            boolean ipGuaranteedEnable = configObj.optInt(StringDecryptor.decryptString(new byte[]{}, 180)) == FLAG_ON;
                            boolean allowHttpOnly = configObj.optInt(StringDecryptor.decryptString(new byte[]{}, 197)) == FLAG_ON;
                            String sampleRatio = configObj.optString(StringDecryptor.decryptString(new byte[]{}, 100));
                            String errorIps = configObj.optString(StringDecoder.decode(new byte[]{}, 51));

                            // The setters return the Config so they chain; every value here is
                            // stored before the account data, so a later decryption failure leaves
                            // them in place.
                            config.setDataVersion(dataVersion).setDelayTime(configDelay).setExpireTime(configExpire)
                                    .setProvider(provider).setStrategy(strategy).
                                    setCacheTime(cacheTime).setScheme(scheme).setForbiden(forbiden)
                                    .setErrorIpsStr(errorIps).setMonitorSwitch(monitorSwitch)
                                    .setPreParseSwitch(preParseSwitch).setIpGuaranteedEnable(ipGuaranteedEnable)
                                    .setAllowHttpOnly(allowHttpOnly).setSampleRatio(sampleRatio);

                            // Without an account object, the server IPs and credentials keep their
                            // earlier values.
                            JSONObject accountInfoObj = configObj.optJSONObject(StringDecoder.decode(new byte[]{}, 110));
                            if (accountInfoObj != null) {
                                String encryptAccountId = accountInfoObj.optString(StringDecoder.decode(new byte[]{}, 96));
                                String encryptSecret = accountInfoObj.optString(StringDecoder.decode(new byte[]{}, 109));
                                String encryptToken = accountInfoObj.optString(StringDecryptor.decryptString(new byte[]{}, 62));
                                if (logEnabled) {
                                    String str = StringDecoder.decode(new byte[]{}, 22) + encryptAccountId + StringDecryptor.decryptString(new byte[]{}, 14) + encryptSecret + StringDecoder.decode(new byte[]{}, 229) + encryptToken;
                                    com.vivo.httpdns.log.HttpDnsLogger.info(StringDecoder.decode(new byte[]{}, 146), str);
                                }

                                // The server IPs are stored before decryption, so they are updated
                                // even if a decrypt call below throws.
                                String httpIps = accountInfoObj.optString(StringDecoder.decode(new byte[]{}, 57));
                                String httpsIps = accountInfoObj.optString(StringDecryptor.decryptString(new byte[]{}, 207));
                                config.setHttpServerIps(com.vivo.httpdns.device.DnsUtils.trimOrEmpty(httpIps)).setHttpsServerIps(com.vivo.httpdns.device.DnsUtils.trimOrEmpty(httpsIps));

                                // 解密响应参数
                                try {
                                    // Each value is decrypted with its own pair of parameters.
                                    // Arguments run left to right, so if the secret's decryption
                                    // throws, the account id is already set and the secret and
                                    // token are not; the exception is printed and parsing goes on.
                                    config.setAccountId(com.vivo.httpdns.device.CipherUtils.decrypt(encryptAccountId,
                                                    StringDecryptor.decryptString(new byte[]{}, 205),
                                                    StringDecryptor.decryptString(new byte[]{}, 17)))
                                            .setSecret(com.vivo.httpdns.device.CipherUtils.decrypt(encryptSecret,
                                                    StringDecoder.decode(new byte[]{}, 46),
                                                    StringDecoder.decode(new byte[]{}, 212)))
                                            .setToken(com.vivo.httpdns.device.CipherUtils.decrypt(encryptToken,
                                                    StringDecoder.decode(new byte[]{}, 154),
                                                    StringDecryptor.decryptString(new byte[]{}, 85)));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            // Update time and success() are reached on every path past the first
                            // entry, including after a failed decryption.
                            config.setUpdateTime(System.currentTimeMillis());
                            config.success();

                            if (com.vivo.httpdns.log.HttpDnsLogger.selfLogEnabled) {
                                com.vivo.httpdns.log.HttpDnsLogger.info(StringDecoder.decode(new byte[]{}, 30), StringDecryptor.decryptString(new byte[]{}, 176));
                            }
                        }
                    }
                }
            }
        }
    }
}
