/*
 * A BaseAdView subclass tagged S4View, otherwise like AdScaledClickViewB: when a listener is set,
 * it updates the click state and then forwards a ClickInfo with -1.0 offsets and NativeManager
 * data. It differs in that it also sets mode 1 and queries area before jump.
 */
package com.vivo.mobilead.unified.base.view.adwidget;

import android.content.Context;
import android.view.View;

import com.vivo.mobilead.model.AdConstants;
import com.vivo.mobilead.model.ClickInfo;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S4View;
import com.vivo.mobilead.unified.base.view.BaseAdView;

import app.codec.StringDecryptor;
import app.codec.StringDecoder;

public class AdScaledClickViewD extends BaseAdView implements S4View {
	
	private String labelA =StringDecryptor.decryptString(new byte[]{}, 229);
	private String labelB =StringDecoder.decodeString(new byte[]{-27}, 215);
	private String labelC =StringDecryptor.decryptString(new byte[]{}, 48);

	public AdScaledClickViewD(Context context) {
		super(context);
	}

	@Override
	public void onClick(View view) {
		if (clickListener != null){
			// The state update comes before the ClickInfo is built, so it takes effect even when
			// building then fails.
			updateClickState(clickState);
			ClickInfo clickInfo =new ClickInfo();
			try{
		    // Area is fetched before jump here, so if getArea throws, handlerJump is never called;
		    // either failure leaves only the fresh ClickInfo.
		    clickInfo = ClickInfo.create(
                        clickRawX , 
                        clickRawY,
                        clickX , 
                        clickY , 
                        true, 
                         AdConstants.AdClickType.DEFAULT)
				.withOffsetX(-1.0)
				.withOffsetY(-1.0)
				.withMode(1)
				.withArea(NativeManager.getInstance().getArea(view))
				.withJump(NativeManager.getInstance().handlerJump(view));
    		}catch (Throwable ignore){}
			// Runs after the try whatever its outcome, so the listener always gets a non-null
			// ClickInfo.
			clickListener.onWidgetClick(view,clickInfo);
		}
	}
	
}
