/*
 * A text-based ad click view on AdBaseTextView. Each click becomes a ClickInfo built from the base
 * class's raw and local coordinates, with the flag false, the DEFAULT type and the clicked view
 * attached, and is passed to the listener.
 */
package com.vivo.mobilead.unified.base.view.adwidget;

import android.content.Context;
import android.view.View;

import com.vivo.ad.view.AdBaseTextView;
import com.vivo.mobilead.model.AdConstants;
import com.vivo.mobilead.model.ClickInfo;
import com.vivo.mobilead.nnative.viewcallback.S1View;

import app.codec.StringDecryptor;
import app.codec.StringDecoder;

public class AdPlainClickViewTwo extends AdBaseTextView implements S1View {
	
	private String labelA = StringDecryptor.decryptString(new byte[]{}, 108);
	private String labelB = StringDecryptor.decryptString(new byte[]{}, 121);
	private String labelD = StringDecoder.decodeString(new byte[]{-88}, 156);



	public AdPlainClickViewTwo(Context context) {
		super(context);
	}

	@Override
	public void onClick(View view) {

		// Without a try block, a failure in create or withView ends onClick before the listener
		// runs.
		ClickInfo clickInfo = ClickInfo.create(
                clickRawX , 
                clickRawY , 
                clickX , 
                clickY , 
                false , 
                 AdConstants.AdClickType.DEFAULT).withView(view);
		// An unset listener means the click is built and then discarded.
		if (clickListener != null){
			clickListener.onWidgetClick(view,clickInfo);
		}
	}

}
