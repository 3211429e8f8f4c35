package launcher;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

import app.sdk.manager.SdkBootstrap;
import app.sdk.manager.SdkManager;

/**
 * The program's start: Robolectric is the Android host and creates the manifest's Application;
 * this prints what the boot did. Run with `mvn test -Dtest=GameLauncher`.
 */
@RunWith(RobolectricTestRunner.class)
public class GameLauncher {

    @Test
    public void run() {
        Application app = RuntimeEnvironment.getApplication();
        SdkManager sdk = SdkManager.sharedInstance();
        System.out.println("Application: " + app.getClass().getName());
        System.out.println("initialized: " + sdk.isInitialized() + ", config ready: " + sdk.isConfigReady()
                + ", config values: " + (sdk.getAdInfo() != null ? sdk.getAdInfo().values : null));
        for (Map.Entry<Class, List<Object>> e : SdkBootstrap.getAllServices().entrySet()) {
            for (Object module : e.getValue()) {
                System.out.println("module: " + e.getKey().getName() + " -> " + module.getClass().getName());
            }
        }
    }
}
