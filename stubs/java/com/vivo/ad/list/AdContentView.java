// Stands in for the ad SDK's ad mark of an interstitial: the small "Ad" label in the corner, built from the ad.
package com.vivo.ad.list;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.widget.TextView;

import com.vivo.ad.model.AdModel;

public class AdContentView extends TextView {

    public AdContentView(Context context) {
        super(context);
        setText("Ad");
        setTextColor(Color.WHITE);
        setBackgroundColor(Color.argb(0x80, 0, 0, 0));
        setTextSize(10);
    }

    public void update(Builder builder) {
        setTag(builder.adModel);
    }

    public static class Builder {
        private final Context context;
        private final AdModel adModel;

        public Builder(Context context, AdModel adModel, String placementId) {
            this.context = context;
            this.adModel = adModel;
        }

        public Builder setShowListener(DialogInterface.OnShowListener listener) {
            return this;
        }

        public Builder setDismissListener(DialogInterface.OnDismissListener listener) {
            return this;
        }

        public AdContentView build() {
            AdContentView view = new AdContentView(context);
            view.update(this);
            return view;
        }
    }
}
