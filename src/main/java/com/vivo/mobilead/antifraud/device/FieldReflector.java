/*
 * Builds a map from field name to string value for the static fields of one class, whose name is
 * decoded at run time. Only fields whose lower-cased names appear in a decoded allow-list are
 * kept. The flag picks which of two lists is used. When the flag is true, the method first tries
 * to read one extra static field under its own key, and a failure there is swallowed so the main
 * loop still runs.
 */
package com.vivo.mobilead.antifraud.device;

import java.lang.reflect.Field;
import java.util.HashMap;

import app.codec.StringDecryptor;
import com.vivo.mobilead.antifraud.util.ReflectUtil;
import com.vivo.mobilead.antifraud.util.StringUtils;

public final class FieldReflector {
	public static HashMap<String, String> collectStaticFields(boolean z) {
    	HashMap<String, String> hashMap = new HashMap<String, String>();
        try {
        	String className = StringUtils.decode(StringDecryptor.decryptString(new byte[]{}, 125));
            Field[] fieldArr = ReflectUtil.getFields(className);
            String allowedNames;
            if (z) {
                try {
                    Object staticField = ReflectUtil.getStaticField(className, StringUtils.decode(StringDecryptor.decryptString(new byte[]{}, 100)));
                    if (staticField != null) {
                        hashMap.put(StringUtils.decode(StringDecryptor.decryptString(new byte[]{}, 218)), staticField.toString());
                    }
                } catch (Throwable th) {
                }
                allowedNames = StringUtils.decode(StringDecryptor.decryptString(new byte[]{}, 147));
            } else {
                allowedNames = StringUtils.decode(StringDecryptor.decryptString(new byte[]{}, 27));
            }
            // Copy every static field whose lower-cased name occurs in the allowed list.
            for (Field field2 : fieldArr) {
                field2.setAccessible(true);
                String lowerCase = field2.getName().toLowerCase();
                // contains is a substring test on the whole list string, so a short field name
                // matches wherever it occurs inside the list, not only as a whole entry.
                if (allowedNames.contains(lowerCase)) {
                    // get(null) works only for static fields. An instance field or a null value
                    // throws, and the outer catch then ends the loop and returns the entries
                    // gathered so far.
                    hashMap.put(lowerCase, field2.get(null).toString());
                }
            }
        } catch (Exception e2) {
        }
        return hashMap;
    }
}
