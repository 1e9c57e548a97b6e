/*
 * Runs the main screen: at creation it checks once whether a wired headset or Bluetooth A2DP
 * output is on, and that result in headsetOn gates every control. Stored profiles from DBHandler become
 * a row of icon tiles, followed by a final Create new tile. Tapping a profile tile highlights it
 * and copies its ampVal into the ampBar seek bar, whose listener passes the value to the Audio object
 * au. Start creates and starts au with the current ampBar position, and Stop closes it and may show an
 * interstitial ad if one has loaded. The vol bar sets the music stream volume directly, and the
 * banner ad follows the activity lifecycle.
 */
package com.jalvimex.crysis.fyp;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.rampo.updatechecker.UpdateChecker;
import com.rampo.updatechecker.notice.Notice;

import java.lang.reflect.Method;
import java.util.List;

public class MainActivity extends AppCompatActivity {

    Button start,stop;
    SeekBar ampBar,vol;
    TextView profileLabel;
    DBHandler Mydb;
    LinearLayout profileTiles;
    /**
     * Counts Start presses since the last Stop or hearing test opening that found an Audio; only
     * the press that brings it to 1 creates one.
     */
    int startPresses=0;
    /**
     * Null until the first Start made while a headset is on; the ampBar listener, Stop, the Create new
     * tile, the hearing test menu item and onDestroy all act on it.
     */
    Audio au;
    AudioManager am;
    /**
     * Set once in onCreate and not checked again until the activity is recreated, so plugging in a
     * headset later changes nothing until then.
     */
    boolean headsetOn;
    /**
     * Shared prompt that every control shows when headsetOn is false; its OK button recreates the
     * activity so the headset check runs again.
     */
    AlertDialog.Builder dlgAlert;
    private AdView adViewBookmark;
    InterstitialAd mInterstitialAd;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        AppRater.app_launched(this);

        new UpdateChecker(this);
        UpdateChecker.setSuccessfulChecksRequired(2);
        UpdateChecker.setNotice(Notice.DIALOG);
        // Finally, start the checker
        UpdateChecker.start();

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

