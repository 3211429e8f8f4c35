// Stands in for the vendor HTTP-DNS SDK's named interceptor base; the config step overrides fetchConfig instead of intercept.
package com.vivo.httpdns.interceptor;

import com.vivo.httpdns.chain.Interceptor;

import java.io.IOException;

public abstract class BaseInterceptor<T> implements Interceptor<T> {
    private final String name;

    protected BaseInterceptor(String name) {
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public T intercept(Interceptor.Chain<T> chain) throws IOException {
        return fetchConfig(chain);
    }

    public T fetchConfig(Interceptor.Chain<T> chain) throws IOException {
        return chain.proceed();
    }
}
