// Stands in for the ad SDK's download button: shows the download state text the download task sets.
package com.vivo.mobilead.unified.base.view;

import android.content.Context;
import android.widget.TextView;

public class InstallButton extends TextView {

    public InstallButton(Context context) {
        super(context);
    }

    public void setInstallText(String text) {
        setText(text);
    }
}
