package com.vivo.unionsdk.account;

import static support.MainThread.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.MotionEvent;

import com.game.GameActivity;
import com.unity3d.player.UnityPlayer;
import com.vivo.sdkplugin.dialog.ForceQuitPrompt;
import com.vivo.sdkplugin.dialog.PaymentPrompt;
import com.vivo.unionsdk.open.AuthenticCallback;
import com.xd.xxdwyy.vivo.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.ui.dialog.ListenerManager;

@RunWith(RobolectricTestRunner.class)
public class AuthTest {
    private ActivityController<GameActivity> controller;
    private GameActivity game;

    @Before
    public void setUp() throws Exception {
        UnityPlayer.messages.clear();
        ListenerManager.getInstance().unclaimed = null;
        controller = Robolectric.buildActivity(GameActivity.class).setup();
        game = controller.get();
        game.login(0);
        settle();
        UnityPlayer.messages.clear();
    }

    @After
    public void tearDown() {
        controller.destroy();
    }

    @Test
    public void guestHasNoRealNameRecord() throws Exception {
        assertEquals(0, game.authState());
        game.getAccountLevel();
        settle();
        assertTrue(UnityPlayer.messages.get(0).endsWith(" 0"));
    }

    @Test
    public void idCardNeedsItsCheckCharacter() {
        assertTrue(game.identityCardVerification("11010519491231002x"));
        assertFalse(game.identityCardVerification("110105194912310021"));
    }

    @Test
    public void certificationIsRefusedByTheLicenceCheck() throws Exception {
        game.certification("name", "session-1");
        settle();
        assertTrue(UnityPlayer.messages.get(0).contains("{\"code\":" + UnionSdkManager.LICENCE_REFUSED + "}"));
    }

    @Test
    public void promptsEndTheVerificationOrTheGame() throws Exception {
        final List<Integer> codes = new ArrayList<>();
        AuthManager.getInstance().authenticate(new AuthenticCallback() {
            @Override
            public void verifyOk() {
                codes.add(0);
            }

            @Override
            public void verifyFailed(int code) {
                codes.add(code);
            }
        }, game, "session-2");
        settle();
        // a prompt whose kind is not known (its names are hidden) ends the verification
        new PaymentPrompt(game, new HashMap<String, String>()).show();
        assertEquals(UnionSdkManager.LICENCE_REFUSED, (int) codes.get(0));
        assertEquals(107, (int) codes.get(1));
        // the forced quit keeps the back key
        ForceQuitPrompt quit = new ForceQuitPrompt(game, new HashMap<String, String>());
        quit.show();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        assertTrue(quit.handleBackPressed());
    }

    @Test
    public void authScreenKeepsBackAndTouch() {
        game.openAuth();
        assertEquals(com.auth.AuthDialogActivity.class.getName(),
                shadowOf(game).getNextStartedActivity().getComponent().getClassName());
        com.auth.AuthDialogActivity auth = Robolectric.buildActivity(com.auth.AuthDialogActivity.class).setup().get();
        auth.onBackPressed();
        assertFalse(auth.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0)));
        assertFalse(auth.isFinishing());
        auth.findViewById(R.id.jaa).performClick();
        assertTrue(auth.isFinishing());
        com.lanlemex.AuthDialogActivity other = Robolectric.buildActivity(com.lanlemex.AuthDialogActivity.class).setup().get();
        other.onBackPressed();
        assertFalse(other.isFinishing());
        other.findViewById(R.id.hl5).performClick();
        assertTrue(other.isFinishing());
    }
}
