/*
 * Covers the main screen: without a headset every control shows the connect dialog and OK
 * recreates the screen, the volume bar mirrors the music stream, tiles select a profile and load
 * its amplification, and the Audio thread is closed when the hearing test opens or the screen is
 * destroyed.
 */
package com.jalvimex.crysis.fyp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    /**
     * Kept so tests can drive the lifecycle and fetch the activity after recreation.
     */
    private ActivityController<MainActivity> controller;

    private MainActivity launch(boolean headset, String... profiles) {
        // Set before building the activity, since the screen reads it at creation.
        am.setWiredHeadsetOn(headset);
        DBHandler db = new DBHandler(context);
        for (String name : profiles) {
            // Each profile's amplification value is its name length, e.g. Office gives 6.
            db.insertProfile(name, R.drawable.icon_03, name.length());
        }
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        return controller.get();
    }

    private static View tile(MainActivity activity, int i) {
        // Each tile is a LinearLayout whose first child is the clickable image.
        return ((LinearLayout) ((LinearLayout) activity.findViewById(R.id.sel_prof)).getChildAt(i)).getChildAt(0);
    }

    private static AlertDialog assertHeadsetDialog() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Headset/Bluetooth not connected. Please connect Headset/Bluetooth and press OK",
                shadowOf(dialog).getMessage().toString());
        // The icon is expected as a 100 by 100 bitmap.
        BitmapDrawable icon = (BitmapDrawable) ((ImageView) dialog.findViewById(android.R.id.icon)).getDrawable();
        assertEquals(100, icon.getBitmap().getWidth());
        assertEquals(100, icon.getBitmap().getHeight());
        return dialog;
    }

    @Test
    public void withoutHeadsetEveryControlAsksForOneAndOkChecksAgain() {
        MainActivity activity = launch(false, "Home");
        assertFalse(activity.findViewById(R.id.seekBar).isEnabled());
        assertFalse(activity.findViewById(R.id.volBar).isEnabled());
        // Without a headset the first tile shows the plain icon, not a variant.
        assertEquals(R.drawable.icon_03, shadowOf(tile(activity, 0).getBackground()).getCreatedFromResId());

        // Start, stop, the profile tile and the Create new tile each raise the dialog instead of
        // acting.
        for (View control : new View[]{activity.findViewById(R.id.start_main), activity.findViewById(R.id.stop_main),
                tile(activity, 0), tile(activity, 1)}) {
            control.performClick();
            assertHeadsetDialog();
        }
        // None of them created an Audio or opened a screen.
        assertNull(activity.au);
        assertNull(shadowOf(activity).getNextStartedActivity());

        am.setWiredHeadsetOn(true);
        activity.findViewById(R.id.start_main).performClick();
        // With the headset now on, start still shows the dialog; its OK recreates the screen.
        assertHeadsetDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        MainActivity recreated = controller.get();
        assertNotSame(activity, recreated);
        assertTrue(recreated.findViewById(R.id.seekBar).isEnabled());
        // Base + 1 is the _active variant, now shown for the first tile.
        assertEquals(R.drawable.icon_03 + 1, shadowOf(tile(recreated, 0).getBackground()).getCreatedFromResId());
    }

    @Test
    public void volumeBarFollowsTheMusicStream() {
        // Set before launch so the bar's starting progress can be checked.
        am.setStreamVolume(AudioManager.STREAM_MUSIC, 4, 0);
        MainActivity activity = launch(true);
        SeekBar vol = activity.findViewById(R.id.volBar);
        assertEquals(am.getStreamMaxVolume(AudioManager.STREAM_MUSIC), vol.getMax());
        assertEquals(4, vol.getProgress());
        vol.setProgress(9);
        // Moving the bar writes through to the stream.
        assertEquals(9, am.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void profileTileSelectsItsProfile() {
        MainActivity activity = launch(true, "Home", "Office");
        tile(activity, 0).performClick();
        tile(activity, 1).performClick();
        // The earlier pick falls back to _active (base + 1) and the current one shows _active_red
        // (base + 2); Create new keeps its active image.
        assertEquals(R.drawable.icon_03 + 1, shadowOf(tile(activity, 0).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.icon_03 + 2, shadowOf(tile(activity, 1).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.icon_00_active, shadowOf(tile(activity, 2).getBackground()).getCreatedFromResId());
        // Progress 6 is Office's amplification value, its name length.
        assertEquals(6, ((SeekBar) activity.findViewById(R.id.seekBar)).getProgress());
        TextView profileLabel = activity.findViewById(R.id.st);
        assertEquals("Office", profileLabel.getText().toString());
        // The label names the selected profile on a solid colour background.
        assertEquals(0xffdc0202, ((ColorDrawable) profileLabel.getBackground()).getColor());
    }

    @Test
    public void openingTheHearingTestOrEndingTheScreenClosesTheAudioAndStartMakesANewOne() throws Exception {
        MainActivity activity = launch(true, "Home");
        // The hearing-test menu item and, with one profile, the Create new tile at index 1 both
        // open HearingTestInfo.
        for (Runnable opener : new Runnable[]{
                () -> shadowOf(activity).clickMenuItem(R.id.action_hearingTest),
                () -> tile(activity, 1).performClick()}) {
            activity.findViewById(R.id.start_main).performClick();
            Audio au = activity.au;
            assertTrue(au.isAlive());
            opener.run();
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(HearingTestInfo.class.getName(), next.getComponent().getClassName());
            // Opening it must end the running Audio within the join's five seconds.
            au.join(5000);
            assertFalse(au.isAlive());
        }
        activity.findViewById(R.id.start_main).performClick();
        Audio au = activity.au;
        assertTrue(au.isAlive());

        // the screen's end, e.g. a rotation, closes the Audio too
        controller.destroy();
        au.join(5000);
        assertFalse(au.isAlive());
    }
}
