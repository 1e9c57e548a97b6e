package com.jalvimex.crysis.fyp;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void launcherStartsMainActivityWithOneTilePerProfileAndCreateNew() {
        Context context = RuntimeEnvironment.getApplication();
        ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).setWiredHeadsetOn(true);
        DBHandler db = new DBHandler(context);
        db.insertProfile("Home", R.drawable.icon_02, 4);
        db.insertProfile("Work", R.drawable.icon_9, 7);

        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();

        LinearLayout tiles = activity.findViewById(R.id.sel_prof);
        assertEquals(3, tiles.getChildCount());
        assertEquals("Home", ((TextView) ((LinearLayout) tiles.getChildAt(0)).getChildAt(1)).getText().toString());
        assertEquals("Work", ((TextView) ((LinearLayout) tiles.getChildAt(1)).getChildAt(1)).getText().toString());
        assertEquals("Create new", ((TextView) ((LinearLayout) tiles.getChildAt(2)).getChildAt(1)).getText().toString());
        assertEquals("  Jalvimex", activity.getSupportActionBar().getTitle().toString());
    }
}
