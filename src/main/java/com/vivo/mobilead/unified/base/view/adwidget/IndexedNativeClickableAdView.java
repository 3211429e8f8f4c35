/*
 * An indexed native ad view with the S3View type that reports clicks with extra context. onClick
 * starts from a default ClickInfo, then tries to build one from the parent's stored coordinates,
 * with the flag false and type CLICK, adding jump and area data that NativeManager derives from
 * the clicked view. The result goes to the inherited widget click listener when one is set.
 */
package com.vivo.mobilead.unified.base.view.adwidget;

import android.content.Context;
import android.view.View;

import com.vivo.ad.view.AdBaseViewWithContextInt;
import com.vivo.mobilead.model.ClickInfo;
import com.vivo.mobilead.model.AdConstants.AdClickType;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S3View;
import com.vivo.mobilead.unified.base.callback.AdWidgetClickListener;

import app.codec.StringDecoder;
import app.codec.StringDecryptor;

public class IndexedNativeClickableAdView extends AdBaseViewWithContextInt implements S3View {
    private String adKey = StringDecoder.decodeString(new byte[]{-57}, 244);
    private String slotKey = StringDecryptor.decryptString(new byte[]{}, 38);
    private String trackKey = StringDecoder.decodeString(new byte[]{-39}, 236);


    public IndexedNativeClickableAdView(Context context, int index) {
        super(context, index);
    }

    @Override
    public void onClick(View v) {
        // A default object, so the listener still gets a non-null ClickInfo if the chain below
        // fails.
        ClickInfo clickInfo = new ClickInfo();
        // The assignment completes only if every call succeeds; catching Throwable absorbs Errors
        // as well as exceptions and keeps the default.
        try{
            clickInfo = ClickInfo
                    .create(clickRawX, clickRawY, clickX,
                            clickY, false,
                            AdClickType.CLICK)
                    .withHandlerJump(NativeManager.getInstance().handlerJump(v))
                    .withArea(NativeManager.getInstance().getArea(v));
        }catch (Throwable ignored){
        }
        // Reached whether or not the chain failed, so a listener is notified even with the default
        // ClickInfo.
        AdWidgetClickListener listener = widgetClickListener;
        if(listener != null){
            listener.onWidgetClick(v, clickInfo);
        }
    }
}
