package com.mivorio.dev518376.app526586;

import android.content.Context;
import android.util.TypedValue;

/**
 * Looks up the app's theme and styles.
 */
public final class ActivityHelper {

    public static int getThemeId(Context context) {
        return context.getApplicationInfo().theme;
    }

    /**
     * The action bar style of the context's theme.
     */
    public static int getToolbarStyle(Context context) {
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(android.R.attr.actionBarStyle, value, true);
        return value.resourceId;
    }
}
