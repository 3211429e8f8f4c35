/*
 * Static helpers with no shared state: a screen-size check, immersive system UI, exact decimal
 * division, manifest meta-data and resource-id lookups, a label for the active network connection,
 * and a one-shot event report. The lookups return an empty string or 0 when the context is null or
 * the lookup fails, rather than throwing.
 */
package ads.config;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import app.codec.StringDecoder;
import app.codec.StringDecryptor;
import app.sdk.bootstrap.StatsManager;

import java.math.BigDecimal;
import java.util.HashMap;

public final class DeviceInfo {
    /**
     * Masking with 15 keeps only the screen-size bits of screenLayout; a value of 3 or more means
     * the large or extra-large size class, so normal and small screens give false.
     */
    public static boolean isLargeScreen(Context context) {
        return (context.getResources().getConfiguration().screenLayout & 15) >= 3;
    }

    public static void hideSystemUi(Activity activity) {
        // Immersive sticky mode only exists from API 19, so on older devices this does nothing.
        if (Build.VERSION.SDK_INT >= 19) {
            // immersive sticky fullscreen with hidden navigation
            activity.getWindow().getDecorView().setSystemUiVisibility(5894);
        }
    }

    /**
     * Each double is turned into a BigDecimal through its string form, so 0.1 becomes exactly 0.1
     * and not its binary expansion; for example divide2(2, 3, 2) gives 0.67 and divide2(1, 3, 2)
     * gives 0.33. A divisor of 0 makes BigDecimal.divide throw ArithmeticException.
     */
    public static double divide2(double dividend, double divisor, int scale) {
        // rounding mode 4 is half-up
        return new BigDecimal(Double.toString(dividend)).divide(new BigDecimal(Double.toString(divisor)), scale, 4).doubleValue();
    }

    public static String getMetaData(Context context, String key) {
        String value = "";
        try {
            // Flag 128 is GET_META_DATA; without it the returned metaData bundle is not filled in.
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), 128);
            if (applicationInfo.metaData.get(key) != null) {
                // Concatenating with a string turns any stored type into text, so an integer entry
                // 5 comes back as "5"; a missing key leaves the empty default.
                value = "" + applicationInfo.metaData.get(key);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    public static int getResourceIdFromKeys(Context context) {
        if (context != null) {
            // Looks up a resource whose name and type come from the two decoded strings,
            // delegating to getResourceId.
            return getResourceId(context, StringDecoder.decodeString(new byte[]{}, 110), StringDecryptor.decryptString(new byte[]{}, 141));
        }
        return 0;
    }

    /**
     * Returns an empty string when the context is null, there is no active network, or it is
     * neither connected nor connecting. A connection whose lowercased type name matches the first
     * decoded label returns its own fixed label at once. Any other connection is classified by its
     * mobile subtype.
     */
    public static String getNetworkType(Context context) {
        String str = "";
        if (context != null) {
            NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService(StringDecoder.decodeString(new byte[]{}, 29))).getActiveNetworkInfo();
            if (activeNetworkInfo != null) {
                if (activeNetworkInfo.isConnectedOrConnecting()) {
                    if (activeNetworkInfo.getTypeName().toLowerCase().equals(StringDecryptor.decryptString(new byte[]{}, 152))) {
                        return StringDecoder.decodeString(new byte[]{}, 43);
                    }
                    // Decoded before the switch and returned for subtypes that have no case, such
                    // as 1, 2, 4 or 11.
                    String defaultType = StringDecoder.decodeString(new byte[]{}, 53);
                    // label for the mobile network subtype
                    switch (activeNetworkInfo.getSubtype()) {
                        case 3:
                            return StringDecryptor.decryptString(new byte[]{}, 194);
                        case 5:
                            return StringDecryptor.decryptString(new byte[]{}, 252);
                        case 6:
                            return StringDecoder.decodeString(new byte[]{}, 47);
                        case 7:
                            return StringDecryptor.decryptString(new byte[]{}, 169);
                        case 8:
                            return StringDecoder.decodeString(new byte[]{}, 212);
                        case 9:
                            return StringDecryptor.decryptString(new byte[]{}, 63);
                        case 10:
                            return StringDecoder.decodeString(new byte[]{}, 237);
                        case 12:
                            return StringDecryptor.decryptString(new byte[]{}, 231);
                        case 13:
                            return StringDecoder.decodeString(new byte[]{}, 34);
                        case 14:
                            return StringDecryptor.decryptString(new byte[]{}, 227);
                        case 15:
                            return StringDecryptor.decryptString(new byte[]{}, 97);
                        default:
                            return defaultType;
                    }
                }
                return str;
            }
        }
        return str;
    }

    // Sends a single named event with no parameters
    public static void reportEvent(String name) {
        StatsManager.obtainInstance().event(name, new HashMap<String, String>());
    }

    /**
     * Searches the app's own resources by name and type. It returns 0 when the context is null,
     * when the package cannot be found (the exception is caught), or when getIdentifier finds no
     * match, since getIdentifier itself answers 0 in that case.
     */
    public static int getResourceId(Context context, String name, String type) {
        if (context != null) {
            PackageManager packageManager = context.getPackageManager();
            try {
                return packageManager.getResourcesForApplication(context.getPackageName()).getIdentifier(name, type, context.getPackageName());
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return 0;
    }
}
