// Stands in for the ad SDK's click listener of its ad widgets (a View.OnClickListener).
package com.vivo.mobilead.unified.base.view.adwidget;

import android.view.View;

public interface OnClickListener extends View.OnClickListener {
}
