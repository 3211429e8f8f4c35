/*
 * An ad click view built on AdBaseViewWithContextInt, whose constructor passes an int index
 * unchanged to the base. onClick builds a ClickInfo from the base class's raw and local click
 * coordinates with the flag false and the DEFAULT type, adds NativeManager's jump and area values,
 * and hands the result to the listener.
 */
package com.vivo.mobilead.unified.base.view.adwidget;

import android.content.Context;
import android.view.View;

import com.vivo.ad.view.AdBaseViewWithContextInt;
import com.vivo.mobilead.model.AdConstants;
import com.vivo.mobilead.model.ClickInfo;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S1View;

import app.codec.StringDecryptor;
import app.codec.StringDecoder;

public class AdJumpClickViewIndexed extends AdBaseViewWithContextInt implements S1View {
	
	private String labelA = StringDecryptor.decryptString(new byte[]{}, 0);
	private String labelB = StringDecryptor.decryptString(new byte[]{}, 142);
	private String labelD = StringDecoder.decodeString(new byte[]{-90}, 146);

	public AdJumpClickViewIndexed(Context context, int index) {
		super(context, index);
	}




	@Override
	public void onClick(View view) {
		// The listener receives this fresh object whenever building the full ClickInfo fails.
		ClickInfo clickInfo = new ClickInfo();
		// Catching Throwable means that even an Error raised while building the ClickInfo is
		// swallowed, so a listener, if set, is always called.
		try{
			clickInfo = ClickInfo.create(
		    clickRawX , 
		    clickRawY ,
            clickX ,
            clickY ,
            false ,
             AdConstants.AdClickType.DEFAULT).withJump(NativeManager.getInstance().handlerJump(view)).withArea(NativeManager.getInstance().getArea(view))
            ;
		}catch (Throwable ignore){}
		
		// The listener is checked only after the ClickInfo is built, so NativeManager is queried
		// even when no one will receive the result.
		if (clickListener != null){
			clickListener.onWidgetClick(view,clickInfo);
		}

	}


}
