package app.notice.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

import com.game.GameActivity;
import com.melnonex.ui.DevInfoActivity;
import com.telvobex.TransparentActivity;
import com.xd.xxdwyy.vivo.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import app.consent.ConsentManager;
import app.net.api.signing.AlertDialogs;

@RunWith(RobolectricTestRunner.class)
public class NoticeDialogTest {
    private GameActivity game;

    @Before
    public void setUp() {
        ConsentManager.getInstance(RuntimeEnvironment.getApplication()).setAccepted();
        game = Robolectric.buildActivity(GameActivity.class).setup().get();
    }

    private static NoticeItem item(String key, int id, int type, int maxCount) {
        NoticeItem item = new NoticeItem();
        item.setKey(key);
        item.setId(id);
        item.setTitle("Notice " + id);
        item.setTip("Text " + id);
        item.setType(type);
        item.setMaxCount(maxCount);
        item.setButtonType(2);
        return item;
    }

    // The notice list as parseData leaves it, ids highest first (its marker is a hidden string, so no reply parses here)
    private static NoticeDialog notices(NoticeItem... items) {
        NoticeDialog notices = new NoticeDialog();
        notices.dataParsed = true;
        notices.sortedIds = new Integer[items.length];
        for (int i = 0; i < items.length; i++) {
            notices.itemMap.put(items[i].getKey(), items[i]);
            notices.sortedIds[i] = items[i].getId();
        }
        return notices;
    }

    private static Dialog shown() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return ShadowDialog.getLatestDialog();
    }

    private static String title(Dialog dialog) {
        return ((TextView) dialog.findViewById(R.id.login_notice_title)).getText().toString();
    }

    @Test
    public void noticesShowInTurnWithinTheirLimits() {
        NoticeDialog notices = notices(item("twice", 9, 1003, 2), item("daily", 7, 1002, 0), item("once", 5, 1001, 0));
        notices.showNotice("{}");
        Dialog dialog = shown();
        assertEquals("Notice 9", title(dialog));
        dialog.findViewById(R.id.login_notice_confirm).performClick();
        dialog = shown();
        assertEquals("Notice 7", title(dialog));
        dialog.findViewById(R.id.login_notice_confirm).performClick();
        assertEquals("Notice 5", title(shown()));

        // again: the once-ever and once-a-day notices are done, the one shown at most twice comes once more
        notices = notices(item("twice", 9, 1003, 2), item("daily", 7, 1002, 0), item("once", 5, 1001, 0));
        notices.showNotice("{}");
        dialog = shown();
        assertEquals("Notice 9", title(dialog));
        dialog.findViewById(R.id.login_notice_confirm).performClick();
        assertSame(dialog, shown());

        notices = notices(item("twice", 9, 1003, 2));
        notices.showNotice("{}");
        assertSame(dialog, shown());
    }

    @Test
    public void aNoticeWhoseIdIsMissingShowsNothing() {
        NoticeDialog notices = notices(item("one", 3, 1001, 0));
        notices.sortedIds = new Integer[]{4};
        notices.showNotice("{}");
        assertNull(notices.currentItem);
        assertNull(shown());
        assertTrue(notices.itemMap.containsKey("one"));
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void clearDataAsksTwiceInAQuarterOfTheScreen() {
        AlertDialogs.showConfirmDialog(game);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(game.getString(R.string.e9h), shadowOf(confirm).getMessage().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog reset = ShadowDialog.getLatestDialog();
        assertNotSame(confirm, reset);
        DisplayMetrics screen = new DisplayMetrics();
        game.getWindowManager().getDefaultDisplay().getMetrics(screen);
        assertEquals(screen.heightPixels / 4, reset.getWindow().getAttributes().height);
    }

    @Test
    public void developerScreenStaysLockedBehindItsCode() {
        game.openDB();
        DevInfoActivity screen = Robolectric.buildActivity(DevInfoActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        assertEquals(View.INVISIBLE, screen.hiddenPanel.getVisibility());
        Dialog lock = ShadowDialog.getLatestDialog();
        assertTrue(lock.isShowing());
        assertFalse(shadowOf(lock).isCancelable());
    }

    @Test
    public void transparentScreenClosesItself() {
        TransparentActivity screen = Robolectric.buildActivity(TransparentActivity.class).setup().get();
        assertEquals(1, screen.getWindow().getAttributes().width);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(screen.isFinishing());
    }
}
