package com.mivorio.dev518376.app526586;

import com.bumptech.glide.f_2;
import com.bumptech.glide.load.DecodeFormat;

/**
 * Glide configuration module for this app.
 */
public class GlideConfiguration implements com.bumptech.glide.d.a_2
 {

    @Override
    public final void a(final f_2 builder) {
        // Prefers 32-bit ARGB_8888 decoding, which uses 4 bytes per pixel.
        builder.g = DecodeFormat.PREFER_ARGB_8888;
    }

}
