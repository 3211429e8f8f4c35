package com.brarolin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;

import com.dorronex.NativeLogger;
import com.evbelio.AccountBridge;
import com.game.GameActivity;
import com.ralnedor.NativeBridge;
import com.velraria.DeviceInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.net.api.signing.LogUploader;
import app.sdk.core.base.singleton.BaseSingleton;
import app.sdk.manager.SdkManager;

/**
 * The native bridges, whose libraries are not in the tree: their native methods return defaults (packages listed
 * in robolectric.properties); the config bridge's native answer comes from a shadow where a value is needed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = NativeBridgesTest.ShadowSdkHelper.class)
public class NativeBridgesTest {

    @Implements(SdkHelper.class)
    public static class ShadowSdkHelper {
        static String answer;

        @Implementation
        protected static String fhMHDvD(String key) {
            return answer;
        }
    }

    private LogUploader uploader;

    @Before
    public void setUp() throws Exception {
        uploader = LogUploader.class.cast(singletons().get(LogUploader.class));
    }

    @After
    public void tearDown() throws Exception {
        setConfigReady(true);
        SdkManager.sharedInstance().getAdInfo().values.remove("");
        singletons().put(LogUploader.class, uploader);
    }

    private static void setConfigReady(boolean ready) throws Exception {
        Field field = SdkManager.class.getDeclaredField("configReady");
        field.setAccessible(true);
        field.set(SdkManager.sharedInstance(), ready);
    }

    @SuppressWarnings("unchecked")
    private static Map<Class<?>, BaseSingleton> singletons() throws Exception {
        Field field = BaseSingleton.class.getDeclaredField("instances");
        field.setAccessible(true);
        return (Map<Class<?>, BaseSingleton>) field.get(null);
    }

    @Test
    public void customSwitchIsReadOnlyOnceTheConfigIsReady() throws Exception {
        ShadowSdkHelper.answer = "{\"music\":\"on\"}";
        GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
        assertEquals("on", game.getCustomSwitch("music"));
        assertEquals("", game.getCustomSwitch("sound"));
        setConfigReady(false);
        assertEquals("", game.getCustomSwitch("music"));
        setConfigReady(true);
        ShadowSdkHelper.answer = null;
        assertEquals("", SdkHelper.getValue("music"));
    }

    @Test
    public void logsAreUploadedOnlyWhenTheConfigAllowsIt() throws Exception {
        LogUploader quiet = new LogUploader();
        quiet.started = true;
        singletons().put(LogUploader.class, quiet);
        // the switch's key and its "off" value are both hidden (""): an absent setting reads as off
        NativeLogger.logString(3, "first");
        NativeLogger.logIfEnabled(3, "first");
        assertTrue(quiet.messageQueue.isEmpty());
        SdkManager.sharedInstance().getAdInfo().values.put("", "on");
        NativeLogger.logString(3, "second");
        NativeLogger.logIfEnabled(3, "second");
        assertEquals("[second]", quiet.messageQueue.toString());
    }

    @Test
    public void bridgesAnswerWithoutTheirLibraries() {
        // natives of the listed packages return defaults instead of failing to link
        NativeBridge.vRsiqB(3);
        AccountBridge.sMMHCLT(1, 2);
        NativeLogger.lPnZQXZgTcVgunL(3, "x");

        List<String> responses = new ArrayList<>();
        NativeBridge.setListener((type, status, body) -> responses.add(type + " " + status + " " + body));
        NativeBridge.dispatchResponse(1, "200", "ok");
        assertEquals("[1 200 ok]", responses.toString());

        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("uid", "42").commit();
        assertEquals("42", DeviceInfo.getData("uid"));
        try {
            DeviceInfo.init("missing");
            throw new AssertionError("loaded a library that is not there");
        } catch (UnsatisfiedLinkError expected) {
            // the device library is not in the tree
        }
    }
}
