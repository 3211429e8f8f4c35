package app.messaging.notification;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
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

    @Test
    public void eachDownloadShowsItsProgressOnItsOwnNotification() {
        String a = "https://example.com/a.apk";
        String b = "https://example.com/b.apk";
        helper.showNotification("A", "Downloading", a, 1, 2);
        helper.showNotification("B", "Downloading", b, 1, 1);
        helper.updateProgress(40, b);
        helper.updateProgress(30, a);
        Notification first = shadowOf(manager).getNotification(helper.toNotificationId(a));
        Notification second = shadowOf(manager).getNotification(helper.toNotificationId(b));
        assertEquals("A", first.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals(40, second.extras.getInt(Notification.EXTRA_PROGRESS));
    }
}
