// Stands in for the ad SDK's interstitial view data: the ad's style, texts and cached pictures.
package com.vivo.ad.dialog;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.cache2.ResourceCache;

public class MetaDataItem {
    private final AdModel adModel;

    public MetaDataItem(AdModel adModel) {
        this.adModel = adModel;
    }

    // 20: a video material; the style decides between the card layout and the full picture
    public int getMaterialType() {
        return adModel.getMaterialType();
    }

    public int getAdStyle() {
        return adModel.getRenderType();
    }

    public boolean isCardStyle() {
        return adModel.getRenderType() == 1;
    }

    public boolean isAppStyle() {
        return adModel.getAppInfo() != null;
    }

    public boolean isVideoStyle() {
        return adModel.isVideoAd();
    }

    public String getTitle() {
        return adModel.getTitle();
    }

    public String getDescription() {
        return adModel.getDescription();
    }

    public String getGifUrl() {
        return adModel.getIconUrl();
    }

    public boolean isGifIcon() {
        return !TextUtils.isEmpty(adModel.getIconUrl()) && adModel.getIconUrl().endsWith(".gif");
    }

    public Bitmap getIconBitmap() {
        return ResourceCache.getInstance().getBitmap(adModel.getIconUrl());
    }

    // the ad's first picture from the material cache
    public Bitmap getImageBitmap() {
        if (adModel.getMaterialInfo() == null || adModel.getMaterialInfo().getImageUrls().isEmpty()) {
            return null;
        }
        return ResourceCache.getInstance().getBitmap(adModel.getMaterialInfo().getImageUrls().get(0));
    }
}
