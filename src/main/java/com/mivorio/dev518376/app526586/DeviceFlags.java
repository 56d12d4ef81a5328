package com.mivorio.dev518376.app526586;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

/**
 * Questions about this device, and the app actions that links name.
 */
public final class DeviceFlags {

    /**
     * Whether this device cannot set a wallpaper.
     */
    public static boolean isWallpaperRestricted() {
        WallpaperManager manager = WallpaperManager.getInstance(MivorioApplication.getInstance());
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && !(manager.isWallpaperSupported() && manager.isSetWallpaperAllowed());
    }

    /**
     * Opens the screen of this app that a mivorio://ScreenName link names; false when there is none.
     */
    public static boolean handleMivorioUri(Activity activity, Uri uri) {
        ComponentName screen = new ComponentName(activity, activity.getPackageName() + "." + uri.getHost());
        try {
            activity.getPackageManager().getActivityInfo(screen, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        Navigator.open(activity, new Intent().setComponent(screen));
        return true;
    }

    /**
     * Opens the url in another app; throws ActivityNotFoundException when none takes it.
     */
    public static void openUrl(Context context, String url) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /**
     * The intent for an sms or smsto link: smsto writes to the number, sms views it.
     */
    public static Intent createIntent(Uri uri, String scheme) {
        return new Intent("smsto".equals(scheme) ? Intent.ACTION_SENDTO : Intent.ACTION_VIEW, uri);
    }
}
