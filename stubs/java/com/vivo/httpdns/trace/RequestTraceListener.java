// Stands in for the vendor HTTP-DNS SDK's request tracer: hands each answer to the collector as a session event.
package com.vivo.httpdns.trace;

import com.vivo.httpdns.BaseCollector;
import com.vivo.httpdns.collector.DnsIpInfo;
import com.vivo.httpdns.collector.DnsSession;
import com.vivo.httpdns.device.NetworkState;
import com.vivo.httpdns.http.HttpRequest;
import com.vivo.httpdns.model.DnsRecord;
import com.vivo.httpdns.resolve.DnsResponse;

import java.util.ArrayList;
import java.util.List;

public class RequestTraceListener {
    private final BaseCollector collector;

    public RequestTraceListener(BaseCollector collector) {
        this.collector = collector;
    }

    public void onResponse(HttpRequest request, DnsResponse response) {
        if (collector == null || response == null) {
            return;
        }
        List<DnsIpInfo> items = new ArrayList<>();
        DnsRecord record = response.getRecord();
        if (record != null && record.getIps() != null) {
            for (String ip : record.getIps()) {
                items.add(new DnsIpInfo(0, ip).setDomain(request.getHost()).setTtl(record.getTtl()).setFromCache(record.isFromCache()));
            }
        }
        DnsSession session = DnsSession.create(request.getHost(), items);
        session.setResultCode(response.getCode());
        session.setServerIp(request.getServerAddress());
        session.setNetType(NetworkState.describeNetworkType(NetworkState.getNetworkType()));
        collector.onEvent(session.toJson());
    }
}
