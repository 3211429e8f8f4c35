/*
 * Implements the DownloadService lifecycle callbacks by forwarding each one to the AdManager2
 * singleton, with no logic of its own. init calls the manager's init, while onAppStart only
 * fetches the instance. Each activity event maps to one manager method, with destroy going to
 * releaseActivity. The two application callbacks pass their arguments through unchanged.
 */
package app.ads.module.service;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.razerdp.annotations.modules.ServiceImpl;

import app.download.api.DownloadService;
import ad.bridge.AdManager2;

@ServiceImpl
public class AdServiceImpl implements DownloadService {

    @Override
    public void init(Context context) {
        AdManager2.getSharedInstance().init();
    }

    @Override
    public void onAppStart() {
        // 仅获取单例，确保实例已创建
        AdManager2.getSharedInstance();
    }

    @Override
    public void onActivityCreate(Activity activity) {
        AdManager2.getSharedInstance().activityOnCreate(activity);
    }

    @Override
    public void onActivityResume(Activity activity) {
        AdManager2.getSharedInstance().activityOnResume(activity);
    }

    @Override
    public void onActivityPause(Activity activity) {
        AdManager2.getSharedInstance().activityOnPause(activity);
    }

    @Override
    public void onActivityDestroy(Activity activity) {
        AdManager2.getSharedInstance().releaseActivity(activity);
    }

    @Override
    public void onApplicationAttachBaseContext(Application application, Context base) {
        AdManager2.getSharedInstance().applicationAttachBaseContext(application,base);
    }

    @Override
    public void onApplicationCreate(Application application) {
        AdManager2.getSharedInstance().applicationOnCreate(application);
    }
}
