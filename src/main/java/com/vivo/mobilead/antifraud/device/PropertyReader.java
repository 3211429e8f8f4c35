/*
 * Reads a fixed list of keys through a static String-to-String getter found by reflection and
 * keeps only the non-empty results in a map keyed by the lookup key. The class name, method name
 * and keys are all decoded at runtime, and any failure stops the lookup and returns what was
 * gathered up to that point.
 */
package com.vivo.mobilead.antifraud.device;

import android.content.Context;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.codec.StringDecoder;
import app.codec.StringDecryptor;
import com.vivo.mobilead.antifraud.util.StringUtils;

public final class PropertyReader {
    /**
     * Looks up a fixed set of keys through a reflectively loaded static getter and
     * returns the non-empty values.
     */
    public static HashMap<String, String> readProperties() {
        HashMap<String, String> props = new HashMap<>();
        try {
            // The class is resolved through the loader of Context, and the getter must take
            // exactly one String, or getMethod throws and the map comes back empty.
            Class<?> targetClass = Context.class.getClassLoader().loadClass(StringUtils.decode(StringDecoder.decryptString(new byte[]{}, 165)));
            Method getter = targetClass.getMethod(
                StringUtils.decode(StringDecryptor.decryptString(new byte[]{}, 77)),
                String.class);
            getter.setAccessible(true);

            List<String> keys = new ArrayList<>();
            keys.add(StringUtils.decode(StringDecoder.decryptString(new byte[]{}, 79)));
            keys.add(StringUtils.decode(StringDecryptor.decryptString(new byte[]{}, 105)));
            keys.add(StringUtils.decode(StringDecryptor.decryptString(new byte[]{}, 59)));
            keys.add(StringUtils.decode(StringDecoder.decryptString(new byte[]{}, 48)));

            for (String key : keys) {
                // The class object is passed as receiver, which invoke ignores for a static
                // method.
                String value = (String) getter.invoke(targetClass, key);
                if (value != null && !value.isEmpty()) {
                    props.put(key, value);
                }
            }
        } catch (Exception ex) {
        }
        return props;
    }
}
