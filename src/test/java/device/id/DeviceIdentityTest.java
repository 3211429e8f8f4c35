package device.id;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.UUID;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import ads.config.KvStore;
import identity.api.IdentityApi;

@RunWith(RobolectricTestRunner.class)
public class DeviceIdentityTest {

    @Test
    public void idFromOaidOrFallbackChain() {
        // no OAID and nothing kept: the first attempt only counts
        KvStore.clear();
        DeviceIdentity noOaid = new DeviceIdentity();
        noOaid.resolveId("", false);
        assertEquals(1, noOaid.failCount);
        assertEquals("", noOaid.uuid);

        // once the SDK is up and 1.5 s have passed, getId() walks the fallback chain; the id is stable
        DeviceIdentity first = new DeviceIdentity();
        first.firstAttemptTime = 1;
        String id = first.getId();
        assertTrue(first.isValidId(id));
        DeviceIdentity second = new DeviceIdentity();
        second.generateFallbackId();
        assertEquals(id, second.uuid);

        // with nothing kept, an OAID gives a name-based UUID
        KvStore.clear();
        DeviceIdentity fromOaid = new DeviceIdentity();
        fromOaid.initId("oaid-1");
        assertEquals(UUID.nameUUIDFromBytes("oaid-1".getBytes()).toString(), fromOaid.uuid);
    }

    @Test
    public void identityApiNeedsInitAndAWorkerThread() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        try {
            IdentityApi.isSdkSupported();
            fail("no init check");
        } catch (RuntimeException expected) {
        }
        IdentityApi.init(app);
        // no identity service on this device
        assertFalse(IdentityApi.isSdkSupported());
        try {
            IdentityApi.getOuid(app);
            fail("ran on the main thread");
        } catch (IllegalStateException expected) {
        }
        BlockingQueue<String> ouid = new ArrayBlockingQueue<>(1);
        new Thread(() -> ouid.add(IdentityApi.getOuid(app))).start();
        assertEquals("", ouid.poll(10, TimeUnit.SECONDS));
    }
}
