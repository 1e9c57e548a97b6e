/*
 * Stand-in for the Play Store update checker library (not served by the registries here). The
 * real one reads the app's store page; with no store here, start() finds no newer version, so no
 * notice is ever shown.
 */
package com.rampo.updatechecker;

import android.app.Activity;

import com.rampo.updatechecker.notice.Notice;

public class UpdateChecker {

    public UpdateChecker(Activity activity) {
    }

    public static void setSuccessfulChecksRequired(int checks) {
    }

    public static void setNotice(Notice notice) {
    }

    public static void start() {
    }
}
