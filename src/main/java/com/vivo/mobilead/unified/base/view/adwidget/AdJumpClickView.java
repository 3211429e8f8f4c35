/*
 * A touch-tracked ad view that turns a tap into a ClickInfo and hands it to the widget click
 * listener. onClick builds the ClickInfo from the coordinates AdTouchBaseView recorded in
 * clickRawX/Y and clickX/Y, with the flag true and the DEFAULT click type. It then attaches jump
 * and area values that the NativeManager singleton computes for the clicked view.
 */
package com.vivo.mobilead.unified.base.view.adwidget;

import android.content.Context;
import android.view.View;

import com.vivo.ad.view.AdTouchBaseView;
import com.vivo.mobilead.model.AdConstants;
import com.vivo.mobilead.model.ClickInfo;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S2View;

import app.codec.StringDecryptor;
import app.codec.StringDecoder;

public class AdJumpClickView extends AdTouchBaseView implements S2View {
	
	private String labelA = StringDecryptor.decryptString(new byte[]{}, 24);
	private String labelD = StringDecoder.decodeString(new byte[]{-8}, 204);
	private String labelE = StringDecryptor.decryptString(new byte[]{}, 85);

	public AdJumpClickView(Context context) {
		super(context);
	}

	@Override
	public void onClick(View view) {
		// This fresh ClickInfo is the fallback: if create or either NativeManager call throws, the
		// listener still receives a non-null object.
		ClickInfo clickInfo = new ClickInfo();
		// Only Exception is caught here, so an Error thrown by create or NativeManager propagates
		// out of onClick and the listener is not called.
		try {
			clickInfo = ClickInfo.create(
					clickRawX , 
					clickRawY ,
							clickX , 
							clickY , 
					true , 
					 AdConstants.AdClickType.DEFAULT).withJump(NativeManager.getInstance().handlerJump(view)).withArea(NativeManager.getInstance().getArea(view))
					;
		} catch (Exception ignore){}
		// With no listener set, the click is still processed and then dropped.
		if (clickListener != null){
			clickListener.onWidgetClick(view,clickInfo);
		}
	}

}
