/*
 * Reports HttpDNS events to a component reached only through reflection, with every class name,
 * method name and string argument produced at run time by StringDecoder or StringDecryptor. The
 * context must be stored through init before anything else happens. The first onEvent call that
 * finds a context runs a one-time setup under a lock. That setup builds and configures a target
 * object, passes one of its results to a static registration method and then initializes the
 * registry with the context. After that, each event is wrapped in a single-entry attribute map,
 * turned into an event object and handed to a static report method, and the constructor and method
 * used are cached after first lookup.
 */
package com.vivo.httpdns.collector;

import android.content.Context;
import android.util.Log;

import com.vivo.httpdns.BaseCollector;
import com.vivo.httpdns.log.HttpDnsLogger;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import app.codec.StringDecoder;
import app.codec.StringDecryptor;

/**
 * Reflective failures of the kinds caught here are logged rather than thrown to the caller.
 */
public class ReflectiveEventCollector extends BaseCollector {

    private static final String reservedFirst = null;

    private static final String reservedSecond = null;

    private static final String reservedThird = null;

    private static final String reservedFourth = null;

    private static final String reservedFifth = null;

    private static final String reservedSixth = null;

    private static final String reservedSeventh = null;

    private static final int reservedCount = 0;

    /**
     * Stays null until init runs; onEvent drops events while it is null.
     */
    private Context context;

    /**
     * Serves both as the one-time setup flag and as the lock monitor for that setup.
     */
    private final AtomicBoolean initialized = new AtomicBoolean(false);

    /** 缓存事件对象的构造方法 */
    private Constructor<?> eventConstructor = null;

    /** 缓存事件上报方法 */
    private Method reportMethod = null;

    /**
     * 通过反射初始化事件上报所需的目标对象
     */
    private void initReflectiveTargets() {
        // Steps run strictly in order inside one try, so the first failure skips every later step,
        // including registration and context initialization.
        try {
            // 1. 创建目标实例并依次调用其配置方法
            Class<?> targetClass = Class.forName(StringDecryptor.decryptString(new byte[]{}, 82));
            // Needs an accessible no-argument constructor; otherwise InstantiationException or
            // IllegalAccessException ends setup in the catch blocks below.
            Object targetInstance = targetClass.newInstance();
            Method initMethod = targetClass.getMethod(StringDecoder.decode(new byte[]{}, 153), String.class);
            initMethod.setAccessible(true);
            initMethod.invoke(targetInstance, StringDecoder.decode(new byte[]{}, 50));
            initMethod = targetClass.getMethod(StringDecryptor.decryptString(new byte[]{}, 175), String.class);
            initMethod.setAccessible(true);
            initMethod.invoke(targetInstance, StringDecoder.decode(new byte[]{}, 138));
            initMethod = targetClass.getMethod(StringDecryptor.decryptString(new byte[]{}, 89), String.class);
            initMethod.setAccessible(true);
            initMethod.invoke(targetInstance, StringDecryptor.decryptString(new byte[]{}, 52));
            initMethod = targetClass.getMethod(StringDecoder.decode(new byte[]{}, 182), String.class);
            initMethod.setAccessible(true);
            initMethod.invoke(targetInstance, StringDecryptor.decryptString(new byte[]{}, 49));
            // Both integer-taking configuration methods are called with 0.
            initMethod = targetClass.getMethod(StringDecoder.decode(new byte[]{}, 24), Integer.TYPE);
            initMethod.setAccessible(true);
            initMethod.invoke(targetInstance, 0);
            initMethod = targetClass.getMethod(StringDecryptor.decryptString(new byte[]{}, 83), Integer.TYPE);
            initMethod.setAccessible(true);
            initMethod.invoke(targetInstance, 0);
            // 该方法可能不存在，缺失时仅记录日志并继续
            try {
                // This is the only lookup whose NoSuchMethodException is tolerated. A missing
                // method here is logged and setup continues, while the same exception anywhere
                // else aborts the rest of the setup.
                initMethod = targetClass.getMethod(StringDecryptor.decryptString(new byte[]{}, 183), Boolean.TYPE);
                initMethod.setAccessible(true);
                initMethod.invoke(targetInstance, false);
                if (HttpDnsLogger.selfLogEnabled) {
                    HttpDnsLogger.info(StringDecryptor.decryptString(new byte[]{}, 107),
                            StringDecryptor.decryptString(new byte[]{}, 243));
                }
            } catch (NoSuchMethodException e) {
                // Logged without checking selfLogEnabled, unlike the info messages.
                HttpDnsLogger.error(StringDecoder.decode(new byte[]{}, 52),
                        StringDecryptor.decryptString(new byte[]{}, 155) + e.getMessage());
            }

            // 2. 从目标实例获取后续调用所需的对象
            initMethod = targetClass.getMethod(StringDecryptor.decryptString(new byte[]{}, 221));
            initMethod.setAccessible(true);
            // The returned object, possibly null, is passed unchanged as the second argument of
            // the registration call.
            Object invokeResult = initMethod.invoke(targetInstance);

            // 3. 将该对象交给静态注册方法
            Class<?> registryClass = Class.forName(StringDecryptor.decryptString(new byte[]{}, 76));
            Class<?> paramClass = Class.forName(StringDecryptor.decryptString(new byte[]{}, 20));
            // The parameter type is loaded by name so that getMethod matches the registration
            // method's declared signature exactly.
            Method registerMethod = registryClass.getMethod(
                    StringDecoder.decode(new byte[]{}, 50), String.class, paramClass);
            // A null receiver works because the registration method is invoked as a static method.
            registerMethod.invoke(null, StringDecoder.decode(new byte[]{}, 115), invokeResult);

            // 4. 使用上下文完成初始化
            Method initCollectorMethod = registryClass.getMethod(
                    StringDecoder.decode(new byte[]{}, 191),
                    Context.class, String.class, String.class);
            // Hands over the stored context, which onEvent has already checked is non-null before
            // calling setup.
            initCollectorMethod.invoke(null, context, StringDecoder.decode(new byte[]{}, 68),
                    StringDecoder.decode(new byte[]{}, 131));

            if (HttpDnsLogger.selfLogEnabled) {
                HttpDnsLogger.info(StringDecryptor.decryptString(new byte[]{}, 30),
                        StringDecryptor.decryptString(new byte[]{},3));
            }

        } catch (ClassNotFoundException e) {
            HttpDnsLogger.error(StringDecryptor.decryptString(new byte[]{}, 73),
                    StringDecoder.decode(new byte[]{}, 99) + e.getMessage());
        } catch (NoSuchMethodException e) {
            HttpDnsLogger.error(StringDecryptor.decryptString(new byte[]{}, 18),
                    StringDecoder.decode(new byte[]{}, 51) + e.getMessage());
        } catch (InvocationTargetException e) {
            // For InvocationTargetException, getMessage is the wrapper's own message, not that of
            // the exception thrown inside the invoked method.
            HttpDnsLogger.error(StringDecoder.decode(new byte[]{}, 80),
                    StringDecoder.decode(new byte[]{}, 15) + e.getMessage());
        } catch (IllegalAccessException e) {
            HttpDnsLogger.error(StringDecryptor.decryptString(new byte[]{}, 59),
                    StringDecoder.decode(new byte[]{}, 99) + e.getMessage());
        } catch (InstantiationException e) {
            HttpDnsLogger.error(StringDecoder.decode(new byte[]{}, 154),
                    StringDecoder.decode(new byte[]{}, 111) + e.getMessage());
        }
    }

