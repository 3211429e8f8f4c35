package com.ralmevio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.game.GameActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.consent.ConsentManager;
import app.net.api.signing.UpdatePrompt;
import app.sdk.manager.SdkManager;

@RunWith(RobolectricTestRunner.class)
public class AgreementDialogActivityTest {
    private Application app;
    private final List<String> answers = new ArrayList<>();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    private AgreementDialogActivity screen(String flag) {
        SdkManager.sharedInstance().getAdInfo().values.put(UpdatePrompt.CONFIG_FLAG, flag);
        return Robolectric.buildActivity(AgreementDialogActivity.class).get();
    }

    private void record(AgreementDialogActivity screen) {
        ConsentManager.getInstance(screen).callback = new ConsentManager.Callback() {
            @Override
            public void onAccept() {
                answers.add("accept");
            }

            @Override
            public void onDismiss() {
                answers.add("dismiss");
            }
        };
    }

    private static View button(AgreementDialogActivity screen, int tag) {
        View view = new View(screen);
        view.setTag(tag);
        return view;
    }

    @Test
    public void firstStartOpensTheConsentScreenUntilAccepted() {
        Robolectric.buildActivity(GameActivity.class).setup();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(AgreementDialogActivity.class.getName(), started.getComponent().getClassName());

        ConsentManager.getInstance(app).setAccepted();
        assertTrue(SdkManager.sharedInstance().isPrivacyAccepted());
        Robolectric.buildActivity(GameActivity.class).setup();
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void acceptStoresTheAnswerAndDeclineClearsIt() {
        AgreementDialogActivity screen = screen("4");
        record(screen);
        screen.onClick(button(screen, 2));
        assertTrue(SdkManager.sharedInstance().isPrivacyAccepted());
        assertTrue(screen.isFinishing());

        screen = screen("4");
        screen.onClick(button(screen, 3));
        assertFalse(SdkManager.sharedInstance().isPrivacyAccepted());
        assertTrue(screen.isFinishing());
        assertEquals("[accept, dismiss]", answers.toString());
    }

    @Test
    public void declineClosesTheGameThatAskedForConsent() {
        GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
        AgreementDialogActivity screen = screen("1");
        screen.onClick(button(screen, 1));
        assertTrue(game.isFinishing());
    }

    @Test
    public void flags2356AskAgainBeforeClosing() {
        ConsentManager.getInstance(app).setAccepted();
        for (String flag : new String[]{"2", "3", "5", "6", ""}) {
            AgreementDialogActivity screen = screen(flag);
            try {
                // the confirmation's message colours are hidden strings: building it stops there
                screen.onClick(button(screen, 1));
                fail("flag " + flag + " closed without asking");
            } catch (StringIndexOutOfBoundsException expected) {
            }
            assertTrue(SdkManager.sharedInstance().isPrivacyAccepted());
            assertFalse(screen.isFinishing());
        }
    }
}