        // A new interstitial is loaded as soon as one closes, so one can be ready for the next
        // Stop, which shows it only if isLoaded reports true.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                requestNewInterstitial();
            }
        });
        requestNewInterstitial();

        adViewBookmark = (AdView) this.findViewById(R.id.adViewBookmark);
        AdRequest adRequest = new AdRequest.Builder().build();

        adViewBookmark.loadAd(adRequest);

        ampBar=(SeekBar)findViewById(R.id.seekBar);
        vol=(SeekBar)findViewById(R.id.volBar);

        am= (AudioManager) getSystemService(Context.AUDIO_SERVICE);

        // The bar's range matches the device's music stream levels, e.g. a maximum of 15 gives
        // positions 0 to 15. It starts at the current level, so the first drag moves from the
        // volume already set.
        vol.setMax(am.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
        vol.setProgress(am.getStreamVolume(AudioManager.STREAM_MUSIC));


        profileTiles = (LinearLayout) findViewById(R.id.sel_prof);

        profileLabel = (TextView) findViewById(R.id.st);

        start=(Button)findViewById(R.id.start_main);
        stop=(Button)findViewById(R.id.stop_main);
        getSupportActionBar().setDisplayUseLogoEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setIcon(R.mipmap.jalvimex_logo);
        getSupportActionBar().setTitle("  Jalvimex");

        // Scales the headset image to 100 by 100 pixels for the dialog icon, with separate x and y
        // factors; e.g. a 200 by 400 source gives factors 0.5 and 0.25, so its aspect ratio is not
        // kept.
        final Bitmap bitmapOrg = BitmapFactory.decodeResource(getResources(),
                R.drawable.headset);
        int w = bitmapOrg.getWidth();
        int h = bitmapOrg.getHeight();
        int newWidth = 100;
        int newHeight = 100;
        float scaleWidth = ((float) newWidth) / w;
        float scaleHeight = ((float) newHeight) / h;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        matrix.postRotate(0);
        Bitmap resizedBitmap = Bitmap.createBitmap(bitmapOrg, 0, 0, w, h, matrix, true);
        BitmapDrawable bmd = new BitmapDrawable(resizedBitmap);


        dlgAlert=new AlertDialog.Builder(this);
        dlgAlert.setMessage("Headset/Bluetooth not connected. Please connect Headset/Bluetooth and press OK");
        dlgAlert.setTitle("Jalvimex");
        dlgAlert.setIcon(bmd);
        dlgAlert.setPositiveButton("Ok",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        // recreate reruns onCreate, which repeats the headset check and rebuilds
                        // every tile with the new headsetOn value.
                        recreate();
                    }
                });
        dlgAlert.setCancelable(true);

        if (am.isBluetoothA2dpOn() || am.isWiredHeadsetOn()) {

            headsetOn=true;

        } else {
           headsetOn=false;


        }
        // Without a headset both bars are disabled, so neither the amplification nor the volume
        // can be changed from them.
        if(headsetOn){
            ampBar.setEnabled(true);
            vol.setEnabled(true);
        }
        else{
            ampBar.setEnabled(false);
            vol.setEnabled(false);
        }

        Mydb = new DBHandler(this);

        int height = (int)getResources().getDimension(R.dimen.imageview_height);
        int width = (int)getResources().getDimension(R.dimen.imageview_width);

        // Tiles are added to profileTiles in list order, so child index i holds profiles index i;
        // the click handler below depends on this match.
        final List<Profile> profiles = Mydb.getAllProfiles();
        if (profiles != null) {
            for (final Profile profile : profiles) {
                LinearLayout ln = new LinearLayout(this);
                ln.setOrientation(LinearLayout.VERTICAL);
                final ImageView image = new ImageView(this);

                // profile.icon is the inactive drawable; +1 is the active one, +2 the selected one
                if(headsetOn)
                    image.setBackgroundResource(profile.icon + 1);
                else
                    image.setBackgroundResource(profile.icon);

                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
                image.setLayoutParams(layoutParams);

                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if(!headsetOn) {

                            dlgAlert.create().show();
                        }

                        else{

                            // Resets every profile tile to its active image before marking the
                            // tapped one. The Create new tile sits after the last profile index
                            // and is never touched here.
                            int i=0;

                            for(Profile p:profiles){
                                ((LinearLayout)profileTiles.getChildAt(i)).getChildAt(0).setBackgroundResource(p.icon + 1);
                                i++;

                            }
                            v.setBackgroundResource(profile.icon + 2);
                            // setProgress fires the ampBar listener when the value changes, which
                            // forwards ampVal to au if it exists; e.g. a profile with ampVal 30
                            // moves the bar to 30 and calls au.amp(30).
                            ampBar.setProgress(profile.ampVal);
                            profileLabel.setText(profile.name);
                            profileLabel.setBackgroundColor(Color.parseColor("#dc0202"));
                        }
                    }
                });

                TextView tv = new TextView(this);
                tv.setTextColor(Color.parseColor("#ffffff"));
                tv.setGravity(Gravity.CENTER);
                tv.setText(profile.name);

                ln.addView(image);
                ln.addView(tv);

                ln.setPadding(10, 10, 10, 10);
                profileTiles.addView(ln);
            }
        }

        // The last tile in the row opens the hearing test screen instead of selecting a profile,
        // and it uses fixed drawables rather than profile.icon offsets.
        LinearLayout ln = new LinearLayout(this);
        ln.setOrientation(LinearLayout.VERTICAL);
        final ImageView image = new ImageView(this);

        if(headsetOn)
            image.setBackgroundResource(R.drawable.icon_00_active);
        else
            image.setBackgroundResource(R.drawable.icon_00);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
        image.setLayoutParams(layoutParams);

        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(!headsetOn) {

                    dlgAlert.create().show();

                }

                else {
                    Intent i = new Intent(MainActivity.this, HearingTestInfo.class);
                    startActivity(i);
                    // Any running Audio is closed and interrupted when the hearing test screen is
                    // opened from this tile.
                    if (au != null) {
                        au.close();
                        au.interrupt();
                        startPresses=0;
                    }
                }
            }
        });

        TextView tv = new TextView(this);
        tv.setTextColor(Color.parseColor("#ffffff"));
        tv.setGravity(Gravity.CENTER);
        tv.setText("Create new");

        ln.addView(image);
        ln.addView(tv);

        ln.setPadding(10, 10, 10, 10);
        profileTiles.addView(ln);






        ampBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                 // au stays null until Start runs, so moving the bar before then reaches the catch
                 // and only logs the trace; Start still picks up the position through
                 // ampBar.getProgress.
                 try{
                        au.amp(progress);


                        }
                         catch (NullPointerException e)
                        {
                           e.printStackTrace();
                         }

            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }
            @Override
            public void onStopTrackingTouch(SeekBar seekBar)
            {

            }
        });

        vol.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Flags of 0 change the volume without showing the system volume panel.
                am.setStreamVolume(AudioManager.STREAM_MUSIC,progress,0);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });



    }

    /**
     * Builds a fresh default request on each call; it runs at startup and again after every
     * interstitial is closed.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .build();

        mInterstitialAd.loadAd(adRequest);
    }


    /**
     * The count stops repeated taps from starting more than one Audio: e.g. Start, Start gives startPresses
     * 2 and the second press does nothing, then Stop resets startPresses to 0, and the next Start gives 1
     * and a new Audio. The starting amplification comes from ampBar's current position.
     */
    public void Start(View v){
        startPresses++;
        if(!headsetOn) {

            dlgAlert.create().show();

        }
        else if(startPresses==1) {

            au=new Audio(ampBar.getProgress());
            au.start();
        }
    }
    /**
     * startPresses is reset only when an Audio existed. The interstitial is shown only after a Stop made
     * with a headset on, and only if it has finished loading.
     */
    public void Stop(View v){
        if(!headsetOn) {

            dlgAlert.create().show();

        }
        else {
            if (au != null) {
                au.close();
                au.interrupt();
                startPresses=0;
            }
            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
            }
        }
    }

    @Override
    protected void onResume() {
        // The banner ad is resumed after the activity resumes, paused before it pauses and
        // destroyed before teardown, each guarded against a missing view.
        super.onResume();
        if(adViewBookmark!=null)
            adViewBookmark.resume();
    }

    @Override
    protected void onPause() {
        if(adViewBookmark!=null)
            adViewBookmark.pause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if(adViewBookmark!=null)
            adViewBookmark.destroy();
        if (au != null) {
            au.close();
            au.interrupt();
        }
        super.onDestroy();
    }






    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // make the menu show item icons
        if(menu.getClass().getSimpleName().equals("MenuBuilder")){
            try{
                // setOptionalIconsVisible is not public API, so it is reached through reflection.
                // A missing method is only logged, while any other reflection failure is rethrown
                // as a RuntimeException.
                Method m = menu.getClass().getDeclaredMethod("setOptionalIconsVisible", Boolean.TYPE);
                m.setAccessible(true);
                m.invoke(menu, true);
            }
            catch(NoSuchMethodException e){
                Log.e("Tag", "onMenuOpened", e);
            }
            catch(Exception e){
                throw new RuntimeException(e);
            }
        }
        return super.onCreateOptionsMenu(menu);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Neither branch returns early, so both fall through to the superclass call, which
        // supplies the result.
        if (id == R.id.action_settings) {

            Intent i=new Intent(MainActivity.this,SettingsActivity.class);
            startActivity(i);

        }
        if (id == R.id.action_hearingTest) {

            Intent i=new Intent(MainActivity.this,HearingTestInfo.class);
            startActivity(i);
            // As with the Create new tile, any running Audio is closed and interrupted before the
            // hearing test screen takes over.
            if (au != null) {
                au.close();
                au.interrupt();
                startPresses=0;
            }

        }


        return super.onOptionsItemSelected(item);
    }

}
