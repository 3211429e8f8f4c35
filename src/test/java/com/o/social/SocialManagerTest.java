package com.o.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.provider.Settings;

import com.evbelio.AccountBridge;
import com.game.GameActivity;
import com.sdk.base.social.SocialAgent;
import com.unity3d.player.UnityPlayer;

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
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Social sign-in, share and customer service: the game's calls → SocialManager → the agent stand-in → the
 * result handed on to the native side (recorded by a shadow here) or to Unity. Agents are named by a hidden
 * component list, so the tests load the stand-in through the manager's own loader.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SocialManagerTest.ShadowAccountBridge.class)
public class SocialManagerTest {

    // The native side's callbacks, recorded
    @Implements(AccountBridge.class)
    public static class ShadowAccountBridge {
        static final List<String> calls = new ArrayList<>();

        @Implementation
        protected static void QyJfVfsJyM(int code, HashMap<String, String> result) {
            calls.add("login " + code + " " + result);
        }

        @Implementation
        protected static void pUGUbTMbcdddZkC(int code, HashMap<String, String> result) {
            calls.add("userInfo " + code + " " + result);
        }

        @Implementation
        protected static void QIHxbvRAR(int code, HashMap<String, String> result) {
            calls.add("share " + code + " " + result);
        }
    }

    @Before
    public void setUp() throws Exception {
        Field instance = SocialManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        ShadowAccountBridge.calls.clear();
        SocialAgent.events.clear();
        UnityPlayer.messages.clear();
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2");
    }

    private static void loadStandInAgent() throws Exception {
        Method load = SocialManager.class.getDeclaredMethod("loadAgent", String.class);
        load.setAccessible(true);
        load.invoke(SocialManager.getInstance(), SocialAgent.class.getName());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void shareFromTheGameReachesTheAgentAndHandsTheResultOn() throws Exception {
        GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
        assertFalse(game.isSupportSocialAgent(1));
        loadStandInAgent();
        assertTrue(game.isSupportSocialAgent(1));
        assertFalse(game.isSupportSocialAgent(2));

        // the agent type's key is hidden (""): Unity's share json names the type under it
        SocialAgent.events.clear();
        game.share("{\"\":\"1\",\"title\":\"Hi\"}");
        idle();
        assertEquals(1, SocialAgent.events.size());
        assertTrue(SocialAgent.events.get(0).startsWith("SocialAgent 1 share "));
        assertTrue(SocialAgent.events.get(0).contains("title=Hi"));
        assertEquals(1, ShadowAccountBridge.calls.size());
        assertTrue(ShadowAccountBridge.calls.get(0).startsWith("share 0 "));
        assertTrue(ShadowAccountBridge.calls.get(0).contains("title=Hi"));

        // an agent type that is not loaded: nothing is shared
        game.share("{\"\":\"2\",\"title\":\"Hi\"}");
        idle();
        assertEquals(1, SocialAgent.events.size());
    }

    @Test
    public void customerServiceAndUserInfoAnswerUnity() throws Exception {
        GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
        // no agent: Unity still gets the (empty) answer
        game.openWxCustomer("corp", "https://kf.example");
        idle();
        assertFalse(UnityPlayer.messages.isEmpty());
        UnityPlayer.messages.clear();

        loadStandInAgent();
        game.openWxCustomer("corp", "https://kf.example");
        game.getWeChatInfo(1);
        game.openMiniProgram("gh_1", "pages/index");
        idle();
        assertTrue(SocialAgent.events.contains("SocialAgent 1 openWxCustomer corp https://kf.example"));
        assertTrue(SocialAgent.events.contains("SocialAgent 1 updateUserInfo"));
        assertTrue(SocialAgent.events.contains("SocialAgent 1 launchMiniProgram gh_1 pages/index"));
        // the customer service and the user info answers
        assertTrue(UnityPlayer.messages.size() >= 2);
    }

    @Test
    public void signsInAsLocalGuestAndHandsResultsOn() throws Exception {
        loadStandInAgent();
        SocialManager social = SocialManager.getInstance();
        assertNull(social.getLoginResult(1));
        assertNull(social.getUserInfo(2));

        social.login(1);
        idle();
        assertTrue(social.isLogined(1));
        assertEquals("login 0 {openid=guest-a1b2}", ShadowAccountBridge.calls.get(0));
        assertEquals("guest-a1b2", social.getLoginResult(1).get("openid"));
        assertEquals("guest-a1b2", social.getUserInfo(1).get("openid"));

        social.updateUserInfo(1, 0);
        idle();
        assertEquals("userInfo 0 {openid=guest-a1b2}", ShadowAccountBridge.calls.get(1));

        social.logout(1);
        idle();
        assertFalse(social.isLogined(1));
        assertNull(social.getLoginResult(1));
    }
}
