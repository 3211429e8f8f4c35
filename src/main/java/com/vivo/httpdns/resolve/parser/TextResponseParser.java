/*
 * Parses a plain-text body into a DnsRecord. The text is split into an IP part and an optional TTL
 * part, and the IP part is split again into individual addresses. An empty body gives the
 * domain-only record.
 */
package com.vivo.httpdns.resolve.parser;

import android.text.TextUtils;

import com.vivo.httpdns.config.Config;
import com.vivo.httpdns.http.HttpRequest;
import com.vivo.httpdns.log.HttpDnsLogger;
import com.vivo.httpdns.model.DnsRecord;
import com.vivo.httpdns.resolve.DnsResponse;

import app.codec.StringDecryptor;
import app.codec.StringDecoder;

public class TextResponseParser implements RecordProvider  {

    /** {@inheritDoc} */
    @Override
    public DnsRecord parse(DnsResponse resp, HttpRequest req, Config config, String ret) {
        if (!TextUtils.isEmpty(ret)) {
            req.getHost();
        }

        String[] iplist = null;
        int ttl = 0;
        if (!TextUtils.isEmpty(ret)) {
            // String.split takes a regular expression and drops trailing empty pieces. array[0]
            // holds the IP part, and array[1], if present, is parsed as the TTL.
            String[] array = ret.split(StringDecryptor.decrypt(new byte[]{}, 193));

            if (array.length > 1) {
                try {
                    // Example: a second piece of 300 gives ttl 300. A non-numeric piece is logged
                    // when self logging is on and leaves ttl at 0, as does having no second piece.
                    ttl = Integer.parseInt(array[1]);
                } catch (Throwable e) {
                    if (HttpDnsLogger.selfLogEnabled) {
                        HttpDnsLogger
                                .errorWithThrowable(StringDecryptor.decrypt(new byte[]{}, 13),
                                        StringDecryptor.decrypt(new byte[]{}, 220), e);
                    }
                    ttl = 0;
                }
            }
            // Each piece of the first part becomes one IP string, which is passed with ttl to
            // DnsRecord.create.
            iplist = array[0].split(StringDecoder.decode(new byte[]{}, 175));
            return DnsRecord.create(req.getDomain(), iplist, ttl);
        }

        return DnsRecord.create(req.getDomain());
    }

    private final String stringConstant1 = StringDecoder.decode(new byte[]{}, 60);
}
