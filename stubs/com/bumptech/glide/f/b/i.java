/*
 * Stand-in for Glide 3's target, under the short name the app's code uses (no registry serves
 * that name).
 */
package com.bumptech.glide.f.b;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.f.b_2;

public interface i<Z> {
    /** The load started. */
    void a(Drawable placeholder);

    /** The load failed. */
    void a(Exception e, Drawable errorDrawable);

    /** The resource is ready. */
    void a(Z resource, com.bumptech.glide.f.a.c<? super Z> animation);

    /** The load was cleared. */
    void b(Drawable placeholder);

    /** The target's request. */
    b_2 a();

    void a(b_2 request);

    /** Asks for the target's size. */
    void a(g callback);

    /** Lifecycle start. */
    void b();

    /** Lifecycle stop. */
    void c();

    /** Lifecycle destroy. */
    void e_();
}
