/*
 * Obtains and caches two device identifiers, oaid and vaid, plus a support-state code, through one
 * shared instance. When isVendorSupported matches the device manufacturer, each value is read
 * directly through ProviderUtils using the stored context. Otherwise init starts MdidSdkHelper
 * with a proxy listener and registers a callback with IdentifierRegistry, and both write into the
 * same fields. attachContext should run before the getters, because they pass the stored context
 * along. An empty identifier is requested again on every getter call, so a failed lookup is
 * retried later.
 */
package com.vivo.mobilead.oaid;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.vivo.mobilead.device.IdCallback;
import com.vivo.mobilead.device.IdentifierRegistry;
import com.vivo.mobilead.stats.ProviderUtils;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import app.logging.TagLog;
import app.codec.StringDecryptor;
import app.codec.StringDecoder;

public class OaidHelper {
    private String oaid;
    private String vaid;
    // -1 until read; otherwise 0, 1, or 2 when the state could not be determined
    private int supportState = -1;
    private Context context;
    /**
     * Written by the IdentifierRegistry callback: true after onSuccess, false after onFailure.
     */
    private boolean initSuccess;
    /**
     * Blocks a second init while one is pending. It is set at the start of init and cleared when
     * the SDK listener is invoked or SDK setup throws. It is volatile so a clear from whichever
     * thread runs the listener is seen by later init calls.
     */
    private volatile boolean initializing = false;

    private static volatile OaidHelper instance;

    private OaidHelper() {
    }

    /**
     * Double-checked locking on the volatile field, so concurrent first calls still create only
     * one instance.
     */
    public static OaidHelper getInstance() {
        if (instance == null) {
            synchronized (OaidHelper.class) {
                if (instance == null) {
                    instance = new OaidHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Stores the given context itself, not its application context. A null context, or one without
     * an application context, is ignored, and any earlier context stays in place.
     */
    public void attachContext(Context ctx) {
        if (ctx != null && ctx.getApplicationContext() != null) {
            this.context = ctx;
        }
    }

    /**
     * On the vendor path the value is read synchronously. On the other path init only starts
     * delivery, and oaid is set once the listener or callback fires, so this call can still return
     * the empty value and a later call may find it filled.
     */
    public String getOaid() {
        if (TextUtils.isEmpty(oaid)) {
            if (isVendorSupported()) {
                oaid = ProviderUtils.getOaid(context);
            } else {
                init(context);
            }
        }
        return oaid;
    }

    /**
     * Works like getOaid. Because init fills both fields, a call here may also fill oaid.
     */
    public String getVaid() {
        if (TextUtils.isEmpty(vaid)) {
            if (isVendorSupported()) {
                vaid = ProviderUtils.getVaid(context);
            } else {
                init(context);
            }
        }
        return vaid;
    }

    /**
     * An empty manufacturer gives false. Otherwise the lowercased name must contain one decoded
     * string or start with another.
     */
    private static boolean isVendorSupported() {
        String brand = Build.MANUFACTURER;
        if (TextUtils.isEmpty(brand)) {
            return false;
        }
        return brand.toLowerCase()
                .contains(StringDecoder.decodeString(new byte[]{}, 94)) ||
                brand.toLowerCase().startsWith(
                        StringDecoder.decodeString(new byte[]{}, 42)
                );
    }

    /**
     * Off the vendor path the state stays -1 and is checked again on each call. Once read, any
     * result, including 2, is cached.
     */
    public int getSupportState() {
        if (supportState == -1) {
            if (isVendorSupported()) {
                supportState = readSupportState(context);
            }
        }
        return supportState;
    }

    /**
     * Success stores only oaid, never vaid. Failure leaves oaid as it was.
     */
    private IdCallback callback = new IdCallback() {

        @Override
        public void onSuccess(String oaid) {
            initSuccess = true;
            OaidHelper.this.oaid = oaid;
        }

        @Override
        public void onFailure(Exception e) {
            initSuccess = false;
        }
    };

    public void init(Context context) {
        if (initializing) {
            return;
        }
        try {
            initializing = true;
            try {
                // Each lookup throws if its class is missing. That jumps to the catch below, so
                // InitSdk is skipped, but the callback is still registered.
                Class.forName(
                        StringDecoder.decodeString(new byte[]{}, 45)
                );
                Class.forName(
                        StringDecryptor.decryptString(new byte[]{}, 232)
                );
                Class.forName(
                        StringDecryptor.decryptString(new byte[]{}, 12)
                );

                // The listener is built as a dynamic Proxy, so every method call on it reaches
                // invoke below, and the IdSupplier is taken from the arguments.
                MdidSdkHelper.InitSdk(context, true,
                        (IIdentifierListener) Proxy.newProxyInstance(
                                IIdentifierListener.class.getClassLoader(),
                                new Class[]{IIdentifierListener.class},
                                new InvocationHandler() {

                                    private void handleIdSupplier(Object result) {
                                        if (result instanceof IdSupplier) {
                                            IdSupplier idSupplier = (IdSupplier) result;
                                            // Errors from the getters are swallowed. If getOAID
                                            // succeeds and getVAID throws, oaid is updated while
                                            // vaid keeps its old value.
                                            try {
                                                oaid = idSupplier.getOAID();
                                                vaid = idSupplier.getVAID();
                                            } catch (Throwable t) {
                                            }
                                        }
                                    }

                                    @Override
                                    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {

                                        // A one-argument call uses argument 0 and a two-argument
                                        // call uses argument 1. Any other shape stores nothing but
                                        // still clears the flag.
                                        if (args != null) {
                                            if (args.length == 1) {
                                                handleIdSupplier(args[0]);
                                            } else if (args.length == 2) {
                                                handleIdSupplier(args[1]);
                                            }
                                        }
                                        initializing = false;
                                        return null;
                                    }

                                })
                );

            } catch (Throwable throwable) {
                // Clearing the flag here lets a later getter call try init again.
                initializing = false;
                TagLog.error(StringDecryptor.decryptString(new byte[]{}, 163),
                        StringDecoder.decodeString(new byte[]{}, 214));
            }

            // Registration runs whether or not SDK setup succeeded, so two sources may write oaid.
            // Any exception from it is swallowed by the outer catch.
            IdentifierRegistry.register(context, callback);
        } catch (Exception e) {
        }
    }

    /**
     * Returns 1 or 0 when the provider string equals one of two decoded values. Any other value,
     * including null, gives 2, and so does an exception.
     */
    private int readSupportState(Context context) {
        try {
            String supportStateString = ProviderUtils.getSupportState(context);
            if (StringDecoder.decodeString(new byte[]{}, 214).equals(supportStateString)) {
                return 1;
            } else if (StringDecryptor.decryptString(new byte[]{}, 239).equals(supportStateString)) {
                return 0;
            }
        } catch (Exception e) {
            return 2;
        }
        return 2;
    }

}