    /**
     * 保存上下文
     *
     * @param context 上下文 Context
     */
    @Override
    public void init(Context context) {
        this.context = context;
    }

    /**
     * 通过反射上报事件。
     *
     * @param event 事件内容
     */
    @Override
    public void onEvent(String event) {
        // Events that arrive before init are logged and dropped, and they do not start setup.
        if (context == null) {
            Log.i(StringDecoder.decode(new byte[]{}, 185),
                    StringDecoder.decode(new byte[]{}, 76));
            return;
        }

        // 只初始化一次
        if (!initialized.get()) {
            // The outer check avoids locking once setup is done. The inner check stops a thread
            // that waited on the lock from running setup a second time.
            synchronized (initialized) {
                if (!initialized.get()) {
                    initReflectiveTargets();
                    try {
                        Class<?> cls = Class.forName(StringDecryptor.decryptString(new byte[]{}, 170));
                        Method m = cls.getMethod(StringDecoder.decode(new byte[]{}, 9), String.class);
                        // This extra static call catches Throwable, so even an Error raised here
                        // cannot stop the flag below from being set.
                        m.invoke(null, StringDecryptor.decryptString(new byte[]{}, 251));
                    } catch (Throwable t) {
                        if (HttpDnsLogger.selfLogEnabled) {
                            HttpDnsLogger.error(StringDecryptor.decryptString(new byte[]{}, 129),
                                    StringDecryptor.decryptString(new byte[]{}, 128) + t);
                        }
                    }
                    // Set whether or not setup succeeded, so a failed setup is never retried and
                    // later events go straight to reporting.
                    initialized.set(true);
                }
            }
        }

        // A fresh map is built for each event, holding the event text under one key; a null event
        // is stored as a null value.
        Map<String, String> attributes = new HashMap<String, String>();
        attributes.put(StringDecoder.decode(new byte[]{}, 104), event);
        try {
            // The constructor is looked up only on the first successful pass and is reused after
            // that.
            if (eventConstructor == null) {
                Class<?> eventClass = Class.forName(StringDecryptor.decryptString(new byte[]{}, 189));
                eventConstructor = eventClass.getConstructor(String.class, String.class, String.class, Map.class);
            }
            // The first constructor argument comes from the decryptor, the next two are empty
            // strings, and the attribute map comes last.
            Object eventInstance = eventConstructor.newInstance(
                    StringDecryptor.decryptString(new byte[]{}, 10),
                    "", "", attributes);
            if (reportMethod == null) {
                Class<?> reporterClass = Class.forName(StringDecryptor.decryptString(new byte[]{}, 13));
                // The parameter class for the report signature is loaded by its own name, separate
                // from the class used for the constructor.
                Class<?> eventClass = Class.forName(StringDecoder.decode(new byte[]{}, 51));
                reportMethod = reporterClass.getMethod(
                        StringDecryptor.decryptString(new byte[]{}, 162), String.class, eventClass);
            }
            // An exception anywhere in this block affects only the current event. Lookups that
            // were not yet cached are tried again on the next call.
            reportMethod.invoke(null, StringDecoder.decode(new byte[]{}, 156), eventInstance);
            if (HttpDnsLogger.selfLogEnabled) {
                HttpDnsLogger.info(StringDecryptor.decryptString(new byte[]{}, 210),
                        StringDecryptor.decryptString(new byte[]{}, 242) + event);
            }
        } catch (Exception e) {
            // Unlike the setup errors, failures here are logged only when selfLogEnabled is true.
            if (HttpDnsLogger.selfLogEnabled) {
                HttpDnsLogger.error(StringDecryptor.decryptString(new byte[]{}, 10),
                        StringDecryptor.decryptString(new byte[]{}, 177) + e);
            }
        }
    }
}
