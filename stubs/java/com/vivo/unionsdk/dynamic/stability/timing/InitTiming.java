// Stand-in for the vendor account/pay SDK's init timing record.
package com.vivo.unionsdk.dynamic.stability.timing;

public class InitTiming {
    public long totalTime;
    public long loadTime;
    public long callbackTime;

    @Override
    public String toString() {
        return "InitTiming{total=" + totalTime + ", load=" + loadTime + ", callback=" + callbackTime + "}";
    }
}
