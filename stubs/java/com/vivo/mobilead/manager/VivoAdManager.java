// Stands in for the ad SDK's public entry: init starts the SDK (AdManager); every ad load answers with an ad built from
// the request (position id, type) with a plain placeholder picture in the SDK's material cache. A test may set loadError
// to make loads fail.
package com.vivo.mobilead.manager;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;

import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.cache2.ResourceCache;
import com.vivo.mobilead.unified.base.VivoAdError;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

public class VivoAdManager {
    private static final VivoAdManager INSTANCE = new VivoAdManager();
    public static volatile VivoAdError loadError;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static VivoAdManager getInstance() {
        return INSTANCE;
    }

    public void init(Application application, String mediaId, InitCallback callback) {
        AdManager.getInstance().init(application, mediaId);
        if (callback != null) {
            mainHandler.post(callback::onSuccess);
        }
    }

    public boolean isInit() {
        return AdManager.getInstance().isInit();
    }

    public static void post(Runnable runnable) {
        INSTANCE.mainHandler.post(runnable);
    }

    // the ad a load answers with: its texts name the position, its picture is a placeholder kept in the material cache
    public static AdModel createAd(String positionId, int adType) {
        String imageUrl = "placeholder://" + positionId + "/image.png";
        String iconUrl = "placeholder://" + positionId + "/icon.png";
        cachePlaceholder(imageUrl, 640, 360, Color.rgb(0x42, 0x85, 0xF4));
        cachePlaceholder(iconUrl, 96, 96, Color.rgb(0xFB, 0x8C, 0x00));
        try {
            JSONObject json = new JSONObject()
                    .put("adId", positionId + "-" + System.currentTimeMillis())
                    .put("positionId", positionId)
                    .put("adType", adType)
                    .put("title", "Ad " + positionId)
                    .put("description", "Sample ad for position " + positionId)
                    .put("iconUrl", iconUrl)
                    .put("materialInfo", new JSONObject().put("imageUrls", new JSONArray().put(imageUrl)))
                    .put("imageInfo", new JSONObject().put("url", imageUrl))
                    .put("videoInfo", new JSONObject().put("duration", 15).put("maxCountdown", 10));
            return new AdModel(json);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static void cachePlaceholder(String url, int width, int height, int color) {
        if (ResourceCache.getInstance().hasPrimary(url)) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setColor(color);
        new Canvas(bitmap).drawRect(0, 0, width, height, paint);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        ResourceCache.getInstance().savePrimary(url, new ByteArrayInputStream(out.toByteArray()));
    }

    public interface InitCallback {
        void onSuccess();

        void onFailed(VivoAdError error);
    }
}
