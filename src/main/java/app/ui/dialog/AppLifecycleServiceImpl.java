package app.ui.dialog;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.razerdp.annotations.modules.ServiceImpl;

import app.download.api.AppLifecycleListener;

/**
 * 应用生命周期服务实现：将系统/应用各阶段的回调透传给 {@link PayManager} 进行处理。
 */
@ServiceImpl
public class AppLifecycleServiceImpl implements AppLifecycleListener {

    @Override
    public void onNewIntent(Intent intent) {
        PayManager.getInstance().activityOnNewIntent(intent);
    }

    @Override
    public void preInit() {
        PayManager.getInstance();
    }

    /**
     * Activity 恢复到前台时回调，转交 PayManager 处理。
     * @param activity 当前 Activity。
     */
    @Override
    public void onActivityResume(Activity activity) {
        PayManager.getInstance().activityOnResume(activity);
    }

    /**
     * Activity 暂停时回调，转交 PayManager 处理。
     * @param activity 目标 Activity
     */
    @Override
    public void onActivityPause(Activity activity) {
        PayManager.getInstance().activityOnPause(activity);
    }

    /**
     * 初始化时回调，用上下文初始化支付管理器。
     * @param context 上下文
     */
    @Override
    public void init(Context context) {
        PayManager.getInstance().init(context);
    }

    /**
     * Application 被创建时回调，转交 PayManager 处理。
     * @param application 应用对象
     */
    @Override
    public void onApplicationCreate(Application application) {
        PayManager.getInstance().applicationOnCreate(application);
    }

    /**
     * Activity 创建时回调，转交 PayManager 处理。
     * @param activity 新创建的 Activity
     */
    @Override
    public void onActivityCreate(Activity activity) {
        PayManager.getInstance().activityOnCreate(activity);
    }

    /**
     * Activity 返回结果回调，转交 PayManager 处理。
     * @param activity 当前 Activity
     * @param requestCode 请求码
     * @param resultCode 结果码
     * @param data 返回数据
     */
    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        PayManager.getInstance().activityOnActivityResult(activity, requestCode, resultCode, data);
    }

    /**
     * 配合 Application.attachBaseContext 回调，转交 PayManager 处理。
     * @param application 应用对象
     * @param base 原始 Base Context
     */
    @Override
    public void attachBaseContext(Application application, Context base) {
        PayManager.getInstance().applicationAttachBaseContext(application, base);
    }
}
