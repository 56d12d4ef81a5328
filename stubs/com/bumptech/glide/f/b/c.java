/*
 * Stand-in for Glide 3's image-view target, under the short name the app's code uses (no registry
 * serves that name). Placeholders and resources are set on the view.
 */
package com.bumptech.glide.f.b;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public abstract class c {
    /** The view. */
    protected final ImageView h;

    public c(ImageView view) {
        this.h = view;
    }

    /** The load started: shows the placeholder. */
    public void a(Drawable placeholder) {
        c(placeholder);
    }

    /** The load failed: shows the error drawable. */
    public void a(Exception e, Drawable errorDrawable) {
        c(errorDrawable);
    }

    /** The load was cleared: shows the placeholder. */
    public void b(Drawable placeholder) {
        c(placeholder);
    }

    /** The resource is ready: hands it on to a(Object). */
    public void a(Object resource, com.bumptech.glide.f.a.c animation) {
        a(resource);
    }

    /** Shows the resource. */
    public abstract void a(Object resource);

    /** Sets the view's drawable. */
    public void c(Drawable drawable) {
        h.setImageDrawable(drawable);
    }

    /** Lifecycle start. */
    public void b() {
    }

    /** Lifecycle stop. */
    public void c() {
    }
}
