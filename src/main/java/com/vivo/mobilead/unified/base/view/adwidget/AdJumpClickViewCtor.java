/*
 * Same click handling as AdJumpClickView, but tagged S9View and given the full set of three view
 * constructors. onClick turns the base class's recorded raw and local coordinates into a ClickInfo
 * with the flag true, adds NativeManager's jump and area values, and forwards it. The extra
 * constructors let LayoutInflater create the view from XML as well as from code.
 */
package com.vivo.mobilead.unified.base.view.adwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.vivo.ad.view.AdTouchBaseView;
import com.vivo.mobilead.model.AdConstants;
import com.vivo.mobilead.model.ClickInfo;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S9View;

import app.codec.StringDecryptor;
import app.codec.StringDecoder;

public class AdJumpClickViewCtor extends AdTouchBaseView implements S9View {
	
	private String labelB = StringDecryptor.decryptString(new byte[]{}, 63);
	private String labelD = StringDecryptor.decryptString(new byte[]{}, 63);
	private String labelE = StringDecoder.decodeString(new byte[]{103}, 82);

	public AdJumpClickViewCtor(Context context) {
		// Chains to the two-argument constructor with no attributes, which then adds defStyleAttr
		// 0, so all three constructors end in the same super call.
		this(context,null);

	}

	@Override
	public void onClick(View view) {
		// This fallback is what the listener gets when ClickInfo.create, handlerJump or getArea
		// throws an Exception.
		ClickInfo clickInfo = new ClickInfo();
		// Jump is attached before area; if handlerJump throws, getArea is never called and the
		// whole chained result is discarded.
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
		if (clickListener != null){
			clickListener.onWidgetClick(view,clickInfo);
		}
	}

	/**
	 * LayoutInflater calls this constructor when the view is declared in an XML layout.
	 */
	public AdJumpClickViewCtor(
			Context context,
			@Nullable AttributeSet attrs
	) {
		this(context, attrs,0);

	}

	public AdJumpClickViewCtor(
			Context context,
			@Nullable AttributeSet attrs,
			int defStyleAttr
	) {
		// Only this constructor reaches AdTouchBaseView; a defStyleAttr of 0 means no theme
		// default style is looked up.
		super(context, attrs, defStyleAttr);
	}
}
