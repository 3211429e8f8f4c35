package ad.model;

import android.content.Context;

import ad.bridge.AdItem;

/** A loaded native ad as the app's views show it: its material plus the view binder they registered. */
public class AdSlotConfig extends NativeAdModel {

    public final Context context;
    public AdViewBinder listener;

    public AdSlotConfig(Context context, AdItem adItem) {
        this.context = context;
        this.adParam = adItem;
    }

    public AdViewBinder getListener() {
        return listener;
    }

    public void setListener(AdViewBinder binder) {
        listener = binder;
    }
}
