/*
 * Stand-in for the ad service, which is not rebuilt here: it serves no ad, so the ad's place is
 * hidden.
 */
package com.mivorio.dev518376.app526586;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

public final class AdLoader {
    public static void load(Activity activity, LinearLayout adLayout) {
        loadAd(activity, adLayout, AdConfig.AdSettings.CONTENT);
    }

    public static void loadAd(Activity activity, LinearLayout adLayout, AdConfig.AdSettings settings) {
        if (adLayout != null) {
            adLayout.setVisibility(View.GONE);
        }
    }
}
