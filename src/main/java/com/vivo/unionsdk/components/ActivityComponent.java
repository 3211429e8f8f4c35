/*
 * Holds one manifest component's name, theme resource id and intent filters; PackageInfoReader
 * fills it while walking parsed activities and receivers, then passes it to AppPackageInfo.
 */
package com.vivo.unionsdk.components;

import android.content.IntentFilter;

import java.util.ArrayList;

import app.codec.StringDecoder;
import app.codec.StringDecryptor;

public class ActivityComponent extends BaseComponent {

    /**
     * Grows only through addIntentFilter, which drops null filters; getIntentFilters returns this
     * same list, so callers that modify it change the component.
     */
    private ArrayList<IntentFilter> intentFilters = new ArrayList<>();
    /**
     * Stays zero until setTheme is called; PackageInfoReader copies it from ActivityInfo.theme.
     */
    private int theme;

    public ActivityComponent(String name) {
        super(name);
    }

    public void setTheme(int theme) {
        this.theme = theme;
    }

    public ArrayList<IntentFilter> getIntentFilters() {
        return this.intentFilters;
    }

    public int getTheme() {
        return this.theme;
    }

    @Override
    public String toString() {
        return StringDecoder.decode(new byte[]{}, 213) + getName() + StringDecoder.decode(new byte[]{}, 48) + this.intentFilters + StringDecryptor.decryptString(new byte[]{}, 219);
    }

    public void addIntentFilter(IntentFilter intentFilter) {
        if (intentFilter != null) {
            this.intentFilters.add(intentFilter);
        }
    }
}
