package sdk.union.account;

import static support.MainThread.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Context;
import android.provider.Settings;

import com.game.GameActivity;
import com.unity3d.player.UnityPlayer;
import com.vivo.unionsdk.account.UnionSdkManager;
import com.vivo.unionsdk.client.VivoSdkDelegate;
import com.vivo.unionsdk.client2.SdkManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.security.MessageDigest;

import app.dialog.hook.LoginTipDialog;
import app.ui.dialog.ListenerManager;
import app.ui.dialog.PayManager;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    private ActivityController<GameActivity> controller;
    private GameActivity game;

    @Before
    public void setUp() throws Exception {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        UnityPlayer.messages.clear();
        ListenerManager.getInstance().unclaimed = null;
        UnionSdkManager.getInstance().releaseContext();
        controller = Robolectric.buildActivity(GameActivity.class).setup();
        game = controller.get();
        settle();
    }

    @After
    public void tearDown() {
        controller.destroy();
        app.sdk.manager.SdkManager.sharedInstance().getAdInfo().values.clear();
    }

    @Test
    public void sdkStartsWithTheAppAndTheGameScreen() throws Exception {
        // the pay channel's init loaded the full client behind the facade's queue
        assertTrue(SdkManager.getLoadedClient(SdkManager.getInstance()) instanceof VivoSdkDelegate);
        // the channel plugin starts when its config switch is on; privacy waits for consent
        app.sdk.manager.SdkManager.sharedInstance().getAdInfo().values.put("", "on");
        UnionSdkHelper.getInstance().privacyAgreed = false;
        PayManager.getInstance().applicationOnCreate(RuntimeEnvironment.getApplication());
        settle();
        assertFalse(UnionSdkHelper.getInstance().privacyAgreed);
        assertNotNull(UnionSdkManager.getInstance().getOrderReporter());
        RuntimeEnvironment.getApplication().getSharedPreferences(app.sdk.manager.SdkManager.PREFS_NAME, Context.MODE_PRIVATE)
                .edit().putBoolean(app.sdk.manager.SdkManager.KEY_PRIVACY_ACCEPTED, true).commit();
        PayManager.getInstance().applicationOnCreate(RuntimeEnvironment.getApplication());
        assertTrue(UnionSdkHelper.getInstance().privacyAgreed);
    }

    @Test
    public void loginSignsInAsTheDeviceGuest() throws Exception {
        game.login(0);
        settle();
        // (game screens of other tests may hear the events too: each event gives one line per screen)
        int screens = UnityPlayer.messages.size();
        assertTrue(screens > 0);
        String openId = game.getBuyUserId();
        assertEquals(guestId("a1b2c3"), openId);
        game.getUserInfo(0);
        settle();
        assertEquals(2 * screens, UnityPlayer.messages.size());
        assertTrue(UnityPlayer.messages.get(screens).contains("{\"openId\":\"" + openId + "\"}"));
        // signed out: no account is kept
        game.closeAccount();
        settle();
        assertEquals("", game.getBuyUserId());
    }

    @Test
    public void cancelledSignInOffersRetryOrExit() throws Exception {
        UnionSdkManager.getInstance().onLoginCancelled("");
        settle();
        LoginTipDialog tip = (LoginTipDialog) ShadowDialog.getLatestDialog();
        assertTrue(tip.isShowing());
        tip.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals(guestId("a1b2c3"), UnionSdkManager.getInstance().getAccountId());
    }

    static String guestId(String androidId) throws Exception {
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(androidId.getBytes("UTF-8"));
        StringBuilder hex = new StringBuilder();
        for (int i = 0; i < 8; i++) {
            hex.append(String.format("%02x", digest[i]));
        }
        return hex.toString();
    }
}
