/*
 * Holds the state of one ad request: its URL, source, timing, retry and page counters, status
 * flags and the AdModel attached to it, mostly through plain getters and setters. The short
 * constructor stamps the current time, type 1, zero retries and an expireTime of -1. The long
 * constructor takes all six of those values from the caller instead. parseSegment pulls a short
 * value out of the URL and caches it in segment, which toString then reports along with the other
 * fields. fillParams is static and does not read or change any instance.
 */
package com.vivo.mobilead.cache;

import android.text.TextUtils;

import com.vivo.mobilead.manager.ConnectionManager;
import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.util.LogUtil;

import java.util.Map;

import ads.config.AppLog2;
import app.codec.StringDecryptor;
import app.codec.StringDecoder;

public class AdRequest {
    private String adId;

    private String posId;

    private String url;

    private String segment;

    private String source;

    private String extra;

    private String channel;

    private String message;

    private String sign;

    private int position;

    private long createTime;

    private long expireTime;

    private int type;

    /**
     * Starts at 0 and changes only through setStatus.
     */
    private int status = 0;

    private int retryCount;

    private int pageIndex;

    /**
     * Starts true and changes only through setEnabled.
     */
    private boolean enabled = true;

    private AdModel adModel;

    /**
     * Timing comes from the clock at construction, so createTime records when the object was
     * built, not when the request is sent.
     */
    public AdRequest(String url, String source) {
        this.url = url;
        this.source = source;
        this.createTime = System.currentTimeMillis();
        this.type = 1;
        this.retryCount = 0;
        this.expireTime = -1;
    }

    /**
     * Nothing is derived here: each of the six values is stored as given.
     */
    public AdRequest(String url, String source, long createTime, int type, int retryCount, long expireTime) {
        this.url = url;
        this.source = source;
        this.createTime = createTime;
        this.type = type;
        this.retryCount = retryCount;
        this.expireTime = expireTime;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    /**
     * Writes segment only when the URL is non-empty and contains the marker; otherwise segment
     * keeps its earlier value, which is null if it was never set.
     */
    public String parseSegment() {
        if (!TextUtils.isEmpty(url) && url.contains(StringDecryptor.decryptString(new byte[]{}, 251))) {
            // the value starts 6 characters after the marker and is at most 3 characters long
            int len = 6;
            int start = url.indexOf(StringDecoder.decode(new byte[]{}, 218)) + len;
            int subLen = 3;
            int end = start + subLen;
            // Clips the read at the end of the URL. With a 20-character URL and start 18, end is
            // 21, which is greater than 19, so substring(18) returns the last 2 characters. With
            // start 15, end is 18, so substring(15, 18) returns 3 characters.
            if (end > url.length() - 1) {
                segment = url.substring(start);
            } else {
                segment = url.substring(start, end);
            }
            LogUtil.debug(StringDecoder.decode(new byte[]{}, 202), StringDecoder.decode(new byte[]{}, 242)+segment);
        }
        // Returns the cached field, so a later call on a URL without the marker still returns the
        // earlier result.
        return segment;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getChannel() {
        return channel;
    }

    public String getPosId() {
        return posId;
    }

    public String getSign() {
        return sign;
    }

    public int getType() {
        return type;
    }

    public AdModel getAdModel() {
        return adModel;
    }

    public String getAdId() {
        return adId;
    }

    public String getExtra() {
        return extra;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public long getExpireTime() {
        return expireTime;
    }

    /**
     * Maps both null and "" to "", so callers never get null from this getter.
     */
    public String getMessage() {
        return TextUtils.isEmpty(message) ? "" : message;
    }

    public String getUrl() {
        return url;
    }

    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public String toString() {
        // Builds a one-line dump of every field except channel, sign, position, enabled and
        // adModel. Null fields print as "null".
        return StringDecoder.decode(new byte[]{}, 204)+expireTime+StringDecoder.decode(new byte[]{}, 110)+url+
                StringDecryptor.decryptString(new byte[]{}, 53)+createTime+
                StringDecryptor.decryptString(new byte[]{}, 1)
                +type+
                StringDecoder.decode(new byte[]{}, 28)+retryCount+
                StringDecoder.decode(new byte[]{}, 40)+source+
                StringDecryptor.decryptString(new byte[]{}, 56)+adId+
                StringDecoder.decode(new byte[]{}, 24)+posId+
                StringDecryptor.decryptString(new byte[]{}, 250)+extra+
                StringDecoder.decode(new byte[]{}, 56)+pageIndex+
                StringDecryptor.decryptString(new byte[]{}, 233)+status+
                StringDecryptor.decryptString(new byte[]{}, 213)+segment+
                StringDecoder.decode(new byte[]{}, 28)+message+StringDecoder.decode(new byte[]{}, 60);
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setPosId(String posId) {
        this.posId = posId;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public int getStatus() {
        return status;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setAdModel(AdModel adModel) {
        this.adModel = adModel;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public String getSource() {
        return source;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Returns the URL unchanged when extras is null. Otherwise each pair is appended in the map's
     * key order, and pairs whose value is null or empty are skipped.
     */
    public static String fillParams(String url, Map<String, String> extras) {
        if (extras != null) {
            for (String key : extras.keySet()) {
                String value = extras.get(key);
                if (!TextUtils.isEmpty(value)) url = ConnectionManager.appendParam(url, key, value);
            }
            // Logs only when extras is non-null, and the log shows the URL after all parameters
            // have been appended.
            AppLog2.logDebugTraced(StringDecoder.decode(new byte[]{}, 123),
                    StringDecryptor.decryptString(new byte[]{}, 72)+ url);
        }
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
