/*
 * Holds one resolved IP address for a domain, with its source flags, timing values and location or
 * carrier details, and turns it into a JSON object or a text line for reporting. An instance is
 * built with the two-argument constructor and then filled through chained setters, each of which
 * returns the same object. toJson writes a base set of fields on every call. It adds operator, isp
 * and priority only after setDirty(true), and adds the secure and ipv6 entries only when those
 * flags are true. A JSONException is printed, and the partly filled object is still returned.
 */
package com.vivo.httpdns.collector;

import app.codec.StringDecoder;
import app.codec.StringDecryptor;

import org.json.JSONException;
import org.json.JSONObject;

public class DnsIpInfo {
    public static final String KEY_X = null;
    public static final String KEY_Y = null;
    public static final String KEY_Z = null;
    public static final String KEY_A = null;
    public static final String KEY_B = null;
    public static final String KEY_C = null;
    public static final String KEY_D = null;
    public static final String KEY_E = null;
    public static final String KEY_F = null;
    public static final String KEY_T = null;
    public static final String KEY_U = null;
    public static final String KEY_V = null;
    public static final String KEY_W = null;
    public static final String KEY_S = null;
    private String domain;
    private String isp;
    private String city;
    private String operator;
    private String region;
    private String address;
    private String ip;
    private int weight;
    private long startTime;
    private long expireTime;
    private int priority;
    private int ttl;
    private boolean fromCache;
    private boolean local;
    private boolean secure;
    private boolean ipv6;
    /**
     * Set once to the wall-clock milliseconds when the object is built, and never changed
     * afterwards.
     */
    private final long createTime = System.currentTimeMillis();
    /**
     * Defaults to false and is changed only through setDirty; it decides whether toJson includes
     * operator, isp and priority.
     */
    private boolean dirty;

    /**
     * Both address and ip start as the given value. setIp later changes only ip, so getAddress
     * keeps returning the constructor value.
     */
    public DnsIpInfo(int weight, String ip) {
        this.address = ip;
        this.ip = ip;
        this.weight = weight;
    }

    public DnsIpInfo setFromCache(boolean isFromCache) {
        this.fromCache = isFromCache;
        return this;
    }

    public DnsIpInfo setIp(String ip) {
        this.ip = ip;
        return this;
    }

    public DnsIpInfo setWeight(int weight) {
        this.weight = weight;
        return this;
    }

    public DnsIpInfo setFromLocal(boolean isFromLocal) {
        this.local = isFromLocal;
        return this;
    }

    public DnsIpInfo setIsp(String isp) {
        this.isp = isp;
        return this;
    }

    public DnsIpInfo setCity(String city) {
        this.city = city;
        return this;
    }

    public String getIsp() {
        return this.isp;
    }

    public boolean isFromCache() {
        return this.fromCache;
    }

    public int getTtl() {
        return this.ttl;
    }

    /**
     * DnsSession.create reads this value from the first list entry and uses it as the whole
     * session's expire time.
     */
    public long getExpireTime() {
        return this.expireTime;
    }

    public String getCity() {
        return this.city;
    }

    /**
     * DnsSession.create matches this value, not getIp, against a key when it decides which entry
     * to log.
     */
    public String getAddress() {
        return this.address;
    }

    public int getWeight() {
        return this.weight;
    }

    public long getCreateTime() {
        return this.createTime;
    }

    public boolean isSecure() {
        return this.secure;
    }

    public boolean isFromLocal() {
        return this.local;
    }

    public boolean isIpv6() {
        return this.ipv6;
    }

