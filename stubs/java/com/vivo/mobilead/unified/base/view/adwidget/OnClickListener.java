// Stands in for the ad SDK's OnClickListener.
package com.vivo.mobilead.unified.base.view.adwidget;

public interface OnClickListener {
}
