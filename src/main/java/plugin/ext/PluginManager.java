package plugin.ext;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/** Runs the init of each registered BaseModule once, when the app starts. */
public class PluginManager {

    private static final PluginManager INSTANCE = new PluginManager();

    public final List<BaseModule> modules = new ArrayList<>();
    private Context context;

    public static PluginManager getInstance() {
        return INSTANCE;
    }

    public void applicationAttachBaseContext(Application application) {
        context = application;
    }

    public void applicationOnCreate(Application application) {
        context = application;
    }

    public void init() {
        for (BaseModule module : modules) {
            if (!module.isExecInit) {
                module.isExecInit = true;
                module.init(context);
            }
        }
    }

    public void activityOnCreate(Activity activity) {
        for (BaseModule module : modules) {
            if (module.isExecInit && !module.isExecReInit) {
                module.isExecReInit = true;
                module.reInit(activity);
            }
        }
    }

    public void activityOnResume(Activity activity) {
    }

    public void activityOnPause(Activity activity) {
    }
}
