package app.analytics.bridge;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;

/**
 * Base of the analytics adapters that AnalyticsDispatcher loads by class name (app.sdk.bootstrap.StatsAdapter
 * is one too). Calls that not every adapter handles do nothing by default.
 */
public abstract class AnalyticsSdk {

    public void applicationAttachBaseContext(Application application) {
    }

    public void applicationOnCreate(Application application) {
    }

    public abstract boolean init(Context context);

    public abstract void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    public abstract void onCreate(Activity activity);

    public abstract void onResume(Activity activity);

    public abstract void onPause(Activity activity);

    public abstract void onDestroy(Activity activity);

    public abstract void event(Context context, String eventId);

    public abstract void event(Context context, String eventId, String value);

    public abstract void event(Context context, String eventId, HashMap<String, String> params);

    public void eventValue(Context context, String eventId, HashMap<String, String> params, int value) {
    }

    public void setOpenGLContext(GL10 gl) {
    }

    public void setDebugMode(boolean debugMode) {
    }

    public void profileSignIn(String profileId, String provider) {
    }

    public void profileSignIn(String profileId) {
    }

    public void profileSignOff() {
    }

    public void setPlayerLevel(int level) {
    }

    public void startLevel(String level) {
    }

    public void finishLevel(String level, String extra) {
    }

    public void failLevel(String level, String extra) {
    }

    public abstract void pay(double cash, double coin, int source);

    public abstract void pay(double cash, String item, int amount, double price, int source);

    public void buy(String item, int count, double price) {
    }

    public void use(String item, int count, double price) {
    }

    public void bonus(double coin, int source) {
    }

    public void bonus(String item, int count, double price, int source) {
    }

    public void onPageStart(String pageName) {
    }

    public void onPageEnd(String pageName) {
    }

    public void setFirstLaunchEvent(Context context, List<String> events) {
    }

    public void setAccountId(String accountId) {
    }

    public void crashUpload(String type, HashMap<String, Object> params) {
    }

    public void realTimeUpload(String type, HashMap<String, Object> params) {
    }

    public void trackCommonParameter(Map<String, Object> params) {
    }

    public void trackCustomParameter(String label) {
    }
}
