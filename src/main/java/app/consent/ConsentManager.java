package app.consent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.ralmevio.AgreementDialogActivity;

import ads.config.AppLog2;
import app.messaging.util.DensityUtil2;
import app.sdk.manager.SdkManager;

/**
 * The user's answer to the privacy/user agreement, kept where SdkManager.isPrivacyAccepted() reads it;
 * the consent screen (AgreementDialogActivity) stores it and tells the callback.
 */
public class ConsentManager {
    private static final String TAG = "ConsentManager";
    private static ConsentManager instance;

    private Context context;
    public Callback callback;

    public interface Callback {
        void onAccept();

        void onDismiss();
    }

    public static synchronized ConsentManager getInstance(Context context) {
        if (instance == null) {
            instance = new ConsentManager();
        }
        instance.context = context.getApplicationContext();
        return instance;
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(SdkManager.PREFS_NAME, Context.MODE_PRIVATE);
    }

    public void setAccepted() {
        prefs().edit().putBoolean(SdkManager.KEY_PRIVACY_ACCEPTED, true).apply();
    }

    public void clearAccepted() {
        prefs().edit().remove(SdkManager.KEY_PRIVACY_ACCEPTED).apply();
    }

    // Until the user has accepted, the consent screen opens over the activity; declining closes the activity
    public void showIfNeeded(final Activity activity) {
        if (SdkManager.sharedInstance().isPrivacyAccepted()) {
            return;
        }
        callback = new Callback() {
            @Override
            public void onAccept() {
                AppLog2.logInfo(TAG, "privacy accepted");
            }

            @Override
            public void onDismiss() {
                AppLog2.logInfo(TAG, "privacy declined");
                activity.finish();
            }
        };
        activity.startActivity(new Intent(activity, AgreementDialogActivity.class));
    }

    public static int dpToPx(Context context, float dp) {
        return DensityUtil2.dpToPx(context, dp);
    }
}
