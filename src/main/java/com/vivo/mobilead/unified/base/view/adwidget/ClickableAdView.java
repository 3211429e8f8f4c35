/*
 * A basic AdBaseView with the S3View type that reports clicks. onClick builds a ClickInfo from the
 * parent's recorded raw and local click coordinates, with the flag false, type CLICK and the
 * clicked view. It then passes it to the inherited widget click listener, doing nothing when none
 * is set.
 */
package com.vivo.mobilead.unified.base.view.adwidget;

import android.content.Context;
import android.view.View;

import com.vivo.ad.view.AdBaseView;
import com.vivo.mobilead.model.ClickInfo;
import com.vivo.mobilead.model.AdConstants.AdClickType;
import com.vivo.mobilead.nnative.viewcallback.S3View;
import com.vivo.mobilead.unified.base.callback.AdWidgetClickListener;

import app.codec.StringDecoder;

public class ClickableAdView extends AdBaseView implements S3View {
    private String adKey = StringDecoder.decodeString(new byte[]{-101}, 168);
    private String slotKey = StringDecoder.decodeString(new byte[]{66}, 118);
    private String trackKey = StringDecoder.decodeString(new byte[]{23}, 34);

    public ClickableAdView(Context context) {
        super(context);
    }

    @Override
    public void onClick(View v) {
        // Unguarded, so a throw here ends onClick before any listener call.
        ClickInfo clickInfo = ClickInfo
                .create(clickRawX, clickRawY, clickX,
                        clickY, false,
                        AdClickType.CLICK)
                .withView(v);
        // A local copy makes the null check and the call use the same reference.
        AdWidgetClickListener listener = widgetClickListener;
        if (listener != null) {
            listener.onWidgetClick(v, clickInfo);
        }
    }
}
