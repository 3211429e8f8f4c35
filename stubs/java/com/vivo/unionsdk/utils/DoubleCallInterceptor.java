// Stand-in for the vendor account/pay SDK's guard against a method being called twice.
package com.vivo.unionsdk.utils;

import java.util.HashSet;
import java.util.Set;

public class DoubleCallInterceptor {
    private static final Set<String> called = new HashSet<>();

    /** True when the method was called before (the repeated call is dropped). */
    public static synchronized boolean intercept(String method) {
        return !called.add(method);
    }
}
