// Stands in for the ad SDK's ad-info sheet (about the ad and its advertiser), shown at a place on the screen.
package com.vivo.ad.list;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.Window;
import android.widget.TextView;

import com.vivo.ad.model.AdModel;

public class ListDialogs {

    public static class Builder {
        private final Context context;
        private AdModel adModel;
        private DialogInterface.OnShowListener showListener;
        private DialogInterface.OnDismissListener dismissListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setAd(AdModel adModel) {
            this.adModel = adModel;
            return this;
        }

        public Builder setSourceAppend(String sourceAppend) {
            return this;
        }

        public Builder setOnShowListener(DialogInterface.OnShowListener listener) {
            this.showListener = listener;
            return this;
        }

        public Builder setOnDismissListener(DialogInterface.OnDismissListener listener) {
            this.dismissListener = listener;
            return this;
        }

        // gravity of the sheet and its height as a share of the screen (0: wrap)
        public Dialog show(int gravity, float ratio) {
            Dialog dialog = new Dialog(context);
            TextView text = new TextView(context);
            text.setText(adModel == null ? "" : adModel.getTitle());
            dialog.setContentView(text);
            Window window = dialog.getWindow();
            if (window != null) {
                window.setGravity(gravity == 0 ? Gravity.CENTER : gravity);
            }
            dialog.setOnShowListener(showListener);
            dialog.setOnDismissListener(dismissListener);
            dialog.show();
            return dialog;
        }
    }
}
