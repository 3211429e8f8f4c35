package com.vivo.ic.dm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.vivo.ic.dm.portal.PortalDetector;
import com.vivo.ic.dm.thread.BackgroundHandler;
import com.vivo.ic.dm.thread.ThreadManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class DownloadThreadsTest {

    @Test
    public void tasksRunOffTheMainThread() throws Exception {
        BlockingQueue<String> names = new ArrayBlockingQueue<>(4);
        Runnable record = () -> names.add(Thread.currentThread().getName());
        ThreadManager threads = ThreadManager.getInstance();
        // tasks posted under one name run in turn on the looper thread of that name
        threads.post2(record, "dm-serial");
        assertEquals("dm-serial", names.poll(5, TimeUnit.SECONDS));
        threads.postDelayed2(record, "dm-serial", 10);
        ShadowSystemClock.advanceBy(Duration.ofMillis(10));
        assertEquals("dm-serial", names.poll(5, TimeUnit.SECONDS));
        threads.execute(record);
        assertTrue(names.poll(5, TimeUnit.SECONDS).length() > 0);
        BackgroundHandler.post(record);
        assertFalse(names.poll(5, TimeUnit.SECONDS).equals(Thread.currentThread().getName()));
    }

    @Test
    public void portalCheckNeedsInitAndProbesTheUrl() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // other tests of this run may have started the download manager and run a check already
        ReflectionHelpers.setField(DownloadManager.getInstance(), "inited", false);
        PortalDetector detector = ReflectionHelpers.callConstructor(PortalDetector.class,
                ReflectionHelpers.ClassParameter.from(int.class, 2));
        assertFalse(detector.hasNetworkAccess(app));

        // the probe's header names are hidden (empty) strings, which a strict HTTP server refuses, so a bare
        // socket answers 200 to whatever arrives
        BlockingQueue<String> probes = new ArrayBlockingQueue<>(4);
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            new Thread(() -> {
                for (int i = 0; i < 2; i++) {
                    try (Socket socket = server.accept()) {
                        BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream()));
                        probes.add(in.readLine());
                        while (!in.readLine().isEmpty()) {
                            // the rest of the request head
                        }
                        socket.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 6\r\nConnection: close\r\n\r\nportal"
                                .getBytes(StandardCharsets.UTF_8));
                    } catch (Exception ignored) {
                    }
                }
            }).start();
            DownloadManager.getInstance().init(app);
            // the probe URL is a hidden string; the test points it at the loopback socket
            detector.portalUrl = "http://127.0.0.1:" + server.getLocalPort() + "/generate_204";
            // a page that matches none of the portal patterns does not count as access
            assertFalse(detector.hasNetworkAccess(app));
            assertTrue(probes.poll(5, TimeUnit.SECONDS).contains("/generate_204"));
            // a failed check is made again on the same network, where access may have come since
            assertFalse(detector.hasNetworkAccess(app));
            assertTrue(probes.poll(5, TimeUnit.SECONDS).contains("/generate_204"));
        }
    }
}
