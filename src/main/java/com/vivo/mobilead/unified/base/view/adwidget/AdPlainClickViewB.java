/*
 * An ad click view on AdClickBaseView, tagged S6View. onClick builds a ClickInfo from the recorded
 * raw and local coordinates with the flag true and the DEFAULT type, attaches the clicked view and
 * forwards it to the listener.
 */
package com.vivo.mobilead.unified.base.view.adwidget;

import android.content.Context;
import android.view.View;

import com.vivo.ad.view.AdClickBaseView;
import com.vivo.mobilead.model.AdConstants;
import com.vivo.mobilead.model.ClickInfo;
import com.vivo.mobilead.nnative.viewcallback.S6View;

import app.codec.StringDecryptor;
import app.codec.StringDecoder;

public class AdPlainClickViewB extends AdClickBaseView implements S6View {
	
	private String labelA = StringDecoder.decodeString(new byte[]{4}, 53);
	private String labelD = StringDecoder.decodeString(new byte[]{95}, 107);
	private String labelE = StringDecryptor.decryptString(new byte[]{}, 248);


	public AdPlainClickViewB(Context context) {
		super(context);
	}

	@Override
	public void onClick(View view) {
		// Checking the listener first means no ClickInfo is built when nobody will receive it.
		if (clickListener != null){
		// An exception from create or withView is not caught and propagates out of onClick.
		ClickInfo clickInfo = ClickInfo.create(
                clickRawX , 
                clickRawY ,
                clickX , 
                clickY ,
                true , 
                 AdConstants.AdClickType.DEFAULT).withView(view);
                clickListener.onWidgetClick(view,clickInfo);
    	}
	}


}
