/*
 * Stand-in for Glide 3's animation of a resource, under the short name the app's code uses (no
 * registry serves that name).
 */
package com.bumptech.glide.f.a;

public interface c<R> {
}
