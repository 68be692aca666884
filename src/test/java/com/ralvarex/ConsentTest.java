/*
 * Robolectric tests of the first-launch consent flow in SplashActivity. Each test launches the
 * splash, takes the latest alert dialog, and presses a button or a link span. It then checks the
 * stored first-start flag, the next started activity and whether the splash finishes. Preferences
 * persist across launches within one test, so a second launch sees what the first one stored.
 */
package com.ralvarex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Jobs 1 and 2: the consent dialog on first launch and its two links. */
@RunWith(RobolectricTestRunner.class)
public class ConsentTest {

    /**
     * Resets the recorded dialogs first, so getLatestAlertDialog returns null when this launch
     * shows no dialog, instead of returning one from an earlier launch.
     */
    private static SplashActivity launch() {
        ShadowAlertDialog.reset();
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    /**
     * Reads the flag kept in the NB_FIRST_START preferences. It defaults to true, so an untouched
     * install counts as a first start.
     */
    private static boolean firstStart() {
        return RuntimeEnvironment.getApplication()
                .getSharedPreferences("NB_FIRST_START", Context.MODE_PRIVATE).getBoolean("FIRST_START", true);
    }

    /**
     * Depth-first search of the view tree for the first TextView whose text contains part. Returns
     * null when no view matches.
     */
    static TextView findText(View view, String part) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(part)) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), part);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void acceptStoresConsentAndStartsTheGame() {
        SplashActivity splash = launch();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        View root = dialog.getWindow().getDecorView();
        assertTrue(findText(root, "用户协议和隐私政策更新提示") != null);
        // The positive button accepts. idle runs the work posted to the main looper, so that the
        // stored flag and the started activity can be checked afterwards.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        GameHost.idle();
        assertFalse(firstStart());
        assertEquals(AppActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // A second launch, with the flag already stored, shows no dialog and goes straight to
        // AppActivity.
        SplashActivity again = launch();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(AppActivity.class.getName(),
                shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void declineKeepsAskingOnTheNextLaunch() {
        SplashActivity splash = launch();
        // The neutral button declines: the splash finishes without starting anything, and the flag
        // stays true.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        GameHost.idle();
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertTrue(firstStart());
        launch();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void eachLinkOpensItsPage() {
        SplashActivity splash = launch();
        TextView message = findText(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(), "《用户协议》");
        // The test expects the first two clickable spans that getSpans returns to be the agreement
        // link and then the privacy link.
        ClickableSpan[] links = ((Spanned) message.getText()).getSpans(0, message.length(), ClickableSpan.class);
        Class<?>[] pages = {ProtocolActivity.class, PrivacyActivity.class};
        String[] urls = {"https://pages.example/privacy/user_agreement.html",
                "https://pages.example/privacy/privacy_policy.html"};
        for (int i = 0; i < 2; i++) {
            links[i].onClick(message);
            Intent intent = shadowOf(splash).getNextStartedActivity();
            assertEquals(pages[i].getName(), intent.getComponent().getClassName());
            // Each page is built from the intent that its link sent, which checks that the url
            // extra reaches the WebView.
            ProtocolActivity page = (ProtocolActivity) Robolectric.buildActivity(pages[i].asSubclass(ProtocolActivity.class), intent).setup().get();
            WebView webView = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
            assertEquals(urls[i], shadowOf(webView).getLastLoadedUrl());
        }
    }
}
