package com.vivo.unionsdk.init;

import com.vivo.unionsdk.client2.SdkManager;
import com.vivo.unionsdk.utils.LOG;

import java.lang.reflect.Method;

import app.codec.StringDecoder;
import app.codec.StringDecryptor;

/**
 * Reflective wrapper that captures a method and its arguments, then invokes
 * them on a target instance. Exceptions are captured and logged and, unless
 * the method has one specific name, routed to the crash handler rather than
 * propagated up.
 */
public class MethodInvoker {

    private Method method;
    private Object[] args;

    public MethodInvoker(Method method, Object[] args) {
        this.method = method;
        this.args = args;
    }

    public void invoke(Object target) {
        Throwable error = null;
        try {
            method.invoke(target, args);
        } catch (Throwable t) {
            error = t;
        }
        if (error == null) {
            String tag = StringDecoder.decode(new byte[]{}, 238);
            try {
                LOG.d(tag, StringDecoder.decode(new byte[]{}, 79) + method.getName());
                return;
            } catch (Throwable t) {
                error = t;
            }
        }
        String message = StringDecoder.decode(new byte[]{}, 241) + method.getName();
        LOG.d(StringDecryptor.decode(new byte[]{}, 145), message);
        String methodName = method.getName();
        if (!StringDecryptor.decode(new byte[]{}, 253).equals(methodName)) {
            SdkManager.getInstance().getCrashHandler().onCrash(error);
        }
    }
}
