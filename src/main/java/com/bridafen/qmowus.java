/*
 * Declares the entry points of a JNI library and passes two kinds of notifications to one Java
 * listener: a numeric result code through notifyResult and a load-complete signal through
 * notifyLoaded. The static listener set by setListener is the only shared state; each setListener
 * call replaces the previous listener, and both notify methods do nothing while it is null. The
 * CODE_ constants together cover the values 0 through 8, but notifyResult forwards any int without
 * checking it against them.
 */
package com.bridafen;

/**
 * 本地方法桥接类
 * <p>
 * 声明 JNI 方法，并分发加载完成与结果回调。
 */
public final class qmowus {

    /**
     * Written by setListener and read once per notification.
     */
    private static ResultListener listener;
    /**
     * The nine codes are declared out of numeric order but together cover 0 to 8 with no gaps.
     */
    public static final int CODE_1 = 1;
    public static final int CODE_6 = 6;
    public static final int CODE_0 = 0;
    public static final int CODE_5 = 5;
    public static final int CODE_7 = 7;
    public static final int CODE_8 = 8;
    public static final int CODE_4 = 4;
    public static final int CODE_3 = 3;
    public static final int CODE_2 = 2;

    /**
     * The private constructor keeps other classes from instantiating this static-only holder.
     */
    private qmowus() {
    }

    /**
     * Each native method has only a JNI signature here; the library that implements them must be
     * loaded before the first call, or the JVM throws UnsatisfiedLinkError.
     */
    public static native void twDUXOtV();

    public static native String LTjmkeCCKSxAzAYBCL(String key);

    public static native boolean ASNdsLpRUn(String key);

    public static native int dBbTIvEvJNUjk();

    public static native String KhOxAr(String key);

    public static native void DxJml(int a, int b, int c);

    public static native void XMNAbq();

    public static native int stGvmk();

    public static native boolean DHtAYsQkYwfUzoObBne();

    public static native void BBYVLWiWfSpB();

    public static native void ItXKVq(int a, String b);

    public static native int fVJDWEslOgrFfF();

    public static native void ZQACGQ(int a, int b, int c, String d);

    public static native boolean RFxgj();

    public static native void lSVegVlixixGzK(String a, int b, int c, int d, int e);

    public static native boolean xzgPiqzAKFtBy();

    public static native void dSROZwOxjWt(String value);

    public static native void VcRBqw(int value);

    public static native void ZXELYjtkDc();

    public static native void TqJrQC(int value);

    public static native void GGtXQAOiPlbjI(String url);

    public static native void GLiQnizS(String value);

    public static native boolean cYtUOxfuNEjcnfXNQEv(String value);

    public static native void iZyWqJgHZ(String value);

    public static native void WcYCQ(int a, int b, int c);

    public static native boolean xznwYnjUhezOFlCV(String value);

    public static native void OQMheGCYNJB();

    public static native void qXtDY(int value);

    public static native boolean TgpIG(String value, int a);

    public static native void FSSCptcwSm(String apiUrl);

    public static native int khUyWhcMuiS(String value);

    public static native void qobhbTB(String launchStr);

    public static native void piJcgICgRjnjOf(String isOpenquarry);

    public static native void YgpSnXXMkHZy(boolean value);

    public static native int dliwcX(String value, int a, int b);

    public static native String jXthtNvkBXGXFDKuSL(String json);

    public static native String qKxsiNSFRpMyL(String a, String b);

    public static native void mNvFjoKb(String key, int a, int b);

    public static native void nPUuIs(int a, int b);

    public static native int xHSRiOvmplLutyDT();

    public static native String NnEmVwcOsGvG(String value);

    public static native boolean nRfdHYPgNtleqWiT(String value);

    public static native String xGgZKP(String a, int b, int c, int d, int e, int f);

    public static native void ZESqTP(int a, int b);

    public static native void DcKGEtBYZQ(int a, int b);

    public static native boolean dEMzmbBNNPZbUWXz(String value);

    public static native boolean XnIyprNuzlxddm(String value);

    public static native boolean jMAEbvytqEs(String url, String b);

    public static native boolean kOAmqD(String logLine);

    public static native void CpKDUAPHPOvrNE(String key);

    public static native void pYijrk(String path);

    public static native int mNqJqsZWfr(String value);

    public static native String JZJKTjriAqjTSgG(String value);

    public static native void RMyRjYTx(int a, int b);

    /**
     * Copies the listener into a local so that a concurrent setListener(null) cannot clear it
     * between the null check and the call.
     */
    public static void notifyResult(int code) {
        ResultListener current = listener;
        if (current != null) {
            current.onResult(code);
        }
    }

    /**
     * Uses the same single-read pattern as notifyResult, but signals that loading has finished
     * instead of passing a code.
     */
    public static void notifyLoaded() {
        ResultListener current = listener;
        if (current != null) {
            current.onLoaded();
        }
    }


    /**
     * Both callbacks run on whichever thread calls the notify method, because nothing here
     * switches threads.
     */
    public interface ResultListener {
        void onResult(int code);
        void onLoaded();
    }

    /**
     * Passing null unregisters the listener, after which notifications are silently dropped.
     */
    public static void setListener(ResultListener resultListener) {
        listener = resultListener;
    }




}
