/*
 * Host side for ad Views: supplies an Activity and takes each View tagged by its ad key.
 */
package ad.bridge;

import android.app.Activity;
import android.view.View;

/**
 * 用来承载广告SDK View的宿主
 */
public interface AdHost {
	Activity getActivity();

	void addADView(View child, String adKey);
}
