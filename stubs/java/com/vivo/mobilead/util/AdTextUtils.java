// Stands in for the ad SDK's text helper: a text view shows the given text.
package com.vivo.mobilead.util;

import android.content.Context;
import android.widget.TextView;

import com.vivo.ad.model.AdModel;

public class AdTextUtils {

    public static void setAdText(Context context, AdModel adModel, TextView view, String text) {
        view.setText(text);
    }
}
