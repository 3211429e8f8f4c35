package app.cdkey.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.game.GameActivity;
import com.unity3d.player.UnityPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import app.consent.ConsentManager;
import gameserver.LoopbackServer;

@RunWith(RobolectricTestRunner.class)
public class GameServerTest {
    private LoopbackServer server;
    private GameActivity game;

    @Before
    public void setUp() throws Exception {
        ConsentManager.getInstance(RuntimeEnvironment.getApplication()).setAccepted();
        game = Robolectric.buildActivity(GameActivity.class).setup().get();
        server = LoopbackServer.start();
        game.setDomainType(0);
        game.setGameSystemUrl(server.url());
        UnityPlayer.messages.clear();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    // The reply comes back from a worker thread through the main looper
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private static boolean unityGot(String text) {
        return UnityPlayer.messages.stream().anyMatch(m -> m.contains(text));
    }

    @Test
    public void netCashCallReachesTheServerAndUnityGetsTheReply() throws Exception {
        game.netCashGetUserInfo("u1", "Ann");
        await(() -> unityGot("\"method\":\"netCashGetUserInfo\""));
        assertEquals("netCashGetUserInfo {\"userId\":\"u1\",\"nickname\":\"Ann\"}", server.requests.get(0));
        assertTrue(unityGot("0netCashGetUserInfo{\"code\":0"));
    }

    @Test
    public void cdKeyIsRedeemedThroughTheServer() throws Exception {
        assertTrue(game.CDKeyIsSupport());
        game.useCDKey("ABC123");
        await(() -> unityGot("\"cdkey\":\"ABC123\""));
        assertTrue(unityGot("0ok{"));

        assertFalse(game.redeemEnable());
        server.replies.put("initGameConfig", "{\"code\":0,\"data\":{\"redeem\":1,\"gift_ctrl_3\":2,\"red_packet\":\"1\"}}");
        game.initGameConfig(9);
        await(() -> game.redeemEnable());
        assertEquals(2, game.getGiftCtrlFlagUse(3));
        assertEquals(0, game.getGiftCtrlFlagUse(4));
        assertEquals("1", game.getRedPacketSwitch());
    }

    @Test
    public void withoutItsServerACallAnswersAnError() throws Exception {
        game.setGameSystemUrl("");
        assertFalse(game.CDKeyIsSupport());
        game.pvpLogin("n", "p", "1");
        await(() -> unityGot("-1pvpLogin{\"code\":-1"));
        assertTrue(server.requests.isEmpty());
    }

    @Test
    public void theDomainTypePicksItsUrl() throws Exception {
        game.setGameSystemUrl(server.url(), "3");
        game.setGameSystemUrl("http://other.test", "4");
        assertEquals("http://other.test", game.getHostUrl("http://default.test", "4"));
        assertEquals("http://default.test", game.getHostUrl("http://default.test", "5"));
        game.setDomainType(3);
        game.inviteLogin();
        await(() -> server.requests.contains("inviteLogin {}"));
    }

    @Test
    public void wordFilterMasksTheServersWords() throws Exception {
        server.replies.put("wordFilterUpdate", "{\"code\":0,\"data\":[\"bad\",\"worse\"]}");
        game.wordFilterUpdate();
        await(() -> !game.wordFilter("bad").equals("bad"));
        assertEquals("a *** and ***** day", game.wordFilter("a bad and worse day"));
    }
}
