/*
 * The S9View version of AdJumpClickViewIndexed: it takes an index for AdBaseViewWithContextInt and
 * sends each click to the listener as a ClickInfo with the flag false, carrying NativeManager's
 * jump and area values.
 */
package com.vivo.mobilead.unified.base.view.adwidget;

import android.content.Context;
import android.view.View;

import com.vivo.ad.view.AdBaseViewWithContextInt;
import com.vivo.mobilead.model.AdConstants;
import com.vivo.mobilead.model.ClickInfo;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S9View;

import app.codec.StringDecryptor;
import app.codec.StringDecoder;

public class AdJumpClickViewIndexedB extends AdBaseViewWithContextInt implements S9View {
	
	private String labelB = StringDecoder.decodeString(new byte[]{-106}, 164);
	private String labelD = StringDecryptor.decryptString(new byte[]{}, 88);
	private String labelE = StringDecryptor.decryptString(new byte[]{}, 81);

	public AdJumpClickViewIndexedB(Context context, int index) {
		super(context, index);
	}

	@Override
	public void onClick(View view) {
		// This fallback object reaches the listener if create or a NativeManager call throws an
		// Exception.
		ClickInfo clickInfo =new ClickInfo();
		// Unlike AdJumpClickViewIndexed, this catches only Exception, so an Error escapes onClick
		// before the listener is called.
		try{
		clickInfo = ClickInfo.create(
						clickRawX , 
						clickRawY ,
            clickX , 
            clickY , 
            false , 
             AdConstants.AdClickType.DEFAULT).withJump(NativeManager.getInstance().handlerJump(view)).withArea(NativeManager.getInstance().getArea(view))
            ;
		} catch (Exception ignore){}
		
		// When no listener is set, the ClickInfo and both NativeManager lookups are wasted.
		if (clickListener != null){
			clickListener.onWidgetClick(view,clickInfo);
		}

	}


}
