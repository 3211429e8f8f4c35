/*
 * A tap-based ad view on AdTapBaseView, tagged S9View. Instead of the create factory, onClick
 * copies the base class's downX/downY and upX/upY fields into a new ClickInfo one setter at a
 * time. It sets the flag true, the DEFAULT type and the clicked view, then calls the listener if
 * one is set.
 */
package com.vivo.mobilead.unified.base.view.adwidget;

import android.content.Context;
import android.view.View;

import com.vivo.ad.view.AdTapBaseView;
import com.vivo.mobilead.model.AdConstants;
import com.vivo.mobilead.model.ClickInfo;
import com.vivo.mobilead.nnative.viewcallback.S9View;

import app.codec.StringDecryptor;
import app.codec.StringDecoder;

public class AdSimpleClickView extends AdTapBaseView implements S9View {
	
	private String labelB = StringDecryptor.decryptString(new byte[]{}, 219);
	private String labelD = StringDecryptor.decryptString(new byte[]{}, 77);
	private String labelE = StringDecoder.decodeString(new byte[]{15}, 58);

	public AdSimpleClickView(Context context) {
		super(context);
	}

	@Override
	public void onClick(View view) {
		// The down and up positions are recorded separately rather than as raw and local
		// coordinates; nothing here is wrapped in a try, so a failing setter ends onClick before
		// the listener is called.
		ClickInfo clickInfo = new ClickInfo()
				.withDownX(downX)
				.withDownY(downY)
				.withUpX(upX)
				.withUpY(upY)
				.withFlag(true)
				.withType( AdConstants.AdClickType.DEFAULT)
				.withView(view)
				;
		// The ClickInfo is built before this check, even when no listener will receive it.
		if (clickListener != null){
			clickListener.onWidgetClick(view,clickInfo);
		}
	}

}
