// Stands in for the vendor HTTP-DNS SDK's answer parser: turns a server or system answer into a DnsRecord.
package com.vivo.httpdns.resolve.parser;

import com.vivo.httpdns.config.Config;
import com.vivo.httpdns.http.HttpRequest;
import com.vivo.httpdns.model.DnsRecord;
import com.vivo.httpdns.resolve.DnsResponse;

public interface RecordProvider {
    default DnsRecord parse(DnsResponse response, HttpRequest request, Config config, String text) {
        return createRecord(response, request, config, text);
    }

    default DnsRecord createRecord(DnsResponse response, HttpRequest request, Config config, String text) {
        return DnsRecord.create(request.getDomain());
    }
}
