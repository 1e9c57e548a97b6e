/*
 * Drives the amplifier under Robolectric: a fake microphone feeds a fixed sample pattern,
 * ShortWrites captures what reaches the AudioTrack, and the tests check the seek bar's gain,
 * clipping to 16 bits and the life of the Audio thread behind start and stop. A second test swaps
 * in a refused recorder and expects the thread to end without throwing.
 */
package com.jalvimex.crysis.fyp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.os.Parcel;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowAudioTrack;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = AmplifyTest.ShortWrites.class)
public class AmplifyTest {

    /** Robolectric reports only byte writes of an AudioTrack; this keeps the last short write. */
    @Implements(AudioTrack.class)
    public static class ShortWrites extends ShadowAudioTrack {
        /**
         * Set on the audio thread and read by the test thread, hence volatile; null until the
         * first write.
         */
        static volatile short[] last;

        @Implementation
        protected int native_write_short(short[] data, int offset, int size, int format, boolean blocking) {
            // Keeps one four-sample period of the source pattern from each write.
            last = Arrays.copyOfRange(data, offset, offset + 4);
            return size;
        }
    }

    /** A recorder that the system refuses, as without the microphone permission. */
    @Implements(AudioRecord.class)
    public static class NoMicrophone {
        @Implementation
        protected static int native_get_min_buff_size(int sampleRate, int channelCount, int audioFormat) {
            return 4096;
        }

        @Implementation
        protected int native_setup(Object audioRecordThis, Object attributes, int[] sampleRate, int channelMask,
                int channelIndexMask, int audioFormat, int buffSizeInBytes, int[] sessionId, Parcel attributionSource,
                long nativeRecordInJavaObj, int maxSharedAudioHistoryMs, int halInputFlags) {
            // ERROR leaves the recorder uninitialised, as a refused microphone would.
            return AudioRecord.ERROR;
        }
    }

    private static void awaitOutput(short... expected) throws InterruptedException {
        // Polls every 10 ms for up to 500 rounds, about five seconds, since samples arrive from
        // another thread.
        for (int i = 0; i < 500 && !Arrays.equals(expected, ShortWrites.last); i++) {
            Thread.sleep(10);
        }
        assertEquals(Arrays.toString(expected), Arrays.toString(ShortWrites.last));
    }

    @Test
    public void startPlaysTheMicrophoneTimesTheGainClippedTo16Bits() throws Exception {
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] buffer, int offset, int size, boolean blocking) {
                for (int i = 0; i < size; i++) {
                    // Repeats 1000, -1000, 20000, -20000 by index modulo 4.
                    buffer[offset + i] = new short[]{1000, -1000, 20000, -20000}[i % 4];
                }
                try {
                    // Paces the loop like a blocking read instead of spinning.
                    Thread.sleep(1);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                return size;
            }
        });
        // Start only plays with a headset reported, so the wired headset is turned on first.
        Context context = RuntimeEnvironment.getApplication();
        ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).setWiredHeadsetOn(true);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        SeekBar amplification = activity.findViewById(R.id.seekBar);

        // position 0 is taken as a gain of 1
        activity.findViewById(R.id.start_main).performClick();
        Audio au = activity.au;
        awaitOutput((short) 1000, (short) -1000, (short) 20000, (short) -20000);

        // Progress 3 is a gain of 3: 1000 and -1000 become 3000 and -3000, while 60000 and -60000
        // clip to 32767 and -32768.
        amplification.setProgress(3);
        awaitOutput((short) 3000, (short) -3000, (short) 32767, (short) -32768);

        // Start while playing keeps the running Audio.
        activity.findViewById(R.id.start_main).performClick();
        assertSame(au, activity.au);

        activity.findViewById(R.id.stop_main).performClick();
        // Stop must end the thread within the five-second join.
        au.join(5000);
        assertFalse(au.isAlive());

        activity.findViewById(R.id.start_main).performClick();
        assertNotSame(au, activity.au);
        assertTrue(activity.au.isAlive());
        // Closes the new thread so it does not outlive the test.
        activity.au.close();
    }

    @Test
    @Config(shadows = NoMicrophone.class)
    public void aRecorderThatFailsToStartEndsTheLoopQuietly() throws Exception {
        AtomicReference<Throwable> uncaught = new AtomicReference<>();
        Audio au = new Audio(2);
        // Records any exception escaping the thread, which would otherwise go unseen.
        au.setUncaughtExceptionHandler((thread, e) -> uncaught.set(e));
        au.start();
        au.join(5000);
        assertFalse(au.isAlive());
        assertNull(uncaught.get());
    }
}