    /**
     * Builds a new object on every call, so callers may change the result without affecting this
     * instance. org.json drops a key whose value is null, so unset string fields do not appear in
     * the output.
     */
    public JSONObject toJson() {
        JSONObject json = new JSONObject();

        try {
            json.put(StringDecryptor.decryptString(new byte[]{}, 162), this.ip);
            json.put(StringDecryptor.decryptString(new byte[]{}, 111), this.fromCache);
            json.put(StringDecoder.decodeString(new byte[]{}, 145), this.local);
            json.put(StringDecryptor.decryptString(new byte[]{}, 10), this.domain);
            json.put(StringDecoder.decodeString(new byte[]{}, 195), this.startTime);
            json.put(StringDecoder.decodeString(new byte[]{}, 158), this.weight);
            json.put(StringDecryptor.decryptString(new byte[]{}, 111), this.region);
            json.put(StringDecryptor.decryptString(new byte[]{}, 66), this.city);
            json.put(StringDecoder.decodeString(new byte[]{}, 72), this.ttl);
            // operator, isp and priority are only written when the flag is set
            if (this.dirty) {
                json.put(StringDecoder.decodeString(new byte[]{}, 154), this.operator);
                json.put(StringDecoder.decodeString(new byte[]{}, 162), this.isp);
                json.put(StringDecryptor.decryptString(new byte[]{}, 174), this.priority);
            }

            // When the flag is false the key is left out rather than written as false, so readers
            // must treat a missing key as false; ipv6 below follows the same rule.
            if (this.secure) {
                json.put(StringDecoder.decodeString(new byte[]{}, 69), true);
            }

            if (this.ipv6) {
                json.put(StringDecoder.decodeString(new byte[]{}, 8), true);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return json;
    }

    @Override
    public String toString() {
        // Unlike toJson, this text always includes operator, isp and priority, whatever the dirty
        // flag says. It leaves out address, expireTime and createTime.
        return StringDecryptor.decryptString(new byte[]{}, 203) + this.ip + '\'' + StringDecryptor.decryptString(new byte[]{}, 143) + this.fromCache + StringDecryptor.decryptString(new byte[]{}, 67) + this.local + StringDecryptor.decryptString(new byte[]{}, 206) + this.domain + '\'' + StringDecoder.decodeString(new byte[]{}, 29) + this.startTime + StringDecoder.decodeString(new byte[]{}, 135) + this.operator + '\'' + StringDecryptor.decryptString(new byte[]{}, 17) + this.city + '\'' + StringDecoder.decodeString(new byte[]{}, 54) + this.weight + StringDecryptor.decryptString(new byte[]{}, 238) + this.region + '\'' + StringDecoder.decodeString(new byte[]{}, 60) + this.isp + '\'' + StringDecoder.decodeString(new byte[]{}, 116) + this.priority + StringDecryptor.decryptString(new byte[]{}, 229) + this.ttl + StringDecryptor.decryptString(new byte[]{}, 41) + this.secure + StringDecryptor.decryptString(new byte[]{}, 186) + this.ipv6 + '}';
    }

    public DnsIpInfo setDomain(String domain) {
        this.domain = domain;
        return this;
    }

    public DnsIpInfo setTtl(int ttl) {
        this.ttl = ttl;
        return this;
    }

    public DnsIpInfo setRegion(String region) {
        this.region = region;
        return this;
    }

    public DnsIpInfo setOperator(String operator) {
        this.operator = operator;
        return this;
    }

    public DnsIpInfo setIpv6(boolean ipv6) {
        this.ipv6 = ipv6;
        return this;
    }

    public String getOperator() {
        return this.operator;
    }

    public DnsIpInfo setStartTime(long startTime) {
        this.startTime = startTime;
        return this;
    }

    public DnsIpInfo setExpireTime(long expireTime) {
        this.expireTime = expireTime;
        return this;
    }

    public DnsIpInfo setSecure(boolean secure) {
        this.secure = secure;
        return this;
    }

    public int getPriority() {
        return this.priority;
    }

    public String getRegion() {
        return this.region;
    }

    public DnsIpInfo setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    public String getDomain() {
        return this.domain;
    }

    public String getIp() {
        return this.ip;
    }

    public long getStartTime() {
        return this.startTime;
    }

    /**
     * Unlike the other setters this returns nothing, so it cannot be chained and must be called as
     * a separate statement.
     */
    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }
}
