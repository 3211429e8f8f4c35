/*
 * Extends AdHost for hosts that add ad views inside a ViewGroup parent of an Activity.
 */
package ad.bridge;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public interface AdViewHost extends AdHost {

    @Override
    Activity getActivity();

    ViewGroup getParent();

    @Override
    void addADView(View view, String name);
}
