package com.dorronex;

import app.sdk.manager.SdkManager;
import app.net.api.signing.LogUploader;
import app.codec.StringDecoder;
import app.codec.StringDecryptor;

/**
 * 日志工具类
 * 通过SDK配置动态控制日志的输出与上传
 */
public class NativeLogger {

    // Native方法声明
    public static native void lPnZQXZgTcVgunL(int level, String message);

    /**
     * 根据动态配置决定是否输出日志
     * 通过SDK配置接口获取日志输出开关，实现运行时动态控制
     * @param level 日志级别
     * @param message 日志消息
     */
    public static void logIfEnabled(int level, String message) {
        try {
            //动态配置：通过SDK配置控制日志输出
            SdkManager sdk = SdkManager.sharedInstance();
            if (sdk.getAdInfo() != null) {
                String switchValue = sdk.getAdInfo().getString(StringDecoder.decode(new byte[]{}, 135), "");
                String disabledValue = StringDecryptor.decryptString(new byte[]{}, 2);
                if (switchValue.equals(disabledValue)) {
                    // 配置值匹配时，不输出日志
                    return;
                }
            }
            //只有在SDK配置就绪后才输出日志
            if (sdk.isConfigReady()) {
                lPnZQXZgTcVgunL(level, message);
            }
        } catch (Throwable t) {
            //捕获所有异常（包括Error）
            t.printStackTrace();
        }
    }

    /**
     * 根据动态配置决定是否上传日志
     * 通过SDK配置接口获取日志上传开关，实现运行时动态控制
     * @param level 日志级别
     * @param message 日志消息
     */
    public static void logString(int level, String message) {

        //动态配置：通过SDK配置控制日志上传
        SdkManager sdk = SdkManager.sharedInstance();
        if (sdk.getAdInfo() != null) {
            String switchValue = sdk.getAdInfo().getString(StringDecoder.decode(new byte[]{}, 207), "");
            if (switchValue.equals(StringDecoder.decode(new byte[]{}, 87))) {
                // 配置值匹配时，不上传日志
                return;
            }
        }

        LogUploader.obtain().enqueue(message);
    }
}
