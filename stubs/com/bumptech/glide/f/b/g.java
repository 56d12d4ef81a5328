/*
 * Stand-in for Glide 3's size-ready callback, under the short name the app's code uses (no
 * registry serves that name).
 */
package com.bumptech.glide.f.b;

public interface g {
    /** Reports the target's width and height. */
    void a(int width, int height);
}
