// Stands in for the ad SDK's close prompt of the reward video: the actions it offers go to its ActionListener.
package com.vivo.mobilead.unified.base.view.dialog;

import android.content.DialogInterface;

import com.vivo.mobilead.unified.base.view.dialog.listener.ActionListener;

public interface AdViewController<T> {
    void bindAd(T ad);

    void setActionListener(ActionListener listener);

    void setShowListener(DialogInterface.OnShowListener listener);

    void setDismissListener(DialogInterface.OnDismissListener listener);

    void show();
}
