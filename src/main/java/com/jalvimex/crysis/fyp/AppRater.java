package com.jalvimex.crysis.fyp;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.format.DateUtils;

/**
 * Asks the user to rate the app once it has been launched often enough over enough days. The
 * launch count, the time of the first launch and a "don't show again" flag are kept in
 * SharedPreferences of its own.
 */
public class AppRater {

    private static final int LAUNCHES_UNTIL_PROMPT = 7;
    private static final int DAYS_UNTIL_PROMPT = 3;

    /**
     * Counts one launch; once both thresholds are reached it shows the rate dialog, until Rate or
     * No, thanks sets the flag. Remind me later only closes it, so a later launch asks again.
     */
    public static void app_launched(final Context context) {
        final SharedPreferences prefs = context.getSharedPreferences("apprater", Context.MODE_PRIVATE);
        if (prefs.getBoolean("dontshowagain", false)) {
            return;
        }
        long launches = prefs.getLong("launch_count", 0) + 1;
        long firstLaunch = prefs.getLong("date_firstlaunch", 0);
        if (firstLaunch == 0) {
            firstLaunch = System.currentTimeMillis();
        }
        prefs.edit().putLong("launch_count", launches).putLong("date_firstlaunch", firstLaunch).commit();

        if (launches >= LAUNCHES_UNTIL_PROMPT
                && System.currentTimeMillis() >= firstLaunch + DAYS_UNTIL_PROMPT * DateUtils.DAY_IN_MILLIS) {
            AlertDialog.Builder dlgAlert = new AlertDialog.Builder(context);
            dlgAlert.setTitle("Rate Jalvimex");
            dlgAlert.setMessage("If you enjoy using Jalvimex, please take a moment to rate it. Thanks for your support!");
            dlgAlert.setPositiveButton("Rate",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            context.startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("market://details?id=" + context.getPackageName())));
                            prefs.edit().putBoolean("dontshowagain", true).commit();
                        }
                    });
            dlgAlert.setNeutralButton("Remind me later", null);
            dlgAlert.setNegativeButton("No, thanks",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            prefs.edit().putBoolean("dontshowagain", true).commit();
                        }
                    });
            dlgAlert.create().show();
        }
    }
}
