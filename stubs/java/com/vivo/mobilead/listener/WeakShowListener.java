// Stands in for the ad SDK's show listener that holds its dialog weakly and passes the show on.
package com.vivo.mobilead.listener;

import android.content.DialogInterface;

import java.lang.ref.WeakReference;

public class WeakShowListener<T extends DialogInterface.OnShowListener> implements DialogInterface.OnShowListener {
    private final WeakReference<T> target;

    public WeakShowListener(T target) {
        this.target = new WeakReference<>(target);
    }

    @Override
    public void onShow(DialogInterface dialog) {
        T listener = target.get();
        if (listener != null) {
            listener.onShow(dialog);
        }
    }
}
