package app.messaging.notification;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NotificationHelperTest {
    private NotificationManager manager;
    private NotificationHelper helper;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        helper = new NotificationHelper(app);
        helper.notificationManager = manager;
    }

    @Test
    public void aCancelledNotificationStaysCancelled() {
        helper.showNotification("Update", "Downloading", "https://example.com/a.apk", 1, 1);
        helper.showNotification("Update", "Downloading", "https://example.com/b.apk", 1, 1);
        assertEquals(2, shadowOf(manager).size());

        helper.cancelByKey("https://example.com/a.apk");
        helper.updateProgress(50, "https://example.com/a.apk");
        assertEquals(1, shadowOf(manager).size());

        helper.cancelById(helper.toNotificationId("https://example.com/b.apk"));
        helper.updateProgress(60, "https://example.com/b.apk");
        assertEquals(0, shadowOf(manager).size());
    }

    @Test
    public void theStyleThatKeepsTheBuilderBuildsOneFirst() {
        helper.showNotification("Update", "Downloading", "https://example.com/c.apk", 1, 3);
        assertEquals(1, shadowOf(manager).size());
    }
}
