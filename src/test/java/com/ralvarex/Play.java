/*
 * Drives the app through Robolectric from a script. It launches the package's launch activity,
 * prints and accepts the consent dialog, and starts the activity that the splash asked for. It
 * then runs each line of the file named by the calls system property. Each call is found on
 * PlatformHandler by reflection, and its return value is printed after the main looper is drained,
 * so posted work runs first.
 */
package com.ralvarex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Starts the app as a phone would and plays Unity's part from a calls file, one call a line:
 * "method argument" calls that static PlatformHandler method, "wait S" waits S seconds.
 * Run: mvn test -Dtest=Play -Dcalls=src/test/calls.txt
 */
@RunWith(RobolectricTestRunner.class)
public class Play {

    /**
     * Prints every non-empty TextView in tree order, indented two spaces, so the dialog's texts
     * appear in the order they are laid out.
     */
    private static void printTexts(View view) {
        if (view instanceof TextView && ((TextView) view).length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /**
     * Starts whatever class the intent names, so one helper builds both the splash and the game
     * activity.
     */
    private static Activity start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void play() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity splash = start(launch);
        AlertDialog consent = ShadowAlertDialog.getLatestAlertDialog();
        System.out.println("Consent dialog:");
        printTexts(consent.getWindow().getDecorView());
        System.out.println("Tapping 接受");
        consent.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        GameHost.idle();
        Activity game = start(shadowOf(splash).getNextStartedActivity());
        System.out.println("Started " + game.getClass().getName());

        for (String line : Files.readAllLines(Paths.get(System.getProperty("calls")))) {
            // Splitting at the first space only keeps any spaces inside the argument. For example,
            // "pay {"a": 1}" gives the method pay and the whole JSON as its argument. Blank lines
            // are skipped.
            String[] call = line.trim().split(" ", 2);
            if (call[0].isEmpty()) {
                continue;
            }
            String argument = call.length > 1 ? call[1] : "";
            System.out.println("> " + line.trim());
            if (call[0].equals("wait")) {
                // The loop keeps draining the looper every 100 ms, so timed work posted meanwhile
                // still runs. For example, "wait 1.5" waits 1500 ms.
                long end = System.currentTimeMillis() + (long) (Double.parseDouble(argument) * 1000);
                while (System.currentTimeMillis() < end) {
                    Thread.sleep(100);
                    GameHost.idle();
                }
                continue;
            }
            Object result = PlatformHandler.class.getMethod(call[0], String.class).invoke(null, argument);
            GameHost.idle();
            System.out.println("returned \"" + result + "\"");
        }
    }
}
