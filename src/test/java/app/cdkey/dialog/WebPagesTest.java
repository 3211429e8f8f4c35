package app.cdkey.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.cyravia.SurveyWebActivity;
import com.game.GameActivity;
import com.itempage.ItemPageActivity;
import com.unity3d.player.UnityPlayer;
import com.webshell.WebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import app.consent.ConsentManager;
import app.model2.ActivityLauncher;
import app.net.api.signing.UpdatePrompt;
import app.sdk.manager.SdkManager;

@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {
    private Application app;
    private GameActivity game;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        ConsentManager.getInstance(app).setAccepted();
        game = Robolectric.buildActivity(GameActivity.class).setup().get();
        game.setGameSystemUrl("http://game.test");
        UnityPlayer.messages.clear();
    }

    private Intent next() {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    private static String last(List<String> messages) {
        return messages.get(messages.size() - 1);
    }

    @Test
    public void linksOpenTheBrowserTheStoreOrTheAppsPages() {
        game.openUrl("https://example.com/a");
        Intent intent = next();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://example.com/a", intent.getDataString());

        game.openMarketPlus("com.other.game", "com.store");
        intent = next();
        assertEquals("market://details?id=com.other.game", intent.getDataString());
        assertEquals("com.store", intent.getPackage());

        game.openInnerUrl("https://example.com/inner");
        ItemPageActivity page = Robolectric.buildActivity(ItemPageActivity.class, next()).setup().get();
        assertEquals("https://example.com/inner", shadowOf(page.webView).getLastLoadedUrl());
        // opened from the application's context, as a service would
        ActivityLauncher.sharedInstance().openPage(app, "https://example.com/inner");
        assertEquals(ItemPageActivity.class.getName(), next().getComponent().getClassName());

        game.openActivityWeb("https://example.com/event", "Event");
        assertEquals(WebViewActivity.class.getName(), next().getComponent().getClassName());

        SdkManager.sharedInstance().getAdInfo().values.put(UpdatePrompt.CONFIG_AGREEMENT_URL, "https://example.com/terms");
        game.openUserAgreement();
        assertEquals(WebViewActivity.class.getName(), next().getComponent().getClassName());
        game.openUserAgreementByWeb();
        assertEquals("https://example.com/terms?company=0", next().getDataString());

        assertEquals(0, game.openDeepLink("nothing://here"));
    }

    @Test
    public void surveyPageTellsUnityWhetherItWasCompleted() {
        game.openSurveyH5("7");
        ActivityController<SurveyWebActivity> page = Robolectric.buildActivity(SurveyWebActivity.class, next()).setup();
        assertEquals("http://game.test/survey?num=7", page.get().url);
        page.get().new JsInterface().showDescription("skipped");
        assertEquals(0, game.getSurveyResState());
        // the page's completion value is a hidden string, so the empty answer completes it
        page.get().new JsInterface().showDescription("");
        assertEquals(1, game.getSurveyResState());
        assertTrue(last(UnityPlayer.messages).endsWith("1"));

        game.openQuestionnaire("http://game.test/q");
        page = Robolectric.buildActivity(SurveyWebActivity.class, next()).setup();
        page.pause();
        assertTrue(last(UnityPlayer.messages).endsWith("false"));
    }
}
