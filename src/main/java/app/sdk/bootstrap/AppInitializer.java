/*
 * Declares one abstract hook that receives the Application and reports success as a boolean.
 */
package app.sdk.bootstrap;

import android.app.Application;

public abstract class AppInitializer {
    public abstract boolean init(Application application);
}
