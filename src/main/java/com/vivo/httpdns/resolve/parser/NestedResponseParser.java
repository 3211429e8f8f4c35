/*
 * Reads a JSON body whose per-domain data sits under a nested object keyed by domain name, and
 * builds a DnsRecord for the requested domain. It also stores a top-level field on the DnsResponse
 * through setActDomain. A record with IPs is built only when the response code is HTTP 200 and the
 * requested domain's entry has an IP array. Otherwise the domain-only record is returned.
 */
package com.vivo.httpdns.resolve.parser;

import android.text.TextUtils;

import com.vivo.httpdns.config.Config;
import com.vivo.httpdns.http.HttpRequest;
import com.vivo.httpdns.model.DnsRecord;
import com.vivo.httpdns.resolve.DnsResponse;

import java.net.HttpURLConnection;

import app.codec.StringDecryptor;
import app.codec.StringDecoder;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Parser for the nested data format.
 */
public class NestedResponseParser implements RecordProvider {

    /** {@inheritDoc} */
    @Override
    public DnsRecord parse(DnsResponse resp, HttpRequest req, Config config, String ret) {
        if (TextUtils.isEmpty(ret)) {
            return DnsRecord.create(req.getDomain());
        }

        JSONObject resultJson = null;

        if (!TextUtils.isEmpty(ret)) {
            try {
                resultJson = new JSONObject(ret);
            } catch (Exception ex) {
                // not JSON, handled below as null
            }
        }

        if (resultJson == null ) {
            return DnsRecord.create(req.getDomain());
        }

        // setActDomain runs before the code and structure checks. The response therefore gets this
        // value, an empty string if absent, even when a domain-only record is returned.
        String actDomain = resultJson.optString(StringDecryptor.decrypt(new byte[]{}, 20));
        if (resp != null) {
            resp.setActDomain(actDomain);
        }
        int ttl = resultJson.optInt(StringDecoder.decode(new byte[]{}, 68));
        JSONObject domainIps = resultJson.optJSONObject(StringDecoder.decode(new byte[]{}, 116));

        // Example: a body with the nested object but a response code of 500 still returns the
        // domain-only record, and a null resp does the same.
        if (domainIps == null || resp == null || resp.getCode() != HttpURLConnection.HTTP_OK) {
            return DnsRecord.create(req.getDomain());
        }

        // The lookup uses the exact requested domain string as the key.
        JSONObject domainTtls = domainIps.optJSONObject(req.getDomain());
        if (domainTtls == null) {
            return DnsRecord.create(req.getDomain());
        }

        int size = 0;
        String[] ipWrapper = null;

        int timesTamp = domainTtls.optInt(StringDecoder.decode(new byte[]{}, 129));
        JSONArray ips = domainTtls.optJSONArray(StringDecryptor.decrypt(new byte[]{}, 30));

        // An empty array is not rejected here, so a 200 response with no IPs yields a record with
        // an empty list.
        if (ips == null) {
            return DnsRecord.create(req.getDomain());
        }

        size = ips.length();
        ipWrapper = new String[size];
        for (int i=0; i < ips.length(); i++) {
            ipWrapper[i] = ips.optString(i);
        }

        // The int read from the domain's nested entry goes in the third position and the top-level
        // ttl in the fourth.
        return DnsRecord.create(req.getDomain(), ipWrapper, timesTamp, ttl);
    }

    private static final String stringConstant1 = null;

    private static final String stringConstant2 = null;

    private static final String stringConstant3 = null;

    private static final String stringConstant4 = null;

    private static final String stringConstant5 = null;

    private static final String stringConstant6 = null;
}
