// Stands in for the ad SDK's skip prompt of the reward video: leave now (0) or keep watching for the reward (1).
package com.vivo.ad.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdModel;

public class RewardDialog extends Dialog {
    private Listener listener;

    public RewardDialog(Context context, AdModel adModel, String sourceAppend) {
        super(context);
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

    public void show(int type) {
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView message = new TextView(getContext());
        message.setText(type == 1 ? "Watch to the end to get the reward" : "Leave the video?");
        layout.addView(message);
        TextView keep = new TextView(getContext());
        keep.setText("Keep watching");
        keep.setOnClickListener(v -> dismiss());
        layout.addView(keep);
        setContentView(layout);
        show();
    }

    public interface Listener {
        void dismiss();

        void onShow();
    }
}
