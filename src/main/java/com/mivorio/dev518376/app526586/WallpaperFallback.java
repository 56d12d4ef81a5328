package com.mivorio.dev518376.app526586;

import android.app.Activity;
import android.content.Intent;

/**
 * The system's wallpaper picker, used where no app takes a photo through "set as".
 */
public final class WallpaperFallback {

    /**
     * Whether an app offers the wallpaper picker.
     */
    public static boolean isAvailable() {
        return isHandled(new Intent(Intent.ACTION_SET_WALLPAPER));
    }

    /**
     * Whether an app takes a photo through "set as".
     */
    public static boolean useSetAs() {
        return isHandled(new Intent(Intent.ACTION_ATTACH_DATA).setType("image/*"));
    }

    public static void show(Activity activity) {
        Navigator.open(activity, Intent.createChooser(new Intent(Intent.ACTION_SET_WALLPAPER),
                activity.getString(R.string.set_as_chooser_title)));
    }

    private static boolean isHandled(Intent intent) {
        return !MivorioApplication.getInstance().getPackageManager().queryIntentActivities(intent, 0).isEmpty();
    }
}
