/*
 * Parses a JSON response that may carry an error code or error text, and builds a DnsRecord from
 * the IP array that matches the request's IP stack type. An empty body, a body that is not JSON,
 * or one that reports an error produces the domain-only record. The error is also logged when
 * HttpDnsLogger self logging is on. A successful parse also passes DnsRecord.nowSeconds() to the
 * record.
 */
package com.vivo.httpdns.resolve.parser;

import android.text.TextUtils;

import com.vivo.httpdns.config.Config;
import com.vivo.httpdns.client.IpStackType;
import com.vivo.httpdns.http.HttpRequest;
import com.vivo.httpdns.log.HttpDnsLogger;
import com.vivo.httpdns.model.DnsRecord;
import com.vivo.httpdns.resolve.DnsResponse;

import java.net.HttpURLConnection;

import app.codec.StringDecryptor;
import app.codec.StringDecoder;

import org.json.JSONArray;
import org.json.JSONObject;

public class ErrorResponseParser implements RecordProvider {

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
        // An absent code reads as 0, which passes the check below.
        int code = resultJson.optInt(StringDecoder.decode(new byte[]{}, 227));
        String error = resultJson.optString(StringDecryptor.decrypt(new byte[]{}, 156));

        // Example: code 404 fails this check, as does code 200 with any non-empty error text. Code
        // 0 with no error text goes on to read the IPs.
        if (code >= HttpURLConnection.HTTP_BAD_REQUEST || !TextUtils.isEmpty(error)) {
            if (HttpDnsLogger.selfLogEnabled) {
                // The message is built only when self logging is on, so the string work is skipped
                // otherwise.
                StringBuffer errorCode = new StringBuffer(StringDecryptor.decrypt(new byte[]{}, 219))
                        .append(code).append(StringDecryptor.decrypt(new byte[]{}, 3))
                        .append(error);
                HttpDnsLogger.error(StringDecoder.decode(new byte[]{}, 221), errorCode.toString());
            }

            return DnsRecord.create(req.getDomain());
        }

        String domain = resultJson.optString(StringDecoder.decode(new byte[]{}, 101));
        if (TextUtils.isEmpty(domain)) {
            domain = req.getDomain();
        }

        int ttl = resultJson.optInt(StringDecryptor.decrypt(new byte[]{}, 153));

        JSONArray ips = resultJson.optJSONArray(StringDecoder.decode(new byte[]{}, 15));
        // ipWrapper starts empty. A stack type other than IPV4 or IPV6, or a missing array for the
        // request's type, therefore yields a record created with an empty IP array.
        String[] ipWrapper = new String[0];
        if (ips != null) {
            // The first array is copied only for IPV4 requests.
            if (req.getIpStackType() == IpStackType.IPV4) {
                ipWrapper = new String[ips.length()];
                for (int i=0; i < ips.length(); i++) {
                    ipWrapper[i] = ips.optString(i);
                }
            }
        }

        JSONArray ipv6s = resultJson.optJSONArray(StringDecryptor.decrypt(new byte[]{}, 106));
        if (ipv6s != null) {
            // The ipv6s array replaces ipWrapper only for IPV6 requests. A request has one stack
            // type, so at most one of the two blocks fills it.
            if (req.getIpStackType() == IpStackType.IPV6) {
                ipWrapper = new String[ipv6s.length()];
                for (int i=0; i < ipv6s.length(); i++) {
                    ipWrapper[i] = ipv6s.optString(i);
                }
            }
        }

        // The ttl is 0 when that field is absent.
        return DnsRecord.create(domain, ipWrapper, ttl, DnsRecord.nowSeconds());
    }

    private static final String stringConstant1 = null;

    private static final String stringConstant2 = null;

    private static final String stringConstant3 = null;

    private static final String stringConstant4 = null;

    private static final String stringConstant5 = null;

    private static final String stringConstant6 = null;

    private static final String stringConstant7 = null;

    private static final String stringConstant8 = null;

    private static final String stringConstant9 = null;
}
