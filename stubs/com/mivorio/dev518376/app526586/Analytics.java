/*
 * Stand-in for the analytics service, which is not rebuilt here: each event is written to the
 * log.
 */
package com.mivorio.dev518376.app526586;

import android.util.Log;

public final class Analytics {
    private static final String TAG = "Analytics";

    public static void logEvent(String category, String action, String label) {
        Log.i(TAG, category + " / " + action + (label != null ? " / " + label : ""));
    }

    public static void logEvent(String category, String action) {
        logEvent(category, action, null);
    }

    public static void trackEvent(String category, String action, String label) {
        logEvent(category, action, label);
    }

    public static void trackEvent(String category, String action) {
        logEvent(category, action, null);
    }
}
