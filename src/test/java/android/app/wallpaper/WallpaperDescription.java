/*
 * Robolectric 4.18.1's wallpaper shadow names this Android 16 class, which SDK 35 lacks; without
 * it no test can touch WallpaperManager. Only its name is needed.
 */
package android.app.wallpaper;

public final class WallpaperDescription {
}
