/*
 * Checks the rate prompt through real MainActivity launches: how launch count and days since first
 * launch gate it, that Remind me later asks again, and that Rate or No, thanks ends it.
 */
package com.jalvimex.crysis.fyp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.text.format.DateUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class AppRaterTest {

    private MainActivity main;

    /** Launches the app and answers the rate dialog that it shows, if any, with the given button. */
    private String launch(int button) {
        // Cleared so a dialog found below belongs to this launch only.
        ShadowAlertDialog.reset();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (dialog == null) {
            return null;
        }
        dialog.getButton(button).performClick();
        // Lets the button's handler run before the next launch reads the preferences.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(dialog).getTitle().toString();
    }

    private static void firstLaunchDaysAgo(int days) {
        // Overwrites the stored first-launch time; later launches keep any nonzero value.
        RuntimeEnvironment.getApplication().getSharedPreferences("apprater", Context.MODE_PRIVATE).edit()
                .putLong("date_firstlaunch", System.currentTimeMillis() - days * DateUtils.DAY_IN_MILLIS).commit();
    }

    @Test
    public void ratePromptComesAfterSevenLaunchesAndThreeDaysUntilAnswered() {
        for (int i = 1; i <= 7; i++) {
            // Launches 1 to 7 in under a day reach the count but not the three days.
            assertNull(launch(AlertDialog.BUTTON_NEUTRAL));
        }
        firstLaunchDaysAgo(2);
        // Launch 8 with first launch two days back: count met, days not.
        assertNull(launch(AlertDialog.BUTTON_NEUTRAL));
        firstLaunchDaysAgo(3);
        // Three days back meets both; Remind me later leaves the prompt armed for the next launch.
        assertEquals("Rate Jalvimex", launch(AlertDialog.BUTTON_NEUTRAL));
        assertEquals("Rate Jalvimex", launch(AlertDialog.BUTTON_POSITIVE));
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.jalvimex.crysis.fyp", store.getDataString());
        // Rate set the flag, so no further prompt.
        assertNull(launch(AlertDialog.BUTTON_NEUTRAL));
    }

    @Test
    public void noThanksStopsThePrompt() {
        // Thirty days back meets the days rule, so launches 1 to 6 fail only on count and the
        // seventh prompts.
        firstLaunchDaysAgo(30);
        for (int i = 1; i < 7; i++) {
            assertNull(launch(AlertDialog.BUTTON_NEGATIVE));
        }
        assertEquals("Rate Jalvimex", launch(AlertDialog.BUTTON_NEGATIVE));
        assertNull(launch(AlertDialog.BUTTON_NEGATIVE));
    }
}
