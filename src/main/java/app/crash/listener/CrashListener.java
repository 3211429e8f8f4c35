/*
 * Callback contract with release and init hooks; no call order is enforced here.
 */
package app.crash.listener;

public interface CrashListener {


    void onRelease();

    /**
     * 初始化
     */
    void onInit();


}
