/*
 * Reports library readiness by forwarding to the shared LibUtil instance's isReady, through a
 * single public checker instance.
 */
package app.checks;

import com.android.boot.LibUtil;

/**
 * 库状态检查工具类
 */
public final class LibStatusChecker {

    /**
     * 单例实例
     */
    public static final LibStatusChecker instance = new LibStatusChecker();

    /**
     * 检查库是否已准备就绪
     *
     * @return true表示库已就绪
     */
    public final boolean isLibReady() {
        LibUtil libUtil = LibUtil.instance;
        return libUtil.isReady();
    }

}
