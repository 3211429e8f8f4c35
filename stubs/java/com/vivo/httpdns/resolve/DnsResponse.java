// Stands in for the vendor HTTP-DNS SDK's answer of one chain step: code, message, record and the method that found it.
package com.vivo.httpdns.resolve;

import com.vivo.httpdns.chain.Interceptor;
import com.vivo.httpdns.log.HttpDnsLogger;
import com.vivo.httpdns.model.DnsRecord;
import com.vivo.httpdns.resolve.parser.RecordProvider;

public class DnsResponse {
    private final Interceptor.Chain<DnsResponse> chain;
    private final String source;
    // HTTP OK until a step sets its own code, as the parsers expect
    private int code = 200;
    private int state;
    private int flags;
    private boolean fromCache;
    private String message;
    private String actDomain;
    private DnsRecord record;

    private DnsResponse(Interceptor.Chain<DnsResponse> chain, String source) {
        this.chain = chain;
        this.source = source;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public DnsRecord getRecord() {
        return record;
    }

    public DnsRecord getDnsRecord() {
        return record;
    }

    public String getActDomain() {
        return actDomain;
    }

    public void setActDomain(String actDomain) {
        this.actDomain = actDomain;
    }

    public DnsResponse setCode(int code) {
        this.code = code;
        return this;
    }

    public DnsResponse setState(int state) {
        this.state = state;
        return this;
    }

    public DnsResponse setMessage(String message) {
        this.message = message;
        return this;
    }

    public DnsResponse setFromCache(boolean fromCache) {
        this.fromCache = fromCache;
        return this;
    }

    public DnsResponse addFlag(int flag) {
        this.flags |= flag;
        return this;
    }

    public boolean isFromCache() {
        return fromCache;
    }

    // marks the record with the method that found it (2 system DNS, 4 HTTP-DNS, 8 fixed IPs) and records this response on the chain
    public DnsResponse log() {
        if (record != null) {
            record.setStateAndFlags(flags != 0 ? flags : state);
        }
        chain.record(this);
        if (HttpDnsLogger.selfLogEnabled) {
            HttpDnsLogger.info(source, code + " " + message);
        }
        return this;
    }

    public static class Builder {
        private final DnsResponse response;

        public Builder(Interceptor.Chain<DnsResponse> chain, Interceptor<DnsResponse> source) {
            this.response = new DnsResponse(chain, source.getName());
        }

        public Builder setRecord(DnsRecord record) {
            response.record = record;
            return this;
        }

        public Builder setCode(int code) {
            response.code = code;
            return this;
        }

        public Builder code(int code) {
            return setCode(code);
        }

        public Builder setMessage(String message) {
            response.message = message;
            return this;
        }

        public Builder message(String message) {
            return setMessage(message);
        }

        public Builder setFromCache(boolean fromCache) {
            response.fromCache = fromCache;
            return this;
        }

        public Builder setState(int state) {
            response.state = state;
            return this;
        }

        public Builder setFlags(int flags) {
            response.flags = flags;
            return this;
        }

        public Builder resolve(String text, RecordProvider provider) {
            Interceptor.Context context = response.chain.getContext();
            response.record = provider.parse(response, context.getRequest(), context.getConfig(), text);
            return this;
        }

        // the response without recording it on the chain; log() records it later
        public DnsResponse create() {
            return response;
        }

        public DnsResponse build() {
            return response.log();
        }
    }
}
