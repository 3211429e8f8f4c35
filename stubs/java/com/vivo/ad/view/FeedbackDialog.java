// Stands in for the ad SDK's feedback dialog: the reasons an ad can be reported for, one tap sends the choice.
package com.vivo.ad.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.util.ReportUtils;

public class FeedbackDialog extends Dialog {
    private final AdModel adModel;
    private final String placementId;
    private Listener listener;

    public FeedbackDialog(Context context, AdModel adModel, String placementId) {
        super(context);
        this.adModel = adModel;
        this.placementId = placementId;
        setOnShowListener(dialog -> {
            if (listener != null) {
                listener.onShow();
            }
        });
        setOnDismissListener(dialog -> {
            if (listener != null) {
                listener.dismiss();
            }
        });
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void show(final int reason) {
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        for (final String text : new String[]{"Not interested", "Seen too often", "Misleading"}) {
            TextView item = new TextView(getContext());
            item.setText(text);
            item.setPadding(32, 24, 32, 24);
            item.setOnClickListener(v -> {
                ReportUtils.reportFeedbackClick(adModel, placementId, reason, text);
                dismiss();
            });
            layout.addView(item);
        }
        setContentView(layout);
        show();
    }

    public interface Listener {
        void dismiss();

        void onShow();
    }
}
