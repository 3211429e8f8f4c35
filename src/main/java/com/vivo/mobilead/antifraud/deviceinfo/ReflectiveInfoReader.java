/*
 * Loads a class by name, creates an instance through its no-argument constructor and calls one of
 * its methods with the stored Context. It returns that method's String result, or "" on any
 * failure.
 */
package com.vivo.mobilead.antifraud.deviceinfo;

import android.content.Context;

import app.codec.StringDecryptor;
import app.codec.StringDecoder;

public final class ReflectiveInfoReader extends DeviceInfoStrategy {
    private Context context;

    public ReflectiveInfoReader(Context context) {
        this.context = context;
    }

    @Override
    public final String readValue() {
        Class<?> cls;
        Object instance;
        try {
            cls = Class.forName(StringDecryptor.decryptString(new byte[]{}, 10));
            instance = cls.newInstance();
        } catch (Exception e) {
            return "";
        }
        String methodName = StringDecoder.decryptString(new byte[]{}, 140);
        try {
            // An exception from the method lookup, the invocation or the String cast is caught
            // here, so any failure ends as "".
            return (String) cls.getMethod(methodName, new Class[]{Context.class}).invoke(instance, new Object[]{context});
        } catch (Exception e) {
            return "";
        }
    }
}
