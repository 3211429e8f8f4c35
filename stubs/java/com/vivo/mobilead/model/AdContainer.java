// Stands in for the ad SDK's rendered-ad holder: the view a template was rendered into and its renderer context.
package com.vivo.mobilead.model;

import android.view.View;

import com.vivo.advv.vaf.framework.VafContext;

public class AdContainer {
    private View view;
    private final VafContext vafContext;

    public AdContainer(View view, VafContext vafContext) {
        this.view = view;
        this.vafContext = vafContext;
    }

    public View getView() {
        return view;
    }

    public VafContext getVafContext() {
        return vafContext;
    }

    public void release() {
        view = null;
    }
}
