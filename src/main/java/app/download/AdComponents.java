package app.download;

import app.download.api.AdHandler;

/** The module slots that SdkBootstrap fills and the rest of the app reads. */
public final class AdComponents {

    /** The analytics module (registered under AdHandler). */
    public static AdHandler attachedModule;

    private AdComponents() {
    }
}
