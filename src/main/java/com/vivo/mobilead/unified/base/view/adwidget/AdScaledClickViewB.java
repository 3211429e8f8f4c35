/*
 * A BaseAdView subclass, tagged S9View, that only reports clicks when a listener is set. Each
 * click first passes the current clickState to updateClickState. It then builds a ClickInfo from
 * the recorded raw and local coordinates with the flag true, the DEFAULT type, -1.0 offsets on
 * both axes and NativeManager's jump and area values, and sends it to the listener.
 */
package com.vivo.mobilead.unified.base.view.adwidget;

import android.content.Context;
import android.view.View;

import com.vivo.mobilead.model.AdConstants;
import com.vivo.mobilead.model.ClickInfo;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S9View;
import com.vivo.mobilead.unified.base.view.BaseAdView;

import app.codec.StringDecryptor;
import app.codec.StringDecoder;

public class AdScaledClickViewB extends BaseAdView implements S9View{

	private String labelB = StringDecryptor.decryptString(new byte[]{}, 158);
	private String labelD = StringDecoder.decodeString(new byte[]{36}, 16);
	private String labelE = StringDecoder.decodeString(new byte[]{101}, 80);

	public AdScaledClickViewB(Context context) {
		super(context);
	}

	@Override
	public void onClick(View view) {
		if (clickListener != null){
			// The state update runs before the ClickInfo is built, so it has already happened even
			// if building the ClickInfo then fails.
			updateClickState(clickState);
			// This fallback is sent if create or a NativeManager call throws; because Throwable is
			// caught, that holds for Errors too.
			ClickInfo clickInfo = new ClickInfo();
			try{
			       clickInfo =  ClickInfo.create(
                        clickRawX, 
                        clickRawY,
                        clickX, 
                        clickY, 
                        true,
                         AdConstants.AdClickType.DEFAULT)
					.withOffsetY(-1.0)
					.withOffsetX(-1.0)
					.withJump(NativeManager.getInstance().handlerJump(view))
					.withArea(NativeManager.getInstance().getArea(view));
				} catch (Throwable ignore){
				
				}
			// The listener is reached on every click while it is set, with either the full
			// ClickInfo or the fallback.
			clickListener.onWidgetClick(view,clickInfo);
		}
	}
	
}
