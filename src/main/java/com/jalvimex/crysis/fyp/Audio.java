/*
 * Runs a microphone-to-speaker loop on its own thread, at 44100 Hz mono 16-bit PCM. run() reads
 * the mic in chunks of 160 samples, multiplies each sample by the current gain and clips it, and
 * writes the chunk to a streaming AudioTrack. Calling close() from another thread sets a volatile
 * flag that ends the loop, and the recorder, track and echo canceller are then released. amp()
 * changes the gain while the loop is running.
 */
package com.jalvimex.crysis.fyp;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaRecorder;
import android.media.audiofx.AcousticEchoCanceler;
import android.util.Log;

public class Audio extends Thread
{

    /**
     * Volatile so that the write in close() on another thread is seen by the loop check in run().
     */
    private volatile boolean stopped = false;
    /**
     * The constructor and amp() both turn 0 into 1, so the gain is never zero.
     */
    private int gain = 1;
    private int sampleRate = 44100;

    public Audio(int val)
    {
        if (val == 0) val = 1;
        gain = val;
        // As a daemon, a loop that is still running does not keep the process from exiting.
        this.setDaemon(true);
    }


    public void run()
    {
        //voice priority, for this thread once it runs
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_AUDIO);
        Log.i("Audio", "Running Audio Thread");
        AudioRecord recorder = null;
        AudioTrack track = null;
        AcousticEchoCanceler echoCanceler = null;
        // At 44100 Hz, 160 samples are about 3.6 ms of audio per read.
        short[] buffer = new short[160];
        try
        {
            // This size is in bytes, and it is used for both the recorder and the track.
            int minBufferSize = AudioRecord.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
            recorder = new AudioRecord(MediaRecorder.AudioSource.MIC,sampleRate,AudioFormat.CHANNEL_IN_MONO,AudioFormat.ENCODING_PCM_16BIT, minBufferSize);
            track = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRate, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT, minBufferSize, AudioTrack.MODE_STREAM);
            recorder.startRecording();
            track.play();
            // create returns null where the device has no echo canceller, so the canceller is
            // enabled only if one was made.
            echoCanceler = AcousticEchoCanceler.create(recorder.getAudioSessionId());
            if (echoCanceler != null) echoCanceler.setEnabled(true);
                while(!stopped)
                {
                    Log.i("Map", "Writing new data to buffer");
                    int n = recorder.read(buffer, 0, buffer.length);
                    if(n>0)
                    {
                        // The product is computed in int before the clamp, so it cannot overflow:
                        // a sample of 20000 with gain 2 gives 40000, which is stored as 32767.
                        for ( int i= 0 ; i<n;i++)
                        {
                            // clip the amplified sample to the 16-bit range
                            buffer[ i ]  = (short) Math.max(Math.min(buffer[i]*gain, Short.MAX_VALUE), Short.MIN_VALUE);
                        }
                    }
                    track.write(buffer, 0, buffer.length);
                }
       } catch(Throwable t)
        {
            // A failure anywhere, including in the constructors, ends up here and then falls
            // through to the cleanup below.
            Log.w("Audio", "Error reading voice audio",t);
        }
        /*
         * Frees the echo canceller, recorder and track once the loop ends or fails to start; stop()
         * is only called on what was initialized, as it throws otherwise
         */
        if (echoCanceler != null) echoCanceler.release();
        if (recorder != null) {
            if (recorder.getState() == AudioRecord.STATE_INITIALIZED) recorder.stop();
            recorder.release();
        }
        if (track != null) {
            if (track.getState() == AudioTrack.STATE_INITIALIZED) track.stop();
            track.release();
        }
    }

    public void close()
    {
        // The loop checks the flag only between chunks, so the current read and write finish
        // first.
        stopped = true;
    }

    public void amp(int val)
    {
        if (val == 0)val = 1;
        gain = val;
    }
}
