// Stands in for the vendor HTTP-DNS SDK's config: the settings the config server gives, kept in SharedPreferences.
package com.vivo.httpdns.config;

import android.content.Context;

import com.vivo.httpdns.device.DnsUtils;
import com.vivo.httpdns.model.PreferenceStore;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

@PreferenceStore.PrefFile("dns_config")
public class Config extends PreferenceStore {
    @PrefField("dataVersion")
    private String dataVersion;
    @PrefField("delayTime")
    private int delayTime;
    @PrefField("expireTime")
    private int expireTime;
    @PrefField("provider")
    private int provider;
    @PrefField("strategy")
    private int strategy;
    @PrefField("cacheTime")
    private int cacheTime;
    @PrefField("scheme")
    private int scheme;
    @PrefField("forbiden")
    private int forbiden;
    @PrefField("errorIps")
    private String errorIps;
    @PrefField("monitorSwitch")
    private boolean monitorSwitch;
    @PrefField("preParseSwitch")
    private boolean preParseSwitch;
    @PrefField("ipGuaranteedEnable")
    private boolean ipGuaranteedEnable;
    @PrefField("allowHttpOnly")
    private boolean allowHttpOnly;
    @PrefField("sampleRatio")
    private String sampleRatio;
    @PrefField("backDomains")
    private String backDomains;
    @PrefField("whiteList")
    private String whiteList;
    @PrefField("preParseDomains")
    private String preParseDomains;
    @PrefField("guaranteedDomainIps")
    private String guaranteedDomainIps;
    @PrefField("httpServerIps")
    private String httpServerIps;
    @PrefField("httpsServerIps")
    private String httpsServerIps;
    @PrefField(value = "accountId", group = GROUP_ENCRYPT)
    private String accountId;
    @PrefField(value = "secret", group = GROUP_ENCRYPT)
    private String secret;
    @PrefField(value = "token", group = GROUP_ENCRYPT)
    private String token;
    @PrefField("updateTime")
    private long updateTime;

    // set by success(); ConfigManager clears it before each fetch
    boolean fetched;

    public Config(Context context, String fileName) {
        super(context, fileName);
    }

    // a fetch that did not succeed moves on to the next config server
    public boolean shouldShiftServer() {
        return !fetched;
    }

    public void success() {
        fetched = true;
        commit();
    }

    public String getDataVersion() {
        return dataVersion;
    }

    public int getExpireTime() {
        return expireTime;
    }

    public int getProvider() {
        return provider;
    }

    public int getCacheTime() {
        return cacheTime;
    }

    public boolean isHttps() {
        return scheme == 1;
    }

    public boolean isForbiden() {
        return forbiden == 1;
    }

    public String[] getErrorIpsOrRegexs() {
        return DnsUtils.split(errorIps);
    }

    public boolean isPreParseSwitch() {
        return preParseSwitch;
    }

    public boolean isIpGuaranteedEnable() {
        return ipGuaranteedEnable;
    }

    public boolean isAllowHttpOnly() {
        return allowHttpOnly;
    }

    public List<String> getBackDomains() {
        return toList(backDomains);
    }

    public List<String> getWhiteList() {
        return toList(whiteList);
    }

    public List<String> getPreParseDomains() {
        return toList(preParseDomains);
    }

    // the fixed-IP list is an array of objects keyed by host
    public String getGuaranteedIps(String host) {
        JSONArray array = toArray(guaranteedDomainIps);
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            if (item != null && item.optString(host).length() > 0) {
                return item.optString(host);
            }
        }
        return "";
    }

    public String getHttpServerIps() {
        return httpServerIps;
    }

    public String getHttpsServerIps() {
        return httpsServerIps;
    }

    public String getAccountId() {
        return accountId;
    }

    public String getSecret() {
        return secret;
    }

    public String getToken() {
        return token;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public Config setDataVersion(String dataVersion) {
        this.dataVersion = dataVersion;
        return this;
    }

    public Config setDelayTime(int delayTime) {
        this.delayTime = delayTime;
        return this;
    }

    public Config setExpireTime(int expireTime) {
        this.expireTime = expireTime;
        return this;
    }

    public Config setProvider(int provider) {
        this.provider = provider;
        return this;
    }

    public Config setStrategy(int strategy) {
        this.strategy = strategy;
        return this;
    }

    public Config setCacheTime(int cacheTime) {
        this.cacheTime = cacheTime;
        return this;
    }

    public Config setScheme(int scheme) {
        this.scheme = scheme;
        return this;
    }

    public Config setForbiden(int forbiden) {
        this.forbiden = forbiden;
        return this;
    }

    public Config setErrorIpsStr(String errorIps) {
        this.errorIps = errorIps;
        return this;
    }

    public Config setMonitorSwitch(boolean monitorSwitch) {
        this.monitorSwitch = monitorSwitch;
        return this;
    }

    public Config setPreParseSwitch(boolean preParseSwitch) {
        this.preParseSwitch = preParseSwitch;
        return this;
    }

    public Config setIpGuaranteedEnable(boolean ipGuaranteedEnable) {
        this.ipGuaranteedEnable = ipGuaranteedEnable;
        return this;
    }

    public Config setAllowHttpOnly(boolean allowHttpOnly) {
        this.allowHttpOnly = allowHttpOnly;
        return this;
    }

    public Config setSampleRatio(String sampleRatio) {
        this.sampleRatio = sampleRatio;
        return this;
    }

    public Config setBackDomains(String backDomains) {
        this.backDomains = backDomains;
        return this;
    }

    public Config setWhiteList(String whiteList) {
        this.whiteList = whiteList;
        return this;
    }

    public Config setPreParseDomains(String preParseDomains) {
        this.preParseDomains = preParseDomains;
        return this;
    }

    public Config setGuaranteedDomainIps(String guaranteedDomainIps) {
        this.guaranteedDomainIps = guaranteedDomainIps;
        return this;
    }

    public Config setHttpServerIps(String httpServerIps) {
        this.httpServerIps = httpServerIps;
        return this;
    }

    public Config setHttpsServerIps(String httpsServerIps) {
        this.httpsServerIps = httpsServerIps;
        return this;
    }

    public Config setAccountId(String accountId) {
        this.accountId = accountId;
        return this;
    }

    public Config setSecret(String secret) {
        this.secret = secret;
        return this;
    }

    public Config setToken(String token) {
        this.token = token;
        return this;
    }

    public Config setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
        return this;
    }

    // the lists are kept as the JSON array text the server sent
    private static JSONArray toArray(String json) {
        try {
            return new JSONArray(json);
        } catch (Exception e) {
            return new JSONArray();
        }
    }

    private static List<String> toList(String json) {
        JSONArray array = toArray(json);
        List<String> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            list.add(array.optString(i));
        }
        return list;
    }
}
