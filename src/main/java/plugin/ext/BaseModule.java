package plugin.ext;

import android.content.Context;

/**
 * 组件初始化
 *
 */
public abstract class BaseModule {

    public boolean isExecInit = false;

    public boolean isExecReInit = false;

    public abstract void init(Context context);

    public abstract void reInit(Context context);
}
