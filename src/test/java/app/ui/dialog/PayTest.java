package app.ui.dialog;

import static support.MainThread.settle;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.game.GameActivity;
import com.payment.channel.PayChannelAdapter;
import com.unity3d.player.UnityPlayer;
import com.vivo.unionsdk.account.UnionSdkManager;
import com.xd.xxdwyy.vivo.R;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import app.config.AdConfig;

@RunWith(RobolectricTestRunner.class)
public class PayTest {
    private ActivityController<GameActivity> controller;
    private GameActivity game;

    @Before
    public void setUp() throws Exception {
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
        UnionSdkManager.setBillingAnswerForTest(UnionSdkManager.UNPAID);
        AdConfig.getInstance().setVerified(false);
        PayManager.getInstance().quotaManager.cachedLevel = -1;
    }

    @Test
    public void orderSignsInFirstAndEndsUnpaid() throws Exception {
        assertTrue(game.isPayReady());
        assertEquals(107, game.getDefaultPayType());
        game.orderPay(7, 600);
        settle();
        // the order signed in first (no one asked for that sign-in), then the pay result came
        // (game screens of other tests may hear the result too: one line per screen)
        int screens = UnityPlayer.messages.size();
        assertTrue(UnityPlayer.messages.get(0).endsWith(PayManager.getInstance().lastResult.getTradeNo()));
        assertEquals(2, PayManager.getInstance().lastResult.getErrorCode());
        assertEquals(0, game.GetPayList().length);
        assertEquals(0, game.getChargeStatus());
        // a later sign-in gives its line and does not pay the old order again
        ListenerManager.getInstance().unclaimed = null;
        game.login(0);
        settle();
        assertEquals(2 * screens, UnityPlayer.messages.size());
    }

    @Test
    public void paidAnswerFillsThePayListsUntilTheOrderIsConsumed() throws Exception {
        UnionSdkManager.setBillingAnswerForTest(UnionSdkManager.PAID);
        game.orderPay("gem", 600, "Gems", "", 0, "", "order-1", "");
        settle();
        assertArrayEquals(new int[]{600}, game.GetPayList());
        assertTrue(game.GetLostTradeIdList()[0].startsWith("order-1"));
        assertEquals(1, game.getChargeStatus());
        String transNo = new JSONArray(game.getUnshippedOrderList()).getJSONObject(0).getString("transNo");
        // with the consume switch off the shipped order stays; on, it is confirmed to the order server
        game.setConsumeOrderSwitch(false);
        game.consumePayOrder(transNo);
        assertEquals(1, new JSONArray(game.getUnshippedOrderList()).length());
        game.setConsumeOrderSwitch(true);
        assertEquals("[]", game.consumePayOrder(transNo));
        settle();
        assertTrue(UnionSdkManager.getInstance().reportedOrders.contains(transNo));
    }

    @Test
    public void minorCapRefusesTheOrder() throws Exception {
        AdConfig.getInstance().setVerified(true);
        PayManager.getInstance().quotaManager.cachedLevel = 12;
        game.orderPay(7, 6000);
        settle();
        Dialog cap = ShadowDialog.getLatestDialog();
        assertTrue(cap.isShowing());
        assertTrue(cap.findViewById(R.id.tv_content) instanceof TextView);
        assertEquals(-3, PayManager.getInstance().lastResult.getErrorCode());
        assertTrue(UnityPlayer.messages.get(0).endsWith(PayManager.getInstance().lastResult.getTradeNo()));
        assertEquals(0, game.GetPayList().length);
    }

    @Test
    public void aResumeWhileSigningInBeforePayingKeepsTheOrderOpen() throws Exception {
        PayChannelAdapter channel = PaymentUiManager.getPayManager().getAccountChannel();
        channel.currentOrder = new PayParams();
        channel.payPending = Boolean.TRUE;
        channel.loginRetried = true;
        controller.pause().resume();
        Thread.sleep(1200);
        settle();
        // the payment starts once the sign-in ends; the order is not ended as failed before
        assertTrue(channel.payPending);
        assertEquals(0, UnityPlayer.messages.size());
        channel.payPending = Boolean.FALSE;
        channel.loginRetried = false;
    }
}
