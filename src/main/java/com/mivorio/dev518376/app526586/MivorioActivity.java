/*
 * Subclasses supply the content, the analytics names and optional hooks. onCreate applies the
 * detail overrides to the theme before super.onCreate, builds the content, sets up the action bar,
 * logs a screen view and schedules onDelayedAdLoad; onDestroy cancels that load. Up resolves the
 * first loadable class among getParentClassNamesArray and restarts it with CLEAR_TOP.
 */
package com.mivorio.dev518376.app526586;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.MenuItem;

/**
 * Base of every screen: content view, action bar title, Up arrow to the parent screen, detail
 * style overrides, a screen-view event and a delayed ad load.
 */
public abstract class MivorioActivity extends FragmentActivity {

    /**
     * One second; the posted runnable calls onDelayedAdLoad, which does nothing unless a subclass
     * overrides it.
     */
    private static final long AD_LOAD_DELAY_MS = 1000;

    private final Handler handler = new Handler();
    private final Runnable delayedAdLoad = new Runnable() {
        @Override
        public void run() {
            onDelayedAdLoad();
        }
    };

    /**
     * Answers whether the parent screen named by an activity's getParentClassNamesArray() exists.
     * The style names the look the parent is asked in; this app has one look for every style.
     */
    public static class ParentReachability {
        /**
         * The style is ignored; the answer depends only on whether some parent class name loads.
         */
        public boolean isReachable(MivorioActivity activity, String style) {
            return getParentClass(activity) != null;
        }
    }

    /**
     * Returns the first name that loads. With an empty array, the default, or no loadable name, it
     * returns null, and Up falls through to default handling.
     */
    private static Class<?> getParentClass(MivorioActivity activity) {
        for (String className : activity.getParentClassNamesArray()) {
            try {
                return Class.forName(className);
            } catch (ClassNotFoundException e) {
                // Try the next name.
            }
        }
        return null;
    }

    protected abstract void setContentView();

    protected abstract String getActivityTitleForAnalytics();

    protected abstract String getActivityTypeForAnalytics();

    protected boolean isDetailActivity() {
        return false;
    }

    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    protected boolean isToolbarEnabled() {
        return true;
    }

    protected boolean isParentReachable() {
        return false;
    }

    protected int getDetailOverridesResId() {
        return R.style.DetailOverrides_UnpinnedNoImage;
    }

    public String[] getParentClassNamesArray() {
        return new String[0];
    }

    public void onDelayedAdLoad() {
    }

    protected void setToolbarTitle(int resId) {
        setTitle(resId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (isDetailActivity()) {
            // Applied before super.onCreate so that views created afterwards see the overridden
            // attributes; force true lets the override replace values the theme already set.
            getTheme().applyStyle(getDetailOverridesResId(), true);
        }
        super.onCreate(savedInstanceState);
        setContentView();

        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            if (isToolbarEnabled()) {
                // The arrow shows only when isParentReachable returns true, which is false by
                // default even if parent names exist.
                actionBar.setDisplayHomeAsUpEnabled(isParentReachable());
            } else {
                actionBar.hide();
            }
        }

        Analytics.logEvent(getActivityTypeForAnalytics(), "Screen view", getActivityTitleForAnalytics());
        handler.postDelayed(delayedAdLoad, AD_LOAD_DELAY_MS);
    }

    @Override
    protected void onDestroy() {
        // Removing the pending runnable keeps onDelayedAdLoad from running after the screen is
        // destroyed.
        handler.removeCallbacks(delayedAdLoad);
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home (Up) item looks for a parent; any other item, or Up with no loadable
        // parent, goes to the default handling.
        Class<?> parent = item.getItemId() == android.R.id.home ? getParentClass(this) : null;
        if (parent != null) {
            Intent intent = new Intent(this, parent);
            // CLEAR_TOP returns to an existing parent instance instead of stacking a second one,
            // and finish() also removes this screen.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            Navigator.open(this, intent);
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
