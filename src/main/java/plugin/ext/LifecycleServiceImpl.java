package plugin.ext;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.razerdp.annotations.modules.ServiceImpl;

import app.download.api.TaskCallbacks;

@ServiceImpl
public class LifecycleServiceImpl implements TaskCallbacks {

    @Override
    public void prepare() {
        //仅触发单例创建
        PluginManager.getInstance();
    }

    @Override
    public void onActivityPaused(Activity activity) {
        PluginManager.getInstance().activityOnPause(activity);
    }

    @Override
    public void init(Context context) {
        PluginManager.getInstance().init();
    }

    @Override
    public void onApplicationCreated(Application application) {
        PluginManager.getInstance().applicationOnCreate(application);
    }

    @Override
    public void onActivityCreated(Activity activity) {
        PluginManager.getInstance().activityOnCreate(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        PluginManager.getInstance().activityOnResume(activity);
    }

    @Override
    public void onAttachBaseContext(Application application, Context base) {
        PluginManager.getInstance().applicationAttachBaseContext(application);
    }
}
