/*
 * Start-up checks: the launcher intent reaches MainActivity with one tile per stored profile plus
 * Create new, and the drawable naming that the tile code relies on holds.
 */
package com.jalvimex.crysis.fyp;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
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
        // Profiles are stored before launch so the tiles are built from them.
        DBHandler db = new DBHandler(context);
        db.insertProfile("Home", R.drawable.icon_02, 4);
        db.insertProfile("Work", R.drawable.icon_9, 7);

        // Taken from the package manager, so the manifest's launcher entry is resolved too.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();

        LinearLayout tiles = activity.findViewById(R.id.sel_prof);
        // Two profile tiles plus Create new; child 1 of each tile is its label.
        assertEquals(3, tiles.getChildCount());
        assertEquals("Home", ((TextView) ((LinearLayout) tiles.getChildAt(0)).getChildAt(1)).getText().toString());
        assertEquals("Work", ((TextView) ((LinearLayout) tiles.getChildAt(1)).getChildAt(1)).getText().toString());
        assertEquals("Create new", ((TextView) ((LinearLayout) tiles.getChildAt(2)).getChildAt(1)).getText().toString());
        assertEquals("  Jalvimex", activity.getSupportActionBar().getTitle().toString());
    }

    @Test
    public void eachIconsFourDrawablesHaveConsecutiveIds() {
        // Other code finds an icon's variants by adding 1, 2 or 3 to its base id, e.g. icon_03 + 1
        // for the active one, so these ids must stay consecutive.
        int[] icons = {R.drawable.icon_01, R.drawable.icon_02, R.drawable.icon_03, R.drawable.icon_04, R.drawable.icon_05,
                R.drawable.icon_06, R.drawable.icon_07, R.drawable.icon_8, R.drawable.icon_9, R.drawable.icon_10};
        Resources resources = RuntimeEnvironment.getApplication().getResources();
        for (int icon : icons) {
            String name = resources.getResourceEntryName(icon);
            // Checks that _active, _active_red and _list sit right after each base name.
            assertEquals(name + "_active", resources.getResourceEntryName(icon + 1));
            assertEquals(name + "_active_red", resources.getResourceEntryName(icon + 2));
            assertEquals(name + "_list", resources.getResourceEntryName(icon + 3));
        }
    }
}
