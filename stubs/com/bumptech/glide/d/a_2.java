/*
 * Stand-in for Glide 3's configuration module, under the short name the app's code uses (no
 * registry serves that name).
 */
package com.bumptech.glide.d;

import com.bumptech.glide.f_2;

public interface a_2 {
    /** Applies this module's options to the builder. */
    void a(f_2 builder);
}
