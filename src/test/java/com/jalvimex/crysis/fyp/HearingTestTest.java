/*
 * Walks the hearing test screens: the info pages and their way into the test, the tone sequence
 * driven by Yes and No, the level handed to SaveProfile, and release of the tone player when
 * leaving.
 */
package com.jalvimex.crysis.fyp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;

@RunWith(RobolectricTestRunner.class)
public class HearingTestTest {

    @Before
    public void registerTones() {
        // Robolectric's MediaPlayer needs media info for each source before it can prepare; every
        // tone gets 500 ms and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new MediaInfo(500, 0));
    }

    @Test
    public void infoPagesFlipAndStartTestOpensTheTest() {
        HearingTestInfo info = Robolectric.buildActivity(HearingTestInfo.class).setup().get();
        ViewFlipper flipper = info.findViewById(R.id.myflipper);
        // Next shows the second page and Prev goes back to the first.
        info.findViewById(R.id.next).performClick();
        assertEquals(1, flipper.getDisplayedChild());
        info.findViewById(R.id.prev).performClick();
        assertEquals(0, flipper.getDisplayedChild());
        // Start test opens HearingTest and finishes the info screen.
        info.findViewById(R.id.start_test).performClick();
        assertEquals(HearingTest.class.getName(), shadowOf(info).getNextStartedActivity().getComponent().getClassName());
        assertTrue(info.isFinishing());
    }

    @Test
    public void noAtTheSecondToneSavesLevelTwo() {
        HearingTest test = Robolectric.buildActivity(HearingTest.class).setup().get();
        // Start plays the first tone looped, marks the first dot and shows counter 1.
        test.findViewById(R.id.btStart).performClick();
        assertEquals(R.raw.eightk, shadowOf(test.mp).getSourceResId());
        assertTrue(test.mp.isPlaying());
        assertTrue(test.mp.isLooping());
        assertEquals(R.drawable.testdot_active, shadowOf(((ImageView) test.findViewById(R.id.ht_im1)).getDrawable()).getCreatedFromResId());
        assertEquals("1", ((TextView) test.findViewById(R.id.s_freq)).getText().toString());

        // Yes moves to the next tone and counter.
        test.findViewById(R.id.btYes).performClick();
        assertEquals(R.raw.tenk, shadowOf(test.mp).getSourceResId());
        assertTrue(test.mp.isPlaying());
        assertEquals("2", ((TextView) test.findViewById(R.id.s_freq)).getText().toString());

        // No at tone 2 sends level 2 to SaveProfile and closes the test.
        test.findViewById(R.id.btNo).performClick();
        Intent save = shadowOf(test).getNextStartedActivity();
        assertEquals(SaveProfile.class.getName(), save.getComponent().getClassName());
        assertEquals(2, save.getIntExtra("Lvl", -1));
        assertTrue(test.isFinishing());
    }

    @Test
    public void yesToAllTwelveTonesCompletesTheTestAtLevelTwelve() {
        HearingTest test = Robolectric.buildActivity(HearingTest.class).setup().get();
        // Yes stays disabled until Start is pressed.
        assertFalse(test.findViewById(R.id.btYes).isEnabled());
        test.findViewById(R.id.btStart).performClick();
        // After Start plays tone 1, these eleven Yes clicks reach tone 12.
        for (int tone = 2; tone <= 12; tone++) {
            test.findViewById(R.id.btYes).performClick();
        }
        assertEquals(R.raw.twentytwok, shadowOf(test.mp).getSourceResId());
        // Yes at the last tone completes the test and saves level 12.
        test.findViewById(R.id.btYes).performClick();
        assertEquals("Test Completed", ((TextView) test.findViewById(R.id.s_freq)).getText().toString());
        assertEquals(12, shadowOf(test).getNextStartedActivity().getIntExtra("Lvl", -1));
    }

    @Test
    public void backDuringAToneReleasesItsPlayer() {
        ActivityController<HearingTest> controller = Robolectric.buildActivity(HearingTest.class).setup();
        HearingTest test = controller.get();
        test.findViewById(R.id.btStart).performClick();
        // Back while a tone plays, then the rest of the lifecycle; END means the player was
        // released.
        test.onBackPressed();
        controller.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(test.mp).getState());
    }
}
