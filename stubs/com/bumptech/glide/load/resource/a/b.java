/*
 * Stand-in for Glide 3's animatable drawable, under the short name the app's code uses (no
 * registry serves that name).
 */
package com.bumptech.glide.load.resource.a;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

public abstract class b extends Drawable implements Animatable {
    /** Whether it is animated. */
    public abstract boolean a();

    /** Sets how often it loops; -1 is the drawable's own count. */
    public abstract void a(int loopCount);
}
