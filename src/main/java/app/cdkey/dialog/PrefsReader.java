package app.cdkey.dialog;

import java.util.HashMap;

import ads.config.KvStore;

/** What the game screen keeps for the game: the deeplink parameters it was started with and the hide-ad flag. */
public class PrefsReader {
    public static final String KEY_HIDE_AD_FLAG = "hide_ad_flag";

    private static final PrefsReader INSTANCE = new PrefsReader();

    public HashMap<String, String> deeplinkParams = new HashMap<>();

    public static PrefsReader getInstance() {
        return INSTANCE;
    }

    public void setDeeplinkParams(HashMap<String, String> params) {
        deeplinkParams = params;
    }

    public HashMap<String, String> getDeeplinkParams() {
        return deeplinkParams;
    }

    public int getHideAdFlag() {
        return KvStore.getInt(KEY_HIDE_AD_FLAG, 0);
    }

    public void setHideAdFlag(int flag) {
        KvStore.putInt(KEY_HIDE_AD_FLAG, flag);
    }
}
