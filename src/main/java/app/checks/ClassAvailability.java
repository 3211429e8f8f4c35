/*
 * Checks whether any class name in a shared list can be loaded with Class.forName, logging why
 * each failing name could not be loaded. isAvailable delegates to isAnyClassPresent, which walks
 * classNames in insertion order and stops at the first loadable name.
 */
package app.checks;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.collections.CollectionsKt;

import ads.config.AppLog2;
import app.codec.StringDecoder;
import app.codec.StringDecryptor;

/**
 * 类可用性检查工具类
 * 功能：检查指定类是否存在于ClassLoader中
 */
public final class ClassAvailability {

    /**
     * 单例实例
     */
    public static final ClassAvailability instance = new ClassAvailability();

    /**
     * 需要检查的类名列表
     */
    public static final ArrayList<String> classNames;

    static {
        // The list starts empty and stays public and mutable; while it is empty, isAnyClassPresent
        // tries nothing and returns false.
        classNames = CollectionsKt.arrayListOf(new String[]{});
    }

    /**
     * 输出日志信息
     * @param message 日志消息内容
     */
    public final void log(String message) {
        byte[] tagBytes = {};
        // The tag comes from StringDecoder, and each message goes to AppLog2.logDebug under it.
        String tag = StringDecoder.decode(tagBytes, 21);
        AppLog2.logDebug(tag, message);
    }

    /**
     * 判断类列表中是否有可加载的类
     * @return true表示至少有一个类可加载，false表示都无法加载
     */
    public final boolean isAvailable() {
        return isAnyClassPresent();
    }

    /**
     * 检查类列表中是否包含任意一个可加载的类
     * @return true表示至少有一个类可加载，false表示都无法加载
     */
    public final boolean isAnyClassPresent() {
        Iterator<String> iterator = classNames.iterator();

        while (iterator.hasNext()) {
            String className = iterator.next();
            try {
                // Class.forName also initializes the class it finds, so that class's static
                // initializers run here. Only ClassNotFoundException is caught; other errors
                // propagate to the caller.
                Class.forName(className);
                return true;
            } catch (ClassNotFoundException e) {
                String errorMessage = e.getMessage();
                // A failure that carries no message is skipped without logging, and the search
                // moves on to the next name.
                if (errorMessage == null) {
                    continue;
                }

                ClassAvailability checker = instance;
                StringBuilder logMsg = new StringBuilder();
                byte[] prefixBytes = {};
                String prefix = StringDecryptor.decryptString(prefixBytes, 92);
                logMsg.append(prefix).append(errorMessage);
                checker.log(logMsg.toString());
            }
        }

        return false;
    }

}
