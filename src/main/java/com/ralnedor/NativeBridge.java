/*
 * Keeps one process-wide listener that receives results passed in through dispatchResponse, and
 * declares static methods implemented in native code. setListener replaces any earlier listener; a
 * response that arrives while none is set is logged as an error and dropped.
 */
package com.ralnedor;

import android.util.Log;

import app.codec.StringDecryptor;

public class NativeBridge {

    public interface ResponseListener {
        void onResponse(int type, String status, String body);
    }

    private static ResponseListener listener;

    /**
     * Passing null removes the listener, so later responses are only logged.
     */
    public static void setListener(ResponseListener 处理器) {
        listener = 处理器;
    }

    public static void dispatchResponse(int 结果类型, String 状态码, String 数据) {
        // Reads the static field once, so the null check and the call use the same listener even
        // if setListener runs in between.
        ResponseListener current = listener;
        if (current != null) {
            current.onResponse(结果类型, 状态码, 数据);
        } else {
            Log.e(StringDecryptor.decryptString(new byte[]{}, 21), StringDecryptor.decryptString(new byte[]{}, 46));
        }
    }

    /**
     * Calling any of these before the native library is loaded throws UnsatisfiedLinkError.
     */
    public static native void xfOQPBu();

    public static native void QQdsmN(int 价格, String 纬度, int 金额);

    public static native void NcnbAgXD(String 广告平台, int 类型, float 采购成功);

    public static native void VTZufEtRuvReZHU(String 广告平台, String 广告ID, float 采购成功);

    public static native void tdNOcz(String 轨道, int 类型, float 采购成功);

    public static native void XyiFfQgDYCLgVMpIkLkb(String 广告平台, String 会话令牌);

    public static native void RmdUQy(String 广告平台, float 采购成功);

    public static native void bHqhnPPfFICBTtmVIgDV(String 广告平台, int 类型, float 采购成功);

    public static native void ZYhkncAjcKdVowQdIIJ();

    public static native void ULFeqOoZeNEnDb(String 厂商, String 广告平台, String 版位, String 广告状态);

    public static native void UlmHfb();

    public static native void AcMjmITOphLQX();

    public static native void vRsiqB(int 等级);

    public static native void tGqonvJdDkmRPMn();

    public static native void sQJfEzbkyyFefF(String 国家, String 地区, String 城市状态, String IP地址);

    public static native void CIIzfWJsgDpTODy(String 地址);

    public static native void PyHTUIrFFFLCHHN(String DSP);

    public static native void oWUfxpouQJkTEyMmoLlq();

    public static native void bVfZYoFIVTOCW(String 推广渠道, String 轨道, float 采购成功);
}
