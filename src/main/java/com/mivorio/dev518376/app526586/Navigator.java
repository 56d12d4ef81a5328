/*
 * Single place through which screens are started; it calls startActivity on the given activity.
 */
package com.mivorio.dev518376.app526586;

import android.app.Activity;
import android.content.Intent;

/**
 * Opens the app's screens.
 */
public final class Navigator {
    public static void open(Activity activity, Intent intent) {
        activity.startActivity(intent);
    }
}
