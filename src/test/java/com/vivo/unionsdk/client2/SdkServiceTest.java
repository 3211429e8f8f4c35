package com.vivo.unionsdk.client2;

import static support.MainThread.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.game.GameActivity;
import com.payment.channel.PayChannelAdapter;
import com.vivo.unionsdk.ChannelStore;
import com.vivo.unionsdk.account.UnionSdkManager;
import com.vivo.unionsdk.channel.ChannelInfoManager;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoUnionSDK;
import com.vivo.unionsdk.url.UrlWhitelist;
import com.vivo.unionsdk.url.WebPage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import app.download.api.CrashReportListener;
import app.sdk.core.common.api.callback.account.CrashInfo;
import app.sdk.manager.SdkBootstrap;
import app.ui.dialog.PaymentUiManager;
import sdk.union.account.UnionSdkHelper;

@RunWith(RobolectricTestRunner.class)
public class SdkServiceTest {
    private ActivityController<GameActivity> controller;

    @After
    public void tearDown() {
        if (controller != null) {
            controller.destroy();
        }
        app.sdk.manager.SdkManager.sharedInstance().getAdInfo().values.clear();
    }

    @Test
    public void channelIsReadFromThePackageOnceTheSdkHasItsAppId() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        installPackageWithChannel(application, "ch01");
        // the app id is read from the config under its (hidden) key
        app.sdk.manager.SdkManager.sharedInstance().getAdInfo().values.put("", "105");
        controller = Robolectric.buildActivity(GameActivity.class).setup();
        settle();
        assertEquals("ch01", controller.get().getBuyChannel());
    }

    @Test
    public void channelIsReadAgainAfterAnEmptyRead() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        installPackageWithChannel(application, null);
        ChannelStore.getInstance(application).saveChannel("");
        Constructor<ChannelInfoManager> constructor = ChannelInfoManager.class.getDeclaredConstructor();
        constructor.setAccessible(true);
        ChannelInfoManager manager = constructor.newInstance();
        manager.init(application);
        settle();
        manager.loadChannel();
        settle();
        installPackageWithChannel(application, "ch02");
        manager.loadChannel();
        settle();
        ChannelStore.getInstance(application).saveChannel("");
        assertEquals("ch02", manager.getChannel());
    }

    private static void installPackageWithChannel(Application application, String channel) throws Exception {
        File apk = new File(application.getCacheDir(), "game.apk");
        ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk));
        zip.putNextEntry(new ZipEntry("classes.dex"));
        zip.setComment(channel);
        zip.close();
        shadowOf(application.getPackageManager()).getInternalMutablePackageInfo(application.getPackageName()).applicationInfo.sourceDir = apk.getPath();
        application.getApplicationInfo().sourceDir = apk.getPath();
    }

    @Test
    public void crashReportGetsTheAccountToken() throws Exception {
        controller = Robolectric.buildActivity(GameActivity.class).setup();
        final List<String> tokens = new ArrayList<>();
        UnionSdkHelper.getInstance().setToken("token-1");
        CrashReportListener forwarder = (CrashReportListener) SdkBootstrap.getServices(CrashReportListener.class).get(0);
        forwarder.onCrashReport(new CrashInfo() {
            @Override
            public void onResult(String token) {
                tokens.add(token);
            }
        });
        settle();
        assertEquals("token-1", tokens.get(0));
    }

    @Test
    public void exitPromptAndRoleReportGoToTheService() throws Exception {
        controller = Robolectric.buildActivity(GameActivity.class).setup();
        settle();
        final List<String> answers = new ArrayList<>();
        VivoUnionSDK.exit(controller.get(), new VivoExitCallback() {
            @Override
            public void onExitCancel() {
                answers.add("cancel");
            }

            @Override
            public void onExitConfirm() {
                answers.add("confirm");
            }
        });
        settle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        settle();
        assertEquals("cancel", answers.get(0));
        PayChannelAdapter channel = PaymentUiManager.getPayManager().getAccountChannel();
        channel.reportUserGameInfo("role-1", "server-1", 3, "", "", "", 0, 0, "");
        settle();
        assertEquals("role-1", UnionSdkManager.getInstance().roleInfo.roleId);
    }

    @Test
    public void webPageKeepsToKnownHostsAndToItsPage() {
        controller = Robolectric.buildActivity(GameActivity.class).setup();
        assertFalse(UrlWhitelist.isAllowedUrl("https://pay.example.com/order"));
        assertFalse(UrlWhitelist.isAllowedUrl("file:///sdcard/pay.html"));
        // a page's link to such a host is kept out of the SDK's web page
        Activity host = Robolectric.buildActivity(Activity.class).create().get();
        new WebPage(host, null).onCreate();
        WebView webView = (WebView) ((ViewGroup) ((ViewGroup) host.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "https://pay.example.com/order"));
        // an image that fails to load leaves the page shown
        shadowOf(webView).getWebViewClient().onReceivedError(webView, new WebResourceRequest() {
            public Uri getUrl() {
                return Uri.parse("https://example.com/a.png");
            }

            public boolean isForMainFrame() {
                return false;
            }

            public boolean isRedirect() {
                return false;
            }

            public boolean hasGesture() {
                return false;
            }

            public String getMethod() {
                return "GET";
            }

            public Map<String, String> getRequestHeaders() {
                return new HashMap<>();
            }
        }, null);
        assertEquals(View.GONE, ((ViewGroup) webView.getParent()).getChildAt(1).getVisibility());
    }
}
