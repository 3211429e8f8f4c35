// Stands in for the vendor HTTP-DNS SDK's runnable request: runs its chain now, or as a task on the resolver's queue.
package com.vivo.httpdns.request;

import com.vivo.httpdns.callback.ResponseCallback;
import com.vivo.httpdns.chain.Interceptor;
import com.vivo.httpdns.client.DnsClient;
import com.vivo.httpdns.client.DnsTask;
import com.vivo.httpdns.http.HttpRequest;
import com.vivo.httpdns.resolve.DnsResponse;
import com.vivo.httpdns.trace.RequestTraceListener;

import java.io.IOException;

public class BaseRequest {
    private final DnsClient client;
    private final Interceptor.Chain<DnsResponse> chain;
    private final RequestTraceListener listener;

    public BaseRequest(DnsClient client, Interceptor.Chain<DnsResponse> chain, RequestTraceListener listener) {
        this.client = client;
        this.chain = chain;
        this.listener = listener;
    }

    public HttpRequest getRequest() {
        return chain.getContext().getRequest();
    }

    public DnsResponse execute() throws IOException {
        DnsResponse response = chain.proceed();
        listener.onResponse(getRequest(), response);
        client.onEvent(this);
        return response;
    }

    public void submit(final ResponseCallback<DnsResponse> callback) {
        client.submitTask(new DnsTask(getRequest().getHost()) {
            @Override
            public void runTask() {
                try {
                    callback.succeed(BaseRequest.this.execute());
                } catch (IOException e) {
                    callback.failed(-1, e.toString());
                } finally {
                    client.onTaskDone(this);
                }
            }
        });
    }
}
