package com.vivo.sdkplugin.missorder;

import static support.MainThread.settle;
import static org.junit.Assert.assertEquals;

import com.game.GameActivity;
import com.vivo.unionsdk.account.UnionSdkManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;

import app.sdk.manager.SdkManager;
import app.ui.dialog.PayManager;
import app.ui.dialog.PaymentUiManager;

@RunWith(RobolectricTestRunner.class)
public class OrderTest {
    private ActivityController<GameActivity> controller;

    @After
    public void tearDown() {
        controller.destroy();
        SdkManager.sharedInstance().getAdInfo().values.clear();
    }

    @Test
    public void lostOrdersAreQueriedAndOnlyPricedOnesConfirmed() throws Exception {
        UnionSdkManager service = UnionSdkManager.getInstance();
        controller = Robolectric.buildActivity(GameActivity.class).setup();
        GameActivity game = controller.get();
        // the channel plugin (config switch on) registers the missed-order handler
        SdkManager.sharedInstance().getAdInfo().values.put("", "on");
        PayManager.getInstance().applicationOnCreate(RuntimeEnvironment.getApplication());
        game.login(0);
        settle();
        // (the game screen's first resume asks once by itself, 5 s later)
        settle();
        service.queriedOrders.clear();
        service.reportedOrders.clear();
        game.getLostOrderData();
        settle();
        assertEquals(Collections.singletonList(PaymentUiManager.getPayManager().getOpenId()), service.queriedOrders);
        // the order server's answers; its field names are hidden (empty at run time), so one value fills an order
        MissedOrderReporter reporter = service.getOrderReporter();
        reporter.handleQueryResult("[{\"\":\"\"}]");
        reporter.handleQueryResult("[{\"\":\"T9\"}]");
        settle();
        assertEquals(Collections.singletonList("T9"), service.reportedOrders);
    }
}
