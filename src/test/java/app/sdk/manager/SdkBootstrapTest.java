package app.sdk.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Message;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import app.download.api.ConfigHolder;
import app.download.api.StatsService;
import app.download.api.TaskCallbacks;
import app.download.task.TaskRecord;
import app.messaging.MessageDispatcher;
import app.modules.ModuleServiceImpl;
import app.sdk.bootstrap.StatsServiceImpl;
import plugin.ext.LifecycleServiceImpl;

@RunWith(RobolectricTestRunner.class)
public class SdkBootstrapTest {

    @Test
    public void bootReachesRegisteredModulesAndLoadsConfigAsset() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof BaseApplication);
        SdkManager sdk = SdkManager.sharedInstance();
        assertTrue(sdk.isInitialized());
        assertSame(RuntimeEnvironment.getApplication(), sdk.getApplication());
        // the config asset shipped in src/main/assets is parsed
        assertNotNull(sdk.getAdInfo());
        assertTrue(sdk.isConfigReady());

        List<Object> config = SdkBootstrap.getServices(ConfigHolder.class);
        assertEquals(1, config.size());
        assertTrue(config.get(0) instanceof ModuleServiceImpl);
        assertTrue(SdkBootstrap.getServices(StatsService.class).get(0) instanceof StatsServiceImpl);
        assertTrue(SdkBootstrap.getServices(TaskCallbacks.class).get(0) instanceof LifecycleServiceImpl);
    }

    @Test
    public void activityEventsReachSdkManager() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SdkBootstrap.onActivityPostCreate(activity);
        SdkBootstrap.onActivityPreCreate(activity);
        SdkBootstrap.onActivityPostDestroy(activity);
        assertSame(activity, SdkManager.sharedInstance().getTopActivity());
    }

    @Test
    public void taskRecordKeepsStateAndPath() {
        TaskRecord record = new TaskRecord(7L, 1, 3, "/data/file.apk");
        assertEquals(3, record.getState());
        assertEquals("/data/file.apk", record.getPath());
    }

    @Test
    public void plainMessageWithoutListenersDoesNotThrow() {
        MessageDispatcher dispatcher = MessageDispatcher.getInstance();
        dispatcher.handleMessage(Message.obtain());
        assertFalse(dispatcher.getListenerCount() > 0);
    }
}
