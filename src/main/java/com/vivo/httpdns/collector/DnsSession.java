/*
 * Groups one lookup's results for a host, namely the list of DnsIpInfo entries, the network,
 * carrier, client and server details and a result code, and serializes them into a JSON string for
 * reporting. Sessions can only be made through the static create factory. create stamps the
 * current time, takes the expire time from the first list entry, and writes diagnostic log lines
 * when HttpDnsLogger.reportEnabled is set. The remaining fields are filled afterwards through
 * setters. toJson nests each entry's own toJson output inside an array.
 */
package com.vivo.httpdns.collector;

import java.util.Iterator;
import java.util.List;

import app.codec.StringDecoder;
import app.codec.StringDecryptor;

import com.vivo.httpdns.log.HttpDnsLogger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DnsSession {
    private String host;
    private int resultCode;
    private String timestamp;
    private String sessionTag;
    private String netType;
    private String carrier;
    private String clientIp;
    private String serverIp;
    private long expireTime;
    /**
     * Holds the caller's list by reference, so later changes to that list show up here. It stays
     * null when create receives a null or empty list.
     */
    private List<DnsIpInfo> ipItems;

    public static final String KEY_L = null;
    public static final String KEY_M = null;
    public static final String KEY_N = null;
    public static final String KEY_O = null;
    public static final String KEY_P = null;
    public static final String KEY_Q = null;
    public static final String KEY_R = null;
    public static final String KEY_S = null;
    private static final String KEY_K = null;
    public static final String KEY_T = null;
    public static final String KEY_U = null;
    public static final String KEY_V = null;

    /**
     * Private, so every instance goes through create and gets a timestamp and an empty session
     * tag.
     */
    private DnsSession() {
    }

    public static DnsSession create(String domain,
                             List<DnsIpInfo> ipItem) {
        DnsSession session = new DnsSession();
        session.host = domain;
        // No method in this class changes the tag afterwards, so it is serialized as an empty
        // string.
        session.sessionTag = "";

        session.timestamp = String.valueOf(System.currentTimeMillis());

        // With a null or empty list, expireTime stays 0 and ipItems stays null, and toJson then
        // writes an empty array.
        if (ipItem != null && !ipItem.isEmpty()) {
            // Only the first entry's expire time is taken and the other entries are not compared.
            // The variable ip holds that entry's domain and is used only in log text.
            long aliveMinTime = ipItem.get(0).getExpireTime();
            String ip = ipItem.get(0).getDomain();
            if (HttpDnsLogger.reportEnabled) {
                HttpDnsLogger.error(StringDecoder.decodeString(new byte[]{}, 234), StringDecryptor.decryptString(new byte[]{}, 205) + ip + StringDecryptor.decryptString(new byte[]{}, 167) + aliveMinTime + StringDecoder.decodeString(new byte[]{}, 239));
            }

            session.expireTime = aliveMinTime;

            session.ipItems = ipItem;
            if (HttpDnsLogger.reportEnabled) {
                Iterator<DnsIpInfo> iterator = ipItem.iterator();

                // only the first matching entry is logged
                while (iterator.hasNext()) {
                    DnsIpInfo item = iterator.next();
                    String key = item.getAddress();
                    // Matches against each entry's address, which is the value its constructor
                    // received, not any value set later through setIp.
                    if (StringDecoder.decodeString(new byte[]{}, 106).equals(key)) {
                        HttpDnsLogger.error(StringDecryptor.decryptString(new byte[]{}, 100), StringDecryptor.decryptString(new byte[]{}, 29) + ip + StringDecryptor.decryptString(new byte[]{}, 51) + item.getStartTime() + StringDecryptor.decryptString(new byte[]{}, 191));
                        // Logs the session expire time minus the entry's start time; for example,
                        // an expireTime of 5000 and a startTime of 2000 log 3000.
                        HttpDnsLogger.error(StringDecryptor.decryptString(new byte[]{}, 10), StringDecryptor.decryptString(new byte[]{}, 123) + ip + StringDecoder.decodeString(new byte[]{}, 48) + (session.expireTime - item.getStartTime()) + StringDecoder.decodeString(new byte[]{}, 36));
                        break;
                    }
                }
            }
        }

        return session;
    }

    public void setNetType(String type) {
        this.netType = type;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setCarrier(String carrier) {
        this.carrier = carrier;
    }

    public void setClientIp(String ip) {
        this.clientIp = ip;
    }

    public String getCarrier() {
        return this.carrier;
    }

    public int getResultCode() {
        return this.resultCode;
    }

    public long getExpireTime() {
        return this.expireTime;
    }

    public String getClientIp() {
        return this.clientIp;
    }

    /**
     * Returns the serialized string, unlike DnsIpInfo.toJson, which returns the object itself.
     */
    public String toJson() {
        JSONObject json = new JSONObject();

        try {
            json.put(StringDecoder.decodeString(new byte[]{}, 188), this.host);
            json.put(StringDecoder.decodeString(new byte[]{}, 32), this.timestamp);
            json.put(StringDecryptor.decryptString(new byte[]{}, 57), this.sessionTag);
            json.put(StringDecryptor.decryptString(new byte[]{}, 123), this.clientIp);
            json.put(StringDecryptor.decryptString(new byte[]{}, 95), this.resultCode);
            json.put(StringDecoder.decodeString(new byte[]{}, 208), this.serverIp);
            json.put(StringDecryptor.decryptString(new byte[]{}, 144), this.netType);
            json.put(StringDecryptor.decryptString(new byte[]{}, 153), this.carrier);
            json.put(StringDecryptor.decryptString(new byte[]{}, 61), this.expireTime);

            JSONArray array;
            JSONObject objItem;
            // The array is created even when ipItems is null, so the key is always written,
            // holding an empty array in that case.
            array = new JSONArray();
            if (this.ipItems != null) {
                for (DnsIpInfo item : this.ipItems) {
                    objItem = item.toJson();
                    array.put(objItem);
                }
            }

            json.put(StringDecoder.decodeString(new byte[]{}, 106), array);
        } catch (JSONException e) {
            if (HttpDnsLogger.selfLogEnabled) {
                HttpDnsLogger.errorWithThrowable(StringDecoder.decodeString(new byte[]{}, 99), StringDecoder.decodeString(new byte[]{}, 46), e);
            }
        }

        return json.toString();
    }

    @Override
    public String toString() {
        // ipItems is printed through the list's own toString, which calls DnsIpInfo.toString on
        // each entry, or prints null when no list was stored.
        return StringDecoder.decodeString(new byte[]{}, 162) + this.host + '\'' + StringDecryptor.decryptString(new byte[]{}, 126) + this.timestamp + '\'' + StringDecryptor.decryptString(new byte[]{}, 99) + this.sessionTag + '\'' + StringDecoder.decodeString(new byte[]{}, 83) + this.clientIp + '\'' + StringDecoder.decodeString(new byte[]{}, 9) + this.resultCode + StringDecryptor.decryptString(new byte[]{}, 164) + this.serverIp + '\'' + StringDecryptor.decryptString(new byte[]{}, 250) + this.netType + '\'' + StringDecoder.decodeString(new byte[]{}, 199) + this.carrier + '\'' + StringDecoder.decodeString(new byte[]{}, 128) + this.expireTime + StringDecryptor.decryptString(new byte[]{}, 85) + this.ipItems + '}';
    }

    public String getNetType() {
        return netType;
    }

    public String getSessionTag() {
        return sessionTag;
    }

    public String getHost() {
        return host;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public void setServerIp(String serverIp) {
        this.serverIp = serverIp;
    }

    public String getServerIp() {
        return serverIp;
    }
}
