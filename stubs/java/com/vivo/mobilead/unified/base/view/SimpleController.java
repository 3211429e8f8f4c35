// Stands in for the ad SDK's close prompt of the reward video: "Close" (501) or "Keep watching" (502).
package com.vivo.mobilead.unified.base.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.model.AdConstants;
import com.vivo.mobilead.unified.base.view.dialog.AdViewController;
import com.vivo.mobilead.unified.base.view.dialog.item.ActionItem;
import com.vivo.mobilead.unified.base.view.dialog.listener.ActionListener;

public class SimpleController implements AdViewController<AdModel> {
    protected final Context context;
    protected final Dialog dialog;
    protected final LinearLayout layout;
    protected AdModel adModel;
    private ActionListener actionListener;

    public SimpleController(Context context) {
        this.context = context;
        dialog = new Dialog(context);
        layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        addAction("Close", 501);
        addAction("Keep watching", 502);
        dialog.setContentView(layout);
    }

    protected void addAction(String text, final int clickType) {
        TextView action = new TextView(context);
        action.setText(text);
        action.setPadding(32, 24, 32, 24);
        action.setOnClickListener(v -> {
            dialog.dismiss();
            if (actionListener != null) {
                int[] xy = new int[2];
                v.getLocationOnScreen(xy);
                actionListener.onAction(clickType, new ActionItem(xy[0], xy[1]), AdConstants.AdClickType.CLICK);
            }
        });
        layout.addView(action);
    }

    @Override
    public void bindAd(AdModel ad) {
        this.adModel = ad;
    }

    @Override
    public void setActionListener(ActionListener listener) {
        this.actionListener = listener;
    }

    @Override
    public void setShowListener(DialogInterface.OnShowListener listener) {
        dialog.setOnShowListener(listener);
    }

    @Override
    public void setDismissListener(DialogInterface.OnDismissListener listener) {
        dialog.setOnDismissListener(listener);
    }

    @Override
    public void show() {
        dialog.show();
    }

    public Dialog getDialog() {
        return dialog;
    }
}
