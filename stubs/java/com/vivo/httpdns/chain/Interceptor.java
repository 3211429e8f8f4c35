// Stands in for the vendor HTTP-DNS SDK's interceptor chain: each step answers or hands on to the rest of the chain.
package com.vivo.httpdns.chain;

import com.vivo.httpdns.config.Config;
import com.vivo.httpdns.http.HttpRequest;
import com.vivo.httpdns.model.DnsCacheManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;

public interface Interceptor<T> {
    T intercept(Chain<T> chain) throws IOException;

    String getName();

    // what every step of one request shares
    class Context {
        private final HttpRequest request;
        private final Config config;
        private final DnsCacheManager cacheManager;
        private final SSLSocketFactory socketFactory;
        private final HostnameVerifier hostnameVerifier;

        public Context(HttpRequest request, Config config, DnsCacheManager cacheManager,
                       SSLSocketFactory socketFactory, HostnameVerifier hostnameVerifier) {
            this.request = request;
            this.config = config;
            this.cacheManager = cacheManager;
            this.socketFactory = socketFactory;
            this.hostnameVerifier = hostnameVerifier;
        }

        public HttpRequest getRequest() {
            return request;
        }

        public HttpRequest request() {
            return request;
        }

        public Config getConfig() {
            return config;
        }

        public Config config() {
            return config;
        }

        public DnsCacheManager getCacheManager() {
            return cacheManager;
        }

        public DnsCacheManager cacheManager() {
            return cacheManager;
        }

        public SSLSocketFactory getSocketFactory() {
            return socketFactory;
        }

        public SSLSocketFactory socketFactory() {
            return socketFactory;
        }

        public HostnameVerifier getHostnameVerifier() {
            return hostnameVerifier;
        }

        public HostnameVerifier hostnameVerifier() {
            return hostnameVerifier;
        }
    }

    // proceed() runs the rest of the chain from this position and may be called again to retry it;
    // past the last step it gives the latest recorded response
    class Chain<T> {
        private final List<Interceptor<T>> interceptors;
        private final int index;
        private final Context context;
        private final List<T> responses;

        public Chain(List<Interceptor<T>> interceptors, Context context) {
            this(interceptors, 0, context, new ArrayList<T>());
        }

        private Chain(List<Interceptor<T>> interceptors, int index, Context context, List<T> responses) {
            this.interceptors = interceptors;
            this.index = index;
            this.context = context;
            this.responses = responses;
        }

        public T proceed() throws IOException {
            if (index >= interceptors.size()) {
                return getLastResponse();
            }
            return interceptors.get(index).intercept(new Chain<>(interceptors, index + 1, context, responses));
        }

        public Interceptor<T> next() {
            return index < interceptors.size() ? interceptors.get(index) : null;
        }

        public void record(T response) {
            responses.add(response);
        }

        public T getLastResponse() {
            return responses.isEmpty() ? null : responses.get(responses.size() - 1);
        }

        public T getPreviousResponse() {
            return getLastResponse();
        }

        public Context getContext() {
            return context;
        }

        public Context context() {
            return context;
        }

        public Context session() {
            return context;
        }
    }
}
