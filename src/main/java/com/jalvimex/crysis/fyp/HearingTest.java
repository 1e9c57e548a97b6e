/*
 * Runs a hearing test that plays twelve tone resources in a fixed order, with one tone looping at
 * a time. st_Test starts the first tone, and each Yes stops the current tone and starts the next
 * one. count is the shared state across these handlers, and it also drives the label and the row
 * of progress dots. A No, or a Yes after the last tone, sends count as "Lvl" to SaveProfile and
 * finishes this screen. The ad banner is paused, resumed and destroyed along with the activity.
 */
package com.jalvimex.crysis.fyp;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class HearingTest extends AppCompatActivity {

    MediaPlayer mp;
    /**
     * Number of tones started so far, from 0 to 12. It is also the index of the next entry in
     * sounds and im.
     */
    int count = 0;
    /**
     * Twelve tones in play order, indexed by count.
     */
    int sounds[] = {R.raw.eightk, R.raw.tenk, R.raw.twelvek, R.raw.forteenk, R.raw.fifteenk, R.raw.sixteenk, R.raw.seventeenk, R.raw.eighteenk, R.raw.ninteenk, R.raw.twentyk, R.raw.twentyonek, R.raw.twentytwok};
    Button yes, no, start;
    TextView toneLabel;
    private AdView adViewBookmark;
    ImageView im1, im2, im3, im4, im5, im6, im7, im8, im9, im10, im11, im12;
    /**
     * Runs parallel to sounds: dot i is switched on when tone i starts.
     */
    ImageView[] im;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hearing_test);
        getSupportActionBar().setDisplayUseLogoEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setIcon(R.drawable.ht2);
        getSupportActionBar().setTitle("  Hearing Test");
        yes = (Button) findViewById(R.id.btYes);
        no = (Button) findViewById(R.id.btNo);
        start = (Button) findViewById(R.id.btStart);
        toneLabel = (TextView) findViewById(R.id.s_freq);
        im1 = (ImageView) findViewById(R.id.ht_im1);
        im2 = (ImageView) findViewById(R.id.ht_im2);
        im3 = (ImageView) findViewById(R.id.ht_im3);
        im4 = (ImageView) findViewById(R.id.ht_im4);
        im5 = (ImageView) findViewById(R.id.ht_im5);
        im6 = (ImageView) findViewById(R.id.ht_im6);
        im7 = (ImageView) findViewById(R.id.ht_im7);
        im8 = (ImageView) findViewById(R.id.ht_im8);
        im9 = (ImageView) findViewById(R.id.ht_im9);
        im10 = (ImageView) findViewById(R.id.ht_im10);
        im11 = (ImageView) findViewById(R.id.ht_im11);
        im12 = (ImageView) findViewById(R.id.ht_im12);
        im = new ImageView[]{im1, im2, im3, im4, im5, im6, im7, im8, im9, im10, im11, im12};
        // Creating an empty player here means st_Test and onDestroy can call release before any
        // tone has been loaded.
        mp = new MediaPlayer();


        adViewBookmark = (AdView) findViewById(R.id.adViewBookmark);
        AdRequest adRequest = new AdRequest.Builder().build();
        adViewBookmark.loadAd(adRequest);
    }
    @Override
    protected void onResume() {
        super.onResume();
        if (adViewBookmark != null) {
            adViewBookmark.resume();
        }
    }
    @Override
    protected void onPause() {
        if (adViewBookmark != null) {
            adViewBookmark.pause();
        }
        // The ad is paused before the superclass pause runs.
        super.onPause();
    }
    /** Called before the activity is destroyed. */
    @Override
    protected void onDestroy() {
        if (adViewBookmark != null) {
            adViewBookmark.destroy();
        }
        // Stops a tone still looping when the screen closes, e.g. on Back.
        mp.release();
        super.onDestroy();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    public void st_Test(View view) {

        yes.setEnabled(true);
        no.setEnabled(true);
        // Start is disabled so that a second press cannot begin a new tone on top of the one
        // already playing.
        start.setEnabled(false);
        im[0].setImageResource(R.drawable.testdot_active);
        // Replaces the empty player made in onCreate, releasing it first.
        mp.release();
        mp = MediaPlayer.create(this, sounds[count]);
        mp.setLooping(true);
        mp.start();
        // After the start, count is 1 and the label shows "1".
        count++;
        toneLabel.setText(String.valueOf(count));
    }

    public void btYes(View view) {
        if (mp.isPlaying()) {
            mp.stop();
            mp.release();
        }
        // With count from 1 to 11, this plays sounds[count]. For example, at count 11 it plays the
        // twelfth tone, lights im[11] and sets count to 12, so the next Yes takes the else branch.
        if (count <= 11) {
            mp = MediaPlayer.create(this, sounds[count]);
            mp.setLooping(true);
            mp.start();
            im[count].setImageResource(R.drawable.testdot_active);
            count++;
            toneLabel.setText(String.valueOf(count));
        } else {
            toneLabel.setText("Test Completed");
            yes.setEnabled(false);
            no.setEnabled(false);
            start.setEnabled(true);
            Intent i = new Intent(this, SaveProfile.class);
            // Lvl is 12 here, meaning every tone was confirmed.
            i.putExtra("Lvl", count);
            startActivity(i);
            // The activity finishes so that Back does not return to a completed test.
            finish();
        }
    }

    public void btNo(View view) {
        if (mp.isPlaying()) {
            mp.stop();
            mp.release();
        }
        Intent i = new Intent(this, SaveProfile.class);
        // count includes the tone the user did not hear, so pressing No on the third tone sends 3.
        i.putExtra("Lvl", count);
        startActivity(i);
        finish();
    }
}
