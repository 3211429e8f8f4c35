// Stands in for the VirtualView renderer's text node drawn by a TextView, and its line-height text builder.
package com.vivo.advv.vaf.virtualview.view.text;

import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.TextView;

import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;

public class NativeText extends ViewBase {
    private final TextView mNative;
    private String mText = "";

    public NativeText(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
        mNative = new TextView(context.forViewConstruction());
    }

    @Override
    public View getNativeView() {
        return mNative;
    }

    public String getText() {
        return mText;
    }

    public void setText(String text) {
        mText = text == null ? "" : text;
        mNative.setText(mText);
    }

    // clickable through a second action
    public boolean isClick2() {
        return isClickable();
    }

    public static class VVLineHeightSpannableStringBuilder extends SpannableStringBuilder {
        private float lineHeight;

        public void setContent(CharSequence text, float lineHeight) {
            clear();
            append(text);
            this.lineHeight = lineHeight;
        }

        public float getLineHeight() {
            return lineHeight;
        }
    }
}
