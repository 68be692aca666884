/*
 * Robolectric tests that call PlatformHandler's static methods the way Unity would, each on a
 * fresh AppActivity from the GameHost rule. They check the intent that was started, the process
 * kill, the returned channel, or the plugin state that follows.
 */
package com.ralvarex;

import static com.ralvarex.GameHost.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.ralvarex.game.PluginManager;
import com.ralvarex.game.QuestionnaireActivity;
import com.ralvarex.game.game2.BuildConfig;
import com.ralvarex.game.plugins.Bugly;
import com.tencent.bugly.crashreport.CrashReport;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowProcess;

import java.util.Vector;

/** Jobs 10 to 14 and 18: the platform calls that Unity makes through PlatformHandler. */
@RunWith(RobolectricTestRunner.class)
public class PlatformJobsTest {
    @Rule
    public final GameHost host = new GameHost();
    private ShadowActivity shadow;

    @Before
    public void setUp() {
        // The shadow records the activities started from the host activity, which is where
        // PlatformHandler's starts are expected to appear.
        shadow = shadowOf(host.activity);
    }

    @Test
    public void killFinishesTheActivityAndKillsTheProcess() {
        PlatformHandler.kill("");
        assertTrue(host.activity.isFinishing());
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void agreementOpensThePageOfItsType() {
        // Type 1 opens ProtocolActivity with the agreement page, and type 2 opens PrivacyActivity
        // with the privacy page. Any other type, or input that doesn't parse, starts nothing.
        PlatformHandler.agreement("{\"type\":1}");
        Intent intent = shadow.getNextStartedActivity();
        assertEquals(ProtocolActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("https://pages.example/privacy/user_agreement.html", intent.getStringExtra("url"));

        PlatformHandler.agreement("{\"type\":2}");
        intent = shadow.getNextStartedActivity();
        assertEquals(PrivacyActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("https://pages.example/privacy/privacy_policy.html", intent.getStringExtra("url"));

        PlatformHandler.agreement("{\"type\":3}");
        PlatformHandler.agreement("not json");
        // getNextStartedActivity consumes each intent it returns, so null here means that neither
        // of the last two calls started anything.
        assertNull(shadow.getNextStartedActivity());
    }

    @Test
    public void questionnaireLoadsItsPage() {
        PlatformHandler.questionnaire("https://pages.example/survey");
        Intent intent = shadow.getNextStartedActivity();
        assertEquals(QuestionnaireActivity.class.getName(), intent.getComponent().getClassName());
        // Building the page from the started intent checks that the url extra reaches the WebView,
        // the only child of the content view.
        QuestionnaireActivity page = Robolectric.buildActivity(QuestionnaireActivity.class, intent).setup().get();
        WebView webView = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("https://pages.example/survey", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void openBrowserViewsTheAddress() {
        PlatformHandler.openBrowser("https://pages.example/news");
        Intent intent = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://pages.example/news", intent.getDataString());
    }

    @Test
    public void getChannelNameReturnsTheChannel() {
        // The empty string fills the single String parameter that every PlatformHandler method
        // called here takes.
        assertEquals("solnevio5", PlatformHandler.getChannelName(""));
    }

    @Test
    public void initSdkStartsBuglyAndPluginMethodsReachIt() {
        PlatformHandler.initSdk("");
        // initSdk completes through the main looper, so idle must run before the Bugly plugin
        // exists and CrashReport holds the app id.
        idle();
        assertTrue(PluginManager.getInstance().getPlugin("Bugly") instanceof Bugly);
        assertEquals(BuildConfig.BUGLY_APPID, CrashReport.getAppID());

        Vector<String> params = new Vector<String>();
        params.add("player-7");
        // executePluginMethod reaches Bugly.execute, which finds CrashReport.setUserId(String) by
        // reflection and calls it with the one param.
        PluginManager.getInstance().executePluginMethod("Bugly", "setUserId", params);
        assertEquals("player-7", CrashReport.getUserId());
    }
}
