/*
 * Base for loaders that load an ad from a config and answer through a callback.
 */
package app.ad.listener;

import ad.bridge.AdConfig;

public abstract class AdLoader {

    public boolean isLoaded;

    public abstract void load(AdConfig adConfig, AdCallback adCallback);

    /**
     * It declares no methods, so it serves only as the callback's type.
     */
    public interface AdCallback {}

}
