package ads.config;

import java.lang.reflect.Method;

import app.codec.StringDecoder;
import app.codec.StringDecryptor;

/**
 * Calls a static method chosen by class name and method name through reflection, and returns its
 * result, or null on any failure.
 */
public class MethodInvoker {
    public static Object invokeStatic(String className, String methodName, Object... args) {
        try {
            Class<?> cls = Class.forName(className);
            Class<?>[] parameterTypes = new Class[args.length];
            for (int i = 0; i < args.length; i++) {
                // Parameter types are the exact runtime classes of the arguments. A method
                // declared with a primitive, interface or supertype parameter is therefore not
                // found, and a null argument throws. Both cases end in the catch block.
                parameterTypes[i] = args[i].getClass();
            }
            // getDeclaredMethod finds only methods declared on this class itself, not inherited
            // ones.
            Method declaredMethod = cls.getDeclaredMethod(methodName, parameterTypes);
            declaredMethod.setAccessible(true);
            return declaredMethod.invoke(cls, args);
        } catch (Exception e) {
            // A failed call and a void method both return null, so callers cannot tell them apart.
            AppLog2.logErrorWithThrowable(StringDecryptor.decryptString(new byte[]{}, 203), StringDecoder.decode(new byte[]{}, 181) + className + StringDecryptor.decryptString(new byte[]{}, 41) + methodName + StringDecoder.decode(new byte[]{}, 254), e);
            return null;
        }
    }
}
