/*
 * A linear ad click view on AdBaseLinearView. onClick wraps the base class's raw and local click
 * coordinates into a ClickInfo with the flag false and the DEFAULT type. It attaches the clicked
 * view itself rather than NativeManager jump or area data, then calls the listener.
 */
package com.vivo.mobilead.unified.base.view.adwidget;

import android.content.Context;
import android.view.View;

import com.vivo.ad.view.AdBaseLinearView;
import com.vivo.mobilead.model.AdConstants;
import com.vivo.mobilead.model.ClickInfo;
import com.vivo.mobilead.nnative.viewcallback.S1View;

import app.codec.StringDecryptor;
import app.codec.StringDecoder;

public class AdPlainClickView extends AdBaseLinearView implements S1View {
	
	private String labelA = StringDecryptor.decryptString(new byte[]{}, 226);
	private String labelB = StringDecoder.decodeString(new byte[]{102}, 84);
	private String labelD = StringDecryptor.decryptString(new byte[]{}, 250);

	public AdPlainClickView(Context context) {
		super(context);
	}

	@Override
	public void onClick(View view) {

		// There is no try block here, so if create or withView throws, the exception leaves
		// onClick and the listener is not called.
		ClickInfo clickInfo = ClickInfo.create(
                clickRawX , 
                clickRawY ,
                clickX , 
                clickY , 
                false , 
                 AdConstants.AdClickType.DEFAULT).withView(view)
                ;
		// The ClickInfo is built first, even when no listener is set.
		if (clickListener != null){
			clickListener.onWidgetClick(view,clickInfo);
		}
	}


}
