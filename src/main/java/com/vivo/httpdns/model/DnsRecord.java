/*
 * Holds one resolution result: the host, its IP strings, the TTL and creation time in epoch
 * seconds, a cache key, and status fields. The create factories always mark a record as IPv4 and
 * derive its key with DnsUtils.buildCacheKey, so the key reflects the network state at creation
 * time. Expiry can be judged two ways: isTtlExpired uses the record's own TTL, while isExpired and
 * isCacheExpired use the configured cache time. equals and hashCode compare version, host, type,
 * TTL, timestamp, key and IP contents, and ignore state, flags, origin and the cache marker.
 */
package com.vivo.httpdns.model;

import com.vivo.httpdns.config.Config;
import com.vivo.httpdns.client.IpStackType;
import com.vivo.httpdns.device.DnsUtils;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

/**
 * @Description: dns解析返回的结果
 */
public class DnsRecord {

    /** 是否来自缓存 */
    private boolean fromCache = false;

    /** 解析状态 */
    private int state = 0;

    /** 原始解析结果 */
    private String origin;

    /** 请求解析的域名 */
    private String host;

    /** 解析出来的ip地址 */
    private String[] ips;

    /** 请求dns的类型：v6 or v4 */
    private int type;

    /** 域名解析ttl */
    private int ttl;

    /** 请求时间戳 */
    private long timestamp;

    /** 版本号 */
    private long version = -1;

    /** 缓存key */
    private String key;

    /** 错误码 */
    private int code = 200;

    /** 标志位 */
    private int flags = 0;

    /** return code kept for the caller */
    private int returnCode = 0;

    /**
     * Yields an empty IP array and a TTL of 0, so isInvalid is true and isTtlExpired becomes true
     * one second after creation.
     */
    public static DnsRecord create(String host) {
        return create(host, new String[0]);
    }

    public static DnsRecord create(String host, String[] ips) {
        return create(host, ips, 0);
    }

    public static DnsRecord create(String host, String[] ips, int ttl) {
        return create(host, ips, ttl, nowSeconds());
    }

    public static DnsRecord create(String host, String[] ips, int ttl, long timestamp) {
        DnsRecord record = new DnsRecord();
        record.host = host;
        record.type = IpStackType.IPV4.ordinal();
        record.ips = ips;
        record.ttl = ttl;
        record.timestamp = timestamp;
        // Computed once here; later changes to the host or type do not update the key unless
        // setKey is called.
        record.key = DnsUtils.buildCacheKey(host, IpStackType.IPV4);
        return record;
    }

    public static long nowSeconds() {
        // Whole epoch seconds, the unit that timestamp, ttl and the expiry checks all use.
        return System.currentTimeMillis() / 1000;
    }

    public String getHost() {
        return host;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public boolean isInvalid() {
        if (ips == null || ips.length == 0) {
            return true;
        }
        String ip = ips[0];
        return !DnsUtils.isIpAddress(ip);
    }

    public boolean isEmpty() {
        return ips == null || ips.length == 0;
    }

    public boolean isExpired(Config config) {
        return isCacheExpired(config);
    }

    /** records from the fixed IPs (state 8) are not cached */
    public boolean isCustom() {
        return this.state == 8;
    }

    public int getReturnCode() {
        return returnCode;
    }

    public void setReturnCode(int returnCode) {
        this.returnCode = returnCode;
    }

    public boolean isTtlExpired() {
        // Example: a timestamp of 100 and a TTL of 60 are not expired at 160, but are expired at
        // 161, since the check is strictly greater than.
        return nowSeconds() - timestamp > ttl;
    }

    public boolean isCacheExpired(Config config) {
        // TimeUnit.SECONDS.toSeconds(1) is 1, so the interval equals the configured cache time. A
        // cache time of zero or less makes every record expired.
        long interval = TimeUnit.SECONDS.toSeconds(1) * config.getCacheTime();
        // Example: a cache time of 300 and a timestamp of 1000 expire at 1301.
        return interval <= 0 || nowSeconds() - this.timestamp > interval;
    }

    public boolean isFailed() {
        return this.state == 8;
    }

    public int getTtl() {
        return ttl;
    }

    public String[] getIps() {
        return ips;
    }

    public int getState() {
        return state;
    }

    public String getOrigin() {
        return origin;
    }

    public int getType() {
        return type;
    }

    public boolean isFromCache() {
        return fromCache;
    }

    public long getVersion() {
        return version;
    }

    public String getKey() {
        return key;
    }

    public int getFlags() {
        return flags;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setIps(String[] ips) {
        this.ips = ips;
    }

    public void setTtl(int ttl) {
        this.ttl = ttl;
    }

    public void setKey(String key) {
        this.key = key;
    }

    private boolean objectsEqual(Object a, Object b) {
        return a == b || (a != null && a.equals(b));
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setFromCache(boolean fromCache) {
        this.fromCache = fromCache;
    }

    public void setVersion(long version) {
        this.version = version;
    }

    /**
     * Setting state 8 changes the state but adds no flag, because addFlag keeps only 2 and 4.
     */
    public void setStateAndFlags(int state) {
        setState(state);
        addFlag(state);

    }

    public void addFlag(int flag) {
        if (flag == 2 || flag == 4) {
            // Flags accumulate by OR and are never cleared here, so calling this with 2 and then 4
            // leaves 6.
            this.flags |= flag;
        }
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // An exact class match means a subclass instance never equals a DnsRecord.
        if (o == null || DnsRecord.class != o.getClass()) {
            return false;
        }
        DnsRecord record = (DnsRecord) o;
        return version == record.version &&
                type == record.type &&
                ttl == record.ttl &&
                timestamp == record.timestamp &&
                objectsEqual(host, record.host) &&
                Arrays.equals(ips, record.ips) &&
                objectsEqual(key, record.key);
    }

    @Override
    public int hashCode() {
        // Uses the same fields as equals, so equal records always hash alike.
        int result = Arrays.hashCode(new Object[]{version, host, type, ttl, timestamp, key});
        result = 31 * result + Arrays.hashCode(ips);
        return result;
    }

    @Override
    public String toString() {
        return app.codec.StringDecryptor.decryptString(new byte[]{}, 51) + version
                + (app.codec.StringDecoder.decodeString(new byte[]{}, 102) + host + '\'')
                + app.codec.StringDecryptor.decryptString(new byte[]{}, 24) + Arrays.toString(ips)
                + (app.codec.StringDecoder.decodeString(new byte[]{}, 17) + type)
                + app.codec.StringDecryptor.decryptString(new byte[]{}, 190) + ttl
                + app.codec.StringDecoder.decodeString(new byte[]{}, 8) + timestamp
                + app.codec.StringDecoder.decodeString(new byte[]{}, 9) + key + '\''
                + (app.codec.StringDecoder.decodeString(new byte[]{}, 126) + fromCache)
                + '}';
    }


}
