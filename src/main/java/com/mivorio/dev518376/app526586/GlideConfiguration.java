/*
 * Glide module that makes decoding prefer 32-bit ARGB_8888 bitmaps and registers no extra
 * components.
 */
package com.mivorio.dev518376.app526586;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.module.GlideModule;

public class GlideConfiguration implements GlideModule
 {

    @Override
    public final void applyOptions(final Context context, final GlideBuilder builder) {
        // ARGB_8888 uses four bytes per pixel, so a 1000x1000 image decodes to about 4 MB.
        builder.setDecodeFormat(DecodeFormat.PREFER_ARGB_8888);
    }

    @Override
    public final void registerComponents(final Context context, final Glide glide) {
        // Glide's own components serve this app.
    }

}
