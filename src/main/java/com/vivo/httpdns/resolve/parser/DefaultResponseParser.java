/*
 * Turns a JSON response body into a DnsRecord holding a domain, its IP strings and a validity
 * time. Input that is empty, not JSON, has no IP array or has an empty one yields DnsRecord.create
 * with just the requested domain.
 */
package com.vivo.httpdns.resolve.parser;

import android.text.TextUtils;

import com.vivo.httpdns.config.Config;
import com.vivo.httpdns.http.HttpRequest;
import com.vivo.httpdns.model.DnsRecord;
import com.vivo.httpdns.resolve.DnsResponse;

import app.codec.StringDecryptor;

import org.json.JSONArray;
import org.json.JSONObject;

public class DefaultResponseParser implements RecordProvider {

    /** {@inheritDoc} */
    @Override
    public DnsRecord parse(DnsResponse resp, HttpRequest req, Config config,
                           String ret) {
        if (TextUtils.isEmpty(ret)) {
            return DnsRecord.create(req.getDomain());
        }

        JSONObject resultJson = null;

        if (!TextUtils.isEmpty(ret)) {
            try {
                // A body that is not a JSON object leaves resultJson null.
                resultJson = new JSONObject(ret);
            } catch (Exception ex) {
                // not JSON, handled below as null
            }
        }

        if (resultJson == null ) {
           return DnsRecord.create(req.getDomain());
        }
        String domain = resultJson.optString(StringDecryptor.decrypt(new byte[]{}, 11));
        // optInt yields 0 when the field is absent or not numeric, and that 0 is passed on as the
        // validity time.
        int validTime = resultJson.optInt(StringDecryptor.decrypt(new byte[]{}, 102));
        JSONArray ips = resultJson.optJSONArray(StringDecryptor.decrypt(new byte[]{}, 165));

        if (ips == null) {
          return DnsRecord.create(req.getDomain());
        }

        int size = ips.length();
        String[] ipWrapper = new String[size];
        for (int i=0; i < ips.length(); i++) {
            ipWrapper[i] = ips.optString(i);
        }
        // check if ip array size is empty
        if (size == 0) {
           return DnsRecord.create(req.getDomain());
        }

        // The response's domain is used when present; an empty or absent field falls back to the
        // requested domain.
        String targetDomain = TextUtils.isEmpty(domain) ? req.getDomain() : domain;
        return DnsRecord.create(targetDomain, ipWrapper, validTime);
    }

    private static final String stringConstant1 = null;

    private static final String stringConstant2 = null;

    private static final String stringConstant3 = null;

    private static final String stringConstant4 = null;

    private static final String stringConstant5 = null;
}
