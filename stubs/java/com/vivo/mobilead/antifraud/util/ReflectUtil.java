// Stands in for the anti-fraud SDK's reflection helper: fields and methods looked up by name.
package com.vivo.mobilead.antifraud.util;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ReflectUtil {

    public static Field[] getFields(String className) throws Exception {
        return Class.forName(className).getDeclaredFields();
    }

    public static Object getStaticField(String className, String name) throws Exception {
        Field field = Class.forName(className).getDeclaredField(name);
        field.setAccessible(true);
        return field.get(null);
    }

    public static Object getField(Object target, String name) throws Exception {
        Field field = target.getClass().getField(name);
        return field.get(target);
    }

    public static Object invokeNoArg(Object target, String name) throws Exception {
        return invokeMethod(target, name, new Class[0], new Object[0]);
    }

    public static Object invokeMethod(Object target, String name, Class[] types, Object[] args) throws Exception {
        Method method = target.getClass().getMethod(name, types);
        method.setAccessible(true);
        return method.invoke(target, args);
    }

    public static Object invokeMethod(String className, String name, Class[] types, Object[] args) throws Exception {
        Method method = Class.forName(className).getMethod(name, types);
        method.setAccessible(true);
        return method.invoke(null, args);
    }
}
